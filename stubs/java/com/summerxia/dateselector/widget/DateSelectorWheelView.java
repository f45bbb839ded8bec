// Stands in for the date selector wheel library (not served): year, month and day wheels.
package com.summerxia.dateselector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/** Starts at today; years from 1900 to this year; the day wheel follows the month's length. */
public class DateSelectorWheelView extends LinearLayout {

	private final NumberPicker year;
	private final NumberPicker month;
	private final NumberPicker day;

	public DateSelectorWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		Calendar today = Calendar.getInstance();
		year = addWheel(1900, today.get(Calendar.YEAR), today.get(Calendar.YEAR));
		month = addWheel(1, 12, today.get(Calendar.MONTH) + 1);
		day = addWheel(1, 31, today.get(Calendar.DAY_OF_MONTH));
		NumberPicker.OnValueChangeListener fitDays = (picker, oldValue, newValue) -> fitDays();
		year.setOnValueChangedListener(fitDays);
		month.setOnValueChangedListener(fitDays);
		fitDays();
	}

	private NumberPicker addWheel(int min, int max, int value) {
		NumberPicker wheel = new NumberPicker(getContext());
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		wheel.setValue(value);
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	private void fitDays() {
		Calendar first = Calendar.getInstance();
		first.clear();
		first.set(year.getValue(), month.getValue() - 1, 1);
		day.setMaxValue(first.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public void setCurrentYear(String value) {
		year.setValue(Integer.parseInt(value));
		fitDays();
	}

	public void setCurrentMonth(String value) {
		month.setValue(Integer.parseInt(value));
		fitDays();
	}

	public void setCurrentDay(String value) {
		day.setValue(Integer.parseInt(value));
	}

	/** As yyyy年MM月dd日. */
	public String getSelectedDate() {
		return String.format(Locale.US, "%04d年%02d月%02d日", year.getValue(), month.getValue(), day.getValue());
	}
}
