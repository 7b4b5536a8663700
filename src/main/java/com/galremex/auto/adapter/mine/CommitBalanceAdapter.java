/*
 * Adapts a list of M_Service entries to rows that show a service name above a nested list of its
 * projects. Each row hides whichever part is blank or empty. It hands the service's projects to a
 * new CommitBalanceProjectAdapter, which in turn nests a CommitBalanceProductAdapter for each
 * project's products in the same way.
 */
package com.galremex.auto.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.auto.R;
import com.galremex.auto.model.M_Service;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.library.view.FixedListView;

import java.util.List;

/**
 * 确认账单Adapter
 */
public class CommitBalanceAdapter extends BaseListAdapter<M_Service> {

    public CommitBalanceAdapter(Context context, List<M_Service> list) {
        super(context, list);
    }

    /**
     * Replaces the whole content: the current items are cleared before the new ones are added,
     * then the list redraws.
     */
    @Override
    public void setData(List<M_Service> list) {
        clearAll();
        addALL(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row carries its holder in the tag set when the row was first inflated, so ids
        // are looked up only once per row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.auto_item_commint_balance, null, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        M_Service item = getData().get(position);

        if (StringUtils.isBlank(item.getServiceName())) {
            viewHolder.tvServiceName.setVisibility(View.GONE);
        } else {
            viewHolder.tvServiceName.setVisibility(View.VISIBLE);
            viewHolder.tvServiceName.setText(item.getServiceName());
        }

        // Both branches set visibility because a recycled row may still show another service's
        // state; a null or empty project list hides the nested list.
        if (item.getProjectList() == null || item.getProjectList().isEmpty()) {
            viewHolder.lvProject.setVisibility(View.GONE);
        } else {
            viewHolder.lvProject.setVisibility(View.VISIBLE);
            CommitBalanceProjectAdapter adapter = new CommitBalanceProjectAdapter(mContext,item.getProjectList());
            viewHolder.lvProject.setAdapter(adapter);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_service_name)
        TextView tvServiceName;
        @BindView(R.id.lv_project)
        FixedListView lvProject;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
