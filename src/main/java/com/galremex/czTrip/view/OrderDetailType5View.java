package com.galremex.czTrip.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.czTrip.R;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.StringUtils;

/**
 * Header for type 5 records; inflates the same layout as the type 3/4 view.
 */
public class OrderDetailType5View extends HeaderViewInterface<String>{

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_share_time)
    TextView tvShareTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_use_min)
    TextView tvUseMin;
    @BindView(R.id.tv_outtime_min)
    TextView tvOuttimeMin;
    @BindView(R.id.rl_outtime)
    RelativeLayout rlOuttime;


    public OrderDetailType5View(Activity activity){
        super(activity);
    }

    @Override
    protected void getView(String url, ViewGroup viewGroup) {
        // Inflated unattached so it can go in as a list header or a normal child.
        View view = mInflate.inflate(R.layout.view_order_detail_type345, viewGroup, false);

        if (viewGroup instanceof ListView){
            ListView listView = (ListView) viewGroup;
            listView.addHeaderView(view);
        }else {
            viewGroup.addView(view);
        }

        ButterKnife.bind(this, view);
    }

    public void setData(M_Record recordInfo){
        tvAddress.setText(recordInfo.getAddress());
        tvCode.setText(recordInfo.getCode());
        tvShareTime.setText(Convert.getShareTime(recordInfo.getBeginTime(), recordInfo.getEndTime()));
        tvStartTime.setText(recordInfo.getCreateTime_appoint());
        // Total time is record plus appointment minutes, truncated to int, e.g. "30.5" and "15"
        // give 45. Either string being null or non-numeric throws here.
        tvUseMin.setText(DateTimeUtil.parkTimeInfo((int)(Double.valueOf(recordInfo.getRecordMin()) +
                Double.valueOf(recordInfo.getAppointMin()))));

        // The blank check runs first so Double.valueOf never sees an empty out-minutes value; "0"
        // or "0.0" also hides the row.
        if (!StringUtils.isBlank(recordInfo.getOutMin()) && Double.valueOf(recordInfo.getOutMin()) != 0){
            rlOuttime.setVisibility(View.VISIBLE);
            tvOuttimeMin.setText(DateTimeUtil.getTimeLong(recordInfo.getOutMin()));
        }else{
            rlOuttime.setVisibility(View.GONE);
        }
    }

    /**
     * Only hides the overtime row; passing false leaves whatever setData chose, so call this after
     * setData.
     */
    public void setFromBill(boolean isFromBill){
        if(isFromBill){
            rlOuttime.setVisibility(View.GONE);
        }
    }
}
