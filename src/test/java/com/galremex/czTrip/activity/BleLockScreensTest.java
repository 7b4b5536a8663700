/*
 * Drives the app's Bluetooth lock screens against the local backend and simulated locks. setUp
 * starts the backend, the Bluetooth host service and lock K3, initialises the app's Bluetooth,
 * logs in U1001 and stores a position. Tests open screens with start, tap buttons, confirm with
 * yes and wait with until, which advances the main looper while real time passes for HTTP and lock
 * replies. Each lock exposes armUp, carPresent, blocked, rssi and key, so tests set conditions and
 * check what the app did to it.
 */
package com.galremex.czTrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import cn.sylaza.open.elock.impl.BleDeviceService;

import com.galremex.czTrip.AppRun;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.blue.BlueLocationActivity;
import com.galremex.czTrip.activity.mine.BleActivity;
import com.galremex.czTrip.activity.mine.ManageLockDetailActivity;
import com.galremex.czTrip.activity.mine.MyMarkActivity;
import com.galremex.czTrip.activity.mine.MyLockJustLookActivity;
import com.galremex.czTrip.activity.park.CountTimeActivity;
import com.galremex.czTrip.activity.park.LockDetailActivity;
import com.galremex.czTrip.activity.park.LockListActivity;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Userinfo;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.view.DrawView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.ParkingBackend;
import standin.host.BleHost;
import standin.lock.ParkLock;

/** The app's Bluetooth lock jobs from its screens, against the backend stand-in and stand-in locks. */
@RunWith(RobolectricTestRunner.class)
public class BleLockScreensTest {
    /** Lot L1's Bluetooth lock in the backend's seed (lock K3), and the key the app gives. */
    static final String MAC = "C8:FD:19:00:00:03", KEY = "YOUR_LOCK_KEY";

