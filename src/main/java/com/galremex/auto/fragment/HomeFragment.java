/*
 * Builds the home screen: a header bar over a scroll view that holds three image views, two
 * service grids and horizontal product lists. onActivityCreated fills the grids and the product
 * list with fixed sample items. It then registers a scroll listener that fades the header from
 * transparent to white over the first 50dp of scrolling. Views and click handlers are bound
 * through ButterKnife in onCreateView and released in onDestroyView. Clicks on the city, search
 * and message views arrive in onViewClicked.
 */
package com.galremex.auto.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galremex.auto.adapter.home.HomePackageAdapter;
import com.galremex.auto.adapter.home.HomeProductAdapter;
import com.galremex.auto.adapter.home.HomeServiceEntranceAdapter;
import com.galremex.auto.adapter.home.HomeServiceTypeAdapter;
import com.galremex.auto.model.M_Product;
import com.galremex.auto.model.M_Service;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseFragment;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.DensityUtil;
import com.galremex.czTrip.view.FixedGridView;
import com.galremex.czTrip.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.gv_entrance)
    FixedGridView gvEntrance;
    @BindView(R.id.gv_type)
    FixedGridView gvType;
    @BindView(R.id.rv_package)
    RecyclerView rvPackage;

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;

    Unbinder unbinder;

    /**
     * Height in pixels over which the header fades; it is reset from 50dp on each scroll.
     */
    private float headerHeight;
    /**
     * Last header opacity, from 0 to 1. It is kept between scrolls because negative offsets leave
     * it unchanged.
     */
    private float fraction;

    private HomeServiceTypeAdapter typeAdapter;
    private HomeServiceEntranceAdapter entranceAdapter;
    private HomeProductAdapter productAdapter;
    private HomePackageAdapter packageAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.galremex.auto.R.layout.auto_fragment_home, null);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData and initView need the bound views, so they run here, after onCreateView has
        // bound them.
        initData();

        initView();

        initListener();
    }

    private void initData() {
        List<M_Service> serviceList1 = new ArrayList<>();
        List<M_Service> serviceList2 = new ArrayList<>();

        // One M_Service instance is added repeatedly, so every cell shares the same object: four
        // cells in the type grid and five in the entrance grid.
        M_Service service = new M_Service();
        service.setServiceName("保养");

        serviceList1.add(service);
        serviceList1.add(service);
        serviceList1.add(service);
        serviceList1.add(service);

        serviceList2.add(service);
        serviceList2.add(service);
        serviceList2.add(service);
        serviceList2.add(service);
        serviceList2.add(service);

        typeAdapter = new HomeServiceTypeAdapter(mContext, serviceList1);
        gvType.setAdapter(typeAdapter);

        entranceAdapter = new HomeServiceEntranceAdapter(mContext, serviceList2);
        gvEntrance.setAdapter(entranceAdapter);
    }

    private void initView() {
        // The horizontal layout makes the products scroll sideways; the adapter then shows seven
        // references to one sample product.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProduct.setLayoutManager(linearLayoutManager);

        List<M_Product> productList = new ArrayList<>();

        M_Product product = new M_Product();
        product.setProductName("dddd");

        productList.add(product);
        productList.add(product);
        productList.add(product);
        productList.add(product);
        productList.add(product);
        productList.add(product);
        productList.add(product);

        productAdapter = new HomeProductAdapter(mContext, productList);
        rvProduct.setAdapter(productAdapter);
    }

    private void initListener() {
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                Log.e("djy", ""+ scrollY);

                // Converted from dp to pixels on every call, so the fade distance matches the
                // screen density.
                headerHeight = DensityUtil.dip2px(mContext, 50.0F);

                // Fade the header background in over the first headerHeight pixels of scrolling
                if (scrollY == 0) {
                    fraction = 0;
                } else if (scrollY > 0) {
                    if (scrollY < headerHeight) {
                        // Equivalent to scrollY / headerHeight. For example, with headerHeight
                        // 150px, scrollY 75 gives 1 - 75/150 = 0.5, half-way to white.
                        fraction = 1f - (headerHeight - scrollY)/ headerHeight;
                    } else {
                        // Past the fade distance the header stays fully white.
                        fraction = 1;
                    }
                }

                // Blends from the transparent to the white color resource by fraction. A negative
                // scrollY matches neither branch, so the previous fraction is reused.
                llHead.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(mContext, fraction, com.galremex.auto.R.color.transparent, com.galremex.auto.R.color.white));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound fields and detaches the click listeners set by the binding.
        unbinder.unbind();
    }

    /**
     * Click target for the three views wired in HomeFragment_ViewBinding; they are told apart by
     * view id.
     */
    @OnClick({R.id.ll_city, R.id.iv_msg, R.id.rll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_city:
                break;
            case R.id.rll_search:
                break;
            case R.id.iv_msg:
                break;
        }
    }
}
