/*
 * Drives the app's parking screens end to end under Robolectric: each test starts real activities,
 * taps their views, and then checks both what the screen shows and the rows the ParkingBackend
 * server holds. setUp starts a fresh server, stores user U1001 and the server's config as the
 * signed-in state, and fixes the saved position. tearDown pauses every screen recorded by start so
 * their polling stops, waits for outstanding answers, signs out and stops the server, in that
 * order. HTTP answers come on other threads, so idle, until, confirm and next mix short real
 * sleeps with main-looper time. next launches the intent a screen fired, the way Android would.
 */
package com.galremex.czTrip.activity.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.galremex.czTrip.AppRun;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.model.M_Userinfo;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.SPUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.ParkingBackend;

/** Park jobs from their screens against the backend stand-in, as user U1001 near lot L1. */
@RunWith(RobolectricTestRunner.class)
public class ParkJobsTest {
    /**
     * A fresh server for each test. Tests read and edit its rows directly (row, find, put) to set
     * up data and to check results.
     */
    private ParkingBackend backend;
    private AppApplication app;
    /**
     * Every controller made by start, so tearDown can pause and stop each one. The navigation test
     * takes its own entry out after destroying it.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = ParkingBackend.start();
        app = (AppApplication) RuntimeEnvironment.getApplication();
        // The user row is turned from the server's JSON into M_Userinfo and saved as the signed-in
        // user. Requests the screens make then belong to U1001.
        ParkHelper.userManager().saveUserinfo(JsonUtil.jsonToObject(backend.row("users", "U1001").toString(), M_Userinfo.class));
        // the system settings the app loads as it starts
        ParkHelper.appManager().saveSystemConfig(JsonUtil.jsonToObject(backend.seed.getJSONObject("config").toString(),
                com.galremex.czTrip.model.M_Config.class));
        // The position is stored as strings under SP_LAT and SP_LON, so every test begins at the
        // same point.
        SPUtils.put(app, "SP_LAT", "31.7813");
        SPUtils.put(app, "SP_LON", "119.9766");
    }

    @After
    public void tearDown() throws Exception {
        for (org.robolectric.android.controller.ActivityController<?> screen : screens) screen.pause().stop(); // their polling threads stop
        AppRun.settle(); // the answers under way come in before the server goes (else they land in the next test)
        // Clears the stored user while the server is still up, so the next test's setUp starts
        // with no session.
        ParkHelper.userManager().saveUserinfo(null);
        backend.stop();
    }

    /** Runs the main looper for ms of its time, letting real time pass too (HTTP). */
    static void idle(long ms) throws InterruptedException {
        // Steps in 100 ms slices, each preceded by 30 ms of wall time so HTTP threads can post
        // their answers. For ms = 1500, t runs 0 to 1500 in sixteen passes and the last one idles
        // min(100, 0) = 0 ms. The main looper therefore advances 1500 ms while about 480 ms of
        // real time pass.
        for (long t = 0; t <= ms; t += 100) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, ms - t), TimeUnit.MILLISECONDS);
        }
    }

    <T extends Activity> T start(Class<T> screen, Intent extras) throws InterruptedException {
        // setClass keeps the caller's extras and points the intent at the screen. setup() runs
        // create, start and resume and makes the screen visible. The 1.5 s idle lets its first
        // requests answer before the test looks at it.
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, extras.setClass(app, screen)).setup();
        screens.add(c);
        idle(1500);
        return c.get();
    }

    static void tap(Activity screen, int id) throws InterruptedException {
        // The click runs synchronously. The idle afterwards lets any request it fires, and any
        // dialog it opens, come in. An id missing from the layout gives a NullPointerException.
        screen.findViewById(id).performClick();
        idle(1500);
    }

    static void yes() throws Exception {
        // Waits for the confirm dialog found by confirm, clicks its yes button, then idles so the
        // request that follows can run.
        confirm().findViewById(R.id.tv_yes).performClick();
        idle(1500);
    }

    /** The dialog asking to confirm, once it shows (it may wait for an answer; a loading dialog may be over it). */
    static Dialog confirm() throws Exception {
        // A one-element array lets the lambda hand its find back, since a lambda can only capture
        // effectively final locals.
        Dialog[] d = new Dialog[1];
        until("a dialog to confirm", () -> {
            // Walks every dialog ever shown and keeps one still showing that has tv_yes. A loading
            // dialog on top lacks that button and is passed over. If several qualify, the last in
            // the list wins.
            for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && x.findViewById(R.id.tv_yes) != null) d[0] = x;
            return d[0] != null;
        });
        return d[0];
    }

    /** Runs the main looper and lets real time pass until the condition holds (the answers come on other threads), at most 9 s. */
    static void until(String what, Callable<Boolean> done) throws Exception {
        // Checks first, then calls idle(100) after each failed check. Each idle(100) makes two
        // passes (t = 0 and 100), so 60 ms of real sleep and 100 ms of looper time. 150 rounds
        // give about 9 s real and 15 s of looper time before the AssertionError.
        for (int i = 0; i < 150; i++, idle(100)) if (done.call()) return;
        throw new AssertionError("waited in vain for " + what);
    }

    /** Starts the screen the given one started next (once it has), as Android would. */
    <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent[] i = new Intent[1];
        until(screen.getSimpleName(), () -> {
            // Pops started intents until one names a component. Intents with no component, such as
            // Bluetooth prompts, are dropped. A null ends this round so until tries again.
            do i[0] = shadowOf(from).getNextStartedActivity(); while (i[0] != null && i[0].getComponent() == null); // Bluetooth prompts
            return i[0] != null;
        });
        // Fails, showing both class names, if the screen went somewhere else, before anything is
        // launched.
        assertEquals(screen.getName(), i[0].getComponent().getClassName());
        // Launches with the exact intent that was fired, so the extras the source screen put in
        // reach the new one.
        return start(screen, i[0]);
    }

    static String text(Activity a, int id) {
        // A ClassCastException follows if id is not a TextView. Empty text comes back as "", which
        // the tests read as 'not loaded yet'.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void lotDetailAddsAndDropsAFavourite() throws Exception {
        // L1's detail loads by its id extra. The name stays empty until the server answers.
        LotDetailActivity lot = start(LotDetailActivity.class, new Intent().putExtra(LotDetailActivity.INTENT_LOT_ID, "L1"));
        until("the lot", () -> text(lot, R.id.tv_name).length() > 0);
        assertEquals("4", text(lot, R.id.tv_rent_empty_num)); // all four monthly spaces free to rent
        AppRun.settle(); // and whether it is a favourite already (a late answer would reset the state)
        // ll_right toggles the favourite: the first tap adds a favorites row keyed by _userID and
        // _lotID, and the second tap removes it. Each step is checked in the server as well as by
        // toast.
        tap(lot, R.id.ll_right);
        until("favourite", () -> ShadowToast.showedToast("收藏成功"));
        assertNotNull(backend.find("favorites", "_userID", "U1001", "_lotID", "L1"));
        tap(lot, R.id.ll_right);
        until("favourite dropped", () -> ShadowToast.showedToast("取消收藏成功"));
        assertNull(backend.find("favorites", "_userID", "U1001", "_lotID", "L1"));
    }

    @Test
    public void reserveALockThenCancelIt() throws Exception {
        LockDetailActivity lock = start(LockDetailActivity.class, new Intent().putExtra(LockDetailActivity.INTENT_LOCK_ID, "K2"));
        until("the lock", () -> text(lock, R.id.tv_lock_num).length() > 0);
        // Booking from the lock screen asks for a confirmation first.
        tap(lock, R.id.tv_appointment);
        yes(); // agree to pay past the kept time
        // Once booked, the lock screen moves on to the user's appointment screen, and the server
        // holds the booking row.
        MyAppointmentActivity mine = next(lock, MyAppointmentActivity.class);
        assertNotNull(backend.find("appointments", "_userID", "U1001"));
        until("the appointment", () -> text(mine, R.id.tv_lock_num).length() > 0);
        assertFalse(mine.findViewById(R.id.ll_park_start_time).isShown()); // not parked: no billing start
        LockListActivity empty = start(LockListActivity.class, new Intent().putExtra(LockListActivity.INTENT_LOT_ID, "L2")); // no locks, so no scan finds K2
        until("the banner", () -> empty.findViewById(R.id.ll_appointment).isShown());
        // While an appointment is live, the list shows its banner and neither rl_daohang nor
        // rl_find is shown.
        assertFalse(empty.findViewById(R.id.rl_daohang).isShown() || empty.findViewById(R.id.rl_find).isShown());
        // Cancelling goes through another confirmation. The row stays, but its _state turns to
        // cancel, which is polled because the answer comes later.
        tap(mine, R.id.tv_cancel);
        yes();
        until("cancelled", () -> "cancel".equals(backend.find("appointments", "_userID", "U1001").optString("_state")));
    }
    @Test
    public void lockListShowsTheLotsLocks() throws Exception {
        LockListActivity list = start(LockListActivity.class, new Intent().putExtra(LockListActivity.INTENT_LOT_ID, "L1"));
        android.widget.ListView lv = list.findViewById(R.id.smoothListView);
        until("the locks", () -> lv.getAdapter().getCount() >= 3); // K1..K3 plus the list's header and footer
        // The click is given position 1, the first row after the header at 0, with no view and id
        // 0.
        lv.performItemClick(null, 1, 0);
        assertNotNull(next(list, LockDetailActivity.class));
    }

    @Test
    public void aReservationRunsOverTime() throws Exception {
        LockDetailActivity k2 = start(LockDetailActivity.class, new Intent().putExtra(LockDetailActivity.INTENT_LOCK_ID, "K2"));
        until("the lock", () -> text(k2, R.id.tv_lock_num).length() > 0);
        tap(k2, R.id.tv_appointment);
        confirm().findViewById(R.id.tv_no).performClick(); // no paying past the kept time
        // Declining the extra still stores an appointment, which this waits for in the server
        // rather than on screen.
        until("the appointment", () -> backend.find("appointments", "_userID", "U1001") != null);
        // Moves the server's clock 20 minutes on, so the K2 booking is past its kept time when the
        // next lock is booked.
        backend.advanceMinutes(20);
        // Booking a second lock, K1, is what brings up the overdue appointment. Its confirmation
        // leads to AppointmentOuttimeActivity.
        LockDetailActivity lock = start(LockDetailActivity.class, new Intent().putExtra(LockDetailActivity.INTENT_LOCK_ID, "K1"));
        until("the lock", () -> text(lock, R.id.tv_lock_num).length() > 0);
        tap(lock, R.id.tv_appointment);
        yes(); // "an appointment ran over time"
        AppointmentOuttimeActivity out = next(lock, AppointmentOuttimeActivity.class);
        // tv_ok settles the overdue booking, and its _state turns to done in the server.
        tap(out, R.id.tv_ok);
        until("settled", () -> "done".equals(backend.find("appointments", "_userID", "U1001").optString("_state")));
    }

    @Test
    public void mapShowsTheLotsAndASecondTapOpensTheLockList() throws Exception {
        backend.row("lots", "L4").put("latitude", ""); // a lot with no place gets no marker, the others do
        // Started before MainActivity is created, as in the scan test below.
        standin.host.BleHost.start(app);
        com.galremex.czTrip.activity.MainActivity main = start(com.galremex.czTrip.activity.MainActivity.class, new Intent());
        com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) main.findViewById(R.id.mapView)).getMap();
        // Waits for any marker, then expects exactly three, one for each placed lot other than L4.
        until("the lots", () -> map.getMarkers().size() > 0);
        java.util.List<com.amap.api.maps.model.Marker> markers = map.getMarkers();
        assertEquals(3, markers.size());
        com.amap.api.maps.model.Marker l1 = null;
        // The marker whose snippet contains the quoted id "L1" belongs to lot L1. l1 stays null if
        // none matches, and clickMarker would then fail.
        for (com.amap.api.maps.model.Marker m : markers) if (m.getSnippet().contains("\"L1\"")) l1 = m;
        map.clickMarker(l1); // enlarges it, with its card
        idle(1000);
        // A second click on the enlarged marker opens the lot's lock list, which receives the lot
        // id as INTENT_LOT_ID.
        map.clickMarker(l1);
        idle(1000);
        assertEquals("L1", next(main, LockListActivity.class).getIntent().getStringExtra(LockListActivity.INTENT_LOT_ID));
    }

    @Test
    public void scanningAnEntryGateStartsTheGateTimer() throws Exception {
        standin.host.BleHost.start(app);
        // CAMERA is granted up front, so tapping scan goes straight to the scanner screen.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        com.galremex.czTrip.activity.MainActivity main = start(com.galremex.czTrip.activity.MainActivity.class, new Intent());
        tap(main, R.id.iv_scan);
        // Robolectric records the scanner launch rather than running it.
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(com.common.zxing.CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // receiveResult returns the code under the extra key result, as CaptureActivity would. A
        // type=1 code for G1 starts an entry gate record, and its timer screen then opens.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "http://127.0.0.1/gate?type=1&gateID=G1"));
        idle(2000);
        CountTimeGateActivity gate = next(main, CountTimeGateActivity.class);
        until("the record", () -> text(gate, R.id.tv_lot_name).length() > 0);
        // G1 belongs to lot L2, so the timer shows L2's name exactly as the server holds it.
        assertEquals(backend.row("lots", "L2").optString("name"), text(gate, R.id.tv_lot_name));
    }

    @Test
    public void searchADestinationListsTheLotsNearIt() throws Exception {
        // INTENT_FROM names the park tab as the caller, and the search starts empty. Typing into
        // the input alone brings up the place list.
        SearchLocationActivity search = start(SearchLocationActivity.class,
                new Intent().putExtra(SearchLocationActivity.INTENT_FROM, "ParkFragment").putExtra("INTENT_SEARCH", ""));
        ((android.widget.EditText) search.findViewById(R.id.search_et_input)).setText("文化宫");
        android.widget.ListView places = search.findViewById(R.id.listView);
        // Waits for more than two entries, then clicks position 1, the first after position 0.
        until("the places", () -> places.getAdapter().getCount() > 2);
        places.performItemClick(null, 1, 0);
        LotListActivity lots = next(search, LotListActivity.class);
        // The chosen place's name reaches the lot list as INTENT_PLACE, and that list then loads
        // at least four rows.
        assertEquals("文化宫广场", lots.getIntent().getStringExtra(LotListActivity.INTENT_PLACE));
        until("the lots", () -> ((android.widget.ListView) lots.findViewById(R.id.smoothListView)).getAdapter().getCount() >= 4);
    }

    @Test
    public void findMyCarShowsWhereIParkedAndLeadsThere() throws Exception {
        // Records U1001 parked at K2 by posting to the server before any screen opens. The base
        // URL comes from the parking.server system property.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("parking.server")
                + ParkingBackend.API + "user_lock_recode_add").openConnection();
        // setDoOutput makes this a POST, and the body is form-encoded.
        c.setDoOutput(true);
        c.getOutputStream().write("userID=U1001&lockID=K2".getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        FindCarActivity find = start(FindCarActivity.class, new Intent().putExtra(FindCarActivity.INTENT_LOTID, "L1"));
        until("my car", () -> text(find, R.id.tv_code).length() > 0);
        // The label names the space of lock K2, recorded above.
        assertEquals("已停车车位号：A002", text(find, R.id.tv_code));
        assertTrue(find.findViewById(R.id.tv_code).isShown()); // in the record's row, not in the search strip it hides
        // Tapping the record row opens the Bluetooth location screen, with that space name passed
        // as INTENT_LOCK_NAME.
        tap(find, R.id.ll_appointment_record);
        assertEquals("A002", next(find, com.galremex.czTrip.activity.blue.BlueLocationActivity.class).getIntent().getStringExtra("INTENT_LOCK_NAME"));
    }

    @Test
    public void changePhoneBySmsCode() throws Exception {
        ChangePhoneActivity change = start(ChangePhoneActivity.class, new Intent());
        ((android.widget.EditText) change.findViewById(R.id.et_phone)).setText("13900000009");
        // The sent code is kept in the server's smsCodes, keyed by phone number, and the test
        // reads it back from there.
        tap(change, R.id.tv_send_code);
        until("the code", () -> ShadowToast.showedToast("验证码已发送，请查收"));
        ((android.widget.EditText) change.findViewById(R.id.et_code)).setText(backend.smsCodes.get("13900000009"));
        tap(change, R.id.tv_yes);
        until("checked", change::isFinishing); // the checked phone goes back to the lock's form
        // The checked number comes back in the result intent under ChangePhoneActivity.PHONE.
        assertEquals("13900000009", shadowOf(change).getResultIntent().getStringExtra(ChangePhoneActivity.PHONE));
    }

    @Test
    public void navigationToALotReportsArrival() throws Exception {
        // The end point lies 0.0001 from the stored position on both axes, so arrival comes
        // without any movement.
        NavigationActivity navi = start(NavigationActivity.class, new Intent()
                .putExtra(NavigationActivity.INTENT_END_LAT, 31.7812).putExtra(NavigationActivity.INTENT_END_LON, 119.9765));
        // Polls for at most 60 rounds of idle(1000), about 60 s of looper time, stopping as soon
        // as the screen finishes itself.
        for (int i = 0; i < 60 && !navi.isFinishing(); i++) idle(1000);
        assertTrue(navi.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(navi).getResultCode());
        // Index 0 is this screen, the only one the test started.
        screens.remove(0).pause().stop().destroy(); // the screen goes, and its appointment refresh with it
    }

    @Test
    public void reserveASharedLockPayingItsDepositFromBalance() throws Exception {
        LockDetailSharingActivity lock = start(LockDetailSharingActivity.class, new Intent().putExtra(LockDetailSharingActivity.INTENT_LOCK_ID, "K5"));
        tap(lock, R.id.tv_appointment);
        yes(); // start the booking
        ChoosePay2Activity choose = next(lock, ChoosePay2Activity.class);
        // Choosing rb_yue and then paying now brings up the deposit's terms, followed by the
        // password pad.
        tap(choose, R.id.rb_yue);
        tap(choose, R.id.tv_pay_now);
        yes(); // the deposit's terms
        UserMoneyPayActivity pay = next(choose, UserMoneyPayActivity.class);
        Intent payIntent = pay.getIntent();
        ((com.galremex.czTrip.view.gridpasswordview.GridPasswordView) pay.findViewById(R.id.gpv)).setPassword("123456");
        until("paid", pay::isFinishing);
        assertTrue(backend.row("users", "U1001").optDouble("money") < 200.0);
        // Robolectric does not pass results between screens, so the pay screen's result is handed
        // to the chooser by hand, with the intent that started it.
        shadowOf(choose).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        idle(500);
        CountTimeSharingLockActivity timer = next(choose, CountTimeSharingLockActivity.class);
        // The timer opens for the appointment this booking made, matched by appointmentID.
        assertEquals(backend.find("appointments", "_userID", "U1001").optString("appointmentID"),
                timer.getIntent().getStringExtra("INTENT_APPOINTMENT_ID"));
    }

    @Test
    public void rentALockForAMonthWithAPlateUpToItsOrder() throws Exception {
        backend.row("plates", "P1").put("pictures", "{base}/getfile/plate/P1.png"); // the car's papers are on file
        RentLockActivity rent = start(RentLockActivity.class, new Intent().putExtra(RentLockActivity.INTENT_LOCK_ID, "K1"));
        android.widget.GridView months = rent.findViewById(R.id.gv);
        until("the months and the lock", () -> months.getChildCount() > 0 && text(rent, R.id.tv_lock_num).length() > 0);
        // Clicks month cells from the first one on until tv_rent_date gets text. If no cell fills
        // it, getChildAt runs past the cells and the loop fails.
        for (int m = 0; text(rent, R.id.tv_rent_date).isEmpty(); m++) { // the first month open to rent
            months.getChildAt(m).findViewById(R.id.tv).performClick();
            idle(1500);
        }
        until("the price", () -> text(rent, R.id.tv_rent_money).length() > 0);
        tap(rent, R.id.tv_next);
        RentLockConfirmActivity confirm = next(rent, RentLockConfirmActivity.class);
        tap(confirm, R.id.tv_ok);
        com.galremex.czTrip.activity.mine.OrderDetailActivity order = next(confirm, com.galremex.czTrip.activity.mine.OrderDetailActivity.class);
        // The lease carries the saved plate, and it starts on the first date shown, the part of
        // the range before the separator.
        JSONObject lease = backend.find("leases", "lockID", "K1");
        assertEquals("苏D12345", lease.optString("platenumber"));
        assertEquals(text(rent, R.id.tv_rent_date).split("至")[0], lease.optString("beginDate")); // from the day the user was shown
        // The order screen's pay id is the pays row linked to the lease by leaseUserID.
        assertEquals(order.getIntent().getStringExtra("INTENT_PAY_ID"), backend.find("pays", "leaseUserID", lease.optString("leaseUserID")).optString("payID"));
    }

    @Test
    public void rentAGatedLotForAMonthWithAPlateUpToItsOrder() throws Exception {
        backend.row("plates", "P1").put("pictures", "{base}/getfile/plate/P1.png"); // the car's papers are on file
        RentGateActivity rent = start(RentGateActivity.class, new Intent().putExtra(RentGateActivity.INTENT_LOT_ID, "L2"));
        until("the monthly price", () -> text(rent, R.id.tv_shoufei).equals("260.0元/月"));
        for (int picker : new int[]{R.id.ll_begin_date, R.id.ll_rent_month}) { // today, one month
            // Each picker opens a dialog, and AppRun.submit taps its 确定 button, accepting the
            // preset value.
            tap(rent, picker);
            com.galremex.czTrip.AppRun.submit("确定");
        }
        until("the price", () -> text(rent, R.id.tv_rent_money).length() > 0);
        tap(rent, R.id.tv_next);
        RentLockConfirmActivity confirm = next(rent, RentLockConfirmActivity.class);
        tap(confirm, R.id.tv_ok);
        com.galremex.czTrip.activity.mine.OrderDetailActivity order = next(confirm, com.galremex.czTrip.activity.mine.OrderDetailActivity.class);
        JSONObject lease = backend.find("gateLeases", "lotID", "L2");
        // One month at 260 gives a pay of exactly 260.
        assertEquals(260, backend.find("pays", "payID", order.getIntent().getStringExtra("INTENT_PAY_ID")).optDouble("pay"), 0);
        assertEquals("苏D12345", lease.optString("platenumber"));
    }

    @Test
    public void parkNowThenEndAndPayWithBalance() throws Exception {
        // With INTENT_NEAR_BY true, the test waits for the tv_lock_down button to show before
        // lowering the lock.
        LockDetailActivity lock = start(LockDetailActivity.class, new Intent()
                .putExtra(LockDetailActivity.INTENT_LOCK_ID, "K2").putExtra(LockDetailActivity.INTENT_NEAR_BY, true));
        until("the lock", () -> lock.findViewById(R.id.tv_lock_down).isShown());
        tap(lock, R.id.tv_lock_down);
        yes(); // park here
        CountTimeActivity timer = next(lock, CountTimeActivity.class);
        // K2's _down flag shows the lock was lowered in the server.
        assertTrue(backend.row("locks", "K2").optBoolean("_down"));
        // 70 minutes pass on the server clock before the timer reads its record.
        backend.advanceMinutes(70);
        until("the record", () -> text(timer, R.id.tv_lock_num).length() > 0);
        tap(timer, R.id.tv_up_lock);
        yes(); // end parking
        com.galremex.czTrip.activity.mine.OrderDetailActivity order = next(timer, com.galremex.czTrip.activity.mine.OrderDetailActivity.class);
        // rtv_pay gets its listener only once the order has loaded, which marks the screen as
        // ready.
        until("the order", () -> order.findViewById(R.id.rtv_pay).hasOnClickListeners());
        assertEquals("5", text(order, R.id.tv_money)); // the first 15 minutes free, then an hour begun at 5
        tap(order, R.id.rtv_pay);
        ChoosePayActivity choose = next(order, ChoosePayActivity.class);
        tap(choose, R.id.rb_yue);
        tap(choose, R.id.tv_pay_now);
        UserMoneyPayActivity pay = next(choose, UserMoneyPayActivity.class);
        com.galremex.czTrip.view.gridpasswordview.GridPasswordView gpv = pay.findViewById(R.id.gpv);
        // A wrong password is refused: the screen stays open and the balance stays at 200. The
        // right one, 123456, then pays.
        gpv.setPassword("654321");
        until("refused", () -> ShadowToast.showedToast("支付密码错误"));
        assertFalse(pay.isFinishing());
        assertEquals(200.0, backend.row("users", "U1001").optDouble("money"), 0);
        gpv.setPassword("123456");
        until("paid", pay::isFinishing);
        assertTrue(backend.row("users", "U1001").optDouble("money") < 200.0);
    }
}
