package com.galremex.auto.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.galremex.auto.R;
import com.galremex.auto.model.M_Auto;
import com.galremex.czTrip.view.FixedGridView;
import com.galremex.czTrip.view.HeaderViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门品牌：品牌列表的头部，一格一个品牌，点一格回调 OnItemClickListener。
 */
public class HeaderAutoBrandView extends HeaderViewInterface<String> {

    private FixedGridView gvHotBrand;
    private List<M_Auto> autoList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public HeaderAutoBrandView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(String data, ViewGroup viewGroup) {
        View view = addView(R.layout.auto_view_header_auto_brand, viewGroup);
        gvHotBrand = (FixedGridView) view.findViewById(R.id.gv_hot_brand);
        gvHotBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(autoList.get(position));
                }
            }
        });
    }

    public void setData(List<M_Auto> list) {
        autoList = list;
        List<String> names = new ArrayList<>();
        for (M_Auto auto : list) {
            names.add(auto.getName());
        }
        gvHotBrand.setAdapter(new ArrayAdapter<String>(mContext, R.layout.auto_item_hot_brand, names));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(M_Auto auto);
    }
}
