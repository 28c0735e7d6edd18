/*
 * A settings panel for one named flash alert pattern, saved under that name in the "Alert"
 * preferences, with two modes picked by btnPatternSwitch: a plain LED blink timed by two seek
 * bars, or Morse code from typed text with optional LED and sound. The constructor inflates the
 * layout and finds the views, then wires blink controls, then Morse controls; each listener writes
 * its value back to preferences at once. The test button starts a Psyche or MorsePsyche thread.
 * All instances share the static psyche_set flag and thread references, so starting, stopping or
 * switching in any panel ends whichever test thread is running.
 */
package com.brariro.flashalert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

class FlashPatternSet extends LinearLayout{
	Context mContext;
	private LayoutInflater inflater=null;
	/**
	 * Prefix for every per-pattern preference key, e.g. "Pattern0On" or "Pattern0MorseText".
	 */
	private String patternName="Pattern0";
	private SeekBar sbOnBar=null,sbOffBar=null,
					sbMorsePatternSpeed=null;
	private TextView txtOnPattern=null,txtOffPattern=null,
					 txtMorsePatternSpeed=null;
	private ToggleButton btnPatternTest=null,
								btnPatternSwitch=null;
	private CheckBox chkMorsePatternSound=null,
							chkMorsePatternLED=null;
	private Button btnPatternEffects=null;
	
	/**
	 * The stop signal for both threads. Each thread also runs only while mPsyche or mMorsePsyche
	 * still names it, so a thread that was stopped and replaced exits on its next check.
	 */
	private static volatile boolean psyche_set=false;
	
	/**
	 * Static, so every panel sees the same running thread; a thread loops only while its own
	 * reference is still stored here.
	 */
	private static volatile Psyche mPsyche=null;
	private static volatile MorsePsyche mMorsePsyche=null;
	
	private LinearLayout blinkLayout=null;
	private RelativeLayout morseLayout=null;
	private EditText txt_morse=null;
	private Button btn_morseSave=null;
	
	private SoundPool mPool=null;
	/**
	 * Built by effectsInit and keyed by the same names listed in DialogSelectOption; lookups
	 * before effectsInit runs would find no map.
	 */
	private HashMap<String, Effects> effectMap;
	/**
	 * Sound IDs returned by SoundPool.load, passed to play() by MorsePsyche; they are replaced
	 * whenever another effect is chosen.
	 */
	private int mDot;
	private int mDash;
	/**
	 * Kept in step with the two Morse check boxes so the running thread can read them without
	 * touching the views.
	 */
	private boolean sound=true,led=true;
	
	/**
	 * MorsePsyche compares the entry after a flash-on marker against these to choose the dot or
	 * dash sound.
	 */
	private final int dot=120;	//dot 0.12초 = 120ms
	private final int dash=360;	//dash 0.36초 = 360ms
	
    private SharedPreferences prefs=null;
    
	/**
	 * Filled once in the pre-draw listener, after layout has given the seek bar real bounds.
	 */
	private int sbOnBarRight, sbOnBarLeft;

	private final int sdkVersion = Build.VERSION.SDK_INT;
	
	/**
	 * init must run first, because blinkInit and morseInit use the views and prefs it sets up.
	 */
	public FlashPatternSet(Context context, String patternName) {
		super(context);
		this.patternName=patternName;
		mContext=context;
		init(context);
		blinkInit();
		morseInit();
	}

	private void init(Context context) {
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.flash_pattern_config, this, true);
		
