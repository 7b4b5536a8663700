/*
 * Stand-in for Android-PickerView 3.x's TimePickerView (com.bigkoo.pickerview), written from the app's
 * calls: a dialog with a wheel for each of year, month, day, hour, minute, second that setType turns
 * on, opening at setDate (default now) and kept within setRangDate (default 1900 to 2100): at the edge
 * of the range the lower wheels only offer what stays inside it. Submit hands the picked Date (fields
 * without a wheel keep their values from setDate, milliseconds 0) to the OnTimeSelectListener (v is
 * null: show() is given no view); cancel only closes.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerDialog style = new PickerDialog();
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which wheels show: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            style.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            style.submitText = text;
            return this;
        }

        public Builder setContentSize(int sp) {
            style.contentSize = sp;
            return this;
        }

        public Builder setTitleSize(int sp) {
            style.titleSize = sp;
            return this;
        }

        public Builder setTitleText(String text) {
            style.titleText = text;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            style.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            style.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            style.bgColor = color;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** true: a centred dialog; false: a sheet along the bottom of the screen. */
        public Builder isDialog(boolean isDialog) {
            style.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final PickerDialog dialog;
    private final int[] values = new int[6];
    private final int[] start = new int[6];
    private final int[] end = new int[6];
    private final int[] lows = new int[6];
    private final NumberPicker[] wheels = new NumberPicker[6];

    private TimePickerView(final Builder builder) {
        dialog = builder.style;
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        Calendar s = builder.startDate;
        if (s == null) {
            s = new GregorianCalendar(1900, 0, 1, 0, 0, 0);
        }
        Calendar e = builder.endDate;
        if (e == null) {
            e = new GregorianCalendar(2100, 11, 31, 23, 59, 59);
        }
        for (int i = 0; i < 6; i++) {
            values[i] = date.get(FIELDS[i]);
            start[i] = s.get(FIELDS[i]);
            end[i] = e.get(FIELDS[i]);
        }
        dialog.create(builder.context, new Runnable() {
            @Override
            public void run() {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(values[0], values[1], values[2], values[3], values[4], values[5]);
                builder.listener.onTimeSelect(c.getTime(), null);
            }
        });
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                final int field = i;
                wheels[i] = dialog.addWheel(builder.context);
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        values[field] = lows[field] + newVal;
                        update();
                    }
                });
            }
        }
        update();
    }

    /**
     * Clamps each field, from year down, to what the range allows given the fields above it, and
     * refills the wheels: a field is held to the range's start (end) value only while every field above
     * it equals the start's (end's).
     */
    private void update() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int min = i == 0 ? start[0] : (i == 2 ? 1 : 0);
            int max;
            switch (i) {
                case 0: max = end[0]; break;
                case 1: max = 11; break;
                case 2: max = new GregorianCalendar(values[0], values[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH); break;
                case 3: max = 23; break;
                default: max = 59;
            }
            int lo = atStart ? Math.max(min, start[i]) : min;
            int hi = atEnd ? Math.min(max, end[i]) : max;
            values[i] = Math.max(lo, Math.min(hi, values[i]));
            atStart = atStart && values[i] == start[i];
            atEnd = atEnd && values[i] == end[i];
            lows[i] = lo;
            if (wheels[i] != null) {
                String[] entries = new String[hi - lo + 1];
                for (int v = lo; v <= hi; v++) {
                    int shown = i == 1 ? v + 1 : v;
                    entries[v - lo] = (i == 0 ? String.valueOf(shown) : String.format("%02d", shown)) + LABELS[i];
                }
                dialog.setEntries(wheels[i], entries, values[i] - lo);
            }
        }
    }

    public void show() {
        dialog.show();
    }
}
