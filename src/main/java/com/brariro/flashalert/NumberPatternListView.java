/*
 * A list row view that inflates the phone list item layout into itself and exposes setters for its
 * name text, number text and pattern image.
 */
package com.brariro.flashalert;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberPatternListView extends LinearLayout{
	private TextView txtName = null;
	private TextView txtPhoneNumber = null;
	private ImageView imgPattern = null;
	private LayoutInflater inflater = null;
    
	public NumberPatternListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds the row already filled from one item's name, number and pattern.
     */
    public NumberPatternListView(Context context,  NumberPatternListItem nItem) {
        super(context);
        init(context);
        txtName.setText(nItem.getName());
        txtPhoneNumber.setText(nItem.getPhoneNumber());
        imgPattern.setImageResource(nItem.getPattern());
    }
    
    private void init(Context context) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below find them; every setter depends on init having run.
        inflater.inflate(R.layout.activity_phone_list_item, this, true);
        
        txtName = (TextView) findViewById(R.id.name);
        txtPhoneNumber = (TextView) findViewById(R.id.phone);
        imgPattern = (ImageView) findViewById(R.id.pattern);
    }

    public void setName(String name) {
        txtName.setText(name);
    }
    
    public void setPhoneNumber(String PhoneNumber) {
        txtPhoneNumber.setText(PhoneNumber);
    }
    
    public void setPattern(int Pattern) {
        imgPattern.setImageResource(Pattern);
    }
}
