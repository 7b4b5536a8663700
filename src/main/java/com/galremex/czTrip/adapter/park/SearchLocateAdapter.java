/*
 * Shows PoiItem places, each with its title and snippet, reading straight from a list the caller
 * owns. In clear mode the last row also shows a clear link. Tapping it empties that shared list,
 * refreshes the rows, and then calls the OnClearClickListener so the caller can react.
 */
package com.galremex.czTrip.adapter.park;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.galremex.czTrip.R;

import java.util.List;

/**
 * Places found by a search, or (in clear mode) the search history, whose last row carries
 * "清除历史记录": it empties the list and tells the OnClearClickListener.
 */
public class SearchLocateAdapter extends BaseAdapter {

    public interface OnClearClickListener {
        void clear();
    }

    private List<PoiItem> mDatas;
    private LayoutInflater mInflater;
    /**
     * When true, the last row shows tv_clear; setClear changes this after construction.
     */
    private boolean isClear;
    private OnClearClickListener onClearClickListener;

    /** The list is the caller's: it changes it and calls notifyDataSetChanged. */
    public SearchLocateAdapter(Activity activity, List<PoiItem> list, boolean isClear) {
        this.mInflater = LayoutInflater.from(activity);
        this.mDatas = list;
        this.isClear = isClear;
    }

    public void setClear(boolean isClear) {
        this.isClear = isClear;
        // Redraws at once so the clear link appears on, or vanishes from, the last row.
        notifyDataSetChanged();
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        onClearClickListener = listener;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public PoiItem getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_locate, parent, false);
        }
        PoiItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(item.getSnippet());
        View tvClear = convertView.findViewById(R.id.tv_clear);
        // Visible only when clear mode is on and this is the last row: with 3 items, only position
        // 2 shows it. GONE hides the link without leaving space.
        tvClear.setVisibility(isClear && position == mDatas.size() - 1 ? View.VISIBLE : View.GONE);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the caller's own list object, so the caller sees it empty too. The
                // refresh runs before the listener is called.
                mDatas.clear();
                notifyDataSetChanged();
                if (onClearClickListener != null) {
                    onClearClickListener.clear();
                }
            }
        });
        return convertView;
    }
}
