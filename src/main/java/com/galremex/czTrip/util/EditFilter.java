/*
 * Attaches input limits to EditText fields: a length cap with a live counter, and a money filter.
 * Each call sets the field's whole filter list, so it replaces any filters already there.
 */
package com.galremex.czTrip.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框的限制
 */
public class EditFilter {

    /**
     * 最多输入 maxNum 个字，tvNum 显示 "已输入/最多"
     */
    public static void WordFilter(EditText editText, final int maxNum, final TextView tvNum) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
        // Shows the count once for any text already present, since the watcher only fires on later
        // changes.
        tvNum.setText(editText.getText().length() + "/" + maxNum);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNum.setText(s.length() + "/" + maxNum);
            }
        });
    }

    /**
     * 金额输入：最多两位小数，不超过 maxMoney
     */
    public static void CashFilter(EditText editText, final double maxMoney) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would read after the edit: the part before dstart, the new
                // characters, then the part after dend.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // Clearing the field is always allowed.
                if (result.isEmpty()) {
                    return null;
                }
                // Returning "" drops the new characters. It passes 0, or a number with no leading
                // zero, with up to two decimals: "12.3" and "5." pass, while "012" and "1.234"
                // fail. On a deletion source is already empty, so returning "" still lets the
                // deletion through.
                if (!result.matches("^(0|[1-9]\\d*)(\\.\\d{0,2})?$")) {
                    return "";
                }
                // After the pattern check parseDouble cannot fail; "5." parses as 5.0.
                if (Double.parseDouble(result) > maxMoney) {
                    return "";
                }
                // null keeps the edit unchanged.
                return null;
            }
        }});
    }
}
