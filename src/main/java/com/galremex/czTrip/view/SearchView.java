/*
 * Inflates a search row and turns its widgets into two callbacks. Every text change reaches
 * OnThinkingClickListener with the whole text, including changes from setStrSearch and the clear
 * button. The IME search action and the clear button reach SearchViewListener. The clear icon's
 * visibility follows the text length. Both listeners are plain fields that may be null, so every
 * call checks them first.
 */
package com.galremex.czTrip.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galremex.czTrip.R;

/**
 * Search bar: an input with a clear button and a "取消" text that closes the screen. Every change
 * of the text is passed to the OnThinkingClickListener (search as you type); the keyboard's search
 * key goes to SearchViewListener.onSearch and the clear button to onClear.
 */
public class SearchView extends LinearLayout {

    public interface OnThinkingClickListener {
        void onThinkingClick(String text);
    }

    public interface SearchViewListener {
        void onSearch(String text);

        void onClear();
    }

    private EditText etInput;
    private View ivClear;
    private TextView tvCancel;
    private OnThinkingClickListener onThinkingClickListener;
    private SearchViewListener searchViewListener;

    public SearchView(Context context) {
        this(context, null);
    }

    /**
     * context is final because the cancel listener captures it. Finishing works only when the view
     * was inflated with an Activity context; otherwise the tap does nothing.
     */
    public SearchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_search, this);
        etInput = (EditText) findViewById(R.id.search_et_input);
        ivClear = findViewById(R.id.search_iv_delete);
        tvCancel = (TextView) findViewById(R.id.search_tv_cancel);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including setText, so the clear icon is hidden
                // exactly when the text is empty.
                ivClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (onThinkingClickListener != null) {
                    onThinkingClickListener.onThinkingClick(s.toString());
                }
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning true consumes it, while false
                // leaves other actions, such as done or next, to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && searchViewListener != null) {
                    searchViewListener.onSearch(getStrSearch());
                    return true;
                }
                return false;
            }
        });
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires afterTextChanged first, so the clear icon hides and the thinking
                // listener gets an empty string before onClear runs.
                etInput.setText("");
                if (searchViewListener != null) {
                    searchViewListener.onClear();
                }
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public EditText getEtInput() {
        return etInput;
    }

    public void setMaxWordNum(int num) {
        // Replaces any filters set earlier with a single cap of num characters.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
    }

    public void setStrSearch(String text) {
        etInput.setText(text);
    }

    public String getStrSearch() {
        return etInput.getText().toString();
    }

    /** Puts the cursor after text (the text just set). */
    public void setSelection(String text) {
        // Math.min keeps the index inside the field, since setSelection past the end throws. For
        // example, a 12-character text cut to 10 by the length filter puts the cursor at 10.
        etInput.setSelection(Math.min(text.length(), etInput.length()));
    }

    public void setStrHint(String hint) {
        etInput.setHint(hint);
    }

    public void setTvCancelVisible(int visibility) {
        tvCancel.setVisibility(visibility);
    }

    public void setOnThinkingClickListener(OnThinkingClickListener listener) {
        onThinkingClickListener = listener;
    }

    public void setSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }
}
