/*
 * Stand-in for Android-PickerView 3.x's OptionsPickerView (com.bigkoo.pickerview), written from the
 * app's calls: a dialog with one wheel per option level (setPicker with one list, or a first list and
 * for each of its entries a second-level list). Submit hands the chosen indices to the
 * OnOptionsSelectListener (options3 is 0 and v is null: show() is given no view); cancel only closes.
 * Options show IPickerViewData.getPickerViewText(), else toString().
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerDialog style = new PickerDialog();
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            style.titleText = text;
            return this;
        }

        public Builder setDividerColor(int color) {
            style.dividerColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            style.textColorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            style.contentSize = sp;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            style.outSideCancelable = cancelable;
            return this;
        }

        /** The indices selected when the dialog opens. */
        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private final PickerDialog dialog;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        this.dialog = builder.style;
        dialog.create(builder.context, new Runnable() {
            @Override
            public void run() {
                builder.listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0, null);
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    /**
     * Unlike the library, which also has a setPicker overload taking a third-level list for a
     * third linked wheel, this stub offers only one or two levels.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        dialog.wheels.removeAllViews();
        wheel1 = dialog.addWheel(builder.context);
        dialog.setEntries(wheel1, texts(options1Items), builder.option1);
        wheel2 = null;
        if (options2Items != null) {
            wheel2 = dialog.addWheel(builder.context);
            dialog.setEntries(wheel2, texts(options2Items.get(wheel1.getValue())), builder.option2);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    OptionsPickerView.this.dialog.setEntries(wheel2,
                            texts(OptionsPickerView.this.options2Items.get(newVal)), wheel2.getValue());
                }
            });
        }
    }

    public void show() {
        dialog.show();
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        return texts;
    }
}
