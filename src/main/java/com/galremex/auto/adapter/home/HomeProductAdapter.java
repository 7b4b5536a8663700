/*
 * Feeds a RecyclerView with product cards. Each row loads the product picture through ImageManager
 * and shows the product name in both text views. A tap on the row root reports the bound position
 * and product to the optional OnItemClickListener. ViewHolder stores the views found in
 * onCreateViewHolder, so binding only assigns content. mDatas is the list passed to the
 * constructor, so the caller's list and the adapter share one list.
 */
package com.galremex.auto.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galremex.auto.R;
import com.galremex.auto.model.M_Product;
import com.galremex.czTrip.util.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class HomeProductAdapter extends RecyclerView.Adapter<HomeProductAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<M_Product> mDatas;
    private ImageManager imageManager;//图片加载工具类写入图片

    public HomeProductAdapter(Context context, List<M_Product> datas) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = datas;
        imageManager = new ImageManager(context);
    }

    /**
     * Snapshots list before clearing, so passing the same object as mDatas keeps its items.
     */
    public void setData(List<M_Product> list) {
        List<M_Product> copy = new ArrayList<>(list);
        mDatas.clear();
        // Because mDatas is the constructor's list, setData also replaces the contents of that
        // caller's list. notifyDataSetChanged then rebinds every visible row with the new items.
        mDatas.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int view_index) {
        View view = mInflater.inflate(R.layout.auto_item_rv_product, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.iv = (ImageView) view.findViewById(R.id.iv);
        holder.tv1 = (TextView) view.findViewById(R.id.tv1);
        holder.tv2 = (TextView) view.findViewById(R.id.tv2);
        holder.llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv1;
        TextView tv2;
        LinearLayout llRoot;

        public ViewHolder(View arg0) {
            super(arg0);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any position from 0 to getItemCount() - 1 is valid, because getItemCount returns
        // mDatas.size().
        final M_Product m_product = mDatas.get(position);
        imageManager.loadUrlImage(m_product.getProductPic(), holder.iv);
        holder.tv1.setText(m_product.getProductName());
        // Both text views receive the product name. No other product field is shown here.
        holder.tv2.setText(m_product.getProductName());
        // The listener captures the position and product from this bind. If items move without a
        // rebind, a tap still reports the old values. setData's notifyDataSetChanged triggers a
        // rebind, which refreshes them.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is checked at click time, so rows bound before
                // setOnItemClickListener still report taps. When the field is null, taps are
                // ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, m_product);
                }
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClick(int position, M_Product m_product);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