		sbOnBar = (SeekBar) findViewById(R.id.sbOnBar);
		sbOffBar = (SeekBar) findViewById(R.id.sbOffBar);
		sbMorsePatternSpeed = (SeekBar) findViewById(R.id.sbMorsePatternSpeed);
		txtMorsePatternSpeed = (TextView) findViewById(R.id.txtMorsePatternSpeed);
		txtOnPattern = (TextView) findViewById(R.id.txtOnPattern);
		txtOffPattern = (TextView) findViewById(R.id.txtOffPattern);
		btnPatternTest = (ToggleButton) findViewById(R.id.btnPatternTest);
		btnPatternSwitch = (ToggleButton) findViewById(R.id.btnPatternSwitch);
		chkMorsePatternSound = (CheckBox) findViewById(R.id.chkMorsePatternSound);
		chkMorsePatternLED = (CheckBox) findViewById(R.id.chkMorsePatternLED);
		btnPatternEffects=(Button) findViewById(R.id.btnPatternEffects);
		txt_morse=(EditText) findViewById(R.id.txt_morse);
		blinkLayout=(LinearLayout) findViewById(R.id.layout_led_blink);
		morseLayout=(RelativeLayout) findViewById(R.id.layout_morse);
		btn_morseSave=(Button) findViewById(R.id.btn_morseSave);
		
		prefs = context.getSharedPreferences("Alert",Context.MODE_PRIVATE);

