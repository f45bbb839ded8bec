/*
 * Date picker dialog built on a wheel selector and placed at the bottom of the screen. initView
 * sizes the window to the screen width, presets the wheels from the initial date string, and wires
 * the cancel and OK buttons. OK passes the selected date to the listener given through
 * setListener, or else to the target fragment.
 */
package com.letv.autoapk.ui.avatar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialog;
import com.summerxia.dateselector.widget.DateSelectorWheelView;

public class DatePickerDialogFragment extends BaseDialog implements android.view.View.OnClickListener {

	/**
	 * Initial date. It is null when the no-arg constructor is used, in which case the wheels keep
	 * their own defaults.
	 */
	public String date;
	public DateSelectorWheelView dateSelector;
	private DateSelectedListener listener;

	/** For the framework, which makes the picker anew after a rotation or a process restore. */
	public DatePickerDialogFragment() {
	}

	public DatePickerDialogFragment(String initDate) {
		this.date = initDate;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_datepicker;
	}

	@Override
	protected void initView(View rootView, Bundle savedInstanceState) {
		// Any exception while adjusting the window, for example when no dialog is available, is
		// ignored, and the selector and buttons are still set up.
		try {
			Window dialogWindow = getDialog().getWindow();   
			dialogWindow.setGravity(Gravity.BOTTOM);  
			// A minimum width of the full screen width makes the sheet span the screen.
			rootView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);  
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
			lp.x = 0;
			lp.y = 0;
			dialogWindow.setAttributes(lp);
		} catch (Exception e) {
		}
		dateSelector = (DateSelectorWheelView) findView(R.id.date_selector);
		bindDate(dateSelector, date);
		findView(R.id.cancel).setOnClickListener(this);
		findView(R.id.ok).setOnClickListener(this);
	} 

	@Override
	public int getThemeId() {
		return R.style.safebox_share_dialog_animation;
	}

	public void setListener(DateSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.ok:
			// A picker made anew by the framework reports to its target fragment. Without a
			// listener, OK only closes the dialog.
			if (listener == null && getTargetFragment() instanceof DateSelectedListener) {
				listener = (DateSelectedListener) getTargetFragment();
			}
			if (listener != null) {
				listener.onDateSelected(dateSelector.getSelectedDate());
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Expects a yyyy-MM-dd layout at the start of the string: chars 0 to 3 hold the year, 5 to 6
	 * the month and 8 to 9 the day, so "yyyy-MM-dd" yields yyyy, MM and dd. A non-empty string
	 * shorter than 10 chars throws StringIndexOutOfBoundsException.
	 */
	public void bindDate(DateSelectorWheelView dsw, String dateAndTime) {
		if (!TextUtils.isEmpty(dateAndTime)) {
			dsw.setCurrentYear(dateAndTime.substring(0, 4));
			dsw.setCurrentMonth(dateAndTime.substring(5, 7));
			dsw.setCurrentDay(dateAndTime.substring(8, 10));
		}
	}
}
