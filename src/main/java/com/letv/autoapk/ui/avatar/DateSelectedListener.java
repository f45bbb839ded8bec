package com.letv.autoapk.ui.avatar;

/**
 * Receives the date string chosen when the date picker's OK button is pressed.
 */
public  interface DateSelectedListener {
	public abstract void onDateSelected(String date);
}
