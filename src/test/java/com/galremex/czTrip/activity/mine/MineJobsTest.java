/*
 * Drives the "Me" screens against a ParkingBackend that is started fresh for each test. A test
 * logs a user in by fetching that user's record from the backend and saving it locally, opens
 * activities with Robolectric, and hands them by hand the results that other screens would return.
 * It then checks both the views and the backend's rows. Some tests seed data first by calling
 * backend routes through read(). Because replies reach the activities through the main looper,
 * until() idles that looper and polls a condition. tearDown must settle outstanding work before it
 * clears the user and stops the server.
 */
package com.galremex.czTrip.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galremex.czTrip.AppRun;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.park.CountTimeGateActivity;
import com.galremex.czTrip.model.M_Config;
import com.galremex.czTrip.model.apimodel.APIM_UserLogin;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.view.XKeyboardView;
import com.galremex.czTrip.view.gridpasswordview.GridPasswordView;
import com.lzy.imagepicker.bean.ImageItem;
import com.yanzhenjie.permission.Permission;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.backend.ParkingBackend;
import standin.backend.StandInServer;

/** "Me" jobs: order detail with its countdown, coupon and cancel; pay password; plates; gate pay; my spaces; leases; income. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * A new backend in every test means changes such as paid leases, deleted shares or edited
     * coupons never carry over into the next test.
     */
    private ParkingBackend backend;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        backend = ParkingBackend.start();
        // Saving the server config before any screen opens lets screens that read it find it
        // without a start-up screen having run first.
        ParkHelper.appManager().saveSystemConfig(JsonUtil.jsonToObject(read("common_now_time"), M_Config.class));
    }

    @After
    public void tearDown() throws Exception {
        AppRun.settle(); // the answers under way come in before the server goes (else they land in the next test)
        // Clearing the saved user keeps the next test from inheriting this login.
        ParkHelper.userManager().saveUserinfo(null);
        backend.stop();
    }

    private void login(String userID) throws Exception {
        // This skips the login screen: the user_info answer is parsed as a login reply, and only
        // its user info part is saved, which the screens then read back.
        ParkHelper.userManager().saveUserinfo(JsonUtil.jsonToObject(read("user_info?userID=" + userID), APIM_UserLogin.class).getUserInfo());
    }

    private String read(String route) throws Exception {
        InputStream in = new URL(backend.server().base() + ParkingBackend.API + route).openStream();
        // The \A delimiter makes the scanner return the whole body as one token. An empty body has
        // no token, so "" is returned instead.
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        in.close();
        return text;
    }

    private static void until(Callable<Boolean> done) throws Exception {
        // 250 rounds of 20 ms give about five seconds. Idling comes before each check because
        // backend replies run only when the main looper is idled. Without it, a condition could
        // stay false for the whole wait.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted, so the caller can check the
        // result right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent next() {
        // Each call takes the next started intent off the queue, so repeated calls return
        // successive starts and then null; aLeaseThatDidNotLoadLeavesItsButtonsIdle relies on that
        // null.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() drives the activity through create, start and resume, so its views exist and its
        // load requests have been sent.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private OrderDetailActivity order(String userID) throws Exception {
        // The one-month lease on K1 is placed directly on the backend before login, so the screen
        // opens an unpaid order whose payID is the only extra it gets.
        String payID = new JSONObject(read("common_lock_lease_add?userID=" + userID + "&lockID=K1&months=1")).getString("payID");
        login(userID);
        return open(OrderDetailActivity.class, new Intent().putExtra("INTENT_PAY_ID", payID));
    }

    @Test
    public void orderDetailCountsDownTakesAnotherCouponAndCancels() throws Exception {
        OrderDetailActivity a = order("U1001");
        // Waits for two separate replies: the countdown, which starts in the hundreds of minutes
        // for a fresh order with a 120-minute window, and an automatically applied coupon, shown
        // with a leading minus sign.
        until(() -> text(a, R.id.rtv_left_min).startsWith("剩余支付时间: 1") && text(a, R.id.tv_coupon).startsWith("-"));
        assertEquals("-5元", text(a, R.id.tv_coupon));              // the first usable coupon, C1
        click(a, R.id.rl_coupon);
        Intent choose = next();
        ChooseCouponActivity c = open(ChooseCouponActivity.class, choose);
        ListView l = c.findViewById(R.id.listView);
        assertEquals(2, l.getAdapter().getCount());
        // Row 1 is the second coupon; clicking its root makes the choose screen set its result.
        l.getAdapter().getView(1, null, l).findViewById(R.id.ll_root).performClick();   // C2, 8折
        // The choice is handed back with the same request intent, because there is no real
        // activity stack to return it.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        // Worked: a 300 order at 8折 keeps 80%, so the discount is 300 × 0.2 = 60.
        assertEquals("-60元", text(a, R.id.tv_coupon));

        click(a, R.id.ll_right);
        assertEquals("取消", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_no)).getText().toString());
        assertEquals("确定", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes)).getText().toString());
        // Confirming the dialog sends the cancel request; the wait below holds until the backend
        // records state 3 and the countdown has been hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        until(() -> backend.row("pays", a.getIntent().getStringExtra("INTENT_PAY_ID")).getInt("showState") == 3 && a.findViewById(R.id.rtv_left_min).getVisibility() == View.GONE);
    }

    @Test
    public void anOrderOpenedAfterItsPayTimeIsCancelled() throws Exception {
        String payID = new JSONObject(read("common_lock_lease_add?userID=U1001&lockID=K1&months=1")).getString("payID");
        // Back-dating the order by three hours makes it 180 minutes old, past its 120-minute
        // window, so the screen treats it as expired as soon as the detail loads.
        backend.row("pays", payID).put("payAddDatetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() - 3 * 3600 * 1000L))); // the lease pay time is 120 min
        login("U1001");
        OrderDetailActivity a = open(OrderDetailActivity.class, new Intent().putExtra("INTENT_PAY_ID", payID));
        until(() -> backend.row("pays", payID).getInt("showState") == 3);
        assertEquals(View.GONE, a.findViewById(R.id.rtv_left_min).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_right).getVisibility());
    }

    @Test
    public void aPaidOrderOffersItsRatingOnly() throws Exception {
        login("U1001");
        // Y1 is a paid order from the backend's seed data, opened without placing a new one.
        OrderDetailActivity a = open(OrderDetailActivity.class, new Intent().putExtra("INTENT_PAY_ID", "Y1"));
        until(() -> "待评价".equals(text(a, R.id.tv_state)));
        assertTrue(a.findViewById(R.id.rtv_assess).isShown());
        // isShown is true only if the view and all of its ancestors are visible, so a hidden
        // parent also counts as not shown.
        assertFalse(a.findViewById(R.id.rtv_pay).isShown() || a.findViewById(R.id.rtv_left_min).isShown());
    }

    @Test
    public void aCouponThatDoesNotApplyIsOnlyShown() throws Exception {
        // Moving C1 to U1002 and raising it to 500, above the 300 order, gives that user a coupon
        // that exists but cannot be used.
        backend.row("coupons", "C1").put("_userID", "U1002").put("typeNum_money", "500");   // more than the 300 order
        OrderDetailActivity a = order("U1002");
        until(() -> "暂无可用".equals(text(a, R.id.tv_coupon)));
        click(a, R.id.rl_coupon);
        Intent choose = next();
        // The default of true means a missing extra fails this check, so the check proves the
        // screen actually sent false.
        assertTrue(!choose.getBooleanExtra("INTENT_HAS_VALID_COUPON", true));
        ListView l = open(ChooseCouponActivity.class, choose).findViewById(R.id.listView);
        until(() -> l.getAdapter() != null && l.getAdapter().getCount() == 1);   // shown, not to choose
    }

    private static void type(PayPasswordSetActivity a, String psw) {
        ((GridPasswordView) a.findViewById(R.id.gpv)).setPassword(psw);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payPasswordIsSetThenChanged() throws Exception {
        login("U1002");
        PayPasswordSetActivity set = open(PayPasswordSetActivity.class, new Intent().putExtra(PayPasswordSetActivity.PASSWORD_TYPE, 0));
        type(set, "111111");
        type(set, "222222");
        // A confirm entry that differs from the first entry restarts the setting, so 111111 is
        // then typed twice more.
        assertEquals("两次输入密码不相同, 请重新设置", text(set, R.id.tv_text_error));
        type(set, "111111");
        type(set, "111111");
        until(set::isFinishing);
        // The backend stores what the app sends, and the test compares it with the fixed string it
        // expects for 111111.
        assertEquals("96244031016f096de0d8ceff486d16f7", backend.row("users", "U1002").getString("_payPassword"));

        // Type 1 is a change: the current password is checked by the backend before a new one is
        // asked for.
        PayPasswordSetActivity change = open(PayPasswordSetActivity.class, new Intent().putExtra(PayPasswordSetActivity.PASSWORD_TYPE, 1));
        type(change, "000000");
        until(() -> "支付密码错误".equals(text(change, R.id.tv_text_error)));
        type(change, "111111");
        until(() -> "新支付密码".equals(text(change, R.id.lh_tv_title)));
        type(change, "333333");
        type(change, "333333");
        until(change::isFinishing);
        assertEquals("1af3c5fbfe8caf796af8397d660424d0", backend.row("users", "U1002").getString("_payPassword"));
    }

    private void pickPhoto(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        until(() -> rv.getChildCount() > 0);
        // A real 8×8 PNG is written so that the upload has a decodable file.
        File f = tmp.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        rv.getChildAt(0).findViewById(R.id.iv_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first image cell opens a dialog, and its second option starts the picker for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_second).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.path = f.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>(java.util.Collections.singletonList(item));
        // The picker's reply is faked with its own request intent and a one-item list under
        // extra_result_items, which is where the activity reads the selection from.
        shadowOf(a).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratingAnOrderSendsItsPhoto() throws Exception {
        login("U1001");
        AssessNewActivity a = open(AssessNewActivity.class, new Intent().putExtra("INTENT_RECORD_ID", "R1"));
        // The tag layout fills from a reply, so the form is complete only once it has children.
        until(() -> ((ViewGroup) a.findViewById(R.id.flow_layout_1)).getChildCount() > 0);
        pickPhoto(a);
        ((TextView) a.findViewById(R.id.et_assess)).setText("好");
        click(a, R.id.ll_right);
        until(a::isFinishing);
        // Sending the rating moves the paid order Y1 to state 0 on the backend.
        assertEquals(0, backend.row("pays", "Y1").getInt("showState"));
    }

    private static void type(XKeyboardView kb, String text) {
        // Each character is fed as its own key code, so a Chinese province character goes through
        // the same path as the digits.
        for (char ch : text.toCharArray()) kb.onKey(ch, null);
    }

    @Test
    public void aPlateAddedWithThePlateKeyboardCanBeMadeDefault() throws Exception {
        login("U1002");
        AddPlateActivity a = open(AddPlateActivity.class, new Intent());
        click(a, R.id.tv_plateno);
        Intent kbIntent = next();
        ParknoActivity kb = open(ParknoActivity.class, kbIntent);
        type(kb.findViewById(R.id.view_keyboard), "苏A12345");
        click(kb, R.id.ll_right);
        // The plate keyboard's result is passed back with the intent that opened it.
        shadowOf(a).receiveResult(kbIntent, Activity.RESULT_OK, shadowOf(kb).getResultIntent());
        click(a, R.id.ll_typeName);
        Intent typeIntent = next();
        TypeNameActivity types = open(TypeNameActivity.class, typeIntent);
        assertEquals("返回", text(types, R.id.tv_left));
        ListView tl = types.findViewById(R.id.smoothListView);
        tl.performItemClick(null, 2, 0);
        // Row 2 is both clicked and read, so the type shown on the saved plate can be compared
        // with exactly what was chosen.
        String type = (String) tl.getItemAtPosition(2);
        shadowOf(a).receiveResult(typeIntent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        ((TextView) a.findViewById(R.id.et_carowner)).setText("李四");
        click(a, R.id.tv_right);
        until(a::isFinishing);

        SelectPlateNoActivity list = open(SelectPlateNoActivity.class, new Intent());
        ListView l = list.findViewById(R.id.smoothListView);
        // Two data rows remain once header and footer rows are subtracted: the seeded P3 and the
        // new plate.
        until(() -> l.getAdapter() != null && l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount() == 2);
        // The position counts any header row, so the new plate's row follows P3's.
        View row = l.getAdapter().getView(2, null, l);             // after P3
        assertEquals("苏A12345", ((TextView) row.findViewById(R.id.tv_plate_number)).getText().toString().replace(" ", ""));
        assertEquals(type, ((TextView) row.findViewById(R.id.tv_type_name)).getText().toString());
        row.findViewById(R.id.tv_default).performClick();
        until(() -> "苏A12345".equals(backend.row("users", "U1002").getString("platenumber")));
        // Making the new plate the default writes it into the user's platenumber and clears P3's
        // flag, so only one plate is default.
        assertEquals(0, backend.row("plates", "P3").getInt("isDefault"));
    }

    @Test
    public void gatePaymentByPlateFindsTheParkedCarOrSaysItIsNotIn() throws Exception {
        login("U1001");
        GatePayActivity a = open(GatePayActivity.class, new Intent());
        XKeyboardView kb = a.findViewById(R.id.view_keyboard);
        type(kb, "苏E8888");
        click(a, R.id.rtv_next);
        // The six characters typed so far are under the seven-character minimum, so only a toast
        // appears; the next key makes seven.
        assertEquals("车牌号不小于7位", ShadowToast.getTextOfLatestToast());
        kb.onKey('8', null);
        click(a, R.id.rtv_next);
        // Peeking does not consume the intent, so the next line can still take it off the queue.
        until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent count = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CountTimeGateActivity.class.getName(), count.getComponent().getClassName());
        assertEquals("G1", count.getStringExtra("INTENT_GATE_RECORD_ID"));

        kb.onKey(-5, null);
        kb.onKey('7', null);
        click(a, R.id.rtv_next);
        // The changed plate has no parked car, so the screen shows a toast instead of starting the
        // countdown.
        until(() -> "此牌号车辆未进场".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mySpaceIsAddedWithAddressPicturePhone() throws Exception {
        login("U1001");
        MyLockAddEditActivity a = open(MyLockAddEditActivity.class, new Intent());
        ((TextView) a.findViewById(R.id.et_sign)).setText("7E013302-33BA-43C4-ABAC-9C5A78602C34");
        assertFalse(a.findViewById(R.id.tv_save).isShown()); // adding: 添加 only
        // Waits until et_code has been filled before going on.
        until(() -> text(a, R.id.et_code).length() > 0);
        click(a, R.id.tv_address);
        // next() is the intent the address button started; the address result is faked and passed
        // back on it.
        shadowOf(a).receiveResult(next(), Activity.RESULT_OK, new Intent().putExtra("address", "常州市天宁区")
                .putExtra("addressDetail", "1号").putExtra("latitude", 31.78).putExtra("longitude", 119.97));
        click(a, R.id.tv_change_phone);
        shadowOf(a).receiveResult(next(), Activity.RESULT_OK, new Intent().putExtra("PHONE", "13900000000"));
        // The phone returned is shown masked, with only the first three and last four digits
        // visible.
        assertEquals("139****0000", text(a, R.id.tv_telephone));
        pickPhoto(a);
        click(a, R.id.rtv_add);
        until(a::isFinishing);
        // The new space is expected to be stored as row K6.
        JSONObject k = backend.row("locks", "K6");
        assertEquals("U1001 常州市天宁区1号 13900000000 119.97", k.getString("_ownerUserID") + " " + k.getString("address")
                + " " + k.getString("telephone") + " " + k.getString("longitude"));
        // The picture field holds the path the upload returned, which proves the photo went up
        // before the space was saved.
        assertTrue(k.getString("pictures").contains("/getfile/upload/"));
        MyLockJustLookActivity look = look(open(MyLockActivity.class, new Intent()));
        assertEquals(View.VISIBLE, look.findViewById(R.id.tv_wait).getVisibility()); // pending: nothing to edit yet
        assertEquals(View.GONE, look.findViewById(R.id.ll_right).getVisibility());
    }

    @Test
    public void aRejectedSpacePictureLeavesNoDialogUp() throws Exception {
        // Only the picture upload route is replaced, with a status-0 reply, so every other request
        // still reaches the normal backend.
        backend.server().route("/Lock/uploadjs/do_upload_head.do", c -> StandInServer.Reply.json("{\"status\":0,\"info\":\"图片格式不支持\"}"));
        login("U1001");
        MyLockAddEditActivity a = open(MyLockAddEditActivity.class, new Intent());
        ((TextView) a.findViewById(R.id.et_sign)).setText("7E013302-33BA-43C4-ABAC-9C5A78602C34");
        until(() -> text(a, R.id.et_code).length() > 0);
        click(a, R.id.tv_address);
        shadowOf(a).receiveResult(next(), Activity.RESULT_OK, new Intent().putExtra("address", "常州市天宁区")
                .putExtra("addressDetail", "1号").putExtra("latitude", 31.78).putExtra("longitude", 119.97));
        pickPhoto(a);
        click(a, R.id.rtv_add);
        until(() -> "图片格式不支持".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog is down: the user can try again
    }

    @Test
    public void anOrderWhoseDetailDoesNotParseDoesNotCrash() throws Exception {
        // The order detail route now returns non-JSON, so the screen's parsing fails on that
        // reply.
        backend.server().route(ParkingBackend.API + "user_pay_info_1", c -> StandInServer.Reply.text(200, "<html>502 Bad Gateway</html>"));
        OrderDetailActivity a = order("U1001");
        // settle lets the bad reply arrive and be handled before the check.
        AppRun.settle();
        assertFalse(a.isFinishing());
    }

    private static MyLockJustLookActivity look(MyLockActivity spaces) throws Exception {
        // Row 1 is the first space after the list's leading row.
        page(spaces, 0).performItemClick(null, 1, 0);
        return open(MyLockJustLookActivity.class, next());
    }

    @Test
    public void mySharedSpaceIsLookedAtUnsharedAndSharedAgain() throws Exception {
        login("U1002");
        MyLockActivity spaces = open(MyLockActivity.class, new Intent());
        MyLockJustLookActivity look = look(spaces);
        assertEquals("B101", text(look, R.id.tv_code));
        for (int id : new int[]{R.id.tv_wait, R.id.tv_edit, R.id.ll_yuanyin, R.id.tv_share, R.id.ll_lock}) // shared: its detail only
            assertEquals(View.GONE, look.findViewById(id).getVisibility());
        click(look, R.id.tv_share_detail);
        MyLockShareDetailActivity detail = open(MyLockShareDetailActivity.class, next());
        until(() -> text(detail, R.id.tv_begin_date).length() > 0);
        click(detail, R.id.rtv_share_cancel);
        // Cancelling the share deletes row S1 on the backend and also closes the detail screen.
        until(() -> backend.row("shares", "S1") == null && detail.isFinishing());
        until(() -> !shared(spaces));                          // the list reloads on the change

        MyLockJustLookActivity again = look(spaces);
        click(again, R.id.tv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        MyLockShareSetActivity set = open(MyLockShareSetActivity.class, next());
        for (int id : new int[]{R.id.tv_begin_date, R.id.tv_end_date, R.id.tv_weekend, R.id.tv_begin_time, R.id.tv_end_time, R.id.tv_free_time}) {
            click(set, id);
            // Every field of the share form is opened and its picker confirmed, in the order the
            // form lists them.
            AppRun.submit("确定");
        }
        click(set, R.id.rtv_share);
        until(set::isFinishing);
        assertEquals(1, backend.row("locks", "K5").getInt("isShare"));
        until(() -> shared(spaces));
    }

    private static boolean shared(MyLockActivity spaces) throws Exception {
        // Row 1 of the first page is the space under test; isShare 1 means it is shared.
        return ((com.galremex.czTrip.model.M_Lock) page(spaces, 0).getItemAtPosition(1)).getIsShare() == 1;
    }

    private static ListView page(MyLockActivity spaces, int i) throws Exception {
        // Pages are taken as ViewPager children by index: page 0 lists the user's own spaces, and
        // page 1 lists the user's leases.
        ListView l = ((ViewPager) spaces.findViewById(R.id.vp)).getChildAt(i).findViewById(R.id.smoothListView);
        // More than two rows means the data has loaded past the list's fixed rows.
        until(() -> l.getAdapter() != null && l.getAdapter().getCount() > 2);
        return l;
    }

    private String paidLease(String lockID, int month) throws Exception {
        String payID = new JSONObject(read("common_lock_lease_add?userID=U1002&lockID=" + lockID + "&months=" + month)).getString("payID");
        // Each lease is paid at once from U1002's balance, which is why the test raises that
        // balance first.
        return read("user_pay_money?userID=U1002&payID=" + payID);
    }

    @Test
    public void aRentedSpaceIsReviewedAndAnOldOneIsInHistory() throws Exception {
        // A balance of 700 covers both the twelve-month lease and the one-month lease.
        backend.row("users", "U1002").put("money", 700.0);
        paidLease("K1", 12);                                     // this month
        paidLease("K2", 1);                                      // January, over
        login("U1002");
        MyLockActivity spaces = open(MyLockActivity.class, new Intent());
        page(spaces, 1).performItemClick(null, 1, 0);
        Intent detail = next();
        RentDetailActivity rent = open(RentDetailActivity.class, detail);
        until(() -> rent.findViewById(R.id.ll_tip).isShown());     // waiting for review
        // Moving the backend clock on by two minutes makes it treat the lease as reviewed;
        // reopening the detail then shows the lock buttons.
        backend.advanceMinutes(2);
        RentDetailActivity reviewed = open(RentDetailActivity.class, detail);
        until(() -> reviewed.findViewById(R.id.ll_btn).isShown()); // lower / raise the lock

        // The history entry sits in the screen around the pager, so it is reached from the page's
        // root view.
        page(spaces, 1).getRootView().findViewById(R.id.ll_lock_state).performClick();
        RentHistoryActivity history = open(RentHistoryActivity.class, next());
        ListView l = history.findViewById(R.id.smoothListView);
        // Three rows are expected in the history list once it has loaded.
        until(() -> l.getAdapter() != null && l.getAdapter().getCount() == 3);
        l.performItemClick(null, 1, 0);
        assertEquals(RentDetailActivity.class.getName(), shadowOf(history).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aLeaseThatDidNotLoadLeavesItsButtonsIdle() throws Exception {
        login("U1002");
        // An id that the backend does not know makes the detail load fail.
        RentDetailActivity rent = open(RentDetailActivity.class, new Intent().putExtra(RentDetailActivity.INTENT_ID, "none"));
        until(() -> ShadowToast.showedToast("租赁不存在"));
        click(rent, R.id.ll_shoufei);
        click(rent, R.id.rtv_daohang);
        // A null result means neither button started anything after the failed load.
        assertNull(next());
    }

    @Test
    public void settingsFindTheNewVersionAndStartItsDownload() throws Exception {
        login("U1001");
        // Granting storage in advance lets the download start without a permission prompt.
        shadowOf(app()).grantPermissions(Permission.STORAGE);
        SetActivity a = open(SetActivity.class, new Intent());
        until(() -> text(a, R.id.tv_version_code).equals("当前V2.0, 最新版本V3.0"));
        click(a, R.id.ll_update);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // The download runs as a started service, and the new version's URL is passed in its
        // extras.
        Intent start = shadowOf(app()).getNextStartedService();
        assertTrue(start.getStringExtra("updateUrl").endsWith("/getfile/app/czTrip-v3.0.apk"));
    }

    @Test
    public void incomeFromMySharedSpaceShowsItsUse() throws Exception {
        // Creates the income: U1001 books and pays for U1002's shared space K5, records the use,
        // lets 30 minutes pass, and then pays the share fee. U1002's first bill in the list is
        // taken as the resulting income.
        JSONObject res = new JSONObject(read("share_appointment_add?userID=U1001&lockID=K5")).getJSONObject("result");
        read("user_pay_money?userID=U1001&payID=" + res.getString("payID"));
        String recordID = new JSONObject(read("share_lock_recode_add?userID=U1001&appointmentID=" + res.getString("appointmentID"))).getString("recordID");
        backend.advanceMinutes(30);
        read("share_pay_add?userID=U1001&recordID=" + recordID);
        String billID = new JSONObject(read("user_bill_list?userID=U1002&type=0&page=1&rows=10")).getJSONArray("billList").getJSONObject(0).getString("billID");
        login("U1002");
        IncomeDetailActivity a = open(IncomeDetailActivity.class, new Intent().putExtra("INTENT_BILL_ID", billID));
        until(() -> "B101".equals(text(a, R.id.tv_code_share)));
        // +2.8 is the amount the backend credited to U1002 for that 30-minute use.
        assertEquals("+2.8", text(a, R.id.tv_money));
        click(a, R.id.rl_income_detail);
        // Tapping the income detail opens a dialog with the breakdown, not a new screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
