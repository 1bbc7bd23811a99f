/*
 * Sets up three NumberPickers for year, month and day, starting at today. Whenever the year or
 * month picker changes, the day picker's maximum is recomputed, so February and 30-day months cap
 * the day. Both buttons dismiss the dialog; only OK passes the values on.
 */
package com.minotec.buybalpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.minotec.buybalpay.R;

import java.util.Calendar;

/**
 * 选年月(日)的对话框（布局 dialog_date_picker），初始为今天。
 * 确定时回调 OnDatePickListener.onClick(年, 月, 日)，月和日不补零，如 "2024", "7", "5"。
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {

    /** 选好日期 */
    public interface OnDatePickListener {
        void onClick(String year, String month, String day);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDatePickListener datePickListener;

    /**
     * @param showDay 是否可选日，false 时只选年月
     */
    public DatePickerDialog(Context context, boolean showDay) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_picker);
        yearPicker = (NumberPicker) findViewById(R.id.date_picker_year);
        monthPicker = (NumberPicker) findViewById(R.id.date_picker_month);
        dayPicker = (NumberPicker) findViewById(R.id.date_picker_day);
        findViewById(R.id.date_picker_ok).setOnClickListener(this);
        findViewById(R.id.date_picker_cancel).setOnClickListener(this);

        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // The year range is the current year and the ten before it, 11 values, so future years
        // cannot be picked.
        yearPicker.setMinValue(year - 10);
        yearPicker.setMaxValue(year);
        yearPicker.setValue(year);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(today.get(Calendar.MONTH) + 1);
        dayPicker.setMinValue(1);
        // The maximum must be set before setValue, which clamps to the current range; otherwise
        // today's day, for example 31, could be cut down.
        updateDayRange();
        dayPicker.setValue(today.get(Calendar.DAY_OF_MONTH));
        // When hidden, the picker still holds today's day, and onClick still reports it.
        dayPicker.setVisibility(showDay ? View.VISIBLE : View.GONE);

        // Both pickers share this listener. Going from a 31-day month to February lowers the
        // maximum to 28 or 29, and NumberPicker pulls a larger day down to it.
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(monthChanged);
        monthPicker.setOnValueChangedListener(monthChanged);
    }

    /** 日的上限跟着年月走 */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based, hence the minus one. Day 1 exists in every month, so
        // nothing rolls over before getActualMaximum reads the month's length.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * @param mode 1 时贴在屏幕底部、占满宽度，其他值居中
     */
    public void setDialogMode(int mode) {
        Window window = getWindow();
        // Mode 1 docks the window at the bottom across the full width; any other value only
        // re-centres it.
        if (mode == 1) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            window.setGravity(Gravity.CENTER);
        }
    }

    public void setDatePickListener(OnDatePickListener datePickListener) {
        this.datePickListener = datePickListener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Cancel only closes the dialog; the listener fires for OK alone, and only when one is
        // set.
        if (v.getId() == R.id.date_picker_ok && datePickListener != null) {
            datePickListener.onClick(String.valueOf(yearPicker.getValue()),
                    String.valueOf(monthPicker.getValue()), String.valueOf(dayPicker.getValue()));
        }
    }
}
