/*
 * Drives the park screens as U1001, with the device location saved near lot L1. post changes
 * backend state the way another device or a lock would. The banner test walks one MainActivity
 * through appointment, gate, overtime and parking states, advancing the backend clock and pausing
 * and resuming the screen so it reloads. The other tests open a lot, lock or order screen directly
 * and check the cases where no lock is free, payment fails, the locale uses comma decimals, or no
 * location is known.
 */
package com.galremex.czTrip.activity.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galremex.czTrip.AppRun;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.MainActivity;
import com.galremex.czTrip.activity.mine.OrderDetailActivity;
import com.galremex.czTrip.model.M_Config;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.view.gridpasswordview.GridPasswordView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import standin.backend.ParkingBackend;

/** The park tab's status banners, the shared lot's detail, and the branches where nothing is to be had or paid, as user U1001. */
public class ParkBranchesTest extends AppRun {

    @Before
    public void user() {
        savedUser("U1001");
        SPUtils.put(RuntimeEnvironment.getApplication(), "SP_LAT", "31.7813");
        SPUtils.put(RuntimeEnvironment.getApplication(), "SP_LON", "119.9766");
    }

    /** What another device of the user (or the lock at the gate) asks of the backend. */
    private JSONObject post(String route, String body) throws Exception {
        // The base comes from the parking.server system property. setDoOutput makes
        // HttpURLConnection send a POST with the form body written below.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("parking.server") + ParkingBackend.API + route).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getInputStream sends the request and throws IOException on an error status, so a refused
        // route fails the test here.
        try (InputStream in = c.getInputStream()) {
            // Copies one byte at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read()) >= 0; ) out.write(n);
        }
        return new JSONObject(out.toString("UTF-8"));
    }

