package com.galremex.czTrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import cn.sylaza.open.elock.impl.BleDeviceService;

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
import com.galremex.czTrip.mvp.presenter.LockPresenter;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.view.DrawView;

import java.util.ArrayList;
import java.util.List;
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
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = ParkingBackend.start();
        app = (AppApplication) RuntimeEnvironment.getApplication();
        sdk = BleHost.start(app);
        lock = new ParkLock(app, MAC, "Park0003", KEY);
        app.initBlueTooth();
        login("U1001");
        SPUtils.put(app, "SP_LAT", "31.7813");
        SPUtils.put(app, "SP_LON", "119.9766");
        idle(0);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        sdk.get().onDestroy();
        backend.stop();
    }

    /** Runs the main looper for ms of its time, letting real time pass too (HTTP, timers). */
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t <= ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, ms - t), TimeUnit.MILLISECONDS);
        }
    }

    static void login(String userID) {
        ParkHelper.userManager().saveUserinfo(JsonUtil.jsonToObject("{\"userID\":\"" + userID + "\"}", M_Userinfo.class));
    }

    /** Taps the yes button of the dialog on top. */
    static void yes() throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        idle(3000);
    }

    static void tap(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        idle(500);
    }

    /** My space (an approved, unshared private lock) as my lock list hands it on. */
    private MyLockJustLookActivity mySpace(String mac) {
        return start(MyLockJustLookActivity.class, new Intent().putExtra(MyLockJustLookActivity.INTENT_LOCK_INFO, JsonUtil.jsonToObject(
                "{lockID:K3,code:A003,MAC:'" + mac + "',operateType:1,reviewState:1,telephone:'13800000001'}", M_Lock.class)));
    }

    static String dialogText() {
        return ShadowDialog.getLatestDialog().isShowing()
                ? ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString() : null;
    }

    private <T extends Activity> T start(Class<T> screen, Intent extras) {
        ActivityController<T> c = Robolectric.buildActivity(screen, extras.setClass(app, screen)).setup();
        screens.add(c);
        return c.get();
    }

    @Test
    public void inLotNavigationGetsTheStrongestLock() throws Exception {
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
            String js = shadowOf((WebView) page.findViewById(R.id.webView)).getLastEvaluatedJavascript();
            assertFalse(js, js.contains("C8:FD:19:00:00:01"));
            boolean is = js.contains("[\"" + MAC + "\"]");
            if (is && !was) pushes++;
            was = is;
        }
        assertEquals(2, pushes);
    }

    @Test
    public void anOperatorLowersHisLotsLock() throws Exception {
        login("U1002"); // operator of lot L1
        tap(start(ManageLockDetailActivity.class, new Intent().putExtra("INTENT_LOCK_ID", "K3")), R.id.tv_down_lock);
        yes();
        assertFalse(lock.armUp);
        assertEquals("车锁已降下，可以停车", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBeaconDemoPicksTheNearestLock() throws Exception {
        new ParkLock(app, "C8:FD:19:00:41:F4", "Park41F4", KEY).rssi = -70;
        new ParkLock(app, "C8:FD:19:00:65:FB", "Park65FB", KEY).rssi = -55;
        DrawView.f = 0;
        start(BleActivity.class, new Intent());
        for (int i = 0; i < 30 && DrawView.f == 0; i++) idle(100);
        assertEquals(2, DrawView.f);
    }

    @Test
    public void theLockDetailFromAFavouriteFindsItsLockAndLowersIt() throws Exception {
        LockDetailActivity detail = start(LockDetailActivity.class, new Intent().putExtra(LockDetailActivity.INTENT_LOCK_ID, "K3"));
        idle(1000);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_lock_down).getVisibility());
        tap(detail, R.id.ll_right); // favourite it
        MyMarkActivity marks = start(MyMarkActivity.class, new Intent());
        idle(1000);
        ((ListView) marks.findViewById(R.id.smoothListView)).performItemClick(null, 1, 0);
        detail = start(LockDetailActivity.class, shadowOf(marks).getNextStartedActivity());
        idle(1500);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_lock_down).getVisibility()); // found by the scan
        tap(detail, R.id.tv_lock_down);
        yes();
        assertFalse(lock.armUp);
        assertEquals(CountTimeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        new ParkLock(app, "01:00:00:19:FD:C8", "Park0001", KEY); // lock K1 (operateType 2) sends its MAC reversed
        detail = start(LockDetailActivity.class, new Intent().putExtra(LockDetailActivity.INTENT_LOCK_ID, "K1")
                .putExtra(LockDetailActivity.INTENT_FROM_MARK, true));
        idle(1500);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_lock_down).getVisibility());
    }

    @Test
    public void theLockListMarksTheLocksNearby() throws Exception {
        new ParkLock(app, "C8:FD:19:00:00:02", "Park0002", KEY); // lock K2, operateType 0
        new ParkLock(app, "01:00:00:19:FD:C8", "Park0001", KEY); // lock K1, operateType 2: MAC reversed
        LockListActivity list = start(LockListActivity.class, new Intent().putExtra("INTENT_LOT_ID", "L1"));
        ListView rows = list.findViewById(R.id.smoothListView);
        List<String> nearby = new ArrayList<>();
        for (int t = 0; t < 100 && nearby.size() < 2; t++) {
            idle(100);
            nearby.clear();
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                Object o = rows.getAdapter().getItem(i);
                if (o instanceof M_Lock && ((M_Lock) o).isNearBy()) nearby.add(((M_Lock) o).getLockID());
            }
        }
        assertEquals("[K1, K2]", nearby.toString());
    }

    @Test
    public void mySpaceLowersAndRaisesOnlyWithoutACar() throws Exception {
        MyLockJustLookActivity mine = mySpace(MAC);
        tap(mine, R.id.tv_down_lock);
        yes();
        assertFalse(lock.armUp);
        assertEquals("车锁已降下，可以停车。", ShadowToast.getTextOfLatestToast());

        lock.carPresent = true;
        tap(mine, R.id.tv_up_lock);
        yes();
        assertFalse(lock.armUp);
        assertEquals("", dialogText()); // the car's message

        lock.carPresent = false;
        tap(mine, R.id.tv_up_lock);
        yes();
        assertTrue(lock.armUp);
        assertEquals("车锁已升起。", ShadowToast.getTextOfLatestToast());

        new LockPresenter(mine, mine).beep_net(MAC, 1); // find the lock by its sound
        idle(2000);
        assertEquals(5, lock.lastBeep);
    }

    @Test
    public void aWrongKeyALockOutOfReachOrABlockedArmIsTold() throws Exception {
        lock.key = "ANOTHER_KEY";
        tap(mySpace(MAC), R.id.tv_down_lock);
        yes();
        assertTrue(lock.armUp);
        assertEquals("连接地锁失败，请确保在车位附近后重试", dialogText());

        tap(mySpace("C8:FD:19:00:00:09"), R.id.tv_down_lock);
        yes();
        idle(15000);
        assertEquals("连接地锁失败，请确保在车位附近后重试", dialogText());

        lock.key = KEY;
        lock.blocked = true;
        tap(mySpace(MAC), R.id.tv_up_lock);
        yes();
        assertEquals("该车锁故障，请联系客服", dialogText());
    }
}
