/*
 * A new TextView is inflated on every getView call and no views are reused. Each view keeps its
 * own click listener over the shared selection list, so all views read and change the same state.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.interfaces.OnFlexboxSubscribeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Text tags for a TagFlowLayout. Built with a selection, the tags can be picked: a tap toggles a
 * tag and the listener gets the whole selection (in the tags' order). Built without one, they
 * only show.
 */
public class StringTagAdapter {

    private Context mContext;
    /**
     * The list is held as given, not copied, so changes the caller makes to it show up on the next
     * getView.
     */
    private List<String> mDatas;
    private List<String> mSelected;
    private OnFlexboxSubscribeListener<String> onSubscribeListener;

    public StringTagAdapter(Context context, List<String> datas) {
        this(context, datas, null);
    }

    public StringTagAdapter(Context context, List<String> datas, List<String> selected) {
        mContext = context;
        mDatas = datas;
        // a copy: callers hand in fixed-size lists
        mSelected = selected == null ? null : new ArrayList<>(selected);
    }

    public void setOnSubscribeListener(OnFlexboxSubscribeListener<String> listener) {
        onSubscribeListener = listener;
    }

    public int getCount() {
        return mDatas.size();
    }

    public View getView(int position, ViewGroup parent) {
        final String item = mDatas.get(position);
        final TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
        tv.setText(item);
        if (mSelected != null) {
            // The starting look comes from the copied selection, so tags that were already chosen
            // appear marked.
            tv.setSelected(mSelected.contains(item));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle works by value. For example, with tags A, B and C and only C
                    // chosen, tapping A adds it and the listener receives [A, C].
                    if (mSelected.contains(item)) {
                        mSelected.remove(item);
                    } else {
                        mSelected.add(item);
                    }
                    tv.setSelected(mSelected.contains(item));
                    if (onSubscribeListener != null) {
                        // Selected values that are not in mDatas are left out of the result.
                        List<String> result = new ArrayList<>();
                        for (String s : mDatas) {
                            if (mSelected.contains(s)) {
                                result.add(s);
                            }
                        }
                        onSubscribeListener.onSubscribe(result);
                    }
                }
            });
        }
        return tv;
    }
}
