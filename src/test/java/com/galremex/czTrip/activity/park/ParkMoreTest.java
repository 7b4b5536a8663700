/*
 * Covers further parking flows through AppRun's helpers (open, click, type, await, settle,
 * savedUser, backend). State is mostly seeded by calling the server's API directly with call, and
 * results are checked in both screen text and server rows. scan answers the park tab's
 * CaptureActivity launch with a given code. next follows the intent a screen started, and yes
 * finds a dialog by its exact message before confirming it. logOut clears the stored user after
 * each test.
 */
package com.galremex.czTrip.activity.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galremex.czTrip.AppRun;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.MainActivity;
import com.galremex.czTrip.activity.goods.GoodsActivity;
import com.galremex.czTrip.activity.goods.GoodsDetailActivity;
import com.galremex.czTrip.activity.mine.OrderDetailActivity;
import com.galremex.czTrip.activity.mine.PaymentActivity;
import com.galremex.czTrip.activity.test.TestBlueActivity;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.view.gridpasswordview.GridPasswordView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import standin.backend.ParkingBackend;

/** More park jobs: the pay-for-me code, the gate timer to the exit, the shared-lock timer to its end, the help, test and product screens. */
public class ParkMoreTest extends AppRun {

    @After
    public void logOut() {
        ParkHelper.userManager().saveUserinfo(null);
    }

    /**
     * Sends a GET to an API route, with any query parameters written into route. The \A delimiter
     * makes next() return the whole body as one token, which is then parsed as one JSON object. An
     * empty body throws NoSuchElementException.
     */
    private JSONObject call(String route) throws Exception {
        InputStream in = new URL(backend.server().base() + ParkingBackend.API + route).openStream();
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JSONObject(text);
    }

