/*
 * Converts typed text into Morse code and plays it back as camera flashes, sounds and symbols
 * appended on screen. Checking the toggle clears the output and starts a worker that turns the
 * text into a list of timing entries. The worker drives the flash and a SoundPool, and sends each
 * symbol to processMessage, which updates the views. The volatile morse_set flag is shared between
 * the two: the toggle, onStop and the worker's own end message clear it, and once it is false the
 * worker skips all remaining entries. LED, sound, speed and sound-effect choices are kept in the
 * "MorseCode" preferences.
 */
package com.brariro.flashalert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class MorseActivity extends Activity {

	private ToggleButton btn_morseConvert = null;
	private EditText txt_morseConvert = null;
	private TextView txt_morseView = null;
	private CheckBox chk_led = null;
	private CheckBox chk_sound = null;
	private SeekBar sbSpeed = null;
	private TextView txtSpeed = null;
	private Button btnEffects = null;
	private SharedPreferences prefs = null;

	/**
	 * Lengths the worker compares against the entries produced for the text: a light-on entry
	 * followed by 120 is a dot, and one followed by 360 is a dash.
	 */
	private final int dot = 120;
	private final int dash = 360;

	private HashMap<String, Effects> effectMap;
	private int mDot;
	private int mDash;
	private SoundPool mPool = null;

	/**
	 * Written on the UI thread and read at each step of the playback worker, so volatile keeps the
	 * worker from missing a stop.
	 */
	private volatile boolean morse_set = false;
	private final int sdkVersion = Build.VERSION.SDK_INT;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morse);

		btn_morseConvert = (ToggleButton) findViewById(R.id.btn_morseConvert);
		txt_morseConvert = (EditText) findViewById(R.id.txt_morseConvert);
		txt_morseView = (TextView) findViewById(R.id.txt_morseView);
		chk_led = (CheckBox) findViewById(R.id.chk_led);
		chk_sound = (CheckBox) findViewById(R.id.chk_sound);
		sbSpeed = (SeekBar) findViewById(R.id.sbSpeed);
		txtSpeed = (TextView) findViewById(R.id.txtSpeed);
		btnEffects = (Button) findViewById(R.id.btnEffects);

		txt_morseConvert.setText("sos");
		// The whole inserted chunk is rejected if any character falls outside the letters, digits,
		// space, listed punctuation and listed Hangul ranges; returning null keeps it. A deletion
		// has an empty source, which fails the + pattern, and returning "" then simply keeps the
		// deletion.
		txt_morseConvert.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				Pattern ps = Pattern
						.compile("^[.,?/:'()a-zA-Z0-9ㄱ-ㅎㅏ-ㅣ가-힣 ]+$");
				if (!ps.matcher(source).matches()) {
					return "";
				}
				return null;
			}
		} });

		btn_morseConvert
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Unchecking, whether by the user, by onResume or by the worker's end
						// message, only clears morse_set; the worker sees the flag at its next
						// entry and skips the rest.
						if (btn_morseConvert.isChecked()) {
							morse_set = true;
							txt_morseView.setText("");
							MorseCodeThread.start();
							txt_morseConvert.setEnabled(false);
						} else {
							morse_set = false;
							txt_morseConvert.setEnabled(true);
						}
					}
				});

		effectsInit();

		prefs = getSharedPreferences("MorseCode", MODE_PRIVATE);

		// At most one sound plays at a time from this pool.
		mPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		// The saved name is looked up among the keys built by effectsInit. The dot and dash
		// resources of that effect are loaded, and their sound ids are kept in mDot and mDash for
		// the worker.
		Effects effect = effectMap.get(prefs.getString("MorseEffectName",
				"default"));
		Log.i("이름", prefs.getString("MorseEffectName", "default"));
		btnEffects.setText("Effects : " + effect.name);
		mDot = mPool.load(this, effect.dot, 0);
		mDash = mPool.load(this, effect.dash, 0);

		// Saved states are applied before the listeners are attached below, so restoring them
		// writes nothing back.
		if (prefs.getBoolean("CheckLED", true)) {
			chk_led.setChecked(true);
		} else {
			chk_led.setChecked(false);
		}
		if (prefs.getBoolean("CheckSound", true)) {
			chk_sound.setChecked(true);
		} else {
			chk_sound.setChecked(false);
		}

		chk_led.setOnCheckedChangeListener(onCheckedChangeListener);
		chk_sound.setOnCheckedChangeListener(onCheckedChangeListener);

		// Progress 100 means no change, because the worker adds progress - 100 to every pause;
		// progress 150 lengthens each pause by 50 ms.
		sbSpeed.setProgress(prefs.getInt("MorseSpeed", 100));
		txtSpeedSet(sbSpeed.getProgress());
		sbSpeed.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				txtSpeedSet(sbSpeed.getProgress());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Saved only when the drag ends, not on every step.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("MorseSpeed", sbSpeed.getProgress());
				editor.commit();
			}
		});

		btnEffects.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current name is recovered by stripping the label prefix, so the dialog opens
				// with that effect preselected.
				DialogSelectOption(btnEffects.getText().toString()
						.replaceAll("Effects : ", ""));
			}
		});

		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			txt_morseView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// One copy a touch, when it begins.
					if (event.getAction() != MotionEvent.ACTION_DOWN)
						return false;
					String str = txt_morseView.getText().toString();
					ClipboardManager clip;
					clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(str);
					Toast.makeText(MorseActivity.this,
							"Have been copied to the clipboard",
							Toast.LENGTH_SHORT).show();
					return false;
				}
			});
		}
		ad();
	}

	/**
	 * Builds a single-choice dialog of the five effect names; a name not in the list preselects
	 * the first. Picking one updates the label, saves the name and reloads the dot and dash sounds
	 * into the shared pool, then closes the dialog.
	 */
	private void DialogSelectOption(String name) {
		final String items[] = { "default", "water", "waterdrop",
				"dropinwater", "gun" };
		int setItem = 0;
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(name)) {
				setItem = i;
				break;
			}
		}

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("Effects");
		ab.setSingleChoiceItems(items, setItem,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						btnEffects
								.setText("Effects : " + items[whichButton]);
						Effects effect = effectMap.get(items[whichButton]);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("MorseEffectName", effect.name);
						editor.commit();
						Log.i("이름",
								prefs.getString("MorseEffectName", "default"));
						mDot = mPool.load(MorseActivity.this, effect.dot, 0);
						mDash = mPool.load(MorseActivity.this, effect.dash, 0);
						dialog.cancel();
					}
				});
		ab.show();

	}

	/**
	 * Fills effectMap with one entry per selectable effect, each pairing a dot sound and a dash
	 * sound. The entries are keyed by the same names the dialog lists and the preferences store.
	 */
	public void effectsInit() {
		Effects effect = new Effects();
		effectMap = new HashMap<String, Effects>();
		effect.name = "default";
		effect.dot = R.raw.defaultdot;
		effect.dash = R.raw.defaultdash;
		effectMap.put("default", effect);
		effect = new Effects();
		effect.name = "water";
		effect.dot = R.raw.waterdot;
		effect.dash = R.raw.waterdash;
		effectMap.put("water", effect);
		effect = new Effects();
		effect.name = "waterdrop";
		effect.dot = R.raw.waterdropdot;
		effect.dash = R.raw.waterdropdash;
		effectMap.put("waterdrop", effect);
		effect = new Effects();
		effect.name = "dropinwater";
		effect.dot = R.raw.dropinwaterdot;
		effect.dash = R.raw.dropinwaterdash;
		effectMap.put("dropinwater", effect);
		effect = new Effects();
		effect.name = "gun";
		effect.dot = R.raw.gundot;
		effect.dash = R.raw.gundash;
		effectMap.put("gun", effect);
	}

	/**
	 * Shared by both checkboxes; the view id picks which preference key receives the new state,
	 * which is committed at once.
	 */
	OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			SharedPreferences.Editor editor = prefs.edit();
			switch (buttonView.getId()) {
			case R.id.chk_led:
				if (chk_led.isChecked())
					editor.putBoolean("CheckLED", true);
				else
					editor.putBoolean("CheckLED", false);
				break;
			case R.id.chk_sound:
				if (chk_sound.isChecked())
					editor.putBoolean("CheckSound", true);
				else
					editor.putBoolean("CheckSound", false);
				break;
			}
			editor.commit();
		}
	};

	/**
	 * Runs playback off the UI thread. runnable() works through the timing list and sends what=1
	 * with a symbol to append, or what=0 to end; processMessage applies these to the views.
	 */
	ThreadHandler MorseCodeThread = new ThreadHandler() {
		@Override
		public void runnable() {
			MoresCode mores = new MoresCode();
			ArrayList<Integer> mores_temp = mores.mores2time(txt_morseConvert.getText().toString());
			// Settings are read once at the start, so changing the checkboxes during playback has
			// no effect until the next run.
			boolean led = prefs.getBoolean("CheckLED", true), sound = prefs
					.getBoolean("CheckSound", true);
			if (led)
				Flash.CameraOn();

			// A first entry of -100 marks text the converter cannot encode, and then nothing is
			// played.
			if (mores_temp.get(0) == -100) {
				Log.e("모스부호", "한글/영문/숫자 이외에 입력됨");
				morse_set = false;
				// The screen goes back to idle, and the camera opened above is released.
				sendEmptyMessage(0);
				if (led)
					Flash.CameraOff();
			} else {
				for (int i = 0; i < mores_temp.size(); i++) {
					Message msg = obtainMessage();
					if (morse_set) {
						String morsecode = "";
						// The list is read in pairs. A 0 followed by a length switches the light
						// on and plays the dot or dash sound. A -1 followed by a length switches
						// the light off and picks the spacing to show. Any other value is a pause
						// to sleep.
						if (mores_temp.get(i) == 0) {
							if (led)
								Flash.flashOn();
							if (mores_temp.get(i + 1) == dot) {
								if (sound)
									mPool.play(mDot, 1, 1, 0, 0, 1);
								morsecode = ".";
							} else if (mores_temp.get(i + 1) == dash) {
								if (sound)
									mPool.play(mDash, 1, 1, 0, 0, 1);
								morsecode = "-";
							}
						} else if (mores_temp.get(i) == -1) {
							if (led)
								Flash.flashOff();
							// Gaps of 240 or 360 ms show one space, and gaps of 480, 600 or 840 ms
							// show three; any other length shows nothing.
							switch (mores_temp.get(i + 1)) {
							case dot * 2:
								morsecode = " ";
								break;
							case dash:
								morsecode = " ";
								break;
							case dot * 4:
								morsecode = "   ";
								break;
							case dot + dot + dash:
								morsecode = "   ";
								break;
							case dash * 2 + dot:
								morsecode = "   ";
								break;
							}
						} else {
							// Pauses are skipped when neither light nor sound is on, so only the
							// text is produced, all at once. With speed progress 80, a 360 ms
							// pause becomes 340 ms.
							if (led || sound) {
								try {
									Thread.sleep(mores_temp.get(i)
											+ sbSpeed.getProgress() - 100);
								} catch (Exception e) {
									Log.e("MorseCodeThread", e.toString());
								}
							}
						}
						// Every entry except the last posts its symbol, which is often empty. The
						// last posts what=0 instead, which unchecks the toggle and re-enables the
						// input.
						if (mores_temp.size() - 1 > i) {
							msg.what = 1;
							msg.obj = morsecode;
							sendMessage(msg);
						} else
							sendEmptyMessage(0);
					}
				}
				// The camera is opened once for the run and closed once at the end.
				if (led)
					Flash.CameraOff();
			}
		}

		@Override
		public void processMessage(Message msg) {
			// Appends to the text already shown, which the toggle cleared when playback began.
			String morseCode = txt_morseView.getText().toString();
			switch (msg.what) {
			case 0:
				btn_morseConvert.setChecked(false);
				break;
			case 1:
				morseCode += msg.obj.toString();
				txt_morseView.setText(morseCode);
				break;
			}
		}
	};

	/**
	 * Shows the offset from 100 with an explicit sign: 150 shows "+50ms", 100 shows "0ms" and 80
	 * shows "-20ms".
	 */
	public void txtSpeedSet(int progress) {
		String spd;
		if (progress - 100 > 0)
			spd = "+" + Integer.toString(progress - 100);
		else
			spd = Integer.toString(progress - 100);
		txtSpeed.setText("Morse code speed : " + spd + "ms");
	}

	@Override
	protected void onStop() {
		// Clearing the flag makes the worker skip its remaining entries; the camera is closed here
		// if it is still open.
		morse_set = false;
		if (Flash.mCamera != null)
			Flash.CameraOff();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Leaves the screen idle on return; if the toggle was checked, this also runs its
		// listener.
		btn_morseConvert.setChecked(false);
	}

	@Override
	protected void onDestroy() {
		// Frees the sounds loaded into the pool.
		mPool.release();
		super.onDestroy();
	}

	/**
	 * Adds a banner ad view to the layout's ad container and requests an ad.
	 */
	void ad() {
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		// 애드몹 뷰가 들어갈 레이아웃을 연결하고
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad);
		// 애드몹 뷰를 레이아웃에 더한다.
		layout.addView(adView);
		// 애드몹 뷰를 애드몹 서버에 요청한다. 서버로부터 새로운 광고를 전달받는다.
		adView.loadAd(new AdRequest());
	}
}
