/*
 * Shows the recent chat messages held in the static MessageConstants.recently list and lets the
 * user open the detail screen a message points to. onActivityCreated sets up the adapter and the
 * title and registers a receiver for the ChatNewMsg broadcast; each broadcast reloads the list
 * from MsgDbHelper and refreshes the adapter. When the fragment is shown, it records its
 * visibility in AppApplication.cFragment, reloads the list and clears the stored new-message
 * records, then broadcasts the remaining count. The adapter reads MessageConstants.recently
 * directly, so getRecentlyList must update that list before notifyDataSetChanged is called.
 */
package com.galremex.czTrip.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.mine.IncomeDetailActivity;
import com.galremex.czTrip.activity.mine.OrderDetailActivity;
import com.galremex.czTrip.activity.mine.PaymentActivity;
import com.galremex.czTrip.activity.mine.RentDetailActivity;
import com.galremex.czTrip.activity.mine.WithdrawDetailActivity;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseFragment;
import com.galremex.czTrip.config.Constants;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.dao.MsgDbHelper;
import com.galremex.czTrip.dao.NewMsgDbHelper;
import com.galremex.czTrip.model.ChatItem;
import com.galremex.czTrip.model.M_Config;
import com.galremex.czTrip.model.M_MsgContent;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.MessageConstants;
import com.galremex.czTrip.util.ParkHelper;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends BaseFragment {
    public static final String TAG = MsgFragment.class.getSimpleName();
    /**
     * Holds the last database result; each getRecentlyList call replaces it.
     */
    List<ChatItem> moreChatItems = new ArrayList<ChatItem>();

    Unbinder unbinder;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.listview)
    ListView listView;
    /**
     * The adapter is created in initData, so updateMsgList must not run before onActivityCreated.
     */
    MyRecentlyAdapter myRecentlyAdapter;
    private Context mContext;
    private Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_msg, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        initData();
        initView();
        initListener();
    }

    private void initListener() {
        // Any intent delivered to handleReceiver reloads the list, whatever its action.
        registerReceiver(new String[]{"ChatNewMsg"});
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        updateMsgList();
    }

    private void initData() {
        mContext = getActivity();
        mActivity = getActivity();
        // The adapter is attached before any data is loaded; it draws MessageConstants.recently as
        // it stands, which can still hold rows from an earlier load because the list is static.
        myRecentlyAdapter = new MyRecentlyAdapter();
        listView.setAdapter(myRecentlyAdapter);
    }

    private void initView() {
        lhTvTitle.setText("消息");
    }

    /**
     * Adapter with no list of its own: count, items and rows all come from
     * MessageConstants.recently, so it shows whatever getRecentlyList last left there.
     */
    public class MyRecentlyAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return MessageConstants.recently.size();
        }

        @Override
        public ChatItem getItem(int position) {
            return MessageConstants.recently.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions, so an id can point to a different message after the list
            // is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflates a new row on every call and ignores convertView.
            View view = inflater.inflate(R.layout.message_recently, null);
            LinearLayout llRoot =(LinearLayout) view.findViewById(R.id.ll_root);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            ImageView ivRight = (ImageView) view.findViewById(R.id.iv_right);
            ChatItem item = MessageConstants.recently.get(position);
            final String msg = item.msg;
            String sendDate = item.sendDate;
            try {
                // M_MsgContent parses the raw message text; if this or any later step throws, the
                // empty catch skips the rest of the setup and the row is returned as far as it was
                // filled.
                final M_MsgContent m = new M_MsgContent(msg);
                ivIcon.setImageResource(m.getPicID());
                tvContent.setText(m.getContent());
                // The arrow shows only for messages whose isChange() is true; INVISIBLE keeps the
                // arrow's space in the row.
                ivRight.setVisibility(m.isChange() ? View.VISIBLE : View.INVISIBLE);
                tvTime.setText(sendDate);
                llRoot.setClickable(m.isChange());
                llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // Routes by child type code: 82 to withdrawal detail, 33 to payment, 14,
                        // 31, 32 and 502 to order detail titled 消费详情, 52 to income detail and 601
                        // to rent detail; any other code does nothing. Each route passes
                        // getInfoID() under its own extra key.
                        switch (m.getTypeChild()) {
                            case "82":
                                intent = new Intent(mActivity, WithdrawDetailActivity.class);
                                intent.putExtra("withdraw_id", m.getInfoID());
                                startActivity(intent);
                                break;

                            case "33":
                                intent = new Intent(mActivity, PaymentActivity.class);
                                intent.putExtra("payReplaceID", m.getInfoID());
                                startActivity(intent);
                                break;

                            case "14":
                            case "31":
                            case "32":
                            case "502":
                                intent = new Intent(mActivity, OrderDetailActivity.class);
                                intent.putExtra("INTENT_PAY_ID", m.getInfoID());
                                intent.putExtra("INTENT_TITLE", "消费详情");
                                startActivity(intent);
                                break;
                            case "52":
                                intent = new Intent(mContext, IncomeDetailActivity.class);
                                intent.putExtra("INTENT_BILL_ID", m.getInfoID());
                                startActivity(intent);
                                break;
                            case "601":
                                intent = new Intent(mActivity, RentDetailActivity.class);
                                intent.putExtra("INTENT_ID", m.getInfoID());
                                startActivity(intent);
                                break;
                        }
                    }
                });
            } catch (Exception e) {
            }
            return view;
        }
    }

    private void getRecentlyList() {
        // Loads the recent messages for Constants.XMPP_USERNAME from the message database.
        moreChatItems = MsgDbHelper.getInstance(getActivity()).getrecentlyMsg(
                Constants.XMPP_USERNAME);

        // An empty query result returns early and leaves the previous contents of
        // MessageConstants.recently in place; for example, with 3 rows shown and 0 returned, 3
        // rows are still shown.
        if (moreChatItems.size() == 0) {
            return;
        }

        // Otherwise the shared list is cleared and refilled in database order, so 5 returned rows
        // means exactly 5 rows shown.
        MessageConstants.recently.clear();

        for (int i = 0; i < moreChatItems.size(); i++) {
            MessageConstants.recently.add(moreChatItems.get(i));
        }
    }

    /**
     * The reload must come before notifyDataSetChanged so that the adapter sees the new contents.
     */
    public void updateMsgList() {
        getRecentlyList();
        myRecentlyAdapter.notifyDataSetChanged();
    }

    /**
     * 清除数据库
     */
    private void clearNewMsg() {
        // Deletes the new-message records for the current user, recounts the remaining records
        // through the application context, and broadcasts SHOW_MSG_NUM with that count as
        // INTENT_MSG_COUNT.
        NewMsgDbHelper.getInstance(getActivity()).delNewMsg(
                Constants.XMPP_USERNAME);
        int count = NewMsgDbHelper.getInstance(
                AppApplication.instance().getApplicationContext()).getMsgCount();
        Intent intent = new Intent("SHOW_MSG_NUM");
        intent.putExtra("INTENT_MSG_COUNT", count);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // cFragment is 0 while this fragment is visible and 1 while it is hidden; showing the
        // fragment reloads the list first and then clears the new-message records.
        if (!hidden) {
            AppApplication.instance().cFragment = 0;
            updateMsgList();
            clearNewMsg();
        } else {
            AppApplication.instance().cFragment = 1;
        }
    }

    /**
     * Fetches the server time and configuration values and stores them with
     * ParkHelper.appManager().saveSystemConfig.
     */
    private void commonGetTime() {
        StringRequest request = new StringRequest(Urls.COMMON_NOW_TIME, RequestMethod.GET);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                M_Config result = JsonUtil.jsonToObject(response.get(), M_Config.class);
                // Status 1 copies the server values into a new M_Config and converts the three
                // minute fields with Integer.valueOf; any other status saves nothing.
                if (result.getStatus() == 1) {
                    M_Config mConfig = new M_Config();
                    mConfig.setNowTime(result.getNowTime());
                    mConfig.setAppointEffectiveMin(Integer.valueOf(result.getAppointEffectiveMin()));
                    mConfig.setAppointPayMin(Integer.valueOf(result.getAppointPayMin()));
                    mConfig.setLeasePayMin(Integer.valueOf(result.getLeasePayMin()));
                    mConfig.setShareHourMoney(result.getShareHourMoney());
                    mConfig.setMoneyMin(result.getMoneyMin());
                    mConfig.setMoneyMax(result.getMoneyMax());
                    mConfig.setShareDivided(result.getShareDivided());
                    mConfig.setWithdrawService(result.getWithdrawService());
                    ParkHelper.appManager().saveSystemConfig(mConfig);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // On a network failure, a config built from fixed values is saved instead, so
                // saveSystemConfig still receives every field except the current time, which is
                // not set in this case.
                M_Config mConfig = new M_Config();
                mConfig.setAppointEffectiveMin(30);
                mConfig.setAppointPayMin(30);
                mConfig.setLeasePayMin(120);
                mConfig.setShareHourMoney("10");
                mConfig.setMoneyMin("1");
                mConfig.setMoneyMax("10");
                mConfig.setShareDivided("0.7");
                mConfig.setWithdrawService("0.001");
                ParkHelper.appManager().saveSystemConfig(mConfig);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }
}
