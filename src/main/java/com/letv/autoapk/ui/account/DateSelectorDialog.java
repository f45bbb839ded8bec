package com.letv.autoapk.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialog;
import com.summerxia.dateselector.widget.DateSelectorWheelView;

/**
 * 日期选择弹窗
 */
class DateSelectorDialog extends BaseDialog implements View.OnClickListener {

    private DateSelectorListener listener;
    public DateSelectorWheelView datePicker;
    public String date;

    public DateSelectorDialog(String date) {
        super();
        this.date = date;
    }

    @Override
    public int getThemeId() {
        return R.style.CacheDataDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_date_selector;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Window tweaks are best-effort. Any exception is swallowed so the picker setup below
        // still runs.
        try {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Minimum width equals the screen width, so the bottom-anchored dialog spans the full
            // width.
            view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Zero offsets keep the dialog flush against the bottom edge.
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        }
        catch (Exception e) {
        }
        datePicker = (DateSelectorWheelView) findView(R.id.dateSelectorPicker);
        setDate(datePicker, date);
        findView(R.id.cancel_action).setOnClickListener(this);
        findView(R.id.select_action).setOnClickListener(this);
    }

    public void setListener(DateSelectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action: {
                dismiss();
                break;
            }
            case R.id.select_action: {
                // With no listener the choice is dropped, but the dialog still closes.
                if (listener != null) {
                    listener.onDateSelected(datePicker.getSelectedDate());
                }
                dismiss();
                break;
            }
        }
    }

    /**
     * Expects yyyy-MM-dd: characters 0-3 are the year, 5-6 the month, 8-9 the day. Null or empty
     * leaves the picker's defaults. A non-empty string shorter than 10 characters throws
     * StringIndexOutOfBoundsException.
     */
    public void setDate(DateSelectorWheelView wheelView, String date) {
        if (!TextUtils.isEmpty(date)) {
            wheelView.setCurrentYear(date.substring(0, 4));
            wheelView.setCurrentMonth(date.substring(5, 7));
            wheelView.setCurrentDay(date.substring(8, 10));
        }
    }
}