    /** The next screen from (Bluetooth prompts skipped), opened with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent[] i = new Intent[1];
        // Takes one started intent per check. An intent with no component fails that check but has
        // already been taken, so the next check moves on to the one after it.
        await(cls.getSimpleName(), () -> (i[0] = shadowOf(from).getNextStartedActivity()) != null && i[0].getComponent() != null);
        assertEquals(cls.getName(), i[0].getComponent().getClassName());
        return open(cls, i[0]);
    }

    /** Waits for the dialog saying msg (a loading dialog may show over it), checks its buttons are labelled, and taps yes. */
    private static void yes(String msg) throws Exception {
        Dialog[] d = new Dialog[1];
        await("dialog " + msg, () -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                // Dialogs that are not showing, or that lack tv_content, are passed over. The
                // exact message picks the dialog, and the last match wins if several qualify.
                TextView content = x.isShowing() ? x.findViewById(R.id.tv_content) : null;
                if (content != null && msg.equals(content.getText().toString())) d[0] = x;
            }
            return d[0] != null;
        });
        // tv_yes and tv_no must each carry a label when visible. A hidden button passes.
        for (int id : new int[]{R.id.tv_yes, R.id.tv_no}) {
            TextView button = d[0].findViewById(id);
            assertTrue(button.getVisibility() != View.VISIBLE || button.length() > 0);
        }
        d[0].findViewById(R.id.tv_yes).performClick();
    }

    /** The park tab's scanner reads the code. */
    private MainActivity scan(MainActivity main, String code) throws Exception {
        // With no main screen yet, grants CAMERA, opens MainActivity and lets its startup requests
        // settle. A screen passed in is reused, so a second scan goes through the same tab.
        if (main == null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
            main = open(MainActivity.class, new Intent());
            settle();
        }
        click(main, R.id.iv_scan);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(com.common.zxing.CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", code));
        return main;
    }

    @Test
    public void payForAFriendByScanningHisCodeWithBalance() throws Exception {
        // Creates a one-month lease bill for U1002 on K1 through the API. Its payID is what the
        // scanned code carries.
        String payID = call("common_lock_lease_add?userID=U1002&lockID=K1&months=1").getString("payID");
        // Setting 500 means paying the 300 bill leaves exactly the 200 asserted below.
        backend.row("users", "U1001").put("money", 500.0);
        savedUser("U1001");
        // A type=3 code with the payID and the current time opens the bill for someone else to
        // pay.
        MainActivity main = scan(null, "?type=3&payID=" + payID + "&time=" + DateTimeUtil.getCurrentTime());
        PaymentActivity bill = next(main, PaymentActivity.class);
        await("the order", () -> ((TextView) bill.findViewById(R.id.tv_pay_money)).length() > 0);
        assertEquals("￥300", ((TextView) bill.findViewById(R.id.tv_pay_money)).getText().toString());
        click(bill, R.id.rtv_ok);
        ChoosePay2Activity choose = next(bill, ChoosePay2Activity.class); // a rent bill: no parking rows
        click(choose, R.id.rb_yue);
        click(choose, R.id.tv_pay_now);
        UserMoneyPayActivity pay = next(choose, UserMoneyPayActivity.class);
        ((GridPasswordView) pay.findViewById(R.id.gpv)).setPassword("123456");
        await("paid", pay::isFinishing);
        assertEquals(200.0, backend.row("users", "U1001").optDouble("money"), 0);
        // The pay row names U1001 as replaceUserID, the payer for the lease holder.
        assertEquals("U1001", backend.find("pays", "payID", payID).optString("replaceUserID"));
    }

    @Test
    public void leavingTheGateLotStopsTheTimerPaysAutomaticallyAndOpens() throws Exception {
        // Creates an entry record at G1 directly, then moves the server clock an hour on.
        String gateRecordID = call("user_gate_record_user_app_add?userID=U1001&gateID=G1").getString("gateRecordID");
        backend.advanceMinutes(60);
        // isOnDefaultPay is set on the row before savedUser loads it, so stopping the timer pays
        // from balance on its own.
        backend.row("users", "U1001").put("isOnDefaultPay", 1);
        savedUser("U1001");
        MainActivity main = scan(null, "http://127.0.0.1/gate?type=2&gateID=G2");
        // The exit refuses to open while billing runs. Confirming that dialog leads to the running
        // gate timer.
        yes("开闸失败，请先停止计费");
        CountTimeGateActivity timer = next(main, CountTimeGateActivity.class);
        assertEquals(gateRecordID, timer.getIntent().getStringExtra(CountTimeGateActivity.INTENT_GATE_RECORD_ID));
        await("the record", () -> ((TextView) timer.findViewById(R.id.tv_park_money)).length() > 0);
        // The hour advanced above is what shows as the elapsed time.
        assertEquals("1小时0分钟", ((TextView) timer.findViewById(R.id.tv_park_long_time)).getText().toString());
        click(timer, R.id.rtv_stop);
        yes("确认结束停车服务？");
        awaitToast("余额自动支付成功");
        assertTrue(timer.isFinishing());
        assertTrue(backend.row("users", "U1001").optDouble("money") < 200.0);
        // Scanning the same exit again reuses main. With the bill paid, the gate opens and the
        // record's state becomes 2.
        scan(main, "http://127.0.0.1/gate?type=2&gateID=G2");
        yes("已开闸，欢迎您下次再来。");
        assertEquals(2, backend.row("gateRecords", gateRecordID).optInt("state"));
    }

    @Test
    public void stoppingTheGateTimerWithoutAutoPayOpensItsOrderToPayThenTheExitOpens() throws Exception {
        String gateRecordID = call("user_gate_record_user_app_add?userID=U1001&gateID=G1").getString("gateRecordID");
        backend.advanceMinutes(60);
        savedUser("U1001"); // auto-pay off
        CountTimeGateActivity timer = open(CountTimeGateActivity.class, new Intent().putExtra(CountTimeGateActivity.INTENT_GATE_RECORD_ID, gateRecordID));
        await("the record", () -> ((TextView) timer.findViewById(R.id.tv_park_money)).length() > 0);
        click(timer, R.id.rtv_stop);
        yes("确认结束停车服务？");
        OrderDetailActivity order = next(timer, OrderDetailActivity.class);
        assertTrue(timer.isFinishing());
        JSONObject pay = backend.find("pays", "payID", order.getIntent().getStringExtra(OrderDetailActivity.INTENT_PAY_ID));
        assertEquals(gateRecordID, pay.optString("gateRecordID"));
        // The order screen first shows a notice that must be confirmed.
        yes("请于15分钟之内驶离停车场，否则将重新开始计费");
        TextView fee = order.findViewById(R.id.tv_money), toPay = order.findViewById(R.id.tv_pay_money);
        await("the amount", () -> fee.length() > 0 && ((TextView) order.findViewById(R.id.tv_coupon)).length() > 0
                && order.findViewById(R.id.rtv_pay).hasOnClickListeners());
        // The fee comes from the server's pay row and must be above the 5 coupon, so something is
        // left to pay.
        double money = pay.optDouble("pay");
        assertTrue(money > 5);
        assertEquals(money, Double.parseDouble(fee.getText().toString()), 0);
        assertEquals(money - 5, Double.parseDouble(toPay.getText().toString()), 0.001); // the 5 yuan coupon
        click(order, R.id.rtv_pay);
        ChoosePayActivity choose = next(order, ChoosePayActivity.class);
        click(choose, R.id.rb_yue);
        click(choose, R.id.tv_pay_now);
        UserMoneyPayActivity pw = next(choose, UserMoneyPayActivity.class);
        ((GridPasswordView) pw.findViewById(R.id.gpv)).setPassword("123456");
        await("paid", pw::isFinishing);
        // The balance ends at 205 - money, that is 200 less (money - 5). For money = 8 it would be
        // 197.
        assertEquals(205.0 - money, backend.row("users", "U1001").optDouble("money"), 0.001);
        assertEquals(1, backend.row("coupons", "C1").optInt("_used"));
        // null opens a new MainActivity for the exit scan.
        scan(null, "http://127.0.0.1/gate?type=2&gateID=G2"); // paid: the exit opens
        yes("已开闸，欢迎您下次再来。");
        assertEquals(2, backend.row("gateRecords", gateRecordID).optInt("state"));
    }

    @Test
    public void sharedLockTimerFromParkingToItsOrder() throws Exception {
        // Books shared lock K5 through the API and pays its deposit with user_pay_money, so the
        // timer opens in the booked state.
        JSONObject booked = call("share_appointment_add?userID=U1001&lockID=K5").getJSONObject("result");
        call("user_pay_money?payID=" + booked.getString("payID")); // the deposit
        savedUser("U1001");
        CountTimeSharingLockActivity timer = open(CountTimeSharingLockActivity.class, new Intent()
                .putExtra(CountTimeSharingLockActivity.INTENT_APPOINTMENT_ID, booked.getString("appointmentID")));
        await("the booking", () -> ((TextView) timer.findViewById(R.id.tv_num)).length() > 0);
        assertEquals("00:00-23:59", ((TextView) timer.findViewById(R.id.tv_share_time)).getText().toString()); // the share's window
        backend.advanceMinutes(12); // booked a while: not overtime
        click(timer, R.id.tv_down_lock);
        yes("确定停车？");
        // peek waits for the launch without taking it, so the clock can move before next opens the
        // parked screen.
        await("parked", () -> shadowOf(timer).peekNextStartedActivity() != null);
        backend.advanceMinutes(120); // before the parked timer asks its record
        CountTimeSharingLockActivity parked = next(timer, CountTimeSharingLockActivity.class);
        assertTrue(backend.row("locks", "K5").optBoolean("_down"));
        await("the record", () -> ((TextView) parked.findViewById(R.id.tv_num)).length() > 0);
        // 12 booked and 120 parked, less 15 free: 2 h at 4, what settling charges in all (the 4 deposit not added)
        assertEquals("8.00", ((TextView) parked.findViewById(R.id.tv_park_money)).getText().toString());
        assertEquals("00:00-23:59", ((TextView) parked.findViewById(R.id.tv_share_time)).getText().toString());
        // No overtime row shows, since the booking stayed within its time.
        assertFalse(parked.findViewById(R.id.ll_outtime).isShown());
        click(parked, R.id.tv_stop);
        // Ending needs this warning confirmed. The lock is then raised and the order opens.
        yes("请确认车辆已经完全驶离车位，否则会造成车辆损坏！");
        OrderDetailActivity order = next(parked, OrderDetailActivity.class);
        JSONObject pay = backend.find("pays", "payID", order.getIntent().getStringExtra("INTENT_PAY_ID"));
        // The pay row links to the record id carried in the parked timer's intent. oldMoney keeps
        // the 8 shown before ending.
        assertEquals(parked.getIntent().getStringExtra(CountTimeSharingLockActivity.INTENT_RECORD_ID), pay.optString("recordID"));
        assertTrue(pay.optDouble("pay") > 0);
        assertEquals(8.0, pay.optDouble("oldMoney"), 0);
        assertFalse(backend.row("locks", "K5").optBoolean("_down")); // raised again
    }

    @Test
    public void anUnusableLockExplainsTheLockStates() throws Exception {
        // The same stored position that ParkJobsTest's setUp saves is set here, for this test
        // only.
        savedUser("U1001");
        com.galremex.czTrip.util.SPUtils.put(RuntimeEnvironment.getApplication(), "SP_LAT", "31.7813");
        com.galremex.czTrip.util.SPUtils.put(RuntimeEnvironment.getApplication(), "SP_LON", "119.9766");
        LockListActivity list = open(LockListActivity.class, new Intent().putExtra(LockListActivity.INTENT_LOT_ID, "L1"));
        ListView lv = list.findViewById(R.id.smoothListView);
        await("the locks", () -> lv.getAdapter().getCount() >= 4);
        View busy = null;
        // Builds every position through the adapter and keeps the row whose tv_code is A004. Rows
        // without tv_code are skipped, and busy stays null if none matches.
        for (int p = 0; p < lv.getAdapter().getCount(); p++) {
            View row = lv.getAdapter().getView(p, null, lv);
            TextView code = row.findViewById(R.id.tv_code);
            if (code != null && "A004".equals(code.getText().toString())) busy = row;
        }
        // The row's rl_unuse area opens the lock-state help screen.
        busy.findViewById(R.id.rl_unuse).performClick();
        UnuseLockStateActivity help = next(list, UnuseLockStateActivity.class);
        assertEquals("状态说明", ((TextView) help.findViewById(R.id.lh_tv_title)).getText().toString());
        click(help, R.id.lh_tv_back);
        assertTrue(help.isFinishing());
    }

    @Test
    public void lockTestConsoleSendsCommandsByMac() throws Exception {
        TestBlueActivity console = open(TestBlueActivity.class, new Intent());
        // The lock is addressed by its MAC, here K1's, as the _down check below confirms.
        type(console, R.id.et_lock_id, "C8:FD:19:00:00:01");
        click(console, R.id.tv_down);
        // The state line must read exactly the code-and-message pair given for a lowered lock.
        await("lowered", () -> "00:降锁成功".equals(((TextView) console.findViewById(R.id.tv_state)).getText().toString()));
        assertTrue(backend.row("locks", "K1").optBoolean("_down"));
        click(console, R.id.tv_query2);
        await("state B", () -> ((TextView) console.findViewById(R.id.tv_cx1_state)).length() > 0);
        assertEquals("01:表示锁下降状态，摇臂与地锁成0度；", ((TextView) console.findViewById(R.id.tv_cx1_state)).getText().toString());
        assertEquals(View.VISIBLE, console.findViewById(R.id.ll_state3).getVisibility());
        // An address no lock has makes the update command answer with code 110, and the operation
        // line names the update.
        type(console, R.id.et_lock_id, "00:00:00:00:00:00");
        click(console, R.id.tv_update);
        await("unknown lock", () -> "110:车锁不存在".equals(((TextView) console.findViewById(R.id.tv_state)).getText().toString()));
        assertEquals("升级操作", ((TextView) console.findViewById(R.id.tv_operation)).getText().toString());
    }

    @Test
    public void productPageOpensItsDetailOnScrollingUpAndBack() throws Exception {
        GoodsActivity goods = open(GoodsActivity.class, new Intent());
        // Scrolling the view down to 400 px is what starts the detail screen.
        goods.findViewById(R.id.scrollView).scrollTo(0, 400);
        GoodsDetailActivity detail = next(goods, GoodsDetailActivity.class);
        assertEquals("图文详情", ((TextView) detail.findViewById(R.id.lh_tv_title)).getText().toString());
        click(detail, R.id.ll_back);
        assertTrue(detail.isFinishing());
    }
}
