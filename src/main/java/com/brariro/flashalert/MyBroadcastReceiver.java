/*
 * Reacts to incoming SMS or MMS, phone state changes and low battery by blinking the camera flash.
 * The blink is either a plain on/off rhythm or Morse text with optional sounds. Each sender number
 * maps, through the "Pattern" preferences, to a pattern name whose keys in the "Alert" preferences
 * hold its settings; unknown numbers use "Pattern0". The static Flash.isFlash is shared state:
 * onReceive sets it, the CallFlash and MorseFlash threads loop while it holds, and clearing it
 * stops them. Messages and low battery are cut off after about 1.5 s, while a ringing call flashes
 * until a later non-ringing phone state broadcast.
 */
package com.brariro.flashalert;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * Called when an incoming event (call, messages, low battery) occurs.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
	private final String TAG = "BroadcastReceiver";
	Intent mIntent;
	CallFlash callFlash = null;
	MorseFlash morseFlash = null;
	SharedPreferences prefs = null;
	SharedPreferences phoneNumberPrefs = null;
	AudioManager mAudioManager = null;
	private boolean ringer_set = false;
	RingtoneManager mRingtoneManager = null;
	private SoundPool mPool = null;
	private int mDot;
	private int mDash;
	/**
	 * Music volume from before a ringing call raised it, or -1. Static, since the end of the call
	 * comes in another broadcast.
	 */
	private static int musicVolume = -1;

	/**
	 * Opens the camera, then alternates onTime ms lit and offTime ms dark until Flash.isFlash is
	 * cleared, and then closes the camera; with 500 and 500 it blinks once a second. An exception
	 * during a cycle is logged and the loop goes on.
	 */
	public class CallFlash extends Thread {
		int onTime = 250;
		int offTime = 500;

		public CallFlash(int on, int off) {
			onTime = on;
			offTime = off;
		}

		@Override
		public void run() {
			Flash.CameraOn();
			while (Flash.isFlash) {
				while (Flash.isFlash) {
					try {
						Flash.flashOn();
						sleep(onTime);
						Flash.flashOff();
						sleep(offTime);
					} catch (Exception e) {
						Log.e(TAG, e.toString());
					}
				}
			}
			Flash.CameraOff();
		}
	};

	/**
	 * Plays the pattern's Morse text on the flash, and on the SoundPool if sound is enabled,
	 * repeating the whole sequence while Flash.isFlash holds.
	 */
	public class MorseFlash extends Thread {
		private String pattern = "Pattern0";
		private final int dot = 120;
		private final int dash = 360;

		public MorseFlash(String phone_pat) {
			pattern = phone_pat;
		}

		@Override
		public void run() {
			// Each setting is read through the pattern prefix, so "Pattern2" reads
			// "Pattern2MorseLED", "Pattern2MorseText" and so on.
			if (prefs.getBoolean(pattern + "MorseLED", true))
				Flash.CameraOn();
			MoresCode mores = new MoresCode();
			ArrayList<Integer> mores_temp = mores.mores2time(prefs.getString(
					pattern + "MorseText", "SOS"));
			int mSpeed = prefs.getInt(pattern + "MorseSpeed", 100);
			Log.i(TAG, prefs.getString(pattern + "MorseText", "SOS"));

			// A first entry of -100 marks text that cannot be encoded; nothing is played then, but
			// the camera is still closed below.
			if (mores_temp.get(0) != -100) {
				while (Flash.isFlash) {
					try {
						for (int i = 0; i < mores_temp.size(); i++) {
							// Checked before every entry, so clearing the flag stops playback
							// mid-sequence rather than after the whole text.
							if (!Flash.isFlash)
								break;
							if (mores_temp.get(i) == 0) {
								if (prefs
										.getBoolean(pattern + "MorseLED", true))
									Flash.flashOn();
								// Sound plays only in normal ringer mode, even when it is enabled
								// for the pattern.
								if (prefs.getBoolean(pattern + "MorseSound",
										false)
										&& mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
									if (mores_temp.get(i + 1) == dot)
										mPool.play(mDot, 1, 1, 0, 0, mSpeed
												/ 100);
									if (mores_temp.get(i + 1) == dash)
										mPool.play(mDash, 1, 1, 0, 0, mSpeed
												/ 100);
								}
							} else if (mores_temp.get(i) == -1) {
								if (prefs
										.getBoolean(pattern + "MorseLED", true))
									Flash.flashOff();
							} else {
								// Pauses are shifted by the saved speed minus 100, as on the Morse
								// screen.
								Thread.sleep(mores_temp.get(i) + mSpeed - 100);
							}
						}
					} catch (Exception e) {
						// Any failure stops the flashing of both thread types by clearing the
						// shared flag.
						Log.e("Psyche", e.toString());
						if (morseFlash != null)
							morseFlash = null;
						Flash.isFlash = false;
						if (prefs.getBoolean(pattern + "MorseLED", true))
							Flash.CameraOff();
					}
				}
			}
			if (prefs.getBoolean(pattern + "MorseLED", true))
				Flash.CameraOff();
			// The pool is released when the thread ends; it exists only when the sound option
			// loaded it.
			if (mPool != null)
				mPool.release();
		}
	};

	/**
	 * Sets ringer_set when the switch for the current ringer mode is on; all three switches
	 * default to on. Nothing here sets it back to false.
	 */
	private void ringerModeCheck() {
		switch (mAudioManager.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			if (prefs.getBoolean("SilentCheck", true))
				ringer_set = true;
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			if (prefs.getBoolean("VibrateCheck", true))
				ringer_set = true;
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			if (prefs.getBoolean("RingerCheck", true))
				ringer_set = true;
			break;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		prefs = context.getSharedPreferences("Alert", Activity.MODE_PRIVATE);
		phoneNumberPrefs = context.getSharedPreferences("Pattern",
				Activity.MODE_PRIVATE);

		// Nothing happens unless alerts are on and the ringer mode passes ringerModeCheck.
		boolean AlertChk = prefs.getBoolean("AlertCheck", true);
		ringerModeCheck();
		mIntent = intent;
		if (AlertChk && ringer_set) {
			String action = intent.getAction();
			Bundle bundle = intent.getExtras();

			// Low battery passes only when its own switch is on; every other action passes this
			// test.
			if (prefs.getBoolean("LowBatteryCheck", true)
					|| !action.equals(Intent.ACTION_BATTERY_LOW)) {
				if (action.equals("android.provider.Telephony.SMS_RECEIVED")
						|| action
								.equals("android.provider.Telephony.MMS_RECEIVED")) {
					if (prefs.getBoolean("MessagesCheck", true)) {
						Flash.isFlash = true;
						int onTime;
						int offTime;
						int j = 0;
						Object[] pdu = (Object[]) bundle.get("pdus");
						String phoneNumber = "01000000000";
						SmsMessage[] msg = new SmsMessage[pdu.length];

						// Each PDU overwrites phoneNumber, so the sender of the last one picks the
						// pattern. Dashes are stripped next so the number matches the stored keys.
						while (j < pdu.length) {
							msg[j] = SmsMessage.createFromPdu((byte[]) pdu[j]);
							phoneNumber = msg[j].getOriginatingAddress();
							j++;
						}
						Log.i("SMS", "끝");
						phoneNumber = phoneNumber.replaceAll("-", "");
						// A pattern with MorseCode set plays its text; otherwise its On and Off
						// times, 500 ms by default, drive a plain blink.
						if (prefs.getBoolean(
								phoneNumberPrefs.getString(phoneNumber,
										"Pattern0") + "MorseCode", false)) {
							if (prefs.getBoolean(
									phoneNumberPrefs.getString(phoneNumber,
											"Pattern0") + "MorseSound", false)) {
								mPool = new SoundPool(1,
										AudioManager.STREAM_MUSIC, 1);
								mDot = mPool.load(context, prefs.getInt(
										phoneNumberPrefs.getString(phoneNumber,
												"Pattern0") + "MorseSoundDot",
										R.raw.defaultdot), 0);
								mDash = mPool.load(context, prefs.getInt(
										phoneNumberPrefs.getString(phoneNumber,
												"Pattern0") + "MorseSoundDash",
										R.raw.defaultdash), 0);
							}
							morseFlash = new MorseFlash(
									phoneNumberPrefs.getString(phoneNumber,
											"Pattern0"));
							morseFlash.start();
							// join waits at most 1.5 s, so onReceive blocks for that long;
							// clearing the flag then ends the thread's loop.
							try {
								morseFlash.join(1500);
								Flash.isFlash = false;
							} catch (Exception e) {
							}
						} else {
							onTime = prefs.getInt(
									phoneNumberPrefs.getString(phoneNumber,
											"Pattern0") + "On", 500);
							offTime = prefs.getInt(
									phoneNumberPrefs.getString(phoneNumber,
											"Pattern0") + "Off", 500);
							callFlash = new CallFlash(onTime, offTime);
							callFlash.start();
							try {
								callFlash.join(1500);
								Flash.isFlash = false;
							} catch (Exception e) {
							}
						}
					}
				} else if (action.equals(Intent.ACTION_BATTERY_LOW)) {
					// A low battery flashes the default pattern for about 1.5 s, as a message does.
					Flash.isFlash = true;
					callFlash = new CallFlash(prefs.getInt("Pattern0On", 500),
							prefs.getInt("Pattern0Off", 500));
					callFlash.start();
					try {
						callFlash.join(1500);
						Flash.isFlash = false;
					} catch (Exception e) {
					}
				} else if (action.equals("android.intent.action.PHONE_STATE")) {
					// A ringing state starts flashing without waiting; any other state ends it.
					String state = bundle.getString(TelephonyManager.EXTRA_STATE);

					if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
						Log.i(TAG, "EXTRA_STATE_RINGING INCOMMING NUMBER : "
								+ bundle.getString("incoming_number"));
						int onTime;
						int offTime;
						// A withheld number, or a platform that leaves it out, gives no extra:
						// the default pattern is used.
						String phoneNumber = bundle.getString(
								"incoming_number", "").replaceAll("-", "");
						Flash.isFlash = true;
						String phoneNumberPattern = phoneNumberPrefs.getString(
								phoneNumber, "Pattern0");
						if (prefs.getBoolean(phoneNumberPattern + "MorseCode",
								false)) {
							if (prefs.getBoolean(phoneNumberPattern
									+ "MorseSound", false)) {
								Log.i("사운드 진입", "진입");
								// The music volume before the call is kept, to be set back when the
								// ringing ends.
								if (musicVolume < 0)
									musicVolume = mAudioManager
											.getStreamVolume(AudioManager.STREAM_MUSIC);
								// Raised to the maximum so the Morse sound on the music stream can
								// be heard.
								mAudioManager.setStreamVolume(
										AudioManager.STREAM_MUSIC,
										mAudioManager
												.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
										0);
								// The ring stream is muted while the Morse sound plays on the
								// music stream. It is unmuted, and the music volume set back, in the
								// non-ringing branch below.
								mAudioManager.setStreamMute(
										AudioManager.STREAM_RING, true);
								mPool = new SoundPool(1,
										AudioManager.STREAM_MUSIC, 1);
								mDot = mPool
										.load(context,
												prefs.getInt(
														phoneNumberPattern
																+ "MorseSoundDot",
														R.raw.defaultdot), 0);
								mDash = mPool.load(context, prefs.getInt(
										phoneNumberPattern + "MorseSoundDash",
										R.raw.defaultdash), 0);
							}
							// Not joined: the thread keeps running while the phone rings and stops
							// only when a later broadcast clears Flash.isFlash.
							morseFlash = new MorseFlash(phoneNumberPattern);
							morseFlash.start();
						} else {
							onTime = prefs
									.getInt(phoneNumberPattern + "On", 500);
							offTime = prefs.getInt(phoneNumberPattern + "Off",
									500);
							callFlash = new CallFlash(onTime, offTime);
							callFlash.start();
						}
					} else {
						Log.i(TAG, "링 이외의 동작");
						mAudioManager.setStreamMute(AudioManager.STREAM_RING,
								false);
						if (musicVolume >= 0) {
							mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
									musicVolume, 0);
							musicVolume = -1;
						}
						// Clearing the shared flag is what stops a running CallFlash or
						// MorseFlash; the lines below only drop this receiver's references.
						Flash.isFlash = false;
						if (callFlash != null)
							callFlash = null;
						if (morseFlash != null)
							morseFlash = null;
					}
				}
			}
		}
	}

}
