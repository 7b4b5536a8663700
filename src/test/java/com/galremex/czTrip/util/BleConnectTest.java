package com.galremex.czTrip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sylaza.open.elock.impl.BleDeviceService;

import com.galremex.czTrip.app.AppApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.backend.ParkingBackend;
import standin.host.BleHost;
import standin.lock.ParkLock;

/** The app's Bluetooth lock jobs through BleConnect as AppApplication sets it up, against the stand-in lock. */
@RunWith(RobolectricTestRunner.class)
public class BleConnectTest {
    /** Lot L1's Bluetooth lock in the backend's seed (lock K3). */
    static final String MAC = "C8:FD:19:00:00:03";

    private ParkingBackend backend;
    private ServiceController<BleDeviceService> sdk;
    private ParkLock lock;
    private final List<String> said = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = ParkingBackend.start();
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        sdk = BleHost.start(app);
        lock = new ParkLock(app, MAC, "Park0003", "YOUR_LOCK_KEY");
        app.initBlueTooth();
        idle(0);
        BleConnect ble = AppApplication.getBleInstance();
        ble.setMyCallback(new BleConnect.MyCallback() {
            public void onSuccess() { said.add("ok"); }
            public void onFail(String msg) { said.add(msg); }
        });
        ble.setQueryParkCallback(new BleConnect.QueryParkCallback() {
            public void hasCar() { said.add("car"); }
            public void noCar() { said.add("no car"); }
            public void weiDingyi() { said.add("?"); }
        });
    }

    @After
    public void tearDown() {
        sdk.get().onDestroy();
        backend.stop();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private List<String> run(String mac, int type, long ms) {
        said.clear();
        AppApplication.getBleInstance().Connect(mac, type);
        idle(ms);
        return said;
    }

    @Test
    public void lowerRaiseOnlyWithoutACarAndBeep() {
        assertEquals(Arrays.asList("ok"), run(MAC, 0, 4000));
        assertFalse(lock.armUp);
        lock.carPresent = true;
        assertEquals(Arrays.asList("car"), run(MAC, 2, 4000));
        assertFalse(lock.armUp);
        lock.carPresent = false;
        assertEquals(Arrays.asList("no car", "ok"), run(MAC, 2, 4000));
        assertTrue(lock.armUp);
        assertEquals(Arrays.asList("ok"), run(MAC, 3, 2000));
        assertEquals(5, lock.lastBeep);
    }

    @Test
    public void aWrongKeyAMissingLockOrABlockedArmIsTold() {
        lock.key = "ANOTHER_KEY";
        assertEquals(Arrays.asList("连接地锁失败，请确保在车位附近后重试"), run(MAC, 0, 4000));
        assertTrue(lock.armUp);
        assertEquals(Arrays.asList("连接地锁失败，请确保在车位附近后重试"), run("C8:FD:19:00:00:09", 0, 17000));
        lock.key = "YOUR_LOCK_KEY";
        run(MAC, 0, 4000);
        lock.blocked = true;
        assertEquals(Arrays.asList("no car", "该车锁故障，请联系客服"), run(MAC, 2, 4000));
        assertFalse(lock.armUp);
    }
}
