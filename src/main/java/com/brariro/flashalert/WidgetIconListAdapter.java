/*
 * Keeps widget icon items in insertion order and builds a WidgetIconView for each, marking the one
 * whose on icon equals the saved IconOn.
 */
package com.brariro.flashalert;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class WidgetIconListAdapter extends BaseAdapter {
	private Context mContext = null;
	private ArrayList<WidgetIconItem> mItems = new ArrayList<WidgetIconItem>();
	
	public WidgetIconListAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Items are appended, so a row's position is its insertion order.
	 */
	public void addItem(int iconOn, int iconOff, String data) {
        WidgetIconItem item = new WidgetIconItem(iconOn, iconOff, data);
        mItems.add(item);
    }
	
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, valid only for the current item order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WidgetIconView itemView ;
		
		// A recycled view is reused as is and fully reset below, since it may still show another
		// row's icons and mark.
		if (convertView == null) {
			itemView = new WidgetIconView(mContext ); 
		} else {
			itemView = (WidgetIconView) convertView;
		}
		
		// Read on every getView so the mark follows the latest choice; with nothing saved,
		// defaulton counts as current, the icon AppWidget draws.
		SharedPreferences prefs = mContext.getSharedPreferences("FlashWidgetIcon", Context.MODE_PRIVATE);
		
		/* 현재 사용하고 있는 아이콘이면 IconON 되는것 같이 설정 */
		if(mItems.get(position).getIconOn()==prefs.getInt("IconOn", R.drawable.defaulton))
			itemView.isSetHome(true);
		else
			itemView.isSetHome(false);
		
		itemView.setIconOn(mItems.get(position).getIconOn());
		itemView.setIconOff(mItems.get(position).getIconOff());
		itemView.setText(mItems.get(position).getData());
		
		return itemView;
	}

}
