/*
 * Robolectric tests for the pattern settings screen. Each slot button opens its own panel, and the
 * controls in the open panel write to the Alert preferences under keys named after the slot, such
 * as Pattern2On or Pattern3MorseText. drag sets a seek bar and then calls onStopTrackingTouch, as
 * lifting a finger would. testToggleFlashes runs the test toggle on and off, and waits for the
 * torch and then for the camera release.
 */
package com.brariro.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class FlashPatternConfigTest {
	private FlashPatternConfig screen;

	@After
	public void tearDown() throws Exception {
		TestSupport.reset();
	}

	private static SharedPreferences alert() {
		return TestSupport.app().getSharedPreferences("Alert", 0);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * A slot's container has 1 child when its panel is open and 0 when it is closed.
	 */
	private int panels(int layoutId) {
		return ((ViewGroup) screen.findViewById(layoutId)).getChildCount();
	}

	private void drag(int id, int progress) {
		SeekBar bar = screen.findViewById(id);
		bar.setProgress(progress);
		// setProgress alone never calls onStopTrackingTouch, so the release is sent here by hand.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	/** Presses the test toggle: the torch must light, and a second press must release the camera. */
	private void testToggleFlashes() throws Exception {
		AtomicBoolean lit = TestSupport.watchTorch(4000);
		screen.findViewById(R.id.btnPatternTest).performClick();
		// The torch is lit from a thread, so it is polled rather than read at once.
		assertTrue(TestSupport.waitFor(lit::get, 4000));
		screen.findViewById(R.id.btnPatternTest).performClick();
		// The second press must stop that thread and release the camera.
		assertTrue(TestSupport.waitFor(() -> Flash.mCamera == null, 4000));
	}

	@Test
	public void oneTapOpensASlotAndClosesTheOthers() throws Exception {
		screen = TestSupport.open(R.id.btn_FlashAlertPatternConfig, FlashPatternConfig.class);
		screen.findViewById(R.id.btn_defaultPattern).performClick();
		assertEquals(1, panels(R.id.Layout_defaultPattern));
		// Before anything is saved, the default slot shows 0.25s on and 0.50s off.
		assertEquals("0.25s", text(R.id.txtOnPattern));
		assertEquals("0.50s", text(R.id.txtOffPattern));

		// Opening slot 1 closes the default slot. Tapping a slot that is already open closes it
		// without opening another.
		screen.findViewById(R.id.btn_pattern1).performClick();
		assertEquals(0, panels(R.id.Layout_defaultPattern));
		assertEquals(1, panels(R.id.Layout_pattern1));
		screen.findViewById(R.id.btn_defaultPattern).performClick();
		assertEquals(1, panels(R.id.Layout_defaultPattern));
		assertEquals(0, panels(R.id.Layout_pattern1));
		screen.findViewById(R.id.btn_defaultPattern).performClick();
		assertEquals(0, panels(R.id.Layout_defaultPattern));
	}

	@Test
	public void blinkTimesAreSavedAndTested() throws Exception {
		screen = TestSupport.open(R.id.btn_FlashAlertPatternConfig, FlashPatternConfig.class);
		screen.findViewById(R.id.btn_pattern2).performClick();
		drag(R.id.sbOnBar, 100);
		drag(R.id.sbOffBar, 150);
		// Progress is stored as is and shown in seconds with two decimals, so 100 appears as
		// 0.10s.
		assertEquals(100, alert().getInt("Pattern2On", 0));
		assertEquals(150, alert().getInt("Pattern2Off", 0));
		assertEquals("0.10s", text(R.id.txtOnPattern));
		testToggleFlashes();

		// Stopped and started again while the thread sleeps: the old one leaves the torch to the new one.
		View test = screen.findViewById(R.id.btnPatternTest);
		test.performClick();
		// The static mPsyche holds the running thread. Reading it by name ties the test to that
		// field.
		Thread first = ReflectionHelpers.getStaticField(FlashPatternSet.class, "mPsyche");
		// Stop and start again at once, while the first thread is still asleep.
		test.performClick();
		test.performClick();
		first.join(1000);
		// The first thread must end on its own rather than run on beside the new one.
		assertFalse(first.isAlive());
		// A watch started after the old thread died shows that the new thread still lights the
		// torch.
		AtomicBoolean lit = TestSupport.watchTorch(1000);
		assertTrue(TestSupport.waitFor(lit::get, 1000));
		// Stops the second thread before reset.
		test.performClick();
	}

	@Test
	public void morseModeSavesItsTextAndOptionsAndFlashes() throws Exception {
		screen = TestSupport.open(R.id.btn_FlashAlertPatternConfig, FlashPatternConfig.class);
		screen.findViewById(R.id.btn_pattern3).performClick();
		// The switch turns the slot to Morse. The blink layout becomes INVISIBLE, so it keeps its
		// space under the Morse layout.
		screen.findViewById(R.id.btnPatternSwitch).performClick();
		assertTrue(alert().getBoolean("Pattern3MorseCode", false));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_morse).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.layout_led_blink).getVisibility());

		EditText morse = screen.findViewById(R.id.txt_morse);
		Button save = screen.findViewById(R.id.btn_morseSave);
		morse.setText("e");
		save.performClick();
		assertEquals("e", alert().getString("Pattern3MorseText", null));
		// Save stores the text and confirms with a toast.
		assertEquals(screen.getString(R.string.pattern_morsetextsave), ShadowToast.getTextOfLatestToast());
		morse.setText("");
		// Emptying the field disables Save and puts SOS back as the stored text, without any
		// click.
		assertFalse(save.isEnabled());
		assertEquals("SOS", alert().getString("Pattern3MorseText", null));

		screen.findViewById(R.id.chkMorsePatternSound).performClick();
		// Sound starts unchecked and LED checked, so one click each stores true and false; LED is
		// then set back on.
		assertTrue(alert().getBoolean("Pattern3MorseSound", false));
		screen.findViewById(R.id.chkMorsePatternLED).performClick();
		assertFalse(alert().getBoolean("Pattern3MorseLED", true));
		screen.findViewById(R.id.chkMorsePatternLED).performClick();
		drag(R.id.sbMorsePatternSpeed, 50);
		assertEquals(50, alert().getInt("Pattern3MorseSpeed", 0));
		// The label shows progress minus 100, so 50 gives -50ms while 50 itself is stored.
		assertEquals("Morse code speed : -50ms", text(R.id.txtMorsePatternSpeed));

		screen.findViewById(R.id.btnPatternEffects).performClick();
		// Item 4 is gun, the fifth name in the effects list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals("Effects : gun", text(R.id.btnPatternEffects));
		// The effect name goes under the slot-free key MorseEffectName, while the dot and dash
		// sound ids are saved per slot.
		assertEquals("gun", alert().getString("MorseEffectName", null));
		assertEquals(R.raw.gundot, alert().getInt("Pattern3MorseSoundDot", 0));
		assertEquals(R.raw.gundash, alert().getInt("Pattern3MorseSoundDash", 0));

		// A single letter keeps the Morse run of the toggle test short.
		morse.setText("e");
		testToggleFlashes();
	}
}
