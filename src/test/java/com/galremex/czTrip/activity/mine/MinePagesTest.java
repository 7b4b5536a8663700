/*
 * Walks chains of "me" screens using helpers inherited from AppRun: each screen is opened from the
 * one before with follow, and the test checks texts, the backend's stored rows and the results
 * handed back. rentOrder makes an order of 300 to pay, and answer hands a finished child's result
 * back to its parent, so the parent reacts as it would when the child returns. The @After method
 * settles replies in flight before it clears the user.
 */
package com.galremex.czTrip.activity.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galremex.czTrip.AppRun;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.park.SearchLocationActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Config;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

import standin.backend.ParkingBackend;

/** "Me" pages: about and contact, proxy pay and its QR code, the order filter result, a parking record's favourite, the lock address picker. */
public class MinePagesTest extends AppRun {

    /** The answers still under way are in before the user goes (a late one would save the user again). */
    @After
    public void logOut() throws Exception {
        settle();
        ParkHelper.userManager().saveUserinfo(null);
    }

    private String get(String route) throws Exception {
        // try-with-resources closes the scanner and the stream; an empty body makes next() throw
        // instead of returning "".
        try (Scanner s = new Scanner(new URL(backend.server().base() + ParkingBackend.API + route).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** A month's rent of lock K1 for the user, waiting to be paid (300 元); the user saved with the server config. */
    private String rentOrder(String userID) throws Exception {
        // The config is saved first, then the user, and then a one-month lease of K1 is made for
        // that user.
        ParkHelper.appManager().saveSystemConfig(JsonUtil.jsonToObject(get("common_now_time"), M_Config.class));
        savedUser(userID);
        return new JSONObject(get("common_lock_lease_add?userID=" + userID + "&lockID=K1&months=1")).getString("payID");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.smoothListView);
    }

    /** Hands the result the screen finished with back to the screen that started it for a result. */
    private static void answer(Activity from, Activity child) {
        // Passes the child's own start intent along with the code and data the child set, so the
        // parent's result handling runs as after a real return.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void aboutAndContactPagesOpenFromTheSettings() throws Exception {
        savedUser("U1001");
        SetActivity set = open(SetActivity.class, null);
        click(set, R.id.ll_about);
        // The same web view screen serves both pages; its title and loaded URL tell about and
        // contact apart.
        BaseWebViewActivity about = follow(set, BaseWebViewActivity.class);
        assertEquals("关于我们", text(about, R.id.lh_tv_title));
        assertEquals(Urls.ABOUT_US, shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
        click(set, R.id.ll_contact);
        BaseWebViewActivity contact = follow(set, BaseWebViewActivity.class);
        assertEquals("联系我们", text(contact, R.id.lh_tv_title));
        assertEquals(Urls.CONTACT_US, shadowOf((WebView) contact.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void proxyPayAsksAFriendWithTheCouponAppliedThenShowsThePayForMeCode() throws Exception {
        String payID = rentOrder("U1001");
        OrderDetailActivity order = open(OrderDetailActivity.class, new Intent().putExtra("INTENT_PAY_ID", payID));
        // Waits until coupon C1 is applied on the detail screen, 5 off the 300.
        await("coupon C1", () -> "-5元".equals(text(order, R.id.tv_coupon)));
        click(order, R.id.rl_other_pay);
        ReplacePayActivity ask = follow(order, ReplacePayActivity.class);
        // 300 − 5 = 295 is what the friend is asked for.
        assertEquals("295", text(ask, R.id.tv_money));
        type(ask, R.id.et_phone, "13800000002");
        type(ask, R.id.et_name, "张三");
        click(ask, R.id.rtv_ok);
        awaitToast("发起代付成功");
        // The server's pay row holds the discounted 295, and the request's replacing user is
        // U1002, found by the phone 13800000002.
        assertEquals(295, backend.row("pays", payID).getDouble("pay"), 0);
        assertEquals("U1002", backend.find("payReplaces", "_payID", payID).getString("_replaceUserID"));

        click(ask, R.id.tv_pay_code);
        ReplaceMePayActivity code = follow(ask, ReplaceMePayActivity.class);
        assertEquals("295", text(code, R.id.tv_money));
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are fed to zxing, which decodes the shown code back to text.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The code text must name type 3, this payID and the current date.
        assertTrue(scanned, scanned.startsWith("?type=3&payID=" + payID + "&time=" + DateTimeUtil.getCurrentDate()));
    }

    @Test
    public void ordersFilteredByStateAndKindListTheMatchingOnesOrNone() throws Exception {
        String payID = rentOrder("U1002");
        MyOrderActivity orders = open(MyOrderActivity.class, null);
        click(orders, R.id.ll_right);
        OrderFilterActivity filter = follow(orders, OrderFilterActivity.class);
        // Wait-pay and rent are picked; the answer back to orders makes it start the result
        // screen.
        click(filter, R.id.rb_wait_pay);
        click(filter, R.id.rb_rent);
        click(filter, R.id.rtv_ok);
        answer(orders, filter);
        OrderFilterResActivity res = follow(orders, OrderFilterResActivity.class);
        await("the rent order", () -> list(res).getAdapter().getCount() == 3);   // header, row, footer
        // Position 1 is the order row after the header; ll_root opens its detail.
        list(res).getAdapter().getView(1, null, list(res)).findViewById(R.id.ll_root).performClick();
        assertEquals(payID, follow(res, OrderDetailActivity.class).getIntent().getStringExtra("INTENT_PAY_ID"));

        click(res, R.id.ll_right);
        OrderFilterActivity again = follow(res, OrderFilterActivity.class);
        // The filter reopens with the last pick still checked.
        assertTrue(((RadioButton) again.findViewById(R.id.rb_rent)).isChecked());
        // Parking with wait-pay matches no order, so the empty text is shown.
        click(again, R.id.rb_park);
        click(again, R.id.rtv_ok);
        answer(res, again);
        await("no parking order to pay", () -> "无满足条件订单信息".equals(text(res, R.id.tv_nodata)));
    }

    @Test
    public void aParkingRecordsLockIsMadeAFavouriteAndDropped() throws Exception {
        savedUser("U1001");
        UseHistoryActivity history = open(UseHistoryActivity.class, null);
        // More than 2 means at least one record besides the header and footer.
        await("records", () -> list(history).getAdapter().getCount() > 2);
        list(history).performItemClick(null, 1, 0);
        ParkDetailActivity detail = follow(history, ParkDetailActivity.class);
        assertEquals("A001", text(detail, R.id.tv_stall_no));
        // The icon is set once the favourite state has loaded, so the click waits for it.
        await("favourite state", () -> ((ImageView) detail.findViewById(R.id.iv_right)).getDrawable() != null);
        // Each click toggles: the first adds the K1 favourite row on the server and the second
        // removes it.
        click(detail, R.id.ll_right);
        awaitToast("收藏成功");
        assertNotNull(backend.find("favorites", "_userID", "U1001", "_lockID", "K1"));
        click(detail, R.id.ll_right);
        awaitToast("取消收藏成功");
        assertNull(backend.find("favorites", "_userID", "U1001", "_lockID", "K1"));
    }

    @Test
    public void lockAddressIsPickedOnTheMapOrBySearchWithItsDetail() throws Exception {
        // Granted up front so the map screen's location wait can finish.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyLockAddAddressActivity map = open(MyLockAddAddressActivity.class, null);
        await("located", () -> "文化宫广场".equals(text(map, R.id.tv_address)));
        click(map, R.id.et_search);
        // The search screen is started from the map activity, so its shadow records the start.
        Intent search = shadowOf(map).getNextStartedActivity();
        assertEquals(SearchLocationActivity.class.getName(), search.getComponent().getClassName());
        // The search result is handed back by hand with a place and coordinates, which the map
        // shows.
        shadowOf(map).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("INTENT_PLACE", "青枫小区")
                .putExtra("INTENT_LATITUDE", 31.7835).putExtra("INTENT_LONGITUDE", 119.9718));
        assertEquals("青枫小区", text(map, R.id.tv_address));

        click(map, R.id.rtv_btn);
        LockAddressDetailActivity detail = follow(map, LockAddressDetailActivity.class);
        // An empty detail address gives a toast and no result.
        click(detail, R.id.tv_yes);
        awaitToast("请输入车位详细地址");
        type(detail, R.id.et_address, "3号楼地下B1-12");
        click(detail, R.id.tv_yes);
        // After the detail's answer, the map sets its own result with the detail address, the
        // place as aoiName and the coordinates, then finishes.
        answer(map, detail);
        Intent picked = shadowOf(map).getResultIntent();
        assertEquals("3号楼地下B1-12", picked.getStringExtra("addressDetail"));
        assertEquals("青枫小区", picked.getStringExtra("aoiName"));
        assertEquals(31.7835, picked.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(119.9718, picked.getDoubleExtra("longitude", 0), 1e-9);
        assertTrue(map.isFinishing());
    }
}
