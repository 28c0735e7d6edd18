/*
 * Callback that DataListView users register to learn which row position was chosen.
 */
package com.brariro.flashalert;

import android.view.View;
import android.widget.AdapterView;

public interface OnDataSelectionListener {
	public void onDataSelected(AdapterView parent, View v, int position, long id);
}