    private static View shown(Activity a, int id) throws Exception {
        // The message names the view by its resource entry name, so a timeout says which banner
        // never showed.
        await("banner " + a.getResources().getResourceEntryName(id), () -> a.findViewById(id).getVisibility() == View.VISIBLE);
        return a.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps yes on the dialog asking to confirm, once it shows (it may come with an answer). */
    private static void yes() throws Exception {
        android.app.Dialog[] d = new android.app.Dialog[1];
        await("a dialog to confirm", () -> {
            // Scans every shown dialog rather than only the latest one, and keeps the last one
            // still showing that has tv_yes.
            for (android.app.Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && x.findViewById(R.id.tv_yes) != null) d[0] = x;
            return d[0] != null;
        });
        d[0].findViewById(R.id.tv_yes).performClick();
        settle();
    }

    @Test
    public void bannersLeadToTheAppointmentOvertimeParkingAndGateScreens() throws Exception {
        // An appointment on K2 without overtime billing and an open gate record on G1 both exist
        // before MainActivity starts, so both banners can show on the first load.
        String appointmentID = post("user_appointment_add", "userID=U1001&lockID=K2&isOutCount=0").getJSONObject("result").getString("appointmentID");
        String gateRecordID = post("user_gate_record_user_app_add", "userID=U1001&gateID=G1").getString("gateRecordID");
        ActivityController<MainActivity> c = org.robolectric.Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        screens.add(c);
        MainActivity main = c.get();

        // performClick returns true only when a click listener ran, so the assert also proves that
        // the banner is tappable.
        assertTrue(shown(main, R.id.tv_my_appointment).performClick());
        assertTrue(text(main, R.id.tv_my_appointment).startsWith("我的预约：剩余"));
        MyAppointmentActivity mine = follow(main, MyAppointmentActivity.class);
        assertEquals("A002", text(mine, R.id.tv_lock_num));
        shown(main, R.id.tv_daozha).performClick();
        assertEquals(gateRecordID, follow(main, CountTimeGateActivity.class).getIntent().getStringExtra("INTENT_GATE_RECORD_ID"));

        backend.advanceMinutes(20); // the kept 15 minutes are over, with no overtime billing
        // Pausing and then resuming the screen makes it reload its status after the clock has
        // moved.
        c.pause().resume();
        shown(main, R.id.tv_appointment_outtime).performClick();
        // With the appointment past its time, the appointment banner is hidden and only the
        // overtime banner leads on.
        assertEquals(View.GONE, main.findViewById(R.id.tv_my_appointment).getVisibility());
        AppointmentOuttimeActivity out = follow(main, AppointmentOuttimeActivity.class);
        assertEquals(appointmentID, ((com.galremex.czTrip.model.M_Appointment) out.getIntent().getSerializableExtra("INTENT_DATA")).getAppointmentID());

        post("user_appointment_cancel", "userID=U1001&appointmentID=" + appointmentID); // confirmed elsewhere
        // This new booking on K1 has isOutCount=1, so it keeps billing once its time is up. After
        // another 20 minutes the banner shows the overtime-billing text and opens
        // CountTimeActivity with the appointment id.
        appointmentID = post("user_appointment_add", "userID=U1001&lockID=K1&isOutCount=1").getJSONObject("result").getString("appointmentID");
        backend.advanceMinutes(20); // past its time, billed on
        c.pause().resume();
        await("overtime billing", () -> text(main, R.id.tv_my_appointment).equals("预约超时计费中"));
        main.findViewById(R.id.tv_my_appointment).performClick();
        assertEquals(appointmentID, follow(main, CountTimeActivity.class).getIntent().getStringExtra("INTENT_APPOINTMENT_ID"));

        // Parking on the booked lock creates a record, and the parking banner now opens
        // CountTimeActivity with that record id.
        String recordID = post("user_lock_recode_addByAppointment", "userID=U1001&appointmentID=" + appointmentID).getString("recordID");
        c.pause().resume();
        assertTrue(shown(main, R.id.tv_parking).performClick());
        assertTrue(text(main, R.id.tv_parking).startsWith("停车计费中"));
        CountTimeActivity parked = follow(main, CountTimeActivity.class);
        assertEquals(recordID, parked.getIntent().getStringExtra("INTENT_RECORD_ID"));
        // Waits until the record has loaded before its times are read.
        await("the record", () -> text(parked, R.id.tv_lock_num).length() > 0);
        assertEquals("20分钟", text(parked, R.id.tv_appointment_long_time)); // the whole booking, not only its overtime
    }

    @Test
    public void sharedLotListsItsLocksWhoseDepositStaysUnpaidByAlipay() throws Exception {
        XiaoQvDetailActivity lot = open(XiaoQvDetailActivity.class, new Intent().putExtra(XiaoQvDetailActivity.INTENT_LOT_ID, "L3"));
        ListView list = lot.findViewById(R.id.smoothListView);
        // Rows are counted apart from header and footer views, so the wait ends once at least one
        // lock row is in.
        await("shared locks", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        await("lot info", () -> "青枫小区".equals(text(lot, R.id.tv_name)));
        assertEquals("1", text(lot, R.id.tv_empty_num)); // B101 is free
        // Builds the first lock row through the adapter, at the index just past the headers, and
        // taps its lock area.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("B101", ((TextView) row.findViewById(R.id.tv_code)).getText().toString());
        row.findViewById(R.id.ll_lock).performClick();
        LockDetailSharingActivity lock = follow(lot, LockDetailSharingActivity.class);
        assertEquals("K5", lock.getIntent().getStringExtra("INTENT_LOCK_ID"));

        // Reserving a shared lock asks for confirmation and then opens ChoosePay2Activity for the
        // deposit. The deposit is found in the pays table by the appointment id that the screen
        // was given.
        click(lock, R.id.tv_appointment);
        yes(); // book it
        ChoosePay2Activity choose = follow(lock, ChoosePay2Activity.class);
        JSONObject deposit = backend.find("pays", "appointmentID", choose.getIntent().getStringExtra("INTENT_APPOINTMENT_ID"));
        click(choose, R.id.rb_zfb);
        click(choose, R.id.tv_pay_now);
        yes(); // the deposit's terms
        awaitToast("支付失败"); // Alipay's answer (WeChat's: WeChatJobsTest)
        assertFalse(choose.isFinishing());
        // The failed Alipay payment leaves the deposit at showState 1, starts no further screen,
        // and sends no pay-success broadcast.
        assertEquals(1, deposit.optInt("showState"));
        assertNull(shadowOf(choose).getNextStartedActivity());
        for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) assertFalse("BROADCAST_PAY_SUCCESS".equals(b.getAction()));
        ParkHelper.appManager().saveSystemConfig(JsonUtil.jsonToObject(post("common_now_time", "").toString(), M_Config.class)); // as the start loads it
        OrderDetailActivity order = open(OrderDetailActivity.class, new Intent().putExtra("INTENT_PAY_ID", deposit.optString("payID")));
        // Waits until the order's layout has a tv_share_time view before reading it.
        await("the deposit's order", () -> order.findViewById(R.id.tv_share_time) != null);
        assertEquals("00:00-23:59", text(order, R.id.tv_share_time));
        assertFalse(order.findViewById(R.id.rl_outtime).isShown()); // a booking has no overtime row
        assertFalse(order.findViewById(R.id.iv_look_money_info).isShown()); // nor the overtime breakdown's icon
    }

    @Test
    public void aParkingOrderStaysUnpaidByAlipayOrAWrongPayPassword() throws Exception {
        // Parking on K1 starts, 75 minutes pass in backend time, and the parking is billed as one
        // pay order before the order screen opens.
        String recordID = post("user_lock_recode_add", "userID=U1001&lockID=K1").getJSONObject("result").getString("recordID");
        backend.advanceMinutes(75);
        String payID = post("user_pay_add", "userID=U1001&recordID=" + recordID).getString("payID");
        OrderDetailActivity order = open(OrderDetailActivity.class, new Intent().putExtra("INTENT_PAY_ID", payID));
        // Tapping too early would do nothing, so the test waits until the pay button has a
        // listener.
        await("the order", () -> order.findViewById(R.id.rtv_pay).hasOnClickListeners());
        click(order, R.id.rtv_pay);
        ChoosePayActivity choose = follow(order, ChoosePayActivity.class);
        click(choose, R.id.rb_zfb);
        click(choose, R.id.tv_pay_now);
        awaitToast("支付失败"); // Alipay's answer (WeChat's: WeChatJobsTest)
        assertFalse(choose.isFinishing());
        // After the Alipay failure the same screen stays open, and paying from the balance is
        // tried next.
        click(choose, R.id.rb_yue);
        click(choose, R.id.tv_pay_now);
        UserMoneyPayActivity pay = follow(choose, UserMoneyPayActivity.class);
        ((GridPasswordView) pay.findViewById(R.id.gpv)).setPassword("654321");
        awaitToast("支付密码错误");
        assertFalse(pay.isFinishing());
        // Neither failure moved money: the balance stays at 200 and the order stays at showState
        // 1.
        assertEquals(200.0, backend.row("users", "U1001").optDouble("money"), 0);
        assertEquals(1, backend.find("pays", "payID", payID).optInt("showState"));
    }

    @Test
    public void aLotWithNoFreeLockShowsNoneFreeAndReservesNothing() throws Exception {
        for (String k : new String[]{"K1", "K2", "K3"}) backend.row("locks", k).put("isUse", 1); // out of use, like K4
        LotDetailActivity lot = open(LotDetailActivity.class, new Intent().putExtra(LotDetailActivity.INTENT_LOT_ID, "L1"));
        // With every lock out of use, the empty count reads 0.
        await("lot", () -> text(lot, R.id.tv_park_empty_num).equals("0"));
        click(lot, R.id.rtv_appointment);
        awaitToast("该停车场暂无可预约的空闲车位");
        settle();
        // After settling, no screen has started and no appointment row exists for the user.
        assertNull(shadowOf(lot).getNextStartedActivity());
        assertNull(backend.find("appointments", "_userID", "U1001"));
    }

    @Test
    public void lotScoresShowWhereTheDecimalSeparatorIsAComma() throws Exception {
        Locale before = Locale.getDefault();
        // The German locale formats decimals with a comma, yet the scores must still read 4.5 and
        // 4.8.
        Locale.setDefault(Locale.GERMANY);
        try {
            LotDetailActivity lot = open(LotDetailActivity.class, new Intent().putExtra(LotDetailActivity.INTENT_LOT_ID, "L1"));
            await("lot score", () -> "4.5".equals(text(lot, R.id.tv_score)));
            XiaoQvDetailActivity shared = open(XiaoQvDetailActivity.class, new Intent().putExtra(XiaoQvDetailActivity.INTENT_LOT_ID, "L3"));
            await("shared lot score", () -> "4.8".equals(text(shared, R.id.tv_score)));
        } finally {
            // Restores the default locale even if a wait fails, so later tests don't run under the
            // German locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void withoutALocationTheLotIsStillFavoritedAndItsOtherButtonsWait() throws Exception {
        // An empty saved latitude leaves the app without a location, so the lot screen reports
        // that locating failed.
        SPUtils.put(RuntimeEnvironment.getApplication(), "SP_LAT", "");
        LotDetailActivity lot = open(LotDetailActivity.class, new Intent().putExtra(LotDetailActivity.INTENT_LOT_ID, "L1"));
        awaitToast("定位失败");
        settle();
        // Rent and favorite are both tapped, but only favoriting goes through: no screen starts,
        // yet a favorites row for U1001 and L1 exists.
        click(lot, R.id.rtv_rent);
        click(lot, R.id.ll_right);
        settle();
        assertNull(shadowOf(lot).getNextStartedActivity());
        assertNotNull(backend.find("favorites", "_userID", "U1001", "_lotID", "L1"));
    }
}
