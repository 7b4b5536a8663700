/*
 * A shared base for list adapters whose rows live in one mutable list. Screens fill the list with
 * setData, either replacing or appending, or change single rows, and a ListView reads it through
 * getCount and getItem.
 */
package com.galremex.czTrip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.galremex.czTrip.util.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows in mDatas (the list handed in, not a copy) and gives
 * subclasses the context, an inflater and an image loader. Subclasses write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ImageManager mImageManager;
    protected List<T> mDatas;

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseListAdapter(Context context, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mImageManager = new ImageManager(context);
        // A null list becomes an empty one, so getCount returns 0 rather than failing.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change whenever rows are inserted or removed.
        return position;
    }

    public List<T> getData() {
        return mDatas;
    }

    public void setData(List<T> datas) {
        clearAll();
        // Because the list is cleared first, setData(null) leaves it empty, since addALL skips
        // null.
        addALL(datas);
        notifyDataSetChanged();
    }

    /**
     * 分页：刷新时换掉，加载更多时接在后面
     */
    public void setData(List<T> datas, boolean isLoadMore) {
        // Example: with 10 rows shown, a load-more page of 10 gives 20 rows, while a refresh with
        // 10 leaves 10.
        if (!isLoadMore) {
            clearAll();
        }
        addALL(datas);
        notifyDataSetChanged();
    }

    /**
     * add, remove and clearAll do not notify the view. The caller must call notifyDataSetChanged
     * before the list is redrawn.
     */
    public void add(T item) {
        mDatas.add(item);
    }

    public void add(T item, int position) {
        mDatas.add(position, item);
    }

    public void remove(int position) {
        mDatas.remove(position);
    }

    public void addALL(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void clearAll() {
        mDatas.clear();
    }

    public void refreshOneRecord(T item, int position) {
        mDatas.set(position, item);
        notifyDataSetChanged();
    }

    public void removeOneRecord(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }
}
