/*
 * A LinearLayout row that inflates the widget_icon_change_item layout into itself and lets callers
 * set its on and off images, its label text and the visibility of a check mark. Both constructors
 * run init first, so the child view references exist before any setter touches them.
 */
package com.brariro.flashalert;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WidgetIconView extends LinearLayout {
	
	private ImageView mIconOn = null;
	private ImageView mIconOff = null;
	private ImageView check = null;
	private TextView mIconName = null;
	
    private LayoutInflater inflater = null;	
  
    public WidgetIconView(Context context) {
      super(context);
      init(context);
    }
    
    /**
     * Fills the row from a WidgetIconItem, using getData as the label text.
     */
    public WidgetIconView(Context context, WidgetIconItem wItem) {
        super(context);
        init(context);
        
        mIconOn.setImageResource(wItem.getIconOn());
        mIconOff.setImageResource(wItem.getIconOff());
        mIconName.setText(wItem.getData());
    }
    
    private void init(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below can reach them.
        inflater.inflate(R.layout.widget_icon_change_item, this, true);

        mIconOn = (ImageView) findViewById(R.id.iconItemOn);
        mIconOff = (ImageView) findViewById(R.id.iconItemOff);
        mIconName = (TextView) findViewById(R.id.iconItem);
        check = (ImageView) findViewById(R.id.check);
    }
    
	public void setIconOn(int iconOn) {
		mIconOn.setImageResource(iconOn);
	}
	
	public void setIconOff(int iconOff) {
		mIconOff.setImageResource(iconOff);
	}
	
	public void setText(String data) {
		mIconName.setText(data);
	}
	
	/**
	 * INVISIBLE, unlike GONE, keeps the check mark's space, so the row's layout does not shift
	 * when it is toggled.
	 */
	public void isSetHome(boolean set) {
		if (set)
			check.setVisibility(ImageView.VISIBLE);
		else
			check.setVisibility(ImageView.INVISIBLE);
		
	}
}
