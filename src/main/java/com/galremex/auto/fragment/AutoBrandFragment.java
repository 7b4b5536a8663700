/*
 * Shows a scrollable list of car brands with an alphabetical sidebar, a search bar and a header
 * view, all inside a drawer layout. onCreateView binds the views with ButterKnife.
 * onActivityCreated then fills a fixed list of brand names into both the adapter and the header,
 * wires the sidebar to the list and the adapter, and sets up click handling. A header click shows
 * the brand name in a toast and opens the right-hand drawer. The bindings are released in
 * onDestroyView.
 */
package com.galremex.auto.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.roundview.RoundTextView;
import com.galremex.auto.adapter.home.AutoBrandAdapter;
import com.galremex.auto.model.M_Auto;
import com.galremex.auto.view.HeaderAutoBrandView;
import com.galremex.auto.view.Sidebar;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseFragment;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SearchView;
import com.galremex.library.view.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class AutoBrandFragment extends BaseFragment{

    @BindView(R.id.listview)
    SwipeListView listview;
    @BindView(2131493102)
    Sidebar sidebar;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.floating_header)
    RoundTextView floatingHeader;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which nulls the bound
     * view fields.
     */
    Unbinder unbinder;

    private HeaderAutoBrandView headerAutoBrandView;

    private AutoBrandAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.galremex.auto.R.layout.auto_fragment_auto_brand, null);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    /**
     * The order matters: initView reads sections from mAdapter, and initListener uses
     * headerAutoBrandView, and initData creates both.
     */
    private void init() {
        initData();

        initView();

        initListener();
    }

    private void initData() {
        mAdapter = new AutoBrandAdapter(getActivity(), new ArrayList<>());

        List<M_Auto> autoList = new ArrayList<>();
        // Fixed sample names. Repeated names are not merged, so each entry, duplicates included,
        // becomes its own M_Auto row.
        String[] autos = {"大众", "本田", "尼桑", "奔驰", "宝马", "长安", "奥迪", "别克", "奥迪", "奥迪", "奥迪", "奥迪", "奥迪", "奥迪", "奥迪", "奥迪"};
        for (int i  = 0 ; i < autos.length; ++i) {
            M_Auto auto = new M_Auto();
            auto.setName(autos[i]);

            autoList.add(auto);
        }

        mAdapter.setData(autoList);

        headerAutoBrandView = new HeaderAutoBrandView(mActivity);
        headerAutoBrandView.fillView("", listview);

        // The header is handed the same list object that was given to the adapter.
        headerAutoBrandView.setData(autoList);
    }

    private void initView() {
        listview.setAdapter(mAdapter);
        listview.setFooterDividersEnabled(false);

        sidebar.setHeader(floatingHeader);
        sidebar.setListView(listview);
        // Sections are read only after initData has given the adapter its data. The result is cast
        // to String[], so getSections must return that array type or this line throws
        // ClassCastException.
        sidebar.setSections((String[]) mAdapter.getSections());
        sidebar.setAutoBrandAdapter(mAdapter);

        searchView.setBgColor(ColorUtil.getColor(mContext, com.galremex.auto.R.color.bg_f2));
        searchView.setTvCancelVisible(View.GONE);
    }

    private void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        headerAutoBrandView.setOnItemClickListener(new HeaderAutoBrandView.OnItemClickListener() {
            @Override
            public void onItemClick(M_Auto auto) {
                ToastUtil.showMessage(mContext, auto.getName());
                drawer.openDrawer(Gravity.RIGHT);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Must run only once per binding; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
