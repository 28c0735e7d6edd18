/*
 * Main screen that drives the camera flash through the static Flash helper. A toggle button turns
 * the torch on and off, and the other buttons open further screens after switching the torch off
 * through flashOff(). Lifecycle callbacks reset the toggle and release the camera. The inner
 * Psyche thread turns a fixed string into a timing list from MoresCode and replays it on the flash
 * while the shared psyche_set flag stays true, then releases the camera.
 */
package com.brariro.flashalert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

public class MainActivity extends Activity {
	
	private ToggleButton btn_normal = null;
	private AdView adView;
	Context context = this;
	
	/**
	 * Read by the Psyche thread before and during each pass; the thread clears it itself when the
	 * string cannot be encoded.
	 */
	private boolean psyche_set = false;
	@Override
	protected void onResume() {
		// The toggle is unchecked before flashOff() runs, so flashOff() finds it unchecked and
		// does nothing; the Flash.CameraOff() call that follows releases the camera either way.
		btn_normal.setChecked(false);
		flashOff();
		Flash.CameraOff();
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		btn_normal = (ToggleButton)findViewById(R.id.btn_normal);
		
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}
	
	public class Psyche extends Thread{
		@Override
		public void run(){
			
			ArrayList<Integer> time;
			
			Flash.CameraOn();
			//0은 On, -1은 Off를 나타냄
			MoresCode Mores = new MoresCode();
			
			time = Mores.mores2time("한변");
			// A first entry of -100 marks input the encoder rejected; otherwise positive entries
			// are pauses in milliseconds, replayed in order on every pass.
			if(time.get(0) != -100){
				while(psyche_set == true){
					try{
						for(int i=0; i<time.size(); i++){
							if(time.get(i) == 0){
								Flash.flashOn();
								// After the flash lights, a cleared flag ends the pass early, and
								// the outer while then exits.
								if(psyche_set == true)	continue;
								else break;
							}
							else if(time.get(i) == -1)	Flash.flashOff();
							else	Thread.sleep(time.get(i));
						}
					}catch(Exception e){
						Log.e("Psyche", e.toString());
					}
				}
			}
			else{
				Log.e("모스부호", "한글/영문/숫자 이외에 입력됨");
				psyche_set = false;
			}
			Flash.CameraOff();
		}
	}
	
	public void myOnClick(View v){
		Intent intent;
		switch(v.getId()){
		case R.id.btn_normal:
			if(btn_normal.isChecked()){
				Flash.CameraOn();
				Flash.flashOn();
				// Unchecked again if another app holds the camera.
				btn_normal.setChecked(Flash.mCamera != null);
			}
			else{
				Flash.flashOff();
				Flash.CameraOff();
			}
			break;
		case R.id.btn_ad:
			// Each navigation switches the torch off first, so it does not stay lit behind the
			// next screen.
			flashOff();
			intent = new Intent(this, MorseActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_FlashAlertConfig:
			flashOff();
			Intent FlashAlertIntent = new Intent(this, FlashAlertConfig.class);
			startActivity(FlashAlertIntent);
			break;
		case R.id.btn_FlashAlertPatternConfig:
			flashOff();
			Intent PatternConfigIntent = new Intent(this, FlashPatternConfig.class);
			startActivity(PatternConfigIntent);
			break;
		case R.id.btn_PhoneNumberPattern:
			flashOff();
			Intent PatternIntent = new Intent(this, NumberPatternList.class);
			startActivity(PatternIntent);
			break;
		case R.id.btn_WidgetIconChange:
			flashOff();
			Intent IconChangeIntent = new Intent(this, WidgetIconChange.class);
			startActivity(IconChangeIntent);
			break;
		}
	}

	//버튼 비활성
	public void flashOff(){
		if(btn_normal.isChecked()){
			btn_normal.setChecked(false);
			Flash.flashOff();
			Flash.CameraOff();
		}
	}
	@Override
	protected void onPause() {
		btn_normal.setChecked(false);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		Flash.CameraOff();
		super.onDestroy();
	}
}
