/*
 * The whole text is kept in one hidden EditText and mirrored into a row of TextView cells. Every
 * way of changing it, whether typing, setPassword, appendPassword or deletePassword, goes through
 * the same TextWatcher. The watcher redraws the cells, reports the full text, and reports
 * completion whenever the length reaches passwordLength. The answer from beforeInput matters only
 * on a tap; after append and delete it is ignored.
 */
package com.galremex.czTrip.view.gridpasswordview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galremex.czTrip.R;

/**
 * A row of cells (app:gpvPasswordLength, 6 by default) for a pay password or a plate number. The
 * text is typed with the system keyboard or put in with appendPassword/deletePassword from an
 * on-screen keyboard. Before a cell takes input the listener's beforeInput(index of that cell) is
 * asked: true means the caller's own keyboard types it, false that the system keyboard is shown
 * when the view is tapped. Cells show dots until togglePasswordVisibility.
 */
public class GridPasswordView extends LinearLayout {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);

        boolean beforeInput(int position);
    }

    private int passwordLength;
    private boolean passwordVisible = false;
    private EditText inputView;
    private TextView[] cells;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GridPasswordView);
        // The cell count is fixed here, and both the cells and the length filter are built from
        // it.
        passwordLength = ta.getInt(R.styleable.GridPasswordView_gpvPasswordLength, 6);
        ta.recycle();
        setOrientation(HORIZONTAL);

        inputView = new EditText(context);
        // a number pad for the system keyboard, but any text from an on-screen keyboard
        inputView.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps typed and appended text at passwordLength characters.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        inputView.setCursorVisible(false);
        // Invisible and 1 px wide, the EditText still holds focus and input, while the cells share
        // the rest of the width with weight 1.
        inputView.setAlpha(0);
        addView(inputView, new LayoutParams(1, LayoutParams.MATCH_PARENT));

        cells = new TextView[passwordLength];
        for (int i = 0; i < passwordLength; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(18);
            cell.setTextColor(getResources().getColor(R.color.font_black_1d));
            cell.setBackgroundResource(R.drawable.bg_gpv_cell);
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            cells[i] = cell;
        }

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCells();
                if (listener != null) {
                    String psw = getPassWord();
                    listener.onTextChanged(psw);
                    // Fires on every change that leaves all cells full, including setPassword with
                    // a full-length value, so onInputFinish can run more than once.
                    if (psw.length() == passwordLength) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // beforeInput is asked only when a listener is set. With no listener, or a false
                // answer, the hidden field is focused and the soft keyboard is requested.
                if (listener == null || !listener.beforeInput(getPassWord().length())) {
                    inputView.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return inputView.getText().toString();
    }

    public void setPassword(String password) {
        // Longer values are cut to passwordLength characters, e.g. "1234567" with 6 cells becomes
        // "123456".
        inputView.setText(password.length() > passwordLength ? password.substring(0, passwordLength) : password);
    }

    public void clearPassword() {
        inputView.setText("");
    }

    /** Puts text in the next free cell, then asks beforeInput about the cell after it. */
    public void appendPassword(String text) {
        // A full field ignores the text, but beforeInput is still called. With all 6 cells full,
        // the position passed is 6, one past the last cell.
        if (getPassWord().length() < passwordLength) {
            inputView.append(text);
        }
        if (listener != null) {
            listener.beforeInput(getPassWord().length());
        }
    }

    /** Empties the last filled cell, then asks beforeInput about it. */
    public void deletePassword() {
        String psw = getPassWord();
        if (psw.length() > 0) {
            // setText runs the watcher, so the cells and onTextChanged update as they do for
            // typing. On an empty field, only beforeInput(0) is called.
            inputView.setText(psw.substring(0, psw.length() - 1));
        }
        if (listener != null) {
            listener.beforeInput(getPassWord().length());
        }
    }

    public void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        refreshCells();
    }

    private void refreshCells() {
        String psw = getPassWord();
        for (int i = 0; i < passwordLength; i++) {
            if (i < psw.length()) {
                // Example: "12" in 6 hidden cells shows two dots and four empty cells. Filled
                // cells show the characters only after togglePasswordVisibility has turned
                // visibility on.
                cells[i].setText(passwordVisible ? String.valueOf(psw.charAt(i)) : "●");
            } else {
                cells[i].setText("");
            }
        }
    }
}
