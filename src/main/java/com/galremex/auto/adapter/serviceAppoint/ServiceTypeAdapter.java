package com.galremex.auto.adapter.serviceAppoint;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galremex.auto.R;
import com.galremex.auto.model.M_Service;
import com.galremex.czTrip.adapter.BaseListAdapter;

import java.util.List;

/**
 * 服务列表卡片：服务名、使用说明、内容
 */
public class ServiceTypeAdapter extends BaseListAdapter<M_Service> {

    public ServiceTypeAdapter(Context context, List<M_Service> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.auto_item_service_type, parent, false);
        }
        M_Service item = getData().get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getServiceName());
        ((TextView) convertView.findViewById(R.id.tv_use_note)).setText(item.getUseNote());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getContent());
        return convertView;
    }
}
