/*
 * Runs WeChat sign-in, payment, recharge, withdrawal and sharing end to end. Each test installs a
 * scripted WeChat client bound to the backend, drives the app's screens and lets the client answer
 * the request the app sent. It then checks the toasts, the next screen and the backend's rows.
 * Each payment is first cancelled and then repeated after setPaying(true), so the order stays
 * unpaid until a pay answer comes back. Backend rows are read once and asserted again later,
 * because they change in place as the server acts.
 */
package com.galremex.czTrip;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.galremex.czTrip.activity.*;
import com.galremex.czTrip.activity.mine.*;
import com.galremex.czTrip.activity.park.*;
import com.galremex.czTrip.model.M_Config;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

import standin.backend.ParkingBackend;
import standin.backend.WeChatApi;
import standin.wechat.WeChat;

/** WeChat sign-in, pay, recharge, withdrawal and share, answered by the WeChat stand-in through the app's wxapi screens. */
public class WeChatJobsTest extends AppRun {
    /** The app id the sign-in screens ask WeChat with. */
    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

    /** WeChat installed, signed in as 小王. */
    private WeChat weChat() throws Exception {
        // Installs WeChat bound to the backend's WeChat service with the nickname 小王, which the
        // tests expect both as the nickname and inside the openid.
        return WeChat.install(backend.weChat, "小王");
    }

    /** WeChat answers the app's request once the app has sent it. */
    private static void answers(WeChat weChat) throws Exception {
        // The wait ends only once answer reports that it handled a request the app had sent.
        await("the app's request to WeChat", weChat::answer);
    }

