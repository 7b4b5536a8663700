/*
 * Drives the lock SDK's DeviceService and LockService under Robolectric, against a ParkLock model
 * reached through BleHost and a LockSdkService registered on a StandInServer. setUp points the SDK
 * at the server through the elock.server system property, starts the BLE host service, builds the
 * lock and gets a DeviceService from BleDeviceServiceFactory. Each test then connects, issues
 * commands and advances the paused main looper with idle, so that callbacks fire. Results land in
 * H handlers and are checked against the lock model's fields and against the epochs and logs the
 * server recorded. tearDown undoes all of this, so no test leaks state into the next.
 */
package cn.sylaza.open.elock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import cn.sylaza.open.elock.impl.BleDeviceService;
import cn.sylaza.open.elock.impl.BleDeviceServiceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.backend.LockSdkService;
import standin.backend.StandInServer;
import standin.host.BleHost;
import standin.lock.ParkLock;

/** The lock SDK's jobs as the app starts them, against the stand-in lock and lock SDK server. */
@RunWith(RobolectricTestRunner.class)
public class LockSdkTest {
    /**
     * The lock takes only the key it was built with, or a key set later through changeKey.
     */
    static final String MAC = "C8:FD:19:41:F4:0A", KEY = "YOUR_LOCK_KEY";

    private final StandInServer server = new StandInServer();
    /**
     * Registered while the fields are initialised, before setUp starts the server. Its epochs,
     * lockLogs and opLogs are what the tests read back.
     */
    private final LockSdkService sdk = new LockSdkService("48", "YOUR_SDK_KEY").addTo(server);
    private ServiceController<BleDeviceService> controller;
    private DeviceService ds;
    private ParkLock lock;

    /** Keeps what a handler was told. */
    static class H<V, A> implements CompleteHandler<V, A> {
        V value;
        Integer error;
        String message;
        int calls;

        @Override
        public void complete(V result, A attach) {
            value = result;
            calls++;
        }

        @Override
        public void fail(int error, A attach) {
            this.error = error;
            calls++;
        }

        @Override
        public void fail(ErrorResult error, A attach) {
            message = error.getMessage();
            // Hands on to the int overload, so error and calls are set the same way; message is
            // the extra detail this overload keeps.
            fail(error.getResult(), attach);
        }
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("elock.server", server.start().base());
        Application app = RuntimeEnvironment.getApplication();
        controller = BleHost.start(app);
        lock = new ParkLock(app, MAC, "Park41F4", KEY);
        H<DeviceService, Context> made = new H<>();
        // make reports through the handler. idle(0) runs the tasks already queued on the main
        // looper, so made.value is filled before it is read.
        new BleDeviceServiceFactory(app).make(made);
        idle(0);
        ds = made.value;
    }

    @After
    public void tearDown() {
        // Destroys the host service started in setUp, ending the BLE host before the server stops.
        controller.get().onDestroy();
        server.stop();
        System.clearProperty("elock.server");
    }

    static void idle(long ms) {
        // Advances the paused main looper by this much virtual time and runs every task that falls
        // due; idle(0) runs only the tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the SDK's background work (database, HTTP) has done it. */
    static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 1500 times. Each round sleeps 20 ms of real time for background threads and
        // then idles 20 ms of looper time, so it gives up after about 30 s of each.
        for (int i = 0; !done.call(); i++) {
            assertTrue("timed out", i < 1500);
            Thread.sleep(20);
            idle(20);
        }
    }

    static ConnectRequest request(String key, String sign) {
        // Builds an AUTH_LOCALS request for the fixed MAC with a timestamp in seconds. sign picks
        // the signature type, which the connect test tries as MD5 and as CRC32.
        return ConnectRequest.newBuilder().setMethod(ConnectRequest.AUTH_LOCALS).setSignType(sign)
                .setAddress(MAC).setKey(key).setTimestamp(System.currentTimeMillis() / 1000).build();
    }

    private LockService connect(String key, String sign, H<LockService, ConnectRequest> h) {
        ds.connect(request(key, sign), 0, h);
        // h.value stays null when the connect fails, so callers can tell failure from success by
        // the return.
        idle(2000);
        return h.value;
    }

    private LockService connect() {
        LockService ls = connect(KEY, "MD5", new H<LockService, ConnectRequest>());
        assertNotNull(ls);
        return ls;
    }