    private ParkingBackend backend;
    private ServiceController<BleDeviceService> sdk;
    private AppApplication app;
    private ParkLock lock;
    /**
     * Unlike the static list in AppRun, this one is per instance, and its screens are destroyed at
     * teardown, not only stopped.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = ParkingBackend.start();
        app = (AppApplication) RuntimeEnvironment.getApplication();
        sdk = BleHost.start(app);
        // The lock starts with its arm up and key KEY; tests change its fields to set up failures.
        lock = new ParkLock(app, MAC, "Park0003", KEY);
        // The app's Bluetooth is initialised only after the host service is running.
        app.initBlueTooth();
        // A saved user with only its id set.
        login("U1001");
        // A stored latitude and longitude for screens that read the user's position.
        SPUtils.put(app, "SP_LAT", "31.7813");
        SPUtils.put(app, "SP_LON", "119.9766");
        idle(0);
    }

    @After
    public void tearDown() throws Exception {
        AppRun.settle(); // the answers under way come in before the server goes (else they land in the next test)
        // Screens are destroyed and the SDK service torn down, so no scan or timer runs on into
        // the next test.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        sdk.get().onDestroy();
        backend.stop();
    }

    /** Runs the main looper for ms of its time, letting real time pass too (HTTP, timers). */
    static void idle(long ms) throws InterruptedException {
        // Steps of up to 100 ms of looper time, each after a 20 ms sleep: ms 250 runs steps of
        // 100, 100 and 50, and ms 0 runs one step of 0.
        for (long t = 0; t <= ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, ms - t), TimeUnit.MILLISECONDS);
        }
    }

    static void login(String userID) {
        ParkHelper.userManager().saveUserinfo(JsonUtil.jsonToObject("{\"userID\":\"" + userID + "\"}", M_Userinfo.class));
    }

    /** Taps the yes button of the dialog asking to confirm, once it shows (it may wait for an answer). */
    static void yes() throws Exception {
        Dialog[] d = new Dialog[1];
        until("a dialog to confirm", () -> {
            // Scans every shown dialog, not just the latest, and keeps the last showing one that
            // has a yes view.
            for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && x.findViewById(R.id.tv_yes) != null) d[0] = x;
            return d[0] != null;
        });
        d[0].findViewById(R.id.tv_yes).performClick();
        // Three seconds of looper time let the confirmed action start its connection and request.
        idle(3000);
    }

    /** Runs the main looper and lets real time pass until the condition holds (answers, lock replies), at most 30 s of looper time. */
    static void until(String what, Callable<Boolean> done) throws Exception {
        // Up to 300 checks with idle(100) between them, each running steps of 100 and 0 ms: 30 s
        // of looper time and at least 12 s of real time.
        for (int i = 0; i < 300; i++, idle(100)) if (done.call()) return;
        throw new AssertionError("waited in vain for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast() + ", dialog: " + dialogText());
    }

    static void tap(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        idle(500);
    }

    /** My space (an approved, unshared private lock) as my lock list hands it on. */
    private MyLockJustLookActivity mySpace(String mac) {
        // The lock goes in as the intent extra, as the lock list would pass it: K3 with
        // operateType 1, reviewState 1 and the given MAC.
        return start(MyLockJustLookActivity.class, new Intent().putExtra(MyLockJustLookActivity.INTENT_LOCK_INFO, JsonUtil.jsonToObject(
                "{lockID:K3,code:A003,MAC:'" + mac + "',operateType:1,reviewState:1,telephone:'13800000001'}", M_Lock.class)));
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog's content text counts; null when no dialog shows or it has no
        // content view.
        TextView content = d != null && d.isShowing() ? d.findViewById(R.id.tv_content) : null;
        return content == null ? null : content.getText().toString();
    }

    private <T extends Activity> T start(Class<T> screen, Intent extras) {
        // The intent is pointed at the screen's class, so callers pass only extras or an intent
        // another screen started.
        ActivityController<T> c = Robolectric.buildActivity(screen, extras.setClass(app, screen)).setup();
        screens.add(c);
        return c.get();
    }

    @Test
    public void inLotNavigationGetsTheStrongestLock() throws Exception {
        // K3 at -50 is stronger than K1's lock at -80, so only K3's MAC may reach the page.
        lock.rssi = -50;
        new ParkLock(app, "C8:FD:19:00:00:01", "Park0001", KEY).rssi = -80;
        idle(0); // both advertise at once from here
        BlueLocationActivity page = start(BlueLocationActivity.class, new Intent()
                .putExtra(BlueLocationActivity.INTENT_LOCK_NAME, "A003")
                .putExtra(BlueLocationActivity.INTENT_URL, System.getProperty("parking.server") + "/htmls/lotmap.html")
                .putExtra(BlueLocationActivity.INTENT_LOCK_INFO,
                        JsonUtil.jsonToObject(backend.row("locks", "K3").toString(), M_Lock.class)));
        // each second the page gets the strongest lock seen in it; the 6 s scan restarts, so it keeps seeing it
        int pushes = 0;
        boolean was = false;
        for (int i = 0; i < 300 && pushes < 2; i++) {
            idle(100);
            // Each step reads the last JavaScript the page was given, and K1's MAC must never
            // appear in it.
            String js = shadowOf((WebView) page.findViewById(R.id.webView)).getLastEvaluatedJavascript();
            assertFalse(js, js.contains("C8:FD:19:00:00:01"));
            boolean is = js.contains("[\"" + MAC + "\"]");
            // A push is counted when the script turns to K3's MAC after not holding it; two such
            // turns show the page is fed again after the scan restarts.
            if (is && !was) pushes++;
            was = is;
        }
        assertEquals(2, pushes);
        // Eight seconds with the adapter off check that the page survives failing scans.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false); // Bluetooth off: the page keeps trying, no crash
        idle(8000);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void anOperatorLowersHisLotsLock() throws Exception {
        login("U1002"); // operator of lot L1
        tap(start(ManageLockDetailActivity.class, new Intent().putExtra("INTENT_LOCK_ID", "K3")), R.id.tv_down_lock);
        yes();
        until("lowered", () -> ShadowToast.showedToast("车锁已降下，可以停车"));
        // The lot's lock was lowered over Bluetooth.
        assertFalse(lock.armUp);
    }

    @Test
    public void theBeaconDemoPicksTheNearestLock() throws Exception {
        new ParkLock(app, "C8:FD:19:00:41:F4", "Park41F4", KEY).rssi = -70;
        new ParkLock(app, "C8:FD:19:00:65:FB", "Park65FB", KEY).rssi = -55;
        // Static, so it is reset before the screen opens; the loop waits up to 30 steps of 100 ms
        // for it to leave 0.
        DrawView.f = 0;
        start(BleActivity.class, new Intent());
        for (int i = 0; i < 30 && DrawView.f == 0; i++) idle(100);
        assertEquals(2, DrawView.f);
    }

    @Test
    public void theLockDetailFromAFavouriteFindsItsLockAndLowersIt() throws Exception {
        LockDetailActivity first = start(LockDetailActivity.class, new Intent().putExtra(LockDetailActivity.INTENT_LOCK_ID, "K3"));
        // Waits for the lock number to load; the lower button stays hidden because no scan has
        // found the lock yet.
        until("the lock", () -> ((TextView) first.findViewById(R.id.tv_lock_num)).length() > 0);
        assertEquals(View.GONE, first.findViewById(R.id.tv_lock_down).getVisibility());
        tap(first, R.id.ll_right); // favourite it
        until("favourite", () -> ShadowToast.showedToast("收藏成功"));
        MyMarkActivity marks = start(MyMarkActivity.class, new Intent());
        ListView marked = marks.findViewById(R.id.smoothListView);
        until("the favourites", () -> marked.getAdapter().getCount() > 2);
        // Row 1 is tapped once the list holds more than two rows.
        marked.performItemClick(null, 1, 0);
        // Opens the detail with the intent the favourites screen started.
        LockDetailActivity detail = start(LockDetailActivity.class, shadowOf(marks).getNextStartedActivity());
        until("found by the scan", () -> detail.findViewById(R.id.tv_lock_down).getVisibility() == View.VISIBLE);
        tap(detail, R.id.tv_lock_down);
        yes();
        // Parking ends by starting another screen, which must be the countdown.
        until("parked", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertFalse(lock.armUp);
        assertEquals(CountTimeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        new ParkLock(app, "01:00:00:19:FD:C8", "Park0001", KEY); // lock K1 (operateType 2) sends its MAC reversed
        LockDetailActivity k1 = start(LockDetailActivity.class, new Intent().putExtra(LockDetailActivity.INTENT_LOCK_ID, "K1")
                .putExtra(LockDetailActivity.INTENT_FROM_MARK, true));
        // The detail must find K1's lock even though it advertises its address reversed.
        until("found by the scan", () -> k1.findViewById(R.id.tv_lock_down).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theLockListMarksTheLocksNearby() throws Exception {
        ParkLock k2 = new ParkLock(app, "C8:FD:19:00:00:02", "Park0002", KEY); // lock K2, operateType 0
        new ParkLock(app, "01:00:00:19:FD:C8", "Park0001", KEY); // lock K1, operateType 2: MAC reversed
        LockListActivity list = start(LockListActivity.class, new Intent().putExtra("INTENT_LOT_ID", "L1"));
        ListView rows = list.findViewById(R.id.smoothListView);
        // Up to 100 steps of 100 ms for both nearby locks to be marked.
        for (int t = 0; t < 100 && nearby(rows).size() < 2; t++) idle(100);
        assertEquals("[K1, K2]", nearby(rows).toString());
        assertFalse(list.findViewById(R.id.ll_appointment).isShown()); // no appointment: no banner
        // each tick (4 s) marks what a fresh scan saw since the last one: the marks stay while the locks advertise
        for (long end = System.currentTimeMillis() + 13000; System.currentTimeMillis() < end; idle(100)) {
            // For 13 s of real time, the marks must hold across several ticks.
            assertEquals("[K1, K2]", nearby(rows).toString());
        }
        // Once K2 stops advertising, its mark must drop within 10 s of real time.
        k2.stopAdvertising();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && nearby(rows).size() > 1; ) idle(100);
        assertEquals("[K1]", nearby(rows).toString());
    }

    /** The locks the list marks nearby, by id. */
    private static List<String> nearby(ListView rows) {
        List<String> nearby = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object o = rows.getAdapter().getItem(i);
            // Only lock rows count; other items in the adapter are skipped.
            if (o instanceof M_Lock && ((M_Lock) o).isNearBy()) nearby.add(((M_Lock) o).getLockID());
        }
        // Sorted so the comparison does not depend on list order.
        Collections.sort(nearby);
        return nearby;
    }

    @Test
    public void mySpaceLowersAndRaisesOnlyWithoutACar() throws Exception {
        MyLockJustLookActivity mine = mySpace(MAC);
        tap(mine, R.id.tv_down_lock);
        yes();
        until("lowered", () -> ShadowToast.showedToast("车锁已降下，可以停车。"));
        // With no car over it, the lock lowers.
        assertFalse(lock.armUp);

        // With a car present the raise is refused: the dialog's content text is empty and the arm
        // stays down.
        lock.carPresent = true;
        tap(mine, R.id.tv_up_lock);
        yes();
        until("the car's message", () -> "".equals(dialogText()));
        assertFalse(lock.armUp);

        // With the car gone, the same raise succeeds and the arm goes up.
        lock.carPresent = false;
        tap(mine, R.id.tv_up_lock);
        yes();
        until("raised", () -> ShadowToast.showedToast("车锁已升起。"));
        assertTrue(lock.armUp);
    }

    @Test
    public void aWrongKeyALockOutOfReachOrABlockedArmIsTold() throws Exception {
        // A key other than the one the app gives makes connecting fail, and the arm stays up.
        lock.key = "ANOTHER_KEY";
        tap(mySpace(MAC), R.id.tv_down_lock);
        yes();
        until("the wrong key told", () -> "连接地锁失败，请确保在车位附近后重试".equals(dialogText()));
        assertTrue(lock.armUp);

        // A MAC no lock advertises gives the same connection failure message.
        tap(mySpace("C8:FD:19:00:00:09"), R.id.tv_down_lock);
        yes();
        until("the lock out of reach told", () -> "连接地锁失败，请确保在车位附近后重试".equals(dialogText()));

        lock.key = KEY;
        // With the right key but a blocked arm, the app reports a fault instead.
        lock.blocked = true;
        tap(mySpace(MAC), R.id.tv_up_lock);
        yes();
        until("the blocked arm told", () -> "该车锁故障，请联系客服".equals(dialogText()));
    }
}
