package com.galremex.auto.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galremex.auto.R;
import com.galremex.auto.model.M_Service;
import com.galremex.czTrip.adapter.BaseListAdapter;

import java.util.List;

/**
 * 首页服务入口格子：服务名
 */
public class HomeServiceEntranceAdapter extends BaseListAdapter<M_Service> {

    public HomeServiceEntranceAdapter(Context context, List<M_Service> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.auto_item_home_service_entrance, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getData().get(position).getServiceName());
        return convertView;
    }
}