    /** Raises or lowers the arm; gives the "received" and the "done" handler. */
    private List<H<Integer, Object>> move(LockService ls, boolean up) {
        H<Integer, Object> got = new H<>(), done = new H<>();
        // got receives the first reply and done the final outcome; refusals such as ER_PAK_USE
        // arrive on done.
        if (up) ls.lock(0, got, done); else ls.unlock(0, got, done);
        idle(2000);
        return Arrays.asList(got, done);
    }

    @Test
    public void scanFindsTheLockAlsoAfterBluetoothWasOff() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        H<DeviceDiscovery, Object> off = new H<>(), on = new H<>();
        ds.scan(5, off);
        // With Bluetooth off, scan fails with 252 at once, before any looper time passes.
        assertEquals(Integer.valueOf(252), off.error);

        shadowOf(adapter).setEnabled(true);
        ds.scan(5, on);
        idle(1000);
        assertEquals(MAC, on.value.getAddress());
        assertEquals("Park41F4", on.value.getName());
        assertEquals(-60, on.value.getRssi());
        // Idles a further 5000 ms to show the handler that failed earlier gets no later callback:
        // calls stays at 1.
        idle(5000);
        assertEquals(1, off.calls);
    }

    @Test
    public void connectNeedsTheLockKeyAndGivesItsStatus() {
        H<LockService, ConnectRequest> wrong = new H<>();
        // A wrong key gives ER_AUTH and no LockService, and the lock stays disconnected.
        assertNull(connect("NOT_THE_KEY", "MD5", wrong));
        assertEquals(Integer.valueOf(ConnectRequest.ER_AUTH), wrong.error);
        assertFalse(lock.isConnected());

        for (String sign : new String[]{"MD5", "CRC32"}) {
            idle(1000);
            LockService ls = connect(KEY, sign, new H<LockService, ConnectRequest>());
            assertTrue(ls.isOpen());
            LockStatus s = ls.getLockStatus();
            assertEquals(1, s.getArmpos());
            assertEquals(6200, s.getVoltage());
            assertEquals(2, s.getGenver());
            assertEquals(0x010203, s.getFwarever());
            assertEquals(0, s.getError());
            H<Integer, Object> closed = new H<>();
            ls.close(closed);
            idle(1000);
            // close reports 0 and the lock model sees the disconnect, so the loop's next connect
            // starts from a free lock.
            assertEquals(Integer.valueOf(0), closed.value);
            assertFalse(lock.isConnected());
        }
    }

    @Test
    public void lowerAndRaiseMoveTheArmACarOrABlockStopsTheRaise() {
        LockService ls = connect();
        List<H<Integer, Object>> m = move(ls, false);
        assertEquals(Integer.valueOf(0), m.get(0).value);
        assertEquals(Integer.valueOf(0), m.get(1).value);
        assertFalse(lock.armUp);
        m = move(ls, true);
        assertEquals(Integer.valueOf(0), m.get(1).value);
        assertTrue(lock.armUp);

        move(ls, false);
        // With a car present, the raise is still acknowledged with 0, but done fails with
        // ER_PAK_USE and the arm stays down.
        lock.carPresent = true;
        m = move(ls, true);
        assertEquals(Integer.valueOf(0), m.get(0).value);
        assertEquals(Integer.valueOf(LockService.ER_PAK_USE), m.get(1).error);
        assertFalse(lock.armUp);

        lock.carPresent = false;
        lock.blocked = true;
        m = move(ls, true);
        assertEquals(Integer.valueOf(LockService.ER_EXE_BLK), m.get(1).error);
        // For a blocked raise the error carries a text message, which reaches H through the
        // ErrorResult overload of fail.
        assertEquals("升锁遇阻，电流值90", m.get(1).message);
    }

    @Test
    public void parkStatusTellsWhetherACarIsOnTheSpace() {
        LockService ls = connect();
        // car runs 0 then 1, so done.value must equal the car flag as an int.
        for (int car = 0; car <= 1; car++) {
            lock.carPresent = car == 1;
            H<Integer, Object> got = new H<>(), done = new H<>();
            ls.queryParkStatus(0, got, done);
            idle(1000);
            assertEquals(Integer.valueOf(0), got.value);
            assertEquals(Integer.valueOf(car), done.value);
        }
    }

    @Test
    public void beepVoltageStatusUpgradeSwitchAndFaultTest() {
        LockService ls = connect();
        lock.voltage = 5900;
        H<Integer, BeepRequest> beep = new H<>();
        H<Integer, Object> volt = new H<>(), upgrade = new H<>(), fault = new H<>();
        H<LockStatus, Object> status = new H<>();
        ls.beep(BeepRequest.newBuilder().setEffect(BeepRequest.E_CAUTION).build(), beep);
        ls.queryVoltage(volt);
        ls.queryStatus(status);
        ls.switchUpgrade(upgrade);
        ls.testFault(0, fault);
        // All five commands are issued before any looper time passes, and one second of idling has
        // to be enough for every reply.
        idle(1000);
        assertEquals(Integer.valueOf(0), beep.value);
        assertEquals(BeepRequest.E_CAUTION, lock.lastBeep);
        assertEquals(Integer.valueOf(5900), volt.value);
        assertEquals(5900, status.value.getVoltage());
        // switchUpgrade answers SWT_UPG_OK and puts the lock model into upgrading mode.
        assertEquals(Integer.valueOf(LockService.SWT_UPG_OK), upgrade.value);
        assertTrue(lock.upgrading);
        assertEquals(Integer.valueOf(0), fault.value);
    }

    @Test
    public void lockTimeIsSyncedWithTheServer() throws Exception {
        LockService ls = connect();
        // The time sync runs in the background after connect; await waits until the server has
        // recorded an epoch for this MAC.
        await(() -> sdk.epochs.containsKey(MAC));
        assertTrue(lock.time() >= 180 && lock.time() < 200);
        // The lock's clock reads 180 to 199, and the server's epoch is now minus 180 s, within 30.
        // So epoch plus lock time is roughly the current time.
        assertEquals(System.currentTimeMillis() / 1000 - 180, sdk.epochs.get(MAC), 30);

        H<Integer, Object> h = new H<>();
        // syncTime(600) sets the lock's clock to 600. It stays under 605 because only 500 ms of
        // looper time pass.
        ls.syncTime(600, h);
        idle(500);
        assertEquals(Integer.valueOf(0), h.value);
        assertTrue(lock.time() >= 600 && lock.time() < 605);
    }

    @Test
    public void lockLogsArePulledAndReachTheServer() throws Exception {
        // A log written before connecting is pulled during connect and uploaded; LT_AUT_LU shows
        // up on the server as type "10".
        lock.log(Consts.LT_AUT_LU, 1);
        LockService ls = connect();
        await(() -> !sdk.lockLogs.isEmpty());
        Map<String, String> row = sdk.lockLogs.get(0);
        assertEquals(MAC, row.get("mac"));
        assertEquals("10", row.get("type"));
        assertEquals("1", row.get("content"));

        move(ls, false);
        H<LockLog[], Object> logs = new H<>();
        // The earlier log was already pulled, so only the unlock from the move comes back, stamped
        // within 3 of the lock's clock.
        ls.pullLogs(10, logs);
        idle(500);
        assertEquals(1, logs.value.length);
        assertEquals(Consts.LT_UNLK, logs.value[0].getType());
        assertEquals(lock.time(), logs.value[0].getTmstmp(), 3);
    }

    @Test
    public void ramWordsAreWrittenAndReadBack() {
        LockService ls = connect();
        byte[] words = {1, 2, 3, 4, 5, 6, 7, 8};
        H<Integer, WriteRAMRequest> w = new H<>();
        H<byte[], ReadRAMRequest> r = new H<>();
        ls.writeRAM(WriteRAMRequest.newBuilder().setAddr((byte) 21).setCount(2).setBuffer(words).build(), w);
        ls.readRAM(ReadRAMRequest.newBuilder().setAddr((byte) 21).setCount(2).build(), r);
        idle(500);
        assertEquals(Integer.valueOf(2), w.value);
        assertArrayEquals(words, r.value);
        // The eight bytes written as two words at address 21 land in lock.ram bytes 80 to 87 and
        // read back unchanged. w reports the word count, 2.
        assertArrayEquals(words, Arrays.copyOfRange(lock.ram, 80, 88));
    }

    @Test
    public void aChangedKeyIsTheOneTheLockTakes() {
        LockService ls = connect();
        H<Integer, ChangeKeyRequest> h = new H<>();
        ls.changeKey(ChangeKeyRequest.newBuilder().setOldKey(KEY).setNewKey("n3w-Lock-Key").build(), h);
        idle(500);
        assertEquals(Integer.valueOf(0), h.value);
        ls.close(null);
        idle(1000);
        // After changeKey the old key is refused and the new one accepted. The idle between the
        // two lets the refused attempt end first.
        assertNull(connect(KEY, "MD5", new H<LockService, ConnectRequest>()));
        idle(1000);
        assertNotNull(connect("n3w-Lock-Key", "MD5", new H<LockService, ConnectRequest>()));
    }

    @Test
    public void initCalibratesAndReportsTheSensorsWhole() {
        LockService ls = connect();
        H<Integer, Object> got = new H<>();
        H<InitLockStatus, Object> done = new H<>();
        ls.initLock(0, got, done);
        // initLock gets a longer 4000 ms. got reports 0x80, and done carries each sensor's six
        // bytes joined into one long.
        idle(4000);
        assertEquals(Integer.valueOf(0x80), got.value);
        assertEquals(InitLockStatus.RES_OK, done.value.getResult());
        assertEquals(0xFFFE0A0B0102L, done.value.getAngular());
        assertEquals(0x045623451234L, done.value.getGeomag());
    }

    @Test
    public void everyOperationIsLoggedToTheServer() throws Exception {
        LockService ls = connect();
        move(ls, false);
        move(ls, true);
        lock.carPresent = true;
        move(ls, true);
        ls.queryParkStatus(0, new H<Integer, Object>(), new H<Integer, Object>());
        ls.queryVoltage(new H<Integer, Object>());
        ls.beep(BeepRequest.newBuilder().build(), new H<Integer, BeepRequest>());
        idle(1000);
        // The expected entries are plain optypes and, for the refused raise,
        // optype|result|exception. Each server row adds both forms, so containsAll can match
        // either.
        final List<String> want = Arrays.asList("1", "2", "3", "4", "8", "20", "2|8|车位有车");
        await(() -> {
            List<String> got = new ArrayList<>();
            // opLogs is filled from another thread, so it is read while holding its own lock.
            synchronized (sdk.opLogs) {
                for (Map<String, String> o : sdk.opLogs) {
                    if (!MAC.equals(o.get("address"))) continue;
                    got.add(o.get("optype"));
                    got.add(o.get("optype") + "|" + o.get("result") + "|" + o.get("exception"));
                }
            }
            return got.containsAll(want);
        });
    }

    @Test
    public void aSilentLockTimesOut() {
        LockService ls = connect();
        lock.silent = true;
        H<Integer, BeepRequest> beep = new H<>();
        ls.beep(BeepRequest.newBuilder().build(), beep);
        idle(3500);
        // A silent lock never answers, so the beep fails with ER_TIMEOUT within 3500 ms.
        assertEquals(Integer.valueOf(Consts.ER_TIMEOUT), beep.error);

        ls.close(null);
        idle(1000);
        H<LockService, ConnectRequest> h = new H<>();
        connect(KEY, "MD5", h);
        idle(14000);
        // Reconnecting to the silent lock fails with 254, checked only after the longer 14000 ms
        // wait.
        assertEquals(Integer.valueOf(254), h.error);
    }

    @Test
    public void aReplyWithABadCrcFailsTheCommandNoiseIsSkipped() {
        LockService ls = connect();
        lock.silent = true;
        byte[] reply = ParkLock.frame(0x14, new byte[]{6, 0x2C, 0x18, 0, 0});
        byte[] broken = reply.clone();
        // Flipping the low bit of byte 9 breaks the framed reply, and the SDK rejects it with
        // ER_PROTO.
        broken[9] ^= 1;
        H<Integer, Object> bad = new H<>(), good = new H<>();
        ls.queryVoltage(bad);
        lock.send(broken);
        idle(100);
        assertEquals(Integer.valueOf(Consts.ER_PROTO), bad.error);

        ls.queryVoltage(good);
        // Three bytes of noise come before a copy of the valid reply. The parser skips them and
        // decodes 0x182C, which is the payload's 0x2C and 0x18 taken low byte first.
        byte[] noisy = Arrays.copyOf(new byte[]{0x55, (byte) 0xEB, 0}, 3 + reply.length);
        System.arraycopy(reply, 0, noisy, 3, reply.length);
        lock.send(noisy);
        idle(100);
        assertEquals(Integer.valueOf(0x182C), good.value);
    }

    @Test
    public void aSecondConnectWhileTheFirstIsUnderwayIsToldItTimedOut() {
        H<LockService, ConnectRequest> first = new H<>(), second = new H<>();
        ds.connect(request(KEY, "MD5"), 0, first);
        ds.connect(request(KEY, "MD5"), 0, second);
        // 17000 ms lets the first connect finish and the second reach its 254 failure.
        idle(17000);
        assertNotNull(first.value);
        assertEquals(Integer.valueOf(254), second.error);
    }
}
