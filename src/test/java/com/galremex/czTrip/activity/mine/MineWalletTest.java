/*
 * Drives the wallet and personal screens as a saved user against the backend that AppRun provides,
 * and checks both what the screens show and the rows the backend keeps. Each test saves a user,
 * opens a screen, and moves through it with AppRun's click, type and follow helpers. It waits on
 * asynchronous answers with await or awaitToast. Before a screen loads, get lets a test change
 * backend state over HTTP the way another device would. logOut runs after every test so that no
 * saved user carries into the next one.
 */
package com.galremex.czTrip.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galremex.czTrip.AppRun;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.model.M_Config;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.view.gridpasswordview.GridPasswordView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Scanner;

import standin.backend.ParkingBackend;

/** Wallet and "me" screens: real name, withdrawals, forgotten pay password, operator locks, appointment history, a rented gated lot. */
public class MineWalletTest extends AppRun {

    /**
     * Runs after every test and saves null as the user info, so that one test's saved user never
     * leaks into the next test.
     */
    @After
    public void logOut() {
        ParkHelper.userManager().saveUserinfo(null);
    }

    /** A route of the backend called as another device would. */
    private String get(String route) throws Exception {
        // The URL is built from the running server's base, the backend's API prefix, and the route
        // with its query. It is read with a plain connection outside the app's own client, so the
        // change lands beside what the screen loads.
        InputStream in = new URL(backend.server().base() + ParkingBackend.API + route).openStream();
        // The \\A delimiter matches only at the start of input, so next() returns the whole body
        // as one token. An empty body would make next() throw NoSuchElementException.
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return text;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A list once its first answer is in (header and footer around the rows). */
    private static ListView rows(View page) throws Exception {
        // Polls until the adapter exists and counts more than its header and footer. Position 1,
        // which callers click, is then the first data row.
        ListView l = page.findViewById(R.id.smoothListView);
        await("rows", () -> l.getAdapter() != null && l.getAdapter().getCount() > 2);
        return l;
    }

    /**
     * Adds one ID-card photo the way a user would. The add button opens a dialog, its second
     * choice starts the image picker, and a 40x40 PNG written to the cache dir is returned as the
     * picker's single result. The file is named after the button id, so the two photos don't
     * overwrite each other.
     */
    private static void photo(Activity a, int add) throws Exception {
        click(a, add);
        await("photo dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_second).performClick();
        // The picker intent is taken before the result is sent, because receiveResult needs the
        // very intent the activity started.
        Intent picker = shadowOf(a).getNextStartedActivity();
        File png = new File(a.getCacheDir(), add + ".png");
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singleton(new ImageItem()));
        items.get(0).path = png.getPath();
        shadowOf(a).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    @Test
    public void realNameWithBothIdCardPhotosIsSavedFromPersonalInfo() throws Exception {
        savedUser("U1001");
        MyActivity my = open(MyActivity.class, null);
        click(my, R.id.ll_true_name);
        TrueNameAddActivity t = follow(my, TrueNameAddActivity.class);
        type(t, R.id.et_name, "张三");
        type(t, R.id.et_card, "32040219900101123x");
        photo(t, R.id.ll_add_pic1);
        // Only one photo has been added so far, so saving must be refused with a toast and the
        // screen must stay open.
        click(t, R.id.ll_right);
        awaitToast("请上传身份证正反面照片");
        photo(t, R.id.ll_add_pic2);
        click(t, R.id.ll_right);
        await("saved", t::isFinishing);
        // The upper-cased final x and the two comma-separated picture entries show that the number
        // and both uploads reached the users row.
        JSONObject u = backend.row("users", "U1001");
        assertEquals("32040219900101123X", u.getString("_realNumber"));
        assertEquals(2, u.getString("_realPictures").split(",").length);
    }

    @Test
    public void withdrawalOverTheServersBalanceIsRefusedAndTheListOpensTheEarlierOne() throws Exception {
        // Loads the backend's current config into the app's saved system config before the
        // withdraw screen opens.
        ParkHelper.appManager().saveSystemConfig(JsonUtil.jsonToObject(get("common_now_time"), M_Config.class));
        savedUser("U1001");                                   // the app last saw 200
        // Gives the user a real name and an Alipay account, so the screen reports the account as
        // bound.
        backend.row("users", "U1001").put("_realName", "张三").put("_aliUserId", "zs@example.com").put("_aliUserName", "张三");
        // A withdrawal of 20 made from elsewhere leaves the server's balance at 180, while the
        // app's saved user still says 200. A request for 190 therefore fits the local figure but
        // is over what the server holds, and it must be refused.
        String id = new JSONObject(get("user_withdraw_add?userID=U1001&cashMoney=20&type=0")).getString("withdrawID");
        RequestWithdrawActivity a = open(RequestWithdrawActivity.class, null);
        await("alipay account", () -> "已绑定".equals(text(a, R.id.tv_zfb_state)));
        type(a, R.id.et_money, "190");
        click(a, R.id.rtv_commit);
        awaitToast("提现金额超过可用余额");
        assertFalse(a.isFinishing());
        // The refused request left the balance unchanged: 200 minus the earlier 20 is 180.
        assertEquals(180, backend.row("users", "U1001").getDouble("money"), 0);

        // The title bar's right button opens the withdrawal list. Item position 1 is the earlier
        // withdrawal of 20, because position 0 is the header.
        click(a, R.id.ll_right);
        WithdrawListActivity list = follow(a, WithdrawListActivity.class);
        rows(list.getWindow().getDecorView()).performItemClick(null, 1, 0);
        WithdrawDetailActivity d = follow(list, WithdrawDetailActivity.class);
        // The detail loads asynchronously, so the test waits until its order number equals the id
        // the backend returned.
        await("detail", () -> id.equals(text(d, R.id.tv_order_num)));
        assertEquals("20", text(d, R.id.tv_withdraw_money));
        assertEquals("zs@example.com", text(d, R.id.tv_withdraw_number));
        assertEquals("正在审核", text(d, R.id.tv_withdraw_state));
    }

    @Test
    public void forgottenPayPasswordIsSetAnewAfterAnSmsCode() throws Exception {
        savedUser("U1001");
        PaySetActivity set = open(PaySetActivity.class, null);
        click(set, R.id.ll_find_password);
        PayPasswordVerifyActivity v = follow(set, PayPasswordVerifyActivity.class);
        // sendCode is given the phone number, and its return value is typed in as the SMS code.
        type(v, R.id.et_code, sendCode(v, R.id.tv_send_code, "13800000001"));
        click(v, R.id.tv_ok);
        PayPasswordSetActivity p = follow(v, PayPasswordSetActivity.class);
        // The same password is entered twice, to set it and then to confirm it. Idling the main
        // looper after each entry lets that entry's handling run before the next one.
        for (int i = 0; i < 2; i++) {
            ((GridPasswordView) p.findViewById(R.id.gpv)).setPassword("654321");
            shadowOf(Looper.getMainLooper()).idle();
        }
        await("new pay password", p::isFinishing);
        assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", backend.row("users", "U1001").getString("_payPassword"));
        // Feeding the set screen's OK result back to the verify screen must make the verify screen
        // finish too.
        shadowOf(v).receiveResult(p.getIntent(), Activity.RESULT_OK, null);
        assertTrue(v.isFinishing());
    }

    @Test
    public void operatorOpensALockOfHisLotAndLowersIt() throws Exception {
        savedUser("U1002");                                  // operator of lot L1
        ManageLockListActivity list = open(ManageLockListActivity.class, null);
        ListView locks = rows(list.getWindow().getDecorView());
        // Once the list loads, the header names the operator's lot.
        assertEquals("天宁停车场", text(list, R.id.tv_lot_name));
        locks.performItemClick(null, 1, 0);
        ManageLockDetailActivity d = follow(list, ManageLockDetailActivity.class);
        await("lock", () -> "A001".equals(text(d, R.id.tv_lock_num)));
        assertTrue(d.findViewById(R.id.tv_down_lock).isShown()); // nobody reserved it
        click(d, R.id.tv_down_lock);
        // The wait also requires tv_yes, so an earlier dialog is never mistaken for this
        // confirmation.
        await("confirm", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes) != null);
        Dialog yes = ShadowDialog.getLatestDialog();
        yes.findViewById(R.id.tv_yes).performClick();
        // Once the lock is lowered, the screen shows the raise button, and the backend's K1 row
        // records _down.
        await("parked", () -> d.findViewById(R.id.tv_up_lock).isShown());
        assertEquals("免费", text(d, R.id.tv_pay_type));
        assertTrue(backend.row("locks", "K1").getBoolean("_down"));
    }

    @Test
    public void appointmentHistoryOpensItsDetailAndSharedParkingIsNotListedUnderParking() throws Exception {
        // The owner books his own shared lock K5 and a parking record is added for that
        // appointment, all before the screen opens. The history then holds one finished
        // appointment.
        JSONObject booked = new JSONObject(get("share_appointment_add?userID=U1002&lockID=K5")).getJSONObject("result");
        get("share_lock_recode_add?userID=U1002&appointmentID=" + booked.getString("appointmentID")); // the owner parks on his shared space
        savedUser("U1002");
        UseHistoryActivity h = open(UseHistoryActivity.class, null);
        ViewPager vp = h.findViewById(R.id.viewpager);
        // Page 1 of the pager holds appointments and page 0 holds parking. Parking that came from
        // a shared appointment must not appear on page 0, so that page's no-data view shows.
        ListView appointments = rows(vp.getChildAt(1));
        await("no parking listed", () -> vp.getChildAt(0).findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        appointments.performItemClick(null, 1, 0);
        SubscribeDetailActivity d = follow(h, SubscribeDetailActivity.class);
        assertEquals("B101", text(d, R.id.tv_stall_no));
        assertEquals("完成", text(d, R.id.tv_state));
        // The start time is shown exactly as the backend's beginTime string.
        assertEquals(backend.row("appointments", booked.getString("appointmentID")).getString("beginTime"), text(d, R.id.tv_start_time));
    }

    @Test
    public void rentedGatedLotShowsItsMonthlyPriceAndTerms() throws Exception {
        // Sets the balance to 300, which covers one month of L2 at 260, and that month is then
        // paid.
        backend.row("users", "U1001").put("money", 300.0);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The lease starts today, so its state reads as in effect.
        String payID = new JSONObject(get("user_gate_lease_add?userID=U1001&lotID=L2&monthNum=1&beginDate=" + today)).getString("payID");
        get("user_pay_money?payID=" + payID);
        savedUser("U1001");
        MyLockActivity spaces = open(MyLockActivity.class, null);
        // Page 1 of the spaces pager lists rented gated lots, and position 1 is its first row.
        rows(((ViewPager) spaces.findViewById(R.id.vp)).getChildAt(1)).performItemClick(null, 1, 0);
        RentGateDetailActivity d = follow(spaces, RentGateDetailActivity.class);
        assertEquals("钟楼道闸停车场", text(d, R.id.tv_lot_name));
        assertEquals("260元/月", text(d, R.id.tv_shoufei));
        assertEquals("已生效", text(d, R.id.tv_tip));
        // The price row opens a web page whose address ends with month.html and the lot id.
        click(d, R.id.ll_shoufei);
        assertTrue(follow(d, BaseWebViewActivity.class).getIntent().getStringExtra("INTENT_URL").endsWith("month.html?lotID=L2"));
    }
}
