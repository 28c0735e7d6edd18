/*
 * Holds contact rows of name, phone number and pattern drawable in insertion order and binds each
 * one to a NumberPatternListView; the activity fills it with addItem before attaching it to the
 * list.
 */
package com.brariro.flashalert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class NumberPatternAdapter extends BaseAdapter {
	private ArrayList<NumberPatternListItem> list = new ArrayList<NumberPatternListItem>();
	private Context context;
	
	NumberPatternAdapter(Context c){
		context = c;
	}
	
    public void addItem(String name, String phoneNumber, int pattern) {
    	NumberPatternListItem item = new NumberPatternListItem(name, phoneNumber, pattern);
        list.add(item);
    }
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it names a row only within this adapter's current
		// contents.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NumberPatternListView nView;
		
		if(convertView == null){
			nView = new NumberPatternListView(context);
		}else{
			nView = (NumberPatternListView) convertView;
		}
		// All three fields are set on every call because a recycled view still shows the row it
		// last held.
		nView.setName(list.get(position).getName());
		nView.setPhoneNumber(list.get(position).getPhoneNumber());
		nView.setPattern(list.get(position).getPattern());
		return nView;
	}

}
