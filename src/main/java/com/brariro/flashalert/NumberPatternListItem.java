/*
 * Holds one row of the number-pattern list. Name and number are fixed at construction; only the
 * pattern drawable id can change, through setPattern.
 */
package com.brariro.flashalert;

/**
 * One contact row: name, number as stored, and the drawable id of its pattern.
 */
public class NumberPatternListItem {
	private String name;
	private String phoneNumber;
	private int pattern;

	public NumberPatternListItem(String name, String phoneNumber, int pattern) {
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.pattern = pattern;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public int getPattern() {
		return pattern;
	}

	/**
	 * Any int is accepted; nothing ties it to a known drawable.
	 */
	public void setPattern(int pattern) {
		this.pattern = pattern;
	}
}
