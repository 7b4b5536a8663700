/*
 * Drives the "mine" list screens under Robolectric against a ParkingBackend that is started fresh
 * for each test. setUp stores the server's system config first. Each test logs a user in by saving
 * the user_info reply, creates orders or favourites through backend routes read over HTTP, opens
 * an activity and polls with until until its list fills. Activities started by clicks are checked
 * through the application shadow's queue of started intents. tearDown settles replies still in
 * flight, then clears the static user, then stops the backend, and it needs that order.
 */
package com.galremex.czTrip.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galremex.czTrip.AppRun;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.park.ChoosePay2Activity;
import com.galremex.czTrip.activity.park.LockDetailSharingActivity;
import com.galremex.czTrip.activity.park.XiaoQvDetailActivity;
import com.galremex.czTrip.model.M_Config;
import com.galremex.czTrip.model.apimodel.APIM_UserLogin;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.backend.ParkingBackend;

/** My orders, my parking spaces, my favourites, and paying for a friend. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {
    /**
     * A new backend per test, so an order or favourite made in one test never shows up in another.
     */
    private ParkingBackend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = ParkingBackend.start();
        // Stored before any test body runs, so every screen built later finds the config already
        // saved.
        ParkHelper.appManager().saveSystemConfig(JsonUtil.jsonToObject(read("common_now_time"), M_Config.class));
    }

    @After
    public void tearDown() throws Exception {
        AppRun.settle(); // the answers under way come in before the server goes (else they land in the next test)
        ParkHelper.userManager().saveUserinfo(null);    // logged out again: the user is kept in a static
        backend.stop();
    }

    /**
     * Logs in without the login screen: fetches user_info for userID, maps the reply to
     * APIM_UserLogin and saves its user info in the user manager, the same static that tearDown
     * clears.
     */
    private void login(String userID) throws Exception {
        ParkHelper.userManager().saveUserinfo(JsonUtil.jsonToObject(read("user_info?userID=" + userID), APIM_UserLogin.class).getUserInfo());
    }

    private String read(String route) throws Exception {
        // route carries its own query string and is not encoded here, so a caller must encode any
        // non-ASCII value itself.
        InputStream in = new URL(backend.server().base() + ParkingBackend.API + route).openStream();
        // The "\\A" delimiter matches only the start of input, so one next() returns the whole
        // body; an empty body gives "" instead of throwing.
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        in.close();
        return text;
    }

    /** U1002 rents lock K1 for a month: an order waiting for payment. */
    private String rentOrder() throws Exception {
        // The lease reply's payID is the order id that the detail screen and the payment screens
        // must receive.
        return new JSONObject(read("common_lock_lease_add?userID=U1002&lockID=K1&months=1")).getString("payID");
    }

    /**
     * Replies come in on other threads and post to the main looper, so each round drains that
     * looper before testing done; 250 rounds with 20 ms sleeps give roughly five seconds before
     * the AssertionError.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static ListAdapter rows(View list) {
        // The list has header views, so its adapter is a HeaderViewListAdapter; unwrapping it
        // counts only the data rows, and getCount() == 1 means exactly one order.
        return ((HeaderViewListAdapter) ((ListView) list).getAdapter()).getWrappedAdapter();
    }

    /** Idles after the click: ButterKnife's debounce re-enables clicks through a posted task. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Each call takes one recorded start off the queue, so the next() calls must follow the
        // order of the clicks.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void ordersOpenOnTheAskedStateAndLeadToTheirDetail() throws Exception {
        login("U1002");
        String payID = rentOrder();
        // page_position picks the order state the screen opens on; the fresh unpaid rent order is
        // expected as the only row on page 2, and page 3 is expected to be empty.
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("page_position", 2)).setup().get();
        View list = a.findViewById(R.id.smoothListView);
        until(() -> rows(list).getCount() == 1);
        // Builds row 0's view outside the list and clicks its ll_root, the view the adapter gives
        // the click to, rather than calling performItemClick.
        rows(list).getView(0, null, (ListView) list).findViewById(R.id.ll_root).performClick();
        Intent detail = next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(payID, detail.getStringExtra("INTENT_PAY_ID"));

        MyOrderActivity toRate = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("page_position", 3)).setup().get();
        until(() -> toRate.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);

        click(toRate, R.id.ll_right);
        assertEquals(OrderFilterActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aFriendPaysTheOrderHeWasAskedFor() throws Exception {
        // U1002 makes the order and asks 13800000001 to pay it; the name is URL-encoded because it
        // is not ASCII.
        String replaceID = new JSONObject(read("user_pay_replace_phone_add?userID=U1002&payID=" + rentOrder()
                + "&phone=13800000001&name=" + java.net.URLEncoder.encode("小李", "UTF-8"))).getString("payReplaceID");
        // The login switches to U1001, the user who was asked and who pays.
        login("U1001");
        PaymentActivity a = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("payReplaceID", replaceID)).setup().get();
        until(() -> ((TextView) a.findViewById(R.id.tv_phone)).length() > 0);
        // The screen shows the asker's number, not 13800000001, the number the request went to.
        assertEquals("13800000002", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.rtv_name)).getText().toString().contains("(小李)")); // as he called himself
        assertEquals("￥300", ((TextView) a.findViewById(R.id.tv_pay_money)).getText().toString());

        click(a, R.id.tv_call);
        // tv_call starts a dial intent whose data is tel: followed by the shown number.
        assertEquals("tel:13800000002", next().getDataString());
        click(a, R.id.rtv_ok);
        Intent pay = next();
        assertEquals(ChoosePay2Activity.class.getName(), pay.getComponent().getClassName()); // a rent order
        // INTENT_PAY_ID carries the replace id, not the order's payID, and the INTENT_DAIFU flag
        // must be true.
        assertEquals(replaceID, pay.getStringExtra(ChoosePay2Activity.INTENT_PAY_ID));
        assertTrue(pay.getBooleanExtra(ChoosePay2Activity.INTENT_DAIFU, false));
    }

    @Test
    public void favouritesListLocksAndLots() throws Exception {
        login("U1001");
        // The favourites exist on the server before the screen loads, so its first load already
        // holds two locks and one lot.
        read("user_favorite_lock_add?userID=U1001&lockID=K1");
        read("user_favorite_lot_add?userID=U1001&lotID=L3");
        read("user_favorite_lock_add?userID=U1001&lockID=K5"); // a shared space
        MyMarkActivity a = Robolectric.buildActivity(MyMarkActivity.class).setup().get();
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp);
        // The ViewPager's first child holds the lock list and its second child the lot list; both
        // are built at setup, so both can be polled together.
        View locks = vp.getChildAt(0).findViewById(R.id.smoothListView);
        View lots = vp.getChildAt(1).findViewById(R.id.smoothListView);
        until(() -> rows(locks).getCount() == 2 && rows(lots).getCount() == 1);
        ((ListView) lots).performItemClick(null, 1, 0);
        // Position 1 is the first data row because the list's position 0 is its header.
        Intent detail = next();
        assertEquals(XiaoQvDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L3", detail.getStringExtra("INTENT_LOT_ID"));

        // Adapter row 1 is K5, the second lock added.
        assertEquals("共享", ((TextView) rows(locks).getView(1, null, (ListView) locks).findViewById(R.id.rtv_lable)).getText().toString());
        ((ListView) locks).performItemClick(null, 2, 0);
        // Position 2 counts the header, so it is K5's row.
        assertEquals(LockDetailSharingActivity.class.getName(), next().getComponent().getClassName()); // booked with its deposit
        ((ListView) locks).performItemClick(null, 1, 0);
        // Position 1 is K1; its intent is kept so the test can answer it.
        Intent lock = next();
        // The favourite is removed on the server first, so the reload that follows the result
        // finds only one lock.
        read("user_favorite_lock_del?userID=U1001&lockID=K1");
        shadowOf(a).receiveResult(lock, Activity.RESULT_OK, new Intent()); // the detail answers: no longer a favourite
        // The RESULT_OK answer makes the screen reload its locks, so the count drops from 2 to 1.
        until(() -> rows(locks).getCount() == 1);
    }

    @Test
    public void myParkingSpacesOpenOnTheAskedTab() {
        MyLockActivity a = Robolectric.buildActivity(MyLockActivity.class,
                new Intent().putExtra(MyLockActivity.INTENT_INDEX, 1)).setup().get();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
        click(a, R.id.ll_back);
        // ll_back finishes the screen.
        assertTrue(a.isFinishing());
    }
}
