/*
 * A ListView whose setOnDataSelectionListener wraps the listener in an item-click listener,
 * passing each tap's parent, row view, position and id through unchanged.
 */
package com.brariro.flashalert;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView that reports a tapped row to an OnDataSelectionListener.
 */
public class DataListView extends ListView {

	public DataListView(Context context) {
		super(context);
	}

	public void setOnDataSelectionListener(final OnDataSelectionListener listener) {
		// This replaces any earlier item-click listener. A null listener is accepted here and
		// fails only at the first tap.
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onDataSelected(parent, view, position, id);
			}
		});
	}
}
