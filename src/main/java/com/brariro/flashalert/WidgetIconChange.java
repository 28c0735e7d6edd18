/*
 * Shows a fixed list of widget icon pairs and saves the tapped pair as the widget's current icons.
 * Each pair is an on drawable and an off drawable plus a label. A tap stores both drawable ids
 * under IconOn and IconOff in the "FlashWidgetIcon" preferences, which WidgetIconListAdapter reads
 * back to mark the current choice. A banner ad is loaded into the ad layout after the list is
 * placed.
 */
package com.brariro.flashalert;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class WidgetIconChange extends Activity {
	private LinearLayout layout;
	private ViewGroup.LayoutParams params;
	private DataListView list;
	private WidgetIconListAdapter Adapter;
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_widget_icon_change);
		
		layout = (LinearLayout)findViewById(R.id.layout);
		
    	params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		list = new DataListView(this);

		/* 데이터 저장 */
		Adapter = new WidgetIconListAdapter(this);
		// Items take positions in the order they are added, so the default pair sits at position
		// 0; the tap handler looks items up by that position.
		Adapter.addItem(R.drawable.defaulton, R.drawable.defaultoff, "Default");
		Adapter.addItem(R.drawable.lampon, R.drawable.lampoff, "Lamp");
		Adapter.addItem(R.drawable.simiographicsflashlighton, R.drawable.simiographicsflashlightoff, "Simio Flashlight");
		Adapter.addItem(R.drawable.cemacaron, R.drawable.cemacaroff, "Cema Car");
		Adapter.addItem(R.drawable.youlimbearon, R.drawable.youlimbearoff, "소라 곰");
		Adapter.addItem(R.drawable.youlimtoon, R.drawable.youlimtooff, "소라 토금이");
		Adapter.addItem(R.drawable.hugbearon, R.drawable.hugbearoff, "예의바른 팬더");
		Adapter.addItem(R.drawable.cutecrittersdogon, R.drawable.cutecrittersdogoff, "Cute Critters Dog");
		Adapter.addItem(R.drawable.cutecrittersdog2on, R.drawable.cutecrittersdog2off, "Cute Critters Dog2");
		Adapter.addItem(R.drawable.cutecritterskittyon, R.drawable.cutecritterskittyoff, "Cute Critters Kitty");
		Adapter.addItem(R.drawable.cutecrittersfoxon, R.drawable.cutecrittersfoxoff, "Cute Critters Fox");
		
		list.setAdapter(Adapter);
		list.setOnDataSelectionListener(new OnDataSelectionListener() {
			@Override
			public void onDataSelected(AdapterView parent, View v, int position, long id) {
				WidgetIconItem item = (WidgetIconItem) Adapter.getItem(position);
				SharedPreferences prefs = getSharedPreferences("FlashWidgetIcon", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				
				// Both ids are saved as a pair, and commit writes them synchronously before the
				// list is redrawn.
				editor.putInt("IconOn", item.getIconOn());
				editor.putInt("IconOff", item.getIconOff());
				editor.commit();
				
				// Redrawing makes the adapter reread IconOn, so the mark moves to the tapped row
				// at once.
				Adapter.notifyDataSetChanged();				
			}
		});
        // The list is added to the layout only after its adapter and listener are set.
        layout.addView(list, params);
        
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID"); 
	    LinearLayout ad = (LinearLayout)findViewById(R.id.ad);
	    ad.addView(adView);
	    adView.loadAd(new AdRequest());

	}

}
