/*
 * Lists phone contacts filtered by the search box, each with a flash pattern icon, and lets a tap
 * cycle that contact's pattern. dataSet queries contacts through contact(), keeps the names that
 * SoundSearcher matches against the search text, reads each saved pattern from the "Pattern"
 * preferences keyed by the number without dashes, and installs a fresh adapter. A tap writes the
 * next pattern name under the same key and redraws. getPatternImage turns stored names back into
 * drawables, so the names written and the names read must stay the same.
 */
package com.brariro.flashalert;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class NumberPatternList extends Activity {
	private LinearLayout layout;
	private EditText txtSearch; 
	private ViewGroup.LayoutParams params;
	private DataListView list;
	private NumberPatternAdapter adapter;
	private AdView adView;
	private SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_pattern_list);
		layout = (LinearLayout)findViewById(R.id.layout);
		txtSearch = (EditText)findViewById(R.id.txt_search);
		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// The list must exist, and txtSearch must be found, before dataSet runs, since dataSet
		// reads the search text and sets the list's adapter; it also initialises prefs, which the
		// tap listener uses.
		list = new DataListView(this);
        dataSet();
		list.setAdapter(adapter);
        layout.addView(list, params);
        
        txtSearch.addTextChangedListener(watcher);
        list.setOnDataSelectionListener(listViewSelection);
        
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID"); 
	    LinearLayout ad = (LinearLayout)findViewById(R.id.ad);
	    ad.addView(adView);
	    adView.loadAd(new AdRequest());
	}

	/**
	 * Cycles pattern0, 1, 2, 3 and back to 0, and any other drawable also goes to pattern0. The
	 * position indexes the adapter from the latest dataSet, so it matches the filtered rows on
	 * screen.
	 */
	OnDataSelectionListener listViewSelection = new OnDataSelectionListener() {
		@Override
		public void onDataSelected(AdapterView parent, View v, int position,
				long id) {
			NumberPatternListItem item = (NumberPatternListItem) adapter.getItem(position);
			SharedPreferences.Editor editor = prefs.edit();
			// Dashes are stripped so the key matches the one dataSet reads; for example "555-0100"
			// is stored as "5550100".
			String phoneNumber = item.getPhoneNumber().replaceAll("-", "");
			
			if(item.getPattern() == R.drawable.pattern0){
				item.setPattern(R.drawable.pattern1);
				editor.putString(phoneNumber, "Pattern1");
			}
			else if(item.getPattern() == R.drawable.pattern1){
				item.setPattern(R.drawable.pattern2);
				editor.putString(phoneNumber, "Pattern2");
			}
			else if(item.getPattern() == R.drawable.pattern2){
				item.setPattern(R.drawable.pattern3);
				editor.putString(phoneNumber, "Pattern3");
			}
			else{
				// Returning to pattern0 removes the key rather than storing a name, so an absent
				// key means the default pattern.
				item.setPattern(R.drawable.pattern0);
				editor.remove(phoneNumber);
			}
			editor.commit();
			adapter.notifyDataSetChanged();
		}
	};
	
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each keystroke rebuilds the adapter from a new contacts query.
			dataSet();
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};	
	
	public void dataSet(){
		adapter = new NumberPatternAdapter(this);
		Cursor cursor = contact();
		prefs = getSharedPreferences("Pattern", MODE_PRIVATE);
        
        if (cursor.moveToFirst()) {
            do {
            	// Column 0 is the display name and column 1 the number, following the projection's
            	// order; an empty cursor leaves the adapter empty.
            	if(SoundSearcher.matchString(cursor.getString(0), txtSearch.getText().toString())){
	            	String phoneNumber = cursor.getString(1).replaceAll("-", "");
	            	adapter.addItem(cursor.getString(0), cursor.getString(1), 
	            			getPatternImage(prefs.getString(phoneNumber,"Pattern0")));
            	}
            } while (cursor.moveToNext());
        }
        cursor.close();
        list.setAdapter(adapter);
	}
	
    public Cursor contact(){
		String[] Phone_PROJECTION = new String[] 
				 {android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
				,android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER 
				};
		// Rows come sorted by display name in the device's locale order.
		String sort = android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
	    ContentResolver pcr = this.getContentResolver();
		Uri phone_uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		Cursor cursor = pcr.query(phone_uri, Phone_PROJECTION, null, null, sort);
		return cursor;
	}
	
	public int getPatternImage(String patternName){
		if(patternName.equals("Pattern1"))
			return R.drawable.pattern1;
		else if(patternName.equals("Pattern2"))
			return R.drawable.pattern2;
		else if(patternName.equals("Pattern3"))
			return R.drawable.pattern3;
		else
			return R.drawable.pattern0;
	}
}
