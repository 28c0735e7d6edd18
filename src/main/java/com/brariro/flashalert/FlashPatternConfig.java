/*
 * Screen with four expandable slots, one per pattern key from Pattern0 to Pattern3. Tapping a
 * slot's button first closes whatever panel is open. If the tapped slot was the open one it stays
 * closed; otherwise a new FlashPatternSet for its key is added under that slot. At most one panel
 * exists at a time, held in the static patternSet. psycheOff is called on it when it is removed
 * and on pause or resume, and the camera is released on destroy.
 */
package com.brariro.flashalert;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class FlashPatternConfig extends Activity {

	private LinearLayout defaultLayout = null;
	private LinearLayout pattern1Layout = null;
	private LinearLayout pattern2Layout = null;
	private LinearLayout pattern3Layout = null;
	private static FlashPatternSet patternSet = null;
	private ViewGroup.LayoutParams params = null;
    /**
     * True only for the slot whose panel is currently shown, so at most one of the four is true
     * after any click.
     */
    private boolean viewPattern0 = false;
    private boolean viewPattern1 = false;
    private boolean viewPattern2 = false;
    private boolean viewPattern3 = false;
    private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern_config);
		
		defaultLayout = (LinearLayout) findViewById(R.id.Layout_defaultPattern);
		pattern1Layout = (LinearLayout) findViewById(R.id.Layout_pattern1);
		pattern2Layout = (LinearLayout) findViewById(R.id.Layout_pattern2);
		pattern3Layout = (LinearLayout) findViewById(R.id.Layout_pattern3);
		
		params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
  	  	  LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
  	  	  layout.addView(adView);
  	  	  adView.loadAd(new AdRequest());
		
	}
	
	public void onClickLayoutButton(View v) {
		layoutClear();
		// Only the tapped slot can still be open, so every other slot's flag is cleared.
		viewPattern0 &= v.getId() == R.id.btn_defaultPattern;
		viewPattern1 &= v.getId() == R.id.btn_pattern1;
		viewPattern2 &= v.getId() == R.id.btn_pattern2;
		viewPattern3 &= v.getId() == R.id.btn_pattern3;
		
		switch(v.getId()) {
			case R.id.btn_defaultPattern: 
				if(viewPattern0){
					// The earlier layoutClear already nulled patternSet and emptied the layouts,
					// so this call only repeats that work.
					layoutClear();
					viewPattern0 = false;
				}
				else{
					patternSet = new FlashPatternSet(this, "Pattern0");
					defaultLayout.addView(patternSet, params);
					viewPattern0 = true;
				}
			break;
			case R.id.btn_pattern1: 
				if(viewPattern1){
					layoutClear();
					viewPattern1 = false;
				}
				else{	
					patternSet = new FlashPatternSet(this, "Pattern1");
					pattern1Layout.addView(patternSet, params);
					viewPattern1 = true;
				}
			break;
			case R.id.btn_pattern2: 
				if(viewPattern2){
					layoutClear();
					viewPattern2 = false;
				}
				else{	
					patternSet = new FlashPatternSet(this, "Pattern2");
					pattern2Layout.addView(patternSet, params);
					viewPattern2 = true;
				}
			break;
			case R.id.btn_pattern3: 
				if(viewPattern3){
					layoutClear();
					viewPattern3 = false;
				}
				else{	
					patternSet = new FlashPatternSet(this, "Pattern3");
					pattern3Layout.addView(patternSet, params);
					viewPattern3 = true;
				}
			break;
		}
	}
	
	/**
	 * psycheOff is called while the panel is still referenced, and then all four slots are emptied
	 * whatever was open.
	 */
	private void layoutClear() {
		if(patternSet != null)
			patternSet.psycheOff();
		
		patternSet = null;
		defaultLayout.removeAllViews();
		pattern1Layout.removeAllViews();
		pattern2Layout.removeAllViews();
		pattern3Layout.removeAllViews();
	}
	
	@Override
    protected void onPause() {
        if(patternSet != null)
        	patternSet.psycheOff();
        
		super.onPause();
    }
	@Override
    protected void onResume() {
        if(patternSet != null)
			patternSet.psycheOff();
        
		super.onResume();
    }
	@Override
	protected void onDestroy() {
		patternSet = null;
		// Releases the camera through Flash and clears its static reference.
		Flash.CameraOff();
		super.onDestroy();
	}
	public static void setLayoutAnimBottom(ViewGroup panel)
	{
		AnimationSet set = new AnimationSet(true);
	  
	    // Scales only vertically, from zero to full height over one second. With the default pivot
	    // at the top-left corner, the panel grows downward.
	    Animation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
	    animation.setDuration(1000);
	    set.addAnimation(animation);

	    panel.startAnimation(set);

	}
}
