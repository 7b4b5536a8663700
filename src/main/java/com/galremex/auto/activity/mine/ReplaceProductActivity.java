/*
 * Lists replacement products in a ListView. init fills productList with sample data, attaches a
 * ReplaceProductAdapter over it, then sets the title. listView and lhTvTitle must already be bound
 * when init runs, because initData sets the adapter and initView writes the title.
 */
package com.galremex.auto.activity.mine;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.galremex.auto.adapter.mine.ReplaceProductAdapter;
import com.galremex.auto.model.M_Product;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ReplaceProductActivity extends BaseActivity {
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.listView)
    ListView listView;
    private ReplaceProductAdapter replaceProductAdapter;
    private List<M_Product> productList = new ArrayList<M_Product>();
    public static final String INTENT_TYPE = "INTENT_TYPE";

    @Override
    public void setContentView() {
        setContentView(com.galremex.auto.R.layout.auto_activity_replace_product);
    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();
    }

    public void initData() {
        M_Product product = new M_Product();
        product.setProductName("菲罗多/FERODO 前刹车片 FDB1635-D套/4片装");
        productList.add(product);
        // The same M_Product instance is added eight times, so the list holds eight references to
        // one object and a change to any row's product shows in all eight rows.
        productList.add(product);
        productList.add(product);
        productList.add(product);
        productList.add(product);
        productList.add(product);
        productList.add(product);
        productList.add(product);
        replaceProductAdapter = new ReplaceProductAdapter(mContext, productList);
        listView.setAdapter(replaceProductAdapter);
    }

    public void initView() {
        lhTvTitle.setText("更换货品");
    }

    public void initListener() {
    }
}
