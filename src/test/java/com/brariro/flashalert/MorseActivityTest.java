/*
 * Robolectric tests for the Morse screen and for MoresCode, the converter from text to timings.
 * convert presses the convert toggle and polls until the screen unchecks it, which ends a run. The
 * torch watch and the SoundPool, read by field name, show whether light and sound were used. The
 * timing list pairs 0 with an on time or -1 with an off time in ms, and a refused character gives
 * the single value -100.
 */
package com.brariro.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MorseActivityTest {
	@After
	public void tearDown() throws Exception {
		TestSupport.reset();
	}

	private static MorseActivity open() throws Exception {
		return TestSupport.open(R.id.btn_ad, MorseActivity.class);
	}

	private static ShadowSoundPool sounds(MorseActivity morse) {
		// mPool is read by name, so renaming that field in MorseActivity breaks these tests.
		return shadowOf((SoundPool) ReflectionHelpers.getField(morse, "mPool"));
	}

	/** Presses the convert toggle and runs until the screen turns it off; true if the torch lit. */
	private static boolean convert(MorseActivity morse) throws Exception {
		ToggleButton convert = morse.findViewById(R.id.btn_morseConvert);
		AtomicBoolean lit = TestSupport.watchTorch(10000);
		convert.performClick();
		// The screen unchecks the toggle itself when a run ends, so waiting on the toggle waits
		// for the run.
		assertTrue(TestSupport.waitFor(() -> !convert.isChecked(), 10000));
		return lit.get();
	}

	@Test
	public void sosFlashesPlaysAndPrints() throws Exception {
		MorseActivity morse = open();
		TextView view = morse.findViewById(R.id.txt_morseView);
		// These are the defaults with nothing saved: the text sos and the default effect.
		assertEquals("sos", ((EditText) morse.findViewById(R.id.txt_morseConvert)).getText().toString());
		assertEquals("Effects : default", ((Button) morse.findViewById(R.id.btnEffects)).getText().toString());

		assertTrue(convert(morse));
		// Letters are separated by one space. trim allows for spaces at either end of the printed
		// code.
		assertEquals("... --- ...", view.getText().toString().trim());
		assertTrue(sounds(morse).wasResourcePlayed(R.raw.defaultdot));
		assertTrue(sounds(morse).wasResourcePlayed(R.raw.defaultdash));
		// The camera release is polled, since it may trail the toggle dropping.
		assertTrue(TestSupport.waitFor(() -> Flash.mCamera == null, 3000));

		// A touch down on the printed code copies it to the clipboard.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		ClipboardManager clip = (ClipboardManager) morse.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(view.getText().toString(), clip.getText().toString());
	}

	@Test
	public void hangulFlashesAndRefusedCharactersAreDropped() throws Exception {
		MorseActivity morse = open();
		EditText text = morse.findViewById(R.id.txt_morseConvert);
		text.append("!");
		// A refused character is dropped as it is typed, so the field keeps sos.
		assertEquals("sos", text.getText().toString());
		text.setText("한");
		((SeekBar) morse.findViewById(R.id.sbSpeed)).setProgress(0);
		assertTrue(convert(morse));
		// ㅎ .---, ㅏ ., ㄴ ..-.
		assertEquals(".--- . ..-.", ((TextView) morse.findViewById(R.id.txt_morseView)).getText().toString().trim());
	}

	@Test
	public void boxesSpeedAndEffectAreSavedAndUsed() throws Exception {
		MorseActivity morse = open();
		((CheckBox) morse.findViewById(R.id.chk_led)).performClick();
		((CheckBox) morse.findViewById(R.id.chk_sound)).performClick();
		SeekBar speed = morse.findViewById(R.id.sbSpeed);
		speed.setProgress(130);
		// 130 shows as +30ms, which is progress minus 100. The release call then lets the reopened
		// screen find 130.
		assertEquals("Morse code speed : +30ms", ((TextView) morse.findViewById(R.id.txtSpeed)).getText().toString());
		shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);

		// With neither LED nor sound the code is printed at once, with the camera closed and silent.
		assertFalse(convert(morse));
		// With neither LED nor sound, the camera is never left held.
		assertNull(Flash.mCamera);
		assertEquals("... --- ...", ((TextView) morse.findViewById(R.id.txt_morseView)).getText().toString().trim());
		assertFalse(sounds(morse).wasResourcePlayed(R.raw.defaultdot));

		// Reopening reads back both boxes unchecked and the speed at 130.
		morse = open();
		assertFalse(((CheckBox) morse.findViewById(R.id.chk_led)).isChecked());
		assertFalse(((CheckBox) morse.findViewById(R.id.chk_sound)).isChecked());
		assertEquals(130, ((SeekBar) morse.findViewById(R.id.sbSpeed)).getProgress());

		((CheckBox) morse.findViewById(R.id.chk_sound)).performClick();
		Button effects = morse.findViewById(R.id.btnEffects);
		effects.performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Five effects in this order. Index 1 is water here, and index 4 is gun in
		// FlashPatternConfigTest.
		assertEquals(Arrays.asList("default", "water", "waterdrop", "dropinwater", "gun"),
				Arrays.asList(dialog.getItems()).stream().map(CharSequence::toString).toList());
		dialog.clickOnItem(1);
		assertEquals("Effects : water", effects.getText().toString());
		// The effect name is stored in the MorseCode preferences.
		assertEquals("water", morse.getSharedPreferences("MorseCode", 0).getString("MorseEffectName", null));
		((EditText) morse.findViewById(R.id.txt_morseConvert)).setText("e");
		((SeekBar) morse.findViewById(R.id.sbSpeed)).setProgress(0);
		// The result is ignored because LED stays off from before; only the sound matters here.
		convert(morse);
		// The water dot is played, so the chosen effect feeds the SoundPool.
		assertTrue(sounds(morse).wasResourcePlayed(R.raw.waterdot));
	}

	@Test
	public void moresCodeRules() {
		// S: three dots, each on/120/off/120, the last gap widened to 360 between Latin letters.
		assertEquals(Arrays.asList(0, 120, -1, 120, 0, 120, -1, 120, 0, 120, -1, 360, -1, 2400),
				new MoresCode().mores2time("s"));
		// Digits and a word space: off plus 480 ms after the letter gap.
		List<Integer> one = new ArrayList<>(Arrays.asList(0, 120, -1, 120));
		for (int i = 0; i < 4; i++)
			one.addAll(Arrays.asList(0, 360, -1, 120));
		// The last off time of the digit is widened from 120 to 360, the letter gap.
		one.set(one.size() - 1, 360);
		List<Integer> expected = new ArrayList<>(one);
		expected.addAll(Arrays.asList(-1, 480));
		expected.addAll(one);
		expected.addAll(Arrays.asList(-1, 2400));
		// 1 is one dot and four dashes of 360 each. The gap between the two digits totals 360 +
		// 480 = 840.
		assertEquals(expected, new MoresCode().mores2time("1 1"));
		// A Hangul syllable with a double initial and a compound vowel splits into jamo and markers.
		assertEquals(Arrays.asList('ㄱ', 'ㄱ', 'c', 'ㅗ', 'j', 'ㅏ', 'j', 'ㄹ', 'ㄱ', 'e'),
				new MoresCode().hangulDivide('꽑'));
		// 가: ㄱ .-.. then ㅏ ., with the letter gap and the 600 ms syllable end.
		assertEquals(Arrays.asList(0, 120, -1, 120, 0, 360, -1, 120, 0, 120, -1, 120, 0, 120, -1, 240,
				0, 120, -1, 600, -1, 2400), new MoresCode().mores2time("가"));
		// One refused character turns the whole result into -100, even after valid letters.
		assertEquals(Arrays.asList(-100), new MoresCode().mores2time("sos!"));
		// ㅒ is ㅑ then ㅣ, in a syllable and alone; a lone compound final is its two consonants.
		assertEquals(Arrays.asList('ㄱ', 'c', 'ㅑ', 'j', 'ㅣ', 'j', 'e'), new MoresCode().hangulDivide('걔'));
		// Alone, ㅑ (..) and ㅣ (..-) each end with 600, where inside 가 the gap after ㄱ is only 240.
		assertEquals(Arrays.asList(0, 120, -1, 120, 0, 120, -1, 600, 0, 120, -1, 120, 0, 120, -1, 120,
				0, 360, -1, 600, -1, 2400), new MoresCode().mores2time("ㅒ"));
		// ㄳ is ㄱ (.-..) then ㅅ (--.), each closed by 600.
		assertEquals(Arrays.asList(0, 120, -1, 120, 0, 360, -1, 120, 0, 120, -1, 120, 0, 120, -1, 600,
				0, 360, -1, 120, 0, 360, -1, 120, 0, 120, -1, 600, -1, 2400), new MoresCode().mores2time("ㄳ"));
	}
}