    private JSONObject get(String route) throws Exception {
        // Calls a backend API route over HTTP, apart from the app, to create records or fetch data
        // for the test's setup.
        try (Scanner s = new Scanner(new URL(backend.server().base() + ParkingBackend.API + route).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole response body one token.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps yes on the dialog asking to confirm, once it shows. */
    private static void yes() throws Exception {
        // Waits for a showing dialog that has the yes view, since the dialog may appear only after
        // an answer.
        await("a dialog to confirm", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
    }

    @Test
    public void weChatLoginOfANewUserBindsAPhoneWithAPassword() throws Exception {
        // No WeChat is installed yet, so the first tap only toasts that the client is missing.
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_wx_login);
        awaitToast("请先安装微信客户端");
        WeChat weChat = weChat();
        click(login, R.id.tv_wx_login);
        yes();
        answers(weChat);
        TestPhoneActivity phone = follow(login, TestPhoneActivity.class);
        // The nickname WeChat returned is handed to the phone-binding screen.
        assertEquals("小王", phone.getIntent().getStringExtra(TestPhoneActivity.INTENT_NICKNAME));
        type(phone, R.id.et_phone, "13900000008");
        type(phone, R.id.et_code, sendCode(phone, R.id.rtv_send_code, "13900000008"));
        click(phone, R.id.rtv_test);
        SetPwdActivity setPwd = follow(phone, SetPwdActivity.class);
        type(setPwd, R.id.et_pwd, "abc123");
        click(setPwd, R.id.rtv_ok);
        TestSuccessActivity done = follow(setPwd, TestSuccessActivity.class);
        // The login screen is finishing once the new account is set up.
        assertTrue(login.isFinishing());
        // The phone is masked to its first three and last four digits.
        assertEquals("现在可同时使用手机号139***0008登录易达出行", text(done, R.id.tv_tip));
        click(done, R.id.tv_ok);
        follow(done, MainActivity.class);
        JSONObject user = backend.row("users", ParkHelper.userManager().getUserID());
        assertEquals("13900000008", user.getString("loginName"));
        // The new row holds the phone as login name, and the openid for this app id and nickname.
        assertEquals(WeChatApi.openId(APP_ID, "小王"), user.getString("_openID"));
    }

    @Test
    public void weChatLoginOfABoundOpenidLogsIn() throws Exception {
        // Binding this openid to U1002 beforehand makes the same WeChat login go straight to the
        // main screen.
        backend.row("users", "U1002").put("_openID", WeChatApi.openId(APP_ID, "小王"));
        WeChat weChat = weChat();
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_wx_login);
        yes();
        answers(weChat);
        follow(login, MainActivity.class);
        assertEquals("U1002", ParkHelper.userManager().getUserID());
    }

    @Test
    public void withdrawalToTheWeChatAccountOfTheAuth() throws Exception {
        // Fetches the system config through the backend's route and saves it as the app's config,
        // so the withdraw screen has one saved.
        ParkHelper.appManager().saveSystemConfig(JsonUtil.jsonToObject(get("common_now_time").toString(), M_Config.class));
        savedUser("U1001");
        backend.row("users", "U1001").put("_realName", "张三");
        WeChat weChat = weChat();
        RequestWithdrawActivity a = open(RequestWithdrawActivity.class, null);
        click(a, R.id.ll_wx);
        answers(weChat);
        // Once the auth answer is back, the screen shows the authorized state and the WeChat
        // nickname.
        await("the WeChat account", () -> "已授权".equals(text(a, R.id.tv_wx_state)));
        assertEquals("小王", text(a, R.id.tv_wx_name));
        type(a, R.id.et_money, "50");
        click(a, R.id.rtv_commit);
        WithdrawDetailActivity detail = follow(a, WithdrawDetailActivity.class);
        JSONObject w = backend.row("withdraws", detail.getIntent().getStringExtra("withdraw_id"));
        // Type 1 with the authorized openid; the 50 withdrawn takes U1001's balance from 200 to
        // 150.
        assertEquals(1, w.getInt("type"));
        assertEquals(WeChatApi.openId(APP_ID, "小王"), w.getString("openID"));
        assertEquals(150, backend.row("users", "U1001").getDouble("money"), 0);
    }

    @Test
    public void aParkingOrderStaysUnpaidByWeChatUntilTheUserPays() throws Exception {
        savedUser("U1001");
        // Parks at lock K1 through the API and then advances the backend clock 75 minutes. It then
        // adds a pay order, so there is an unpaid parking order to pay.
        String recordID = get("user_lock_recode_add?userID=U1001&lockID=K1").getJSONObject("result").getString("recordID");
        backend.advanceMinutes(75);
        JSONObject order = backend.row("pays", get("user_pay_add?userID=U1001&recordID=" + recordID).getString("payID"));
        WeChat weChat = weChat();
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("INTENT_PAY_ID", order.getString("payID")));
        // The pay button gets its listener only after the order detail has loaded.
        await("the order", () -> detail.findViewById(R.id.rtv_pay).hasOnClickListeners());
        click(detail, R.id.rtv_pay);
        ChoosePayActivity choose = follow(detail, ChoosePayActivity.class);
        click(choose, R.id.rb_wx);
        click(choose, R.id.tv_pay_now);
        answers(weChat);
        awaitToast("已取消微信支付");
        // A cancelled payment keeps the chooser open and leaves the order at showState 1.
        assertFalse(choose.isFinishing());
        assertEquals(1, order.getInt("showState"));

        weChat.setPaying(true);
        click(choose, R.id.tv_pay_now);
        answers(weChat);
        awaitToast("微信支付成功");
        // A paid order opens the rating screen for the same parking record.
        assertEquals(recordID, follow(choose, AssessNewActivity.class).getIntent().getStringExtra("INTENT_RECORD_ID"));
        assertEquals("微信支付", order.getString("payTypeName"));
        assertNotEquals(1, order.getInt("showState"));
        // The balance stays at 200, so the order was paid through WeChat, not from the balance.
        assertEquals(200.0, backend.row("users", "U1001").getDouble("money"), 0);
    }

    @Test
    public void aSharedLockDepositStaysUnpaidByWeChatUntilTheUserPays() throws Exception {
        savedUser("U1001");
        WeChat weChat = weChat();
        // Booking shared lock K5 creates a deposit pay row, found below by the appointment id the
        // chooser was given.
        LockDetailSharingActivity lock = open(LockDetailSharingActivity.class, new Intent().putExtra(LockDetailSharingActivity.INTENT_LOCK_ID, "K5"));
        click(lock, R.id.tv_appointment);
        yes(); // book it
        ChoosePay2Activity choose = follow(lock, ChoosePay2Activity.class);
        JSONObject deposit = backend.find("pays", "appointmentID", choose.getIntent().getStringExtra("INTENT_APPOINTMENT_ID"));
        click(choose, R.id.rb_wx);
        click(choose, R.id.tv_pay_now);
        // A WeChat deposit payment first asks to confirm the deposit terms, so each pay tap needs
        // yes before WeChat answers.
        yes(); // the deposit's terms
        answers(weChat);
        awaitToast("已取消微信支付");
        assertEquals(1, deposit.getInt("showState"));

        weChat.setPaying(true);
        click(choose, R.id.tv_pay_now);
        yes();
        answers(weChat);
        awaitToast("微信支付成功");
        // A paid deposit opens the countdown screen of the shared lock.
        follow(choose, CountTimeSharingLockActivity.class);
        assertNotEquals(1, deposit.getInt("showState"));
    }

    @Test
    public void weChatRechargeStaysUnpaidUntilTheUserPays() throws Exception {
        savedUser("U1001");
        WeChat weChat = weChat();
        RechargeActivity a = open(RechargeActivity.class, null);
        type(a, R.id.et_money, "50");
        click(a, R.id.rl_wx);
        answers(weChat);
        awaitToast("已取消微信支付");
        // A cancelled recharge leaves the balance at 200; the paid one adds the 50 typed, giving
        // 250.
        assertEquals(200.0, backend.row("users", "U1001").getDouble("money"), 0);

        weChat.setPaying(true);
        click(a, R.id.rl_wx);
        answers(weChat);
        awaitToast("微信充值成功");
        assertEquals(250.0, backend.row("users", "U1001").getDouble("money"), 0);
    }

    @Test
    public void theCreditScoreIsSharedToWeChat() throws Exception {
        savedUser("U1001");
        WeChat weChat = weChat();
        CreditIntegralActivity credit = open(CreditIntegralActivity.class, null);
        // The share button sits in a header added once the score has loaded, so the test waits for
        // it.
        await("the score's header", () -> credit.findViewById(R.id.rtv_show) != null);
        click(credit, R.id.rtv_show);
        ShareActivity share = follow(credit, ShareActivity.class);
        assertEquals("100", text(share, R.id.tv_score));
        // A score of 100 shows the label 信用较差.
        assertEquals("信用较差", text(share, R.id.tv_xinyong));
        click(share, R.id.tv_share);
        // The share menu is a dialog; its first entry shares to WeChat and closes the menu.
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_first).performClick();
        assertFalse(menu.isShowing());
        answers(weChat);
        awaitToast("分享成功");
    }
}
