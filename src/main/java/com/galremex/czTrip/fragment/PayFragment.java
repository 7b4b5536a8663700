/*
 * Shows the user's currently billed items (lot and shared-space appointments, parkings and gate
 * entries) inside a HeaderPayView. Views are bound in onCreateView and setup runs in
 * onActivityCreated, so the views and the presenter exist before onResume or onHiddenChanged
 * refetch. Each refetch clears the header and fires three presenter requests. The presenter
 * reports back through the IParkView callbacks, and each callback passes its item to the matching
 * header method and then calls compareCountingData again, so the header is re-evaluated after
 * every result rather than once at the end.
 */
package com.galremex.czTrip.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseFragment;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.mvp.presenter.ParkPresenter;
import com.galremex.czTrip.mvp.view.IParkView;
import com.galremex.czTrip.view.HeaderPayView;

import java.util.List;

/**
 * 缴费：正在计费的停车、预约超时、共享车位预订/停车和到闸停车，点击进入各自的计费页面
 */
public class PayFragment extends BaseFragment implements IParkView {

    public static final String TAG = PayFragment.class.getSimpleName();
    /**
     * Released in onDestroyView, after which the bound view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    private HeaderPayView headerPayView;
    private ParkPresenter parkPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pay, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        lhTvTitle.setText("缴费");
        parkPresenter = new ParkPresenter(this);
        headerPayView = new HeaderPayView(getActivity());
        headerPayView.fillView("", llContainer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the fragment resumes, so the list reflects charges that started or
        // ended while it was away.
        getCountingData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again after hide() gets no onResume, so this refetches when it becomes
        // visible.
        if (!hidden) {
            getCountingData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 清空后重新获取正在计费的单子，每收到一条就显示出来
     */
    private void getCountingData() {
        // compareCountingData runs once here, right after the clear and before any result, so the
        // emptied state is evaluated even if no callback ever fires.
        headerPayView.refresh();
        headerPayView.compareCountingData();
        // The three requests are independent, and their results reach the header only through the
        // callbacks below.
        parkPresenter.user_appointment_info_use();
        parkPresenter.user_lock_info_use();
        parkPresenter.user_gate_record_use();
    }

    @Override
    public void showMyAppointment(M_Appointment appointment, int promptState) {
        // promptState selects the card kind; any value other than 0 or 1 shows nothing, but
        // compareCountingData still runs.
        switch (promptState) {
            case 0://公共车位预约(超时计费)
                headerPayView.showLotAppointOuttime(appointment);
                break;
            case 1://共享车位预订
                headerPayView.showShareAppoint(appointment);
                break;
        }
        headerPayView.compareCountingData();
    }

    @Override
    public void showParking(M_Record record, int promptState) {
        switch (promptState) {
            case 0://公共车位停车
                headerPayView.showLotPark(record);
                break;
            case 1://共享车位停车
                headerPayView.showSharePark(record);
                break;
        }
        headerPayView.compareCountingData();
    }

    @Override
    public void showDaozha(M_Record record) {
        // 正在进入中(计费)的到闸记录
        if (record.getState() == 0) {
            headerPayView.showGatePark(record);
            headerPayView.compareCountingData();
        }
    }

    @Override
    public void showAppointmentOuttime(M_Appointment appointment) {
    }

    @Override
    public void showDaifu(String userNotPayID) {
    }

    @Override
    public void showLotList(List<M_Lot> lotList) {
    }
}
