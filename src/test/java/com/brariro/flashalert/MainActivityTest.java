/*
 * Robolectric tests for the main screen and for SoundSearcher. The torch toggle is judged by the
 * camera being held and then released. Each menu button is judged by the class of the activity it
 * starts, taken from the shadow's queue of started intents.
 */
package com.brariro.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@After
	public void tearDown() throws Exception {
		TestSupport.reset();
	}

	@Test
	public void torchToggleAndMenuOpenEachScreen() throws Exception {
		MainActivity main = TestSupport.launch();
		main.findViewById(R.id.btn_normal).performClick();
		assertTrue(TestSupport.torchOn());
		// The second press must release the camera, not only turn the light off.
		main.findViewById(R.id.btn_normal).performClick();
		assertNull(Flash.mCamera);

		int[] buttons = { R.id.btn_ad, R.id.btn_FlashAlertConfig, R.id.btn_FlashAlertPatternConfig,
				R.id.btn_PhoneNumberPattern, R.id.btn_WidgetIconChange };
		Class<?>[] screens = { MorseActivity.class, FlashAlertConfig.class, FlashPatternConfig.class,
				NumberPatternList.class, WidgetIconChange.class };
		for (int i = 0; i < buttons.length; i++) {
			// getNextStartedActivity takes intents in start order, so each click is checked right
			// after it.
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void soundSearcherMatchesInitialConsonants() {
		assertTrue(SoundSearcher.matchString("김현수", "ㄱㅎ"));
		assertTrue(SoundSearcher.matchString("김현수", "김ㅎ"));
		assertTrue(SoundSearcher.matchString("김현수", "현"));
		assertTrue(SoundSearcher.matchString("Anna", "Ann"));
		// An empty search matches any name.
		assertTrue(SoundSearcher.matchString("김현수", ""));
		assertFalse(SoundSearcher.matchString("김현수", "ㅂ"));
		// ㅎㄱ fails because the initials must appear in the same order as in the name, and a search
		// longer than the name never matches.
		assertFalse(SoundSearcher.matchString("김현수", "ㅎㄱ"));
		assertFalse(SoundSearcher.matchString("Ann", "Anna"));
	}
}
