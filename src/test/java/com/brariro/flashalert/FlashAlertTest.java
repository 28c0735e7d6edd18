/*
 * Robolectric tests for the alert path. Broadcasts for an incoming call, an SMS and low battery
 * are handed to MyBroadcastReceiver through TestSupport.deliver, and the tests check which
 * flashing thread it starts and whether the torch lit. Settings live in the Alert preferences and
 * are written straight into them before each broadcast, so every case sets its own mix of boxes
 * and patterns. Every flashing thread is joined or waited on, so the camera is released before the
 * next step and before reset.
 */
package com.brariro.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class FlashAlertTest {
	/** GSM SMS-DELIVER from 01012345678 saying "hi". */
	private static final String PDU = "00040B811010325476F800006221510000000002E834";

	@After
	public void tearDown() throws Exception {
		TestSupport.reset();
	}

	private static SharedPreferences alert() {
		return TestSupport.app().getSharedPreferences("Alert", Context.MODE_PRIVATE);
	}

	/**
	 * Every call carries the number with dashes, yet a pattern stored under the digits alone is
	 * still found, as the ringing test shows.
	 */
	private static Intent call(String state) {
		return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra("incoming_number", "010-1234-5678");
	}

	private static Intent sms() {
		// Each pair of hex digits becomes one byte. For example, "0B" parses to 11, and "FF"
		// parses to 255 and casts to -1.
		byte[] pdu = new byte[PDU.length() / 2];
		for (int i = 0; i < pdu.length; i++)
			pdu[i] = (byte) Integer.parseInt(PDU.substring(2 * i, 2 * i + 2), 16);
		// An array of raw PDUs under "pdus" is the shape an SMS_RECEIVED broadcast carries.
		return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu });
	}

	/** Delivers a broadcast that flashes for about 1.5 s; true if the torch lit and was released. */
	private static boolean flashesBriefly(Intent intent) throws Exception {
		// The watch starts before delivery, so the flash cannot begin before anything is watching.
		AtomicBoolean lit = TestSupport.watchTorch(2000);
		MyBroadcastReceiver receiver = TestSupport.deliver(intent);
		// Both threads are guarded because a Morse pattern leaves callFlash null, and a blocked
		// alert may start neither thread.
		if (receiver.callFlash != null)
			receiver.callFlash.join(3000);
		if (receiver.morseFlash != null)
			receiver.morseFlash.join(3000);
		// Every case, lit or not, must end with the camera released.
		assertNull(Flash.mCamera);
		return lit.get();
	}

	@Test
	public void settingsScreenSavesAndDisablesBoxes() throws Exception {
		FlashAlertConfig config = TestSupport.open(R.id.btn_FlashAlertConfig, FlashAlertConfig.class);
		// boxes and keys are parallel: box i writes key i. Each box starts checked, so one click
		// must store false, and the default of true makes a missing key fail.
		int[] boxes = { R.id.chk_ringer, R.id.chk_vibrate, R.id.chk_silent, R.id.chk_messages, R.id.chk_lowbattery };
		String[] keys = { "RingerCheck", "VibrateCheck", "SilentCheck", "MessagesCheck", "LowBatteryCheck" };
		for (int i = 0; i < boxes.length; i++) {
			config.findViewById(boxes[i]).performClick();
			assertFalse(alert().getBoolean(keys[i], true));
		}
		// Clearing the master box disables the five others, and setting it enables them again.
		// Their stored values are left as they were.
		config.findViewById(R.id.chk_alert).performClick();
		assertFalse(alert().getBoolean("AlertCheck", true));
		for (int box : boxes)
			assertFalse(config.findViewById(box).isEnabled());
		config.findViewById(R.id.chk_alert).performClick();
		assertTrue(alert().getBoolean("AlertCheck", false));
		for (int box : boxes)
			assertTrue(config.findViewById(box).isEnabled());

		// Reopening reads the stored values back, so the ringer box cleared above comes back
		// unchecked.
		config = TestSupport.open(R.id.btn_FlashAlertConfig, FlashAlertConfig.class);
		assertTrue(((CheckBox) config.findViewById(R.id.chk_alert)).isChecked());
		assertFalse(((CheckBox) config.findViewById(R.id.chk_ringer)).isChecked());

		// Reopened with alerts off: the boxes show their stored values and stay disabled.
		config.findViewById(R.id.chk_messages).performClick();
		// Messages is checked again before alerts go off, so the reopened screen must show it
		// checked while it is disabled.
		config.findViewById(R.id.chk_alert).performClick();
		config = TestSupport.open(R.id.btn_FlashAlertConfig, FlashAlertConfig.class);
		assertFalse(((CheckBox) config.findViewById(R.id.chk_alert)).isChecked());
		assertTrue(((CheckBox) config.findViewById(R.id.chk_messages)).isChecked());
		for (int box : boxes)
			assertFalse(config.findViewById(box).isEnabled());
	}

	/** Rings until the torch lights, then ends the call: the flashing thread must release the camera. */
	private static MyBroadcastReceiver ringUntilIdle() throws Exception {
		AtomicBoolean lit = TestSupport.watchTorch(4000);
		MyBroadcastReceiver ringing = TestSupport.deliver(call(TelephonyManager.EXTRA_STATE_RINGING));
		// The torch must light first, so ending the call tests stopping a running flash rather
		// than one that never began.
		assertTrue(TestSupport.waitFor(lit::get, 4000));
		TestSupport.deliver(call(TelephonyManager.EXTRA_STATE_IDLE));
		(ringing.callFlash != null ? ringing.callFlash : ringing.morseFlash).join(4000);
		assertNull(Flash.mCamera);
		return ringing;
	}

	@Test
	public void ringingCallBlinksWithCallersPatternUntilIdle() throws Exception {
		// The key is the number without dashes and the value is the pattern name. The call carries
		// 010-1234-5678 and still picks Pattern2.
		TestSupport.app().getSharedPreferences("Pattern", 0).edit().putString("01012345678", "Pattern2").commit();
		// Pattern2On and Pattern2Off become the thread's onTime 120 and offTime 80.
		alert().edit().putInt("Pattern2On", 120).putInt("Pattern2Off", 80).commit();
		MyBroadcastReceiver ringing = ringUntilIdle();
		assertEquals(120, ringing.callFlash.onTime);
		assertEquals(80, ringing.callFlash.offTime);

		// A withheld number comes with no number extra: the default pattern blinks.
		MyBroadcastReceiver withheld = TestSupport.deliver(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		// With no number the lookup finds no pattern, so the default on time of 500 is used.
		assertEquals(500, withheld.callFlash.onTime);
		// The withheld call is ended and its thread joined, so it has finished before reset.
		TestSupport.deliver(call(TelephonyManager.EXTRA_STATE_IDLE));
		withheld.callFlash.join(4000);
	}

	@Test
	public void ringingCallInMorseModeFlashesTheMorseText() throws Exception {
		// The LED box shows checked when nothing is saved, so the torch must light.
		alert().edit().putBoolean("Pattern0MorseCode", true).putString("Pattern0MorseText", "e")
				.putBoolean("Pattern0MorseSound", true).commit();
		// The music stream is raised for the Morse sound while it rings, and set back after.
		AudioManager audio = (AudioManager) TestSupport.app().getSystemService(Context.AUDIO_SERVICE);
		// Volume 3 is the level to find again after the call; the level used while ringing is not
		// read.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		MyBroadcastReceiver ringing = ringUntilIdle();
		// In Morse mode the receiver starts morseFlash and leaves callFlash null.
		assertNull(ringing.callFlash);
		assertNotNull(ringing.morseFlash);
		// The music stream must be back at 3 once the call ends.
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void messageBlinksBrieflyUnlessItsBoxOrTheRingerModeBoxIsOff() throws Exception {
		// With every setting at its default, an SMS lights the torch.
		assertTrue(flashesBriefly(sms()));

		alert().edit().putBoolean("MessagesCheck", false).commit();
		assertFalse(flashesBriefly(sms()));
		// With the ringer mode at normal, RingerCheck alone stops the flash even when
		// MessagesCheck is on.
		alert().edit().putBoolean("MessagesCheck", true).putBoolean("RingerCheck", false).commit();
		assertFalse(flashesBriefly(sms()));

		AudioManager audio = (AudioManager) TestSupport.app().getSystemService(Context.AUDIO_SERVICE);
		// In silent mode SilentCheck decides instead. RingerCheck is still false here, and the SMS
		// flashes anyway.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertTrue(flashesBriefly(sms()));
		alert().edit().putBoolean("SilentCheck", false).commit();
		assertFalse(flashesBriefly(sms()));

		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// AlertCheck off blocks even a ringing call, with the ringer box back on.
		alert().edit().putBoolean("RingerCheck", true).putBoolean("AlertCheck", false).commit();
		assertFalse(flashesBriefly(call(TelephonyManager.EXTRA_STATE_RINGING)));

		// Morse with sound: the pattern's sounds play and the text flashes on past its first symbol.
		alert().edit().putBoolean("AlertCheck", true).putBoolean("Pattern0MorseCode", true)
				.putBoolean("Pattern0MorseSound", true).putInt("Pattern0MorseSoundDot", R.raw.gundot)
				.putInt("Pattern0MorseSoundDash", R.raw.gundash).commit();
		AtomicBoolean lit = TestSupport.watchTorch(2000);
		MyBroadcastReceiver morse = TestSupport.deliver(sms());
		assertTrue(lit.get());
		// The Morse run is not joined. waitFor polls until the camera is released instead.
		assertTrue(TestSupport.waitFor(() -> Flash.mCamera == null, 3000));
		// mPool is read by field name, so renaming that field in MyBroadcastReceiver breaks this
		// test.
		SoundPool pool = ReflectionHelpers.getField(morse, "mPool");
		assertNotNull(pool);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.gundot));
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.gundash));
	}

	@Test
	public void lowBatteryBlinksBrieflyUnlessItsBoxIsOff() throws Exception {
		// LowBatteryCheck set to false is enough by itself to stop the low-battery flash.
		assertTrue(flashesBriefly(new Intent(Intent.ACTION_BATTERY_LOW)));
		alert().edit().putBoolean("LowBatteryCheck", false).commit();
		assertFalse(flashesBriefly(new Intent(Intent.ACTION_BATTERY_LOW)));
	}
}
