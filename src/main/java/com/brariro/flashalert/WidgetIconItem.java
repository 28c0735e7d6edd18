package com.brariro.flashalert;

/**
 * One widget icon set: the on and off drawable ids and its label.
 */
public class WidgetIconItem {
	private int iconOn;
	private int iconOff;
	private String data;

	public WidgetIconItem(int iconOn, int iconOff, String data) {
		this.iconOn = iconOn;
		this.iconOff = iconOff;
		this.data = data;
	}

	public int getIconOn() {
		return iconOn;
	}

	public int getIconOff() {
		return iconOff;
	}

	public String getData() {
		return data;
	}
}
