/*
 * Adapter for a list of locks that highlights locks found by a scan and moves them to the top.
 * showNearBy handles one scanned address at a time. clearNearBy recomputes the highlight for a
 * whole lock list from a set of scanned addresses. Both match a lock against a scanned address
 * according to its operate type, either as the address itself or with its byte groups reversed.
 * getView shows a find or navigate button only on nearby locks that are in use state 0. Button
 * presses are forwarded to the optional OnBtnClickListener.
 */
package com.galremex.czTrip.adapter.park;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Lock;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁列表adapter
 */

public class LockListAdapter extends BaseListAdapter<M_Lock> {

    private OnRefreshListener onRefreshListener;
    private OnBtnClickListener onBtnClickListener;
    /**
     * This field is read in getView to decide which button a nearby lock shows. Any value other
     * than 0 or 1 shows neither button.
     */
    private int isLocation;//0显示寻找按钮，1显示导航按钮
    public void setIsLocation(int isLocation){
        this.isLocation=isLocation;
        notifyDataSetChanged();
    }

    public LockListAdapter(Context c, List<M_Lock> list) {
        super(c, list);
    }

    /**
     * Without isLoadMore the list is replaced. With it, the new page is appended to the current
     * items.
     */
    public void setData(List<M_Lock> list, boolean isLoadMore){
        if (!isLoadMore){
            clearAll();
        }
        addALL(list);
        notifyDataSetChanged();
    }

    /**
     * 高亮显示
     */
    public synchronized void showNearBy(String MAC) {
        // Only the first matching lock in state 0 is handled. Its clone is flagged nearBy, the
        // original is removed, the clone is inserted at position 0, the refresh listener fires,
        // and the method returns. Operate type 0 compares the scanned MAC as is, type 2 compares
        // it reversed, and type 1 uses no scanned address.
        for (int i = 0; i < getCount(); i++) {
            M_Lock lock = (M_Lock) getItem(i).clone();
            if (lock != null){
                String mac = "";
                switch (lock.getOperateType()){
                    case 0:
                        mac = MAC;
                        break;
                    case 1:
                        break;
                    case 2://MAC倒序
                        mac = reverse(MAC);
                        break;
                }
                if (mac.equals(lock.getMAC()) && lock.getIsUse() == 0){
                    lock.setNearBy(true);
                    remove(i);
                    add(lock, 0);
                    Log.i("LockListAdapter", "showNearBy");
                    if (onRefreshListener != null){
                        onRefreshListener.onRefresh();
                    }
                    return;
                }
                
            }

        }
    }

    /**
     * 清除所有高亮
     * @param MACs 扫描到的MAC列表
     */
    public void clearNearBy(List<String> MACs, List<M_Lock> lockList) {
        Log.i("LockListActivity", "扫描到的MACs.size----->" + MACs.size());
        Log.i("LockListActivity", "列表的list.size----->" + getCount());
        //清除所有高亮
        for (M_Lock lock: lockList) {
            lock.setNearBy(false);
        }
            //标记扫描到的可用锁
        for (M_Lock lock: lockList) {
            // Each lock is tested against every scanned MAC, using the same per-type address rule
            // as showNearBy. The inner loop stops at the first match. An empty MACs list leaves
            // every lock not nearby.
            for (String MAC: MACs) {
                String mac = "";
                switch (lock.getOperateType()){
                    case 0:
                        mac = MAC;
                        break;
                    case 1:
                        break;
                    case 2://MAC倒序
                        mac = reverse(MAC);
                        break;
                }
                if(lock.getMAC().equals(mac) && lock.getIsUse()==0){
                    lock.setNearBy(true);
                    break;
                }
            }
        }
        // Clones are split into two lists and joined, nearby ones first. This is a stable
        // partition: each group keeps its order from lockList.
        List<M_Lock> nearList = new ArrayList<>();
        List<M_Lock> notNearList = new ArrayList<>();
        for (M_Lock lock: lockList) {
            if(lock.isNearBy()){
                nearList.add((M_Lock) lock.clone());
            }else {
                notNearList.add((M_Lock) lock.clone());
            }
        }

        List<M_Lock> newData = new ArrayList<>();
        newData.addAll(nearList);
        newData.addAll(notNearList);

        clearAll();
        addALL(newData);
        notifyDataSetChanged();
    }
    /**
     * Reverses the order of the colon-separated groups. For example, "AA:BB:CC" becomes
     * "CC:BB:AA". The trailing colon added by the loop is cut off by the final substring.
     */
    private String reverse(String mac){
        StringBuffer sb = new StringBuffer();
        String[] macL = mac.split(":");
        for (int i = macL.length-1; i >= 0; i--) {
            sb.append(macL[i]);
            sb.append(":");
        }
        return sb.substring(0,sb.length()-1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lock, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final M_Lock entity = getItem(position);
        holder.tvCode.setText(entity.getCode());

        // Rows are recycled, so all four optional views are hidden first. Only the ones this lock
        // needs are then shown again.
        holder.tvNearby.setVisibility(View.GONE);
        holder.rlFind.setVisibility(View.GONE);
        holder.rlUnuse.setVisibility(View.GONE);
        holder.rlDaohang.setVisibility(View.GONE);
        // In state 0, the nearby label and a single button appear only when the lock is nearby.
        // State 1 shows the unusable marker. Any other state leaves all four hidden.
        switch (entity.getIsUse()){
            case 0://可用
                if(entity.isNearBy()){
                    holder.tvNearby.setVisibility(View.VISIBLE);
                    switch (isLocation) {
                        case 0:
                            holder.rlFind.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            holder.rlDaohang.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
            case 1://不可用
                holder.rlUnuse.setVisibility(View.VISIBLE);
                break;
        }
        // Click handlers are attached even to hidden views, and each checks for a listener when
        // clicked. A listener set after binding still takes effect.
        holder.rlFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onBtnClickListener != null){
                    onBtnClickListener.onRingClick(entity.getMAC(), entity.getOperateType());
                }
            }
        });
        holder.rlUnuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onBtnClickListener != null){
                    onBtnClickListener.onUnuseClick();
                }
            }
        });
        holder.rlDaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onBtnClickListener != null){
                    onBtnClickListener.onDaohangClick(entity);
                }
            }
        });


        return convertView;
    }
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    static class ViewHolder {
        @BindView(R.id.tv_code)
        TextView tvCode;
        @BindView(R.id.rl_find)
        RelativeLayout rlFind;
        @BindView(R.id.rl_daohang)
        RelativeLayout rlDaohang;
        @BindView(R.id.tv_nearby)
        TextView tvNearby;
        @BindView(R.id.rl_unuse)
        RelativeLayout rlUnuse;
        @BindView(R.id.iv_forbid)
        ImageView ivForbid;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Callbacks for the row buttons. The ring callback gets the lock's MAC and operate type, and
     * the navigation callback gets the whole lock.
     */
    public interface OnBtnClickListener{
        void onRingClick(String MAC, int operateType);
        void onUnuseClick();
        void onDaohangClick(M_Lock lock);
    }
    public interface OnRefreshListener {
        void onRefresh();
    }
}
