/*
 * Settings screen for which events trigger a flash alert, stored as booleans in the private Alert
 * preferences file. onCreate loads each key into its check box, then attaches one shared listener
 * that writes a box's key back whenever the user changes it. The AlertCheck box acts as a master
 * switch. While it is off, the five other boxes still show their stored values but are disabled.
 * Toggling it only enables or disables them and leaves their keys alone. A banner ad is placed
 * into the ad container at the end of setup.
 */
package com.brariro.flashalert;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class FlashAlertConfig extends Activity {
	private CheckBox chk_alert = null;		//check box alert
	private CheckBox chk_ringer = null;		//check box ringer
	private CheckBox chk_vibrate = null;	//check box vibrate
	private CheckBox chk_silent = null;		//check box silent
	private CheckBox chk_messages = null;	//check box messages
	private CheckBox chk_lowbattery = null;	//check box lowbattery
	/**
	 * Assigned in onCreate before the listeners are attached, because the listener writes through
	 * this field.
	 */
	private SharedPreferences prefs = null;	//preferences
	private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_alert_config);
      
		chk_alert = (CheckBox)findViewById(R.id.chk_alert);
		chk_ringer = (CheckBox)findViewById(R.id.chk_ringer);
		chk_vibrate = (CheckBox)findViewById(R.id.chk_vibrate);
		chk_silent = (CheckBox)findViewById(R.id.chk_silent);
		chk_messages = (CheckBox)findViewById(R.id.chk_messages);
		chk_lowbattery = (CheckBox)findViewById(R.id.chk_lowbattery);

		prefs = this.getSharedPreferences("Alert", MODE_PRIVATE);
		
		// Every key defaults to true, so on first launch with an empty file all six boxes start
		// checked.
		if(prefs.getBoolean("AlertCheck", true))
        {//alert체크박스 체크되어있으면
        	chk_alert.setChecked(true);
        	
        	// Each if/else here sets the box to exactly the stored value, the same result as the
        	// one-line form used in the other branch.
        	if(prefs.getBoolean("RingerCheck", true))
        		chk_ringer.setChecked(true);
        	else
        		chk_ringer.setChecked(false);
        	if(prefs.getBoolean("VibrateCheck", true))
        		chk_vibrate.setChecked(true);
        	else
        		chk_vibrate.setChecked(false);
        	if(prefs.getBoolean("SilentCheck", true))
        		chk_silent.setChecked(true);
        	else
        		chk_silent.setChecked(false);
        	if(prefs.getBoolean("MessagesCheck", true))
        		chk_messages.setChecked(true);
        	else
        		chk_messages.setChecked(false);
        	if(prefs.getBoolean("LowBatteryCheck", true))
        		chk_lowbattery.setChecked(true);
        	else
        		chk_lowbattery.setChecked(false);
        	
        }
        else
        {
        	chk_alert.setChecked(false);
        	// With alerts off the boxes still show their stored values, disabled as the master box does.
        	chk_ringer.setChecked(prefs.getBoolean("RingerCheck", true));
        	chk_vibrate.setChecked(prefs.getBoolean("VibrateCheck", true));
        	chk_silent.setChecked(prefs.getBoolean("SilentCheck", true));
        	chk_messages.setChecked(prefs.getBoolean("MessagesCheck", true));
        	chk_lowbattery.setChecked(prefs.getBoolean("LowBatteryCheck", true));
        	chk_ringer.setEnabled(false);
        	chk_vibrate.setEnabled(false);
        	chk_silent.setEnabled(false);
        	chk_messages.setEnabled(false);
        	chk_lowbattery.setEnabled(false);
        }
        
        // Listeners are attached only after the initial setChecked calls. If they were attached
        // earlier, loading the screen would fire them and rewrite every key with the value just
        // read.
        chk_alert.setOnCheckedChangeListener(onCheckedChangeListener);
		chk_ringer.setOnCheckedChangeListener(onCheckedChangeListener);
		chk_vibrate.setOnCheckedChangeListener(onCheckedChangeListener);
		chk_silent.setOnCheckedChangeListener(onCheckedChangeListener);
		chk_messages.setOnCheckedChangeListener(onCheckedChangeListener);
		chk_lowbattery.setOnCheckedChangeListener(onCheckedChangeListener);
		
		// The banner is built in code and appended to the R.id.ad LinearLayout. That view must
		// exist in the layout, since findViewById would return null and addView would then throw.
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	  	  LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
	  	  layout.addView(adView);
	 	  adView.loadAd(new AdRequest());
     
    }
    
    /**
     * One listener serves all six boxes and tells them apart by view id. Each case reads the box's
     * current state, logs it, and saves it under its own key with commit, which writes before
     * returning.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// 리스너를 적용하려는 체크박스의 아이디 얻기
			int index = buttonView.getId();

			// An id outside these six cases matches no branch, and nothing is saved.
			switch(index)
			{
				case R.id.chk_ringer:
				{
					// Reading the field here gives the same value as the isChecked argument,
					// because the event comes from this same box.
					if(chk_ringer.isChecked()){
						Log.i("TAG", "chk_ringer체크");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("RingerCheck", true);
						editor.commit();
					}else{
						Log.i("TAG", "chk_ringer언체크");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("RingerCheck", false);
						editor.commit();
					}
					break;
				}
				case R.id.chk_vibrate:
				{	
					if(chk_vibrate.isChecked()){
						Log.i("TAG", "chk_vibrate체크");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("VibrateCheck", true);
						editor.commit();
					}else{
						Log.i("TAG", "chk_vibrate언체크");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("VibrateCheck", false);
						editor.commit();
					}
					break;
				}
				case R.id.chk_silent:
				{	
					if(chk_silent.isChecked()){
						Log.i("TAG", "chk_silent체크");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("SilentCheck", true);
						editor.commit();
					}else{
						Log.i("TAG", "chk_silent언체크");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("SilentCheck", false);
						editor.commit();
					}
					break;
				}
				case R.id.chk_messages:
				{	
					if(chk_messages.isChecked()){
						Log.i("TAG", "MessagesCheck체크");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("MessagesCheck", true);
						editor.commit();
					}else{
						Log.i("TAG", "MessagesCheck언체크");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("MessagesCheck", false);
						editor.commit();
					}
					break;
				}
				case R.id.chk_lowbattery:
				{	
					if(chk_lowbattery.isChecked()){
						Log.i("TAG", "LowBatteryCheck체크");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("LowBatteryCheck", true);
						editor.commit();
					}else{
						Log.i("TAG", "LowBatteryCheck언체크");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("LowBatteryCheck", false);
						editor.commit();
					}
					break;
				}
				// The master box writes only AlertCheck, while the five child keys keep their
				// values and are just enabled or disabled. Example: with RingerCheck false,
				// unchecking and then rechecking alert leaves the ringer box unchecked but enabled
				// again.
				case R.id.chk_alert:
				{
					if(chk_alert.isChecked()){
						Log.i("TAG", "chk_alert체크");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("AlertCheck", true);
						editor.commit();
						chk_ringer.setEnabled(true);
						chk_vibrate.setEnabled(true);
						chk_silent.setEnabled(true);
						chk_messages.setEnabled(true);
						chk_lowbattery.setEnabled(true);
					}else{
						Log.i("TAG", "chk_alert언체크");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("AlertCheck", false);
						editor.commit();
						chk_ringer.setEnabled(false);
						chk_vibrate.setEnabled(false);
						chk_silent.setEnabled(false);
						chk_messages.setEnabled(false);
						chk_lowbattery.setEnabled(false);
					}
					break;
				}
				
			}
			}
	};
}