		// The flag is static and outlives this view, so a fresh panel shows the test button as
		// checked only if a test is still running.
		if(!psyche_set){
			btnPatternTest.setChecked(false);
			mPsyche=null;
		}
	}
	
	/*****************************************************************************
	 * MORE PATTERN
	 * 모스부호
	 *****************************************************************************/
	
	
	@SuppressWarnings("deprecation")
	public void morseInit(){
		
		// The mode is restored from preferences; the two layouts sit in one place and only one is
		// visible at a time.
		if(prefs.getBoolean(patternName+"MorseCode", false)){
			btnPatternSwitch.setChecked(true);
			blinkLayout.setVisibility(View.INVISIBLE);
			morseLayout.setVisibility(View.VISIBLE);
		}else{
			btnPatternSwitch.setChecked(false);
			blinkLayout.setVisibility(View.VISIBLE);
			morseLayout.setVisibility(View.INVISIBLE);
		}
		
		btnPatternSwitch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any test is stopped before the mode changes, so a blink thread never keeps
				// running under the Morse layout or the reverse.
				psycheOff();

				/********************************************************
				 * 현재 패턴 스위치 상태에 따라서 패턴명에 따른
				 * 스위치 상태값을 저장하고 모드를 변경해주는 함수 영역 
				 *********************************************************/
				SharedPreferences.Editor editor = prefs.edit();
				if(btnPatternSwitch.isChecked()){
					editor.putBoolean(patternName+"MorseCode", true);
					blinkLayout.setVisibility(View.INVISIBLE);
					morseLayout.setVisibility(View.VISIBLE);
				}else{
					editor.putBoolean(patternName+"MorseCode", false);
					blinkLayout.setVisibility(View.VISIBLE);
					morseLayout.setVisibility(View.INVISIBLE);
				}
				editor.commit();
			}
		});
		
		btn_morseSave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String text=txt_morse.getText().toString();
				// Empty text is refused with a hint and focus goes back to the field; the text
				// watcher separately saves "SOS" when the field empties.
				if(text.length()>0){
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString(patternName+"MorseText", txt_morse.getText().toString());
					editor.commit();
					Toast.makeText(mContext, R.string.pattern_morsetextsave, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, R.string.pattern_morsetextcheck, Toast.LENGTH_SHORT).show();
					txt_morse.requestFocus();
				}
			}
		});
		
		// Rejects a whole inserted chunk when any character falls outside the listed punctuation,
		// ASCII letters, digits, space and the listed Unicode ranges. Returning "" drops the
		// insert; returning null keeps it. Deletions pass too, since their empty source is
		// replaced by the empty string anyway.
		txt_morse.setFilters(new InputFilter[] { // 한글 | 영문 | 숫자 이외 문자 입력 안됨
						new InputFilter() {
							@Override
							public CharSequence filter(CharSequence source, int start, int end,
									Spanned dest, int dstart, int dend) {
								Pattern ps = Pattern.compile("^[.,?/:'()a-zA-Z0-9\u3131-\u314e\u314f-\u3163\uac00-\uD7A3 ]+$");
								if (!ps.matcher(source).matches()) 
									return ""; 
								return null;
							}
		}
		});


		// Each edit stops the test, since MorsePsyche reads the field text only when it starts.
		txt_morse.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				psycheOff();
				if(txt_morse.getText().length()<=0){
					btn_morseSave.setEnabled(false);					
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString(patternName+"MorseText", "SOS");
					editor.commit();
				}else{
					btn_morseSave.setEnabled(true);
				}	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		// Runs after the watcher is attached, so restoring the text also fires onTextChanged: it
		// stops any test and, when nothing was saved, disables Save and stores "SOS".
		txt_morse.setText(prefs.getString(patternName+"MorseText", ""));
		
		if(txt_morse.getText().length()<=0){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(patternName+"MorseText", "SOS");
			editor.commit();
		}
		
		// Progress 100 means no timing offset; txtSpeedSet and MorsePsyche both subtract 100.
		sbMorsePatternSpeed.setProgress(prefs.getInt(patternName+"MorseSpeed", 100));
		txtSpeedSet(sbMorsePatternSpeed.getProgress());
		sbMorsePatternSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(patternName+"MorseSpeed",sbMorsePatternSpeed.getProgress());
				editor.commit();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				txtSpeedSet(sbMorsePatternSpeed.getProgress());
			}
		});
		
		// Defaults: sound off, LED on.
		chkMorsePatternSound.setChecked(prefs.getBoolean(patternName+"MorseSound", false));
		if(chkMorsePatternSound.isChecked()){
			sound=true;
		}else{
			sound=false;
		}
		
		chkMorsePatternLED.setChecked(prefs.getBoolean(patternName+"MorseLED", true));
		if(chkMorsePatternLED.isChecked()){
			led=true;
		}else{
			led=false;
		}
		
		chkMorsePatternSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = prefs.edit();
				if(chkMorsePatternSound.isChecked()){
					editor.putBoolean(patternName+"MorseSound", true);
					sound=true;
				}else{
					editor.putBoolean(patternName+"MorseSound", false);
					sound=false;
				}
				editor.commit();
			}
		});
		
		chkMorsePatternLED.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = prefs.edit();
				if(chkMorsePatternLED.isChecked()){
					editor.putBoolean(patternName+"MorseLED", true);
					led=true;
				}else{
					editor.putBoolean(patternName+"MorseLED", false);
					led=false;
				}
				editor.commit();
			}
		});
		
		// The effect map must exist before the saved effect name is looked up below.
		effectsInit();
		
		
		
		// One stream at a time, so a new dot or dash sound cuts off the previous one.
		mPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		
		// The effect name key has no pattern prefix, so one choice is shared by every pattern,
		// while the sound IDs below are saved per pattern.
		Effects effect=effectMap.get(prefs.getString("MorseEffectName", "default"));
		Log.i("이름",prefs.getString("MorseEffectName", "default"));
		btnPatternEffects.setText("Effects : "+effect.name);
		mDot=mPool.load(mContext, effect.dot, 0);
		mDash=mPool.load(mContext, effect.dash, 0);
		
		btnPatternEffects.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button label carries the current effect name; the prefix is stripped so the
				// dialog can preselect it.
				DialogSelectOption(btnPatternEffects.getText().toString().replaceAll("Effects : ", ""));
			}
		});
	}
	
	//이펙트 설정 dialog
	private void DialogSelectOption(String name){
		// Stays 0 ("default") when the name matches no item.
		int setItem=0; 
		final String[] items={"default","water","waterdrop","dropinwater","gun"};
		for(int i=0; i<items.length; i++){
			if(items[i].equals(name)){
				setItem=i;
				break;
			}
		}
		
		AlertDialog.Builder ab=new AlertDialog.Builder(mContext);            
		ab.setTitle("Effects");
		        		
		// One tap picks, saves and closes; the dialog has no confirm button.
		DialogInterface.OnClickListener dialogOnClick=new DialogInterface.OnClickListener() {
		           	public void onClick(DialogInterface dialog, int whichButton) {
		           	               
		           		btnPatternEffects.setText("Effects : "+items[whichButton]);
		           		Effects effect=effectMap.get(items[whichButton]);
		           				           		
		           		SharedPreferences.Editor editor = prefs.edit();
		           		editor.putString("MorseEffectName", effect.name);
		           		
		           		mDot=mPool.load(mContext, effect.dot, 0);
		           		mDash=mPool.load(mContext, effect.dash, 0);
		           		
		           		// Raw resource IDs are stored under the pattern name alongside the global
		           		// effect name.
		           		editor.putInt(patternName+"MorseSoundDot",effect.dot);
		           		editor.putInt(patternName+"MorseSoundDash",effect.dash);

		           		
		           		editor.commit();
		           		
		           		dialog.cancel();
		           	}
		       	};
		      
		         ab.setSingleChoiceItems(items, setItem, dialogOnClick);
		         ab.show();
	}
	
	/**
	 * Each entry pairs a display name with raw dot and dash sound resources; a new effect needs a
	 * matching entry in the dialog's items array.
	 */
	public void effectsInit(){
		Effects effect=new Effects();
		effectMap = new HashMap<String,Effects>();
		
		//기본
		effect.name="default";
		effect.dot=R.raw.defaultdot;
		effect.dash=R.raw.defaultdash;
		effectMap.put("default", effect);
		
		effect=new Effects();
		effect.name="water";
		effect.dot=R.raw.waterdot;
		effect.dash=R.raw.waterdash;
		effectMap.put("water", effect);

		effect=new Effects();
		effect.name="waterdrop";
		effect.dot=R.raw.waterdropdot;
		effect.dash=R.raw.waterdropdash;
		effectMap.put("waterdrop", effect);

		effect=new Effects();
		effect.name="dropinwater";
		effect.dot=R.raw.dropinwaterdot;
		effect.dash=R.raw.dropinwaterdash;
		effectMap.put("dropinwater", effect);
		
		effect=new Effects();
		effect.name="gun";
		effect.dot=R.raw.gundot;
		effect.dash=R.raw.gundash;
		effectMap.put("gun", effect);
		
	}

	/**
	 * Shows the offset from 100 with an explicit sign, e.g. 130 gives "+30ms", 70 gives "-30ms",
	 * 100 gives "0ms".
	 */
	public void txtSpeedSet(int progress){
		String spd="";
		
		if(progress-100>0){
			spd="+"+Integer.toString(progress-100);
		}else{
			spd=Integer.toString(progress-100);
		}
		
		txtMorsePatternSpeed.setText("Morse code speed : "+spd+"ms");
	}
	
	/*****************************************************************************
	 * MORE PATTERN
	 * 모스부호 클래스 (Thread 사용)
	 *****************************************************************************/
	public class MorsePsyche extends Thread{
		@Override
		public void run() {
			if(led){
				Flash.CameraOn();
			}
			
			MoresCode code=new MoresCode();
			// The text is converted into a list of markers read below: 0 turns the flash on, -1
			// turns it off, and any other value is a sleep in milliseconds; -100 as the first
			// entry marks text that could not be converted.
			ArrayList<Integer> time=code.mores2time(txt_morse.getText().toString());
			if(time.get(0)!=-100){
				// Repeats the whole message until the shared flag drops or another thread takes
				// this reference.
				while(psyche_set && mMorsePsyche==this){
					try{
						for(int i=0; i<time.size(); i++){
							if(time.get(i)==0){
								if(led){
									Flash.flashOn();
								}
								if(sound){
									// The length of the pulse that follows picks the sound, so the
									// sound starts together with the light.
									if(time.get((i+1))==dot){
										mPool.play(mDot, 1.0F, 1.0F, 0, 0, sbMorsePatternSpeed.getProgress()/100);
									}
									if(time.get((i+1))==dash){
										mPool.play(mDash, 1.0F, 1.0F, 0, 0, sbMorsePatternSpeed.getProgress()/100);
									} 
								}
								// Checked right after each flash-on so a stop during a long
								// message ends the pass early.
								if(!psyche_set || mMorsePsyche!=this) break;
							}else if(time.get(i)==-1){
								if(led){
									Flash.flashOff();
								}
							}else{
								// The speed offset is added to every wait, e.g. a 120 ms dot at
								// progress 130 sleeps 150 ms.
								Thread.sleep((time.get(i)+sbMorsePatternSpeed.getProgress()-100));
							}
						}
					}catch(Exception e){
						// Any failure, including an interrupt during sleep, stops the test for all
						// panels and releases the camera when LED is on.
						Log.e("Psyche", e.toString());
						psyche_set=false;
						if(mMorsePsyche!=null){
							mMorsePsyche=null;
						}
						if(led){
							Flash.CameraOff();
						}
					}
				}
			}else{
				//문자 에러 표시
				Log.e("모스부호", "한글/영문/숫자 이외에 입력됨");
				// Invalid text ends the test without touching the flash.
				psyche_set=false;
				mMorsePsyche=null;
			}
			
			// A thread that was replaced leaves the camera to the new one.
			if(led && mPsyche==null && mMorsePsyche==null){
				Flash.CameraOff();
			}
		}
	}

	/*****************************************************************************
	 * MORE PATTERN
	 * LED Blink
	 *****************************************************************************/
	
	public void blinkInit(){
		// Seek bar bounds are zero until layout, so label placement waits for the first pre-draw.
		ViewTreeObserver vto = sbOnBar.getViewTreeObserver(); 
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
	            @Override 
	            public boolean onPreDraw()
	            {
	                sbOnBarRight=sbOnBar.getRight();
	                sbOnBarLeft=sbOnBar.getLeft();
                        
	                txtPatternPosSet(sbOnBarRight,sbOnBarLeft);
	                
	                ViewTreeObserver vto = sbOnBar.getViewTreeObserver(); 
	                vto.removeOnPreDrawListener(this); 
	                // The listener removes itself so it runs only once; returning false skips this
	                // frame so the moved labels appear on the next one.
	                return false; 
	            }
	        });
		
		// One shared listener serves both bars and tells them apart by view id.
		sbOnBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
		sbOffBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
		
		btnPatternTest.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The test button toggles: stopping only clears the flag and references, and each
				// thread notices on its next check.
				if(psyche_set){
					psyche_set=false;
					if(mPsyche!=null){
						mPsyche=null;
					}
					if(mMorsePsyche!=null){
						mMorsePsyche=null;
					}
				}else{
					// Raised before the thread starts, so its loop sees true.
					psyche_set=true;
					if(btnPatternSwitch.isChecked()){
						if(mPsyche!=null){
							mPsyche=null;
						}
						if(mMorsePsyche==null){
							mMorsePsyche=new MorsePsyche();
						}
						// Only the thread matching the current mode is started; the other
						// reference is cleared first so a leftover thread exits.
						mMorsePsyche.start();
					}else{
						if(mMorsePsyche!=null){
							mMorsePsyche=null;
						}
						if(mPsyche==null){
							mPsyche=new Psyche();
						}
						mPsyche.start();
					}
				}
			}
		});
		
		// Defaults are 250 ms on and 500 ms off; the listener is already attached, so the labels
		// update here too.
		sbOnBar.setProgress(prefs.getInt(patternName+"On", 250));
		sbOffBar.setProgress(prefs.getInt(patternName+"Off", 500));
	}
	
	/**
	 * Both labels are placed against the on bar's bounds, so the two bars are expected to share
	 * the same horizontal extent.
	 */
	public void txtPatternPosSet(int right, int left){
		int progressOn=prefs.getInt(patternName+"On", 250);
		txtOnPattern.setText(String.format("%.2f",(progressOn/1000.0f))+"s");
		sbOnBar.setProgress(progressOn);
        
        int progressOff=prefs.getInt(patternName+"Off", 500);
		txtOffPattern.setText(String.format("%.2f",(progressOff/1000.0f))+"s");
		sbOffBar.setProgress(progressOff);
        
		//API 11(HONEYCOMB) 버전 이후부터
		if(sdkVersion>=Build.VERSION_CODES.HONEYCOMB){
	        txtOnPattern.setX(correction(left, right, progressOn));
	        txtOffPattern.setX(correction(left, right, progressOff));
		}
	}
	
	/**
	 * Maps a 0 to 1000 progress to an x position, pulled left as progress rises. E.g. left 40,
	 * right 640, progress 500: 600*500/1000+40 = 340, minus 25 and minus 30 gives 285.
	 */
	public float correction(int left, int right, int progress){
		int seekOn_label_pos=(((right-left)*progress)/1000)+left;
		float correction=0.05f*progress;
		
		return (seekOn_label_pos-correction-30);
	}
	
	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener=new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Only the label moves while dragging; the value is written once the drag ends.
			switch(seekBar.getId()){
				case R.id.sbOnBar:
					txtOnPattern.setText(String.format("%.2f",(sbOnBar.getProgress()/1000.0f))+"s");
					
					//API 11(HONEYCOMB) 버전 이후부터
					if(sdkVersion>=Build.VERSION_CODES.HONEYCOMB){
						txtOnPattern.setX(correction(sbOnBar.getLeft(), sbOnBar.getRight(), sbOnBar.getProgress()));
					}
					
				break;
				case R.id.sbOffBar:
					txtOffPattern.setText(String.format("%.2f",(sbOffBar.getProgress()/1000.0f))+"s");
					
					//API 11(HONEYCOMB) 버전 이후부터
					if(sdkVersion>=Build.VERSION_CODES.HONEYCOMB){
						txtOffPattern.setX(correction(sbOffBar.getLeft(), sbOffBar.getRight(), sbOffBar.getProgress()));
					}
					
				break;
			}
		}
		
		@Override 
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Only the bar just released is written, but the editor is committed either way.
			SharedPreferences.Editor editor = prefs.edit();
			switch(seekBar.getId()){
				case R.id.sbOnBar:
					editor.putInt(patternName+"On", sbOnBar.getProgress());
					break;
				case R.id.sbOffBar:
					editor.putInt(patternName+"Off", sbOffBar.getProgress());
					break;
			}
			editor.commit();
		}

	};
	
	/**
	 * Stops whichever test is running in any panel and unchecks this panel's test button; the
	 * threads finish on their own.
	 */
	public void psycheOff(){
        psyche_set=false;
		if(mPsyche!=null){
			mPsyche=null;
		}
		if(mMorsePsyche!=null){
			mMorsePsyche=null;
		}
		btnPatternTest.setChecked(false);
	}
	
	/**
	 * Blinks with the current seek bar values read fresh each cycle, so dragging a bar during a
	 * test changes the timing at once, e.g. 250 on and 500 off gives a 750 ms cycle.
	 */
	public class Psyche extends Thread{

		@Override
		public void run() {
			Flash.CameraOn();
			while(psyche_set && mPsyche==this){
				try{
					Flash.flashOn();
					Thread.sleep(sbOnBar.getProgress());
					Flash.flashOff();
					Thread.sleep(sbOffBar.getProgress());
				}catch(Exception e){
					// An interrupt or other failure stops the test everywhere and releases the
					// camera.
					Log.e("Psyche", e.toString());
					psyche_set=false;
					if(mPsyche!=null){
						mPsyche=null;
					}
					Flash.CameraOff();
				}
			}
			// Releases the camera only when no other thread has taken over, so a replaced thread
			// does not switch off the camera of the thread that replaced it.
			if(mPsyche==null && mMorsePsyche==null)
				Flash.CameraOff();
		}
	}
}
