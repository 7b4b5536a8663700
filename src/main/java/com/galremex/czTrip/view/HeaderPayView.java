/*
 * Header above a list that shows the user's running parking sessions and bookings, one section per
 * kind, each opening a timing screen when tapped. Callers reset it with refresh, call the show
 * methods for each record or appointment they have, then call compareCountingData. That call shows
 * the counting block if any show method displayed a section, and the empty block otherwise.
 * hasCounting carries this result between the calls and can be read through isHasCounting. getView
 * must run first, since it binds every section field.
 */
package com.galremex.czTrip.view;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.park.CountTimeActivity;
import com.galremex.czTrip.activity.park.CountTimeGateActivity;
import com.galremex.czTrip.activity.park.CountTimeSharingLockActivity;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.util.JsonUtil;

public class HeaderPayView extends HeaderViewInterface<String> {

    /**
     * True if any show method displayed a section since the last refresh.
     */
    public boolean isHasCounting() {
        return hasCounting;
    }

    private boolean hasCounting = false;

    public HeaderPayView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(String data, ViewGroup viewGroup) {
        View view = mInflate.inflate(R.layout.view_head_pay, viewGroup, false);
        if (viewGroup instanceof ListView){
            ListView listView = (ListView) viewGroup;

            listView.addHeaderView(view);
        }else {
            viewGroup.addView(view);
        }
        ButterKnife.bind(this, view);
    }


    /**
     * Relies on hasCounting from the show calls, so it must follow them; called straight after
     * refresh it always shows the empty block.
     */
    public void compareCountingData(){
        if(!hasCounting){
            llCounting.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }else {
            llCounting.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every section and clears the flag, but leaves the counting and empty blocks as they
     * were until compareCountingData runs.
     */
    public void refresh(){
        hasCounting = false;
        llLotPark.setVisibility(View.GONE);
        llLotAppointOuttime.setVisibility(View.GONE);
        llGatePark.setVisibility(View.GONE);
        llShareAppoint.setVisibility(View.GONE);
        llSharePark.setVisibility(View.GONE);
    }

    /**
     * The section is shown only when getIsLease() and getIsOperator() are both 0; for any other
     * record nothing changes, including hasCounting.
     */
    public void showLotPark(final M_Record recordInfo){
        if(recordInfo.getIsLease() == 0 && recordInfo.getIsOperator() == 0){
            hasCounting = true;
            llLotPark.setVisibility(View.VISIBLE);
            tvAddressLotPark.setText(recordInfo.getLotName());
            // The listener is replaced on each call, so a tap opens the record passed last.
            llLotPark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CountTimeActivity.class);
                    // The extra key tells the timing screen which kind of id it gets; the overdue
                    // appointment below opens the same screen with INTENT_APPOINTMENT_ID.
                    intent.putExtra("INTENT_RECORD_ID", recordInfo.getRecordID());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public void showLotAppointOuttime(final M_Appointment appointmentInfo){
        // The section is shown only when remainderMin is negative and isOutCount is 1. For
        // example, -5 with 1 shows it, while 0 with 1 or -5 with 0 does not.
        if(appointmentInfo.getRemainderMin() < 0 && appointmentInfo.getIsOutCount()==1){
            hasCounting = true;
            llLotAppointOuttime.setVisibility(View.VISIBLE);
            tvAddressAppointOuttime.setText(appointmentInfo.getLotName());
            llLotAppointOuttime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CountTimeActivity.class);
                    intent.putExtra("INTENT_APPOINTMENT_ID", appointmentInfo.getAppointmentID());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public void showSharePark(final M_Record recordInfo){
        // The section is shown only when getIsOwner() is 0.
        if(recordInfo.getIsOwner() == 0){
            hasCounting = true;
            llSharePark.setVisibility(View.VISIBLE);
            tvAddressShare.setText(recordInfo.getAddress());
            llSharePark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CountTimeSharingLockActivity.class);
                    intent.putExtra("INTENT_RECORD_ID", recordInfo.getRecordID());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public void showShareAppoint(final M_Appointment appointmentInfo){
        // Logs the whole appointment as JSON at error level before showing it.
        Log.e("HeaderPayView","appointmentInfo == " + JsonUtil.objectToJson(appointmentInfo));
        // Unlike the three methods above, this one and showGatePark show their section for any
        // input.
        hasCounting = true;
        llShareAppoint.setVisibility(View.VISIBLE);
        tvAddressShareAppoint.setText(appointmentInfo.getAddress());
        llShareAppoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CountTimeSharingLockActivity.class);
                intent.putExtra("INTENT_APPOINTMENT_ID", appointmentInfo.getAppointmentID());
                mContext.startActivity(intent);
            }
        });
    }

    public void showGatePark(final M_Record gateRecordInfo){
        hasCounting = true;
        llGatePark.setVisibility(View.VISIBLE);
        tvAddressGate.setText(gateRecordInfo.getLotName());
        llGatePark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CountTimeGateActivity.class);
                // Gate sessions pass their gate record id under a key of their own to a separate
                // timing screen.
                intent.putExtra("INTENT_GATE_RECORD_ID", gateRecordInfo.getGateRecordID());
                mContext.startActivity(intent);
            }
        });
    }

    @BindView(R.id.tv_address_lot_park)
    TextView tvAddressLotPark;
    @BindView(R.id.ll_lot_park)
    LinearLayout llLotPark;
    @BindView(R.id.ll_lot_appoint_outtime)
    LinearLayout llLotAppointOuttime;
    @BindView(R.id.tv_address_appoint_outtime)
    TextView tvAddressAppointOuttime;
    @BindView(R.id.tv_address_gate)
    TextView tvAddressGate;
    @BindView(R.id.ll_gate_park)
    LinearLayout llGatePark;
    @BindView(R.id.tv_address_share)
    TextView tvAddressShare;
    @BindView(R.id.ll_share_park)
    LinearLayout llSharePark;
    @BindView(R.id.tv_address_share_appoint)
    TextView tvAddressShareAppoint;
    @BindView(R.id.ll_share_appoint)
    LinearLayout llShareAppoint;
    @BindView(R.id.ll_counting)
    LinearLayout llCounting;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
}
