/*
 * Inflates a minus button, a number field and a plus button into this layout. The buttons read the
 * current number, step it by one and write it back clamped to the minimum and maximum. Every
 * non-empty text change, whether typed or set, is reported to the listener. setFilter optionally
 * limits what can be typed, and setDefaultNum supplies the value read from an empty or unparsable
 * field.
 */
package com.galremex.czTrip.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galremex.czTrip.R;

/**
 * A whole number between a minimum and a maximum, typed or changed with "-" and "+". Each change
 * to a valid number goes to the NumChangeListener.
 */
public class PMNumView extends LinearLayout {

    public interface NumChangeListener {
        void onNumChanged(int num);
    }

    private TextView tvMinus;
    private TextView tvPlus;
    private EditText etNum;
    /**
     * These bounds apply when the buttons set the number. Typing is bounded only by setFilter, and
     * only from above.
     */
    private int minNum = 0;
    private int maxNum = Integer.MAX_VALUE;
    private int defaultNum = 0;
    private NumChangeListener numChangeListener;

    public PMNumView(Context context) {
        this(context, null);
    }

    public PMNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_pm_num, this);
        tvMinus = (TextView) findViewById(R.id.tv_minus);
        tvPlus = (TextView) findViewById(R.id.tv_plus);
        etNum = (EditText) findViewById(R.id.et_num);
        tvMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With minNum 1 and the field showing 1, this computes 0 and setNum writes 1
                // again, which still notifies the listener.
                setNum(getNum() - 1);
            }
        });
        tvPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(getNum() + 1);
            }
        });
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field reports nothing; the listener hears only non-empty text, read
                // through getNum.
                if (numChangeListener != null && s.length() > 0) {
                    numChangeListener.onNumChanged(getNum());
                }
            }
        });
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /** The number taken when the field is empty. */
    public void setDefaultNum(int defaultNum) {
        this.defaultNum = defaultNum;
    }

    /** From now on only digits are typed, and no number above the maximum. */
    public void setFilter() {
        // setFilters replaces the field's whole filter array with this single filter.
        etNum.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would be after the edit: dest before the replaced range,
                // then the new characters, then dest after the range.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                // An empty result, such as deleting the last digit, is accepted.
                if (result.isEmpty()) {
                    return null;
                }
                try {
                    // Parsed as a long so that a number past int range is compared against maxNum
                    // instead of failing. With maxNum 99, typing 0 after 10 gives 100, which is
                    // refused. Returning "" drops the input and null keeps it. Text that
                    // Long.parseLong cannot read, such as a dot, is refused below.
                    return Long.parseLong(result) <= maxNum ? null : "";
                } catch (NumberFormatException e) {
                    return "";
                }
            }
        }});
    }

    public void setText(String text) {
        etNum.setText(text);
        // Moves the cursor to the end so that typing continues after the number.
        etNum.setSelection(etNum.length());
    }

    /** Disabled, the number only shows. */
    public void setDisable(boolean disable) {
        etNum.setEnabled(!disable);
        tvMinus.setEnabled(!disable);
        tvPlus.setEnabled(!disable);
    }

    public void setOnNumChangeListener(NumChangeListener listener) {
        numChangeListener = listener;
    }

    private int getNum() {
        try {
            // Parsed as a double and truncated, so text such as 3.7 reads as 3. Empty or
            // unreadable text gives defaultNum.
            return (int) Double.parseDouble(etNum.getText().toString());
        } catch (NumberFormatException e) {
            return defaultNum;
        }
    }

    private void setNum(int num) {
        // Clamped to minNum and maxNum; with bounds 0 to 10, 11 becomes 10.
        setText(String.valueOf(Math.max(minNum, Math.min(maxNum, num))));
    }
}
