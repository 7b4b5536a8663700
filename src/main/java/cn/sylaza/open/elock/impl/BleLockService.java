/*
 * Drives one BLE lock over GATT for a LockService client. connect() registers the instance with
 * BleDeviceService and either scans first or opens a GATT connection directly. The callback chain
 * then discovers services, enables notifications, creates a BleLockProtocol, sends the auth and
 * status-query frames, and marks the service open. Each command checks ensureOpen(), arms a
 * timeout on uiHandler, writes a frame and stores its handler in a field; when the timer fires, it
 * fails that field only if it still holds the same handler. GATT callbacks hop onto uiHandler, and
 * received bytes pass through rQueue to handleData(). close(), disconnections and errors run
 * through signalClose(), recycle() and cleanup(), which complete the close handler and fail any
 * pending handlers.
 */
package cn.sylaza.open.elock.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import cn.sylaza.open.elock.BeepRequest;
import cn.sylaza.open.elock.ChangeKeyRequest;
import cn.sylaza.open.elock.CompleteHandler;
import cn.sylaza.open.elock.CompleteHandlerAdapter;
import cn.sylaza.open.elock.ConnectRequest;
import cn.sylaza.open.elock.Consts;
import cn.sylaza.open.elock.DeviceDiscovery;
import cn.sylaza.open.elock.ErrorResult;
import cn.sylaza.open.elock.InitLockStatus;
import cn.sylaza.open.elock.LockLog;
import cn.sylaza.open.elock.LockModeSetting;
import cn.sylaza.open.elock.LockService;
import cn.sylaza.open.elock.LockStatus;
import cn.sylaza.open.elock.OpLockResult;
import cn.sylaza.open.elock.OpUnlockResult;
import cn.sylaza.open.elock.ReadRAMRequest;
import cn.sylaza.open.elock.WriteRAMRequest;
import cn.sylaza.open.elock.util.ByteUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BleLockService implements LockService {

    static final String TAG = "bleLockService";
    /**
     * Standard Bluetooth descriptor UUID 0x2902 written out in base-UUID form. onDescriptorWrite()
     * reacts only to writes on a descriptor with this UUID.
     */
    static final UUID CH_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * The lock's service and its two characteristics. CH_WCHANNEL is what getWriteChannel()
     * returns, and CH_NCHANNEL is what readyNotify() subscribes to. Both must be found before the
     * connection is marked open.
     */
    static final UUID SV_CHANNEL = UUID.fromString("7f400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CH_WCHANNEL = UUID.fromString("7f400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CH_NCHANNEL = UUID.fromString("7f400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID[] UUID_SVS = { SV_CHANNEL };

    /**
     * Lookup from a numeric result code to its ErrorResult constant. The initial capacity of 6
     * matches the six puts below. If two constants share a code, the later put replaces the
     * earlier entry.
     */
    static final SparseArray<ErrorResult> EMAP_LOCK_OPS;

    static {
        EMAP_LOCK_OPS = new SparseArray<ErrorResult>(6);
        EMAP_LOCK_OPS.put(E_LOW_VOL.getResult(), E_LOW_VOL);
        EMAP_LOCK_OPS.put(E_EXE_BLK.getResult(), E_EXE_BLK);
        EMAP_LOCK_OPS.put(E_MAC_FAL.getResult(), E_MAC_FAL);
        EMAP_LOCK_OPS.put(E_PAK_USE.getResult(), E_PAK_USE);
        EMAP_LOCK_OPS.put(E_HAV_WTR.getResult(), E_HAV_WTR);
        EMAP_LOCK_OPS.put(E_EXC_PND.getResult(), E_EXC_PND);
    }

    /**
     * Values for cnxnState. connect() sets CONNECTING and the connected callback sets CONNECTED.
     * recycle() sets DISCONNECTING when the state is not already DISCONNECTED. signalClose() sets
     * DISCONNECTED.
     */
    static final int CS_DISC = 0; // disconnected
    static final int CS_CING = 1; // connecting
    static final int CS_CNED = 2; // connected
    static final int CS_DING = 3; // disconnecting

    /**
     * Values for authState. connect(true, ...) resets it to INIT. onDescriptorWrite() sets SEND
     * once the auth frame is issued, or skipped when auth is disabled. The next successful
     * characteristic write moves it to SENT. An error in SENT state during the connection phase is
     * reported as an auth failure rather than retried.
     */
    static final int AS_INIT = 0;
    static final int AS_SEND = 1;
    static final int AS_SENT = 2;

    /**
     * Supplies uiHandler, device lookup, scanning, register/deregister by address, and the
     * operation logger.
     */
    final BleDeviceService devService;

    final Handler uiHandler;

    /**
     * Null when no GATT client is held. closeGatt0() closes it and resets it to null, and
     * handleData() treats null as already closed.
     */
    protected BluetoothGatt gatt;
    private BleLockProtocol protocol;
    /**
     * Becomes true only after the notify descriptor write succeeds and the status query has been
     * written. recycle() clears it, and every command is gated on it through ensureOpen().
     */
    private boolean open;
    /**
     * Cleared by disableWrite() and set again by each successful characteristic write. It starts
     * true so the first frame can go out.
     */
    private boolean writable = true;

    /**
     * Atomic because onConnectionStateChange() sets CONNECTED directly on the GATT callback
     * thread, while the other transitions happen in methods called outside it.
     */
    private final AtomicInteger cnxnState = new AtomicInteger(CS_DISC);
    protected int authState = AS_INIT;

    ConnectRequest request;
    /**
     * Minutes value last written by syncTime(). The syncTime() timeout puts it back to UNDEFINED.
     */
    int sytms = Consts.UNDEFINED;

    CompleteHandler<InitLockStatus, Object> initCompleteHandler;
    CompleteHandler<Integer, Object> initResponseHandler;

    CompleteHandler<LockStatus, Object> locksHandler;
    private final String address;
    private int method;

    /**
     * Hands copied notification values from the GATT callback thread to uiHandler. Each successful
     * offer is paired with exactly one posted runnable that polls one element, so values are
     * handled in arrival order.
     */
    private final BlockingQueue<byte[]> rQueue = new ArrayBlockingQueue<byte[]>(1024);

    LockStatus lockStatus;

    /**
     * Time of the most recent command attempt, recorded by ensureOpen() whether or not the service
     * is open.
     */
    private long lastAccess;

    /**
     * Incremented by connect() and signalClose(), decremented by cnxnErrorHandler and by the
     * post-connect discovery runnable. When signalClose() sees it reach 5 or more, it closes the
     * GATT client outright instead of waiting for a disconnect callback.
     */
    private int scCount = 0;
    /**
     * Runs on uiHandler after any connection error or disconnect. A non-null connectHandler means
     * the connection is still being set up. There, an error after the auth frame was written
     * (SENT) fails the connect with E_AUTH and recycles. An error before that drops the protocol
     * and reconnects without scanning. With no connectHandler, the link was lost during commands,
     * so everything is recycled.
     */
    private final Runnable cnxnErrorHandler = new Runnable() {

        @Override
        public void run() {
            --scCount;
            final CompleteHandler<LockService, ConnectRequest> cHandler = connectHandler;
            if (cHandler != null) {
                if (authState == AS_SENT) {
                    try {
                        Log.w(TAG, "auth fail <- error in connection phase");
                        cHandler.fail(ConnectRequest.E_AUTH, request);
                        // Cleared so later cleanup and scan callbacks see the connection phase as
                        // over. recycle() in the finally block still runs if the handler throws.
                        connectHandler = null;
                    } finally {
                        recycle();
                    }
                } else {
                    Log.w(TAG, "reconnect() <- error in connection phase");
                    cleanuProtocol();
                    reconnect();
                }
            } else {
                Log.i(TAG, "recycle() <- connection disconnected in command phase");
                recycle();
            }
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(final BluetoothGatt bleGatt, final int status, final int newState) {
            Log.i(TAG, String.format("onConnectionStateChange(): status = %d, state = %d", status, newState));
            // Any non-success status is handed to cnxnErrorHandler regardless of newState.
            switch (status) {
            case BluetoothGatt.GATT_SUCCESS:
                break;
            default:
                uiHandler.post(cnxnErrorHandler);
                return;
            }
            final BluetoothDevice dev = bleGatt.getDevice();
            final String mac = dev.getAddress();
            switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                Log.i(TAG, "Connected to " + mac);
                // Set here on the callback thread, before the delayed discovery runs on uiHandler.
                cnxnState.set(CS_CNED);
                final boolean bonded = dev.getBondState() == BluetoothDevice.BOND_BONDED;
                // A device that is already bonded gets a 1600 ms pause before service discovery.
                // An unbonded device uses a zero delay, which only defers discovery to uiHandler.
                final long delay = bonded ? 1600l : 0l;
                if (delay > 0l) {
                    Log.d(TAG, "wait(" + delay + ") for bonded device");
                }
                uiHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        --scCount;
                        // Discovery is skipped while bonding is still in progress. No other step
                        // is scheduled, so the connection waits for a later state change.
                        if (dev.getBondState() != BluetoothDevice.BOND_BONDING) {
                            Log.d(TAG, "Attempts to discover services after successful connection");
                            bleGatt.discoverServices();
                        }
                    }
                }, delay);
                return;
            // A disconnect, and any state other than connected, falls through to cnxnErrorHandler
            // below.
            case BluetoothProfile.STATE_DISCONNECTED:
                Log.d(TAG, "Disconnected from gatt server " + mac);
            }
            uiHandler.post(cnxnErrorHandler);
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt bleGatt, final int status) {
            Log.d(TAG, "onServicesDiscovered()");
            // On success, readyNotify() is called on uiHandler to subscribe to the notify
            // characteristic. A failed discovery goes to the error handler.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i(TAG, "Services Discovered");
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        readyNotify(bleGatt);
                    }
                });
            } else {
                Log.w(TAG, "error status = " + status);
                uiHandler.post(cnxnErrorHandler);
            }
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt bleGatt, BluetoothGattDescriptor descriptor, final int status) {
            Log.d(TAG, String.format("onDescriptorWrite(): status = %d, gatt#%d, locks#%d", status, bleGatt.hashCode(), BleLockService.this.hashCode()));
            // Writes to other descriptors are ignored entirely, including their failures.
            if (descriptor.getUuid().equals(CH_CONFIG)) {
                switch (status) {
                case BluetoothGatt.GATT_SUCCESS:
                    uiHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            Log.d(TAG, "config notify: success -> query status");
                            // Both characteristics are looked up again here. If either is missing,
                            // the code falls through to cnxnErrorHandler.
                            final BluetoothGattService s = getGattService(bleGatt);
                            if (s != null) {
                                final BluetoothGattCharacteristic wchannel = getWriteChannel(bleGatt), nchannel = getNotifyChannel(bleGatt);
                                if (wchannel != null && nchannel != null) {
                                    if (Consts.DEBUG) {
                                        final int wprops = wchannel.getProperties(), nprops = nchannel.getProperties();
                                        Log.d(TAG, String.format("wchannel: can-read = %s, can-write = %s, can-notify = %s",
                                                (wprops & BluetoothGattCharacteristic.PROPERTY_READ) != 0,
                                                (wprops & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0,
                                                (wprops & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0));
                                        Log.d(TAG, String.format("nchannel: can-read = %s, can-write = %s, can-notify = %s",
                                                (nprops & BluetoothGattCharacteristic.PROPERTY_READ) != 0,
                                                (nprops & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0,
                                                (nprops & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0));
                                    }
                                    // A fresh protocol is created for every successful
                                    // notification setup, and it replaces any previous one.
                                    protocol = new BleLockProtocol(BleLockService.this);
                                    try {
                                        // When auth is disabled, authState still advances to SEND.
                                        // The SENT transition and the auth-failure branch of
                                        // cnxnErrorHandler therefore apply either way.
                                        if (Consts.ENABLE_AUTH) {
                                            protocol.writeAuthFrame(request);
                                        }
                                        authState = AS_SEND;
                                        Log.d(TAG, "authState -> SEND");
                                    } catch (Throwable cause) {
                                        Log.e(TAG, "sign error", cause);
                                        close(null);
                                        connectHandler.fail(ConnectRequest.E_AUTH, request);
                                        connectHandler = null;
                                        return;
                                    }
                                    // The initial status query goes out without a locksHandler, so
                                    // its reply has no command handler waiting. open is set only
                                    // after both frames have been issued.
                                    protocol.writeQueryStatusFrame();
                                    open = true;
                                    return;
                                }
                                Log.w(TAG, "no write or notify characteris");
                            }
                            uiHandler.post(cnxnErrorHandler);
                        }
                    });
                    return;
                }
                // A failed write of the configuration descriptor is treated like a connection
                // error.
                uiHandler.post(cnxnErrorHandler);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.d(TAG, "onCharacteristicChanged()");
            onData(gatt, characteristic);
        }

        // Shared by notifications and successful reads. Runs on the GATT callback thread, so the
        // actual parsing is deferred to uiHandler.
        private void onData(final BluetoothGatt gatt, final BluetoothGattCharacteristic ch) {
            final byte[] vals = ch.getValue();
            if (Consts.DEBUG) {
                if (vals == null) {
                    Log.d(TAG, "onData(): value = #null");
                } else {
                    final String h = Integer.toHexString(vals.hashCode());
                    Log.d(TAG, "onData(): value = #" + h);
                }
            }
            if (vals != null) {
                Log.d(TAG, "onData(): recv ->");
                ByteUtil.dumphex(TAG, vals);
                Log.d(TAG, "onData(): <-");
                // Copied so the queued bytes stay as received even if the characteristic's value
                // is later replaced.
                final byte[] val = Arrays.copyOfRange(vals, 0, vals.length);
                int i = 0;
                boolean intr = false;
                // Up to three offers, each waiting 5000 / 60 = 83 ms in integer milliseconds. The
                // loop stops at the first success or on interruption.
                for (; i < 3; ++i) {
                    try {
                        if (rQueue.offer(val, 5000L / 60, TimeUnit.MILLISECONDS)) {
                            break;
                        }
                    } catch (InterruptedException ignored) {
                        intr = true;
                        break;
                    }
                }
                // After an interruption the value is logged and dropped, and no poll runnable is
                // posted for it.
                if (i > 3 || intr) {
                    Log.d(TAG, "<INT>: ignore a recved value ->");
                    ByteUtil.dumphex(TAG, val);
                    Log.d(TAG, "<-");
                    return;
                }
                // The runnable polls rather than capturing val. If the queue is empty when it
                // runs, poll() returns null and handleData() does nothing with the data.
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        BleLockService.this.handleData(gatt, rQueue.poll());
                    }
                });
            }
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt bleGatt, BluetoothGattCharacteristic characteristic, final int status) {
            if (Consts.DEBUG) {
                Log.d(TAG, "onCharacteristicRead(): status = " + status);
            }
            // Only successful reads are passed on. Failed reads are silently ignored.
            switch (status) {
            case BluetoothGatt.GATT_SUCCESS:
                onData(gatt, characteristic);
                return;
            }
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt bleGatt, final BluetoothGattCharacteristic characteristic, final int status) {
            if (Consts.DEBUG) {
                Log.d(TAG, "onCharacteristicWrite(): status = " + status + " in gatt#" + bleGatt.hashCode());
            }
            // Handled on uiHandler so writable, protocol and authState are updated on the same
            // thread as command dispatch. Non-success statuses do nothing at all.
            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    switch (status) {
                    case BluetoothGatt.GATT_SUCCESS:
                        try {
                            Log.d(TAG, "onCharacteristicWrite(): success");
                            // The writable flag is restored before protocol.nextWrite() runs. A
                            // failed write never restores it.
                            enableWrite();
                            final byte[] vals = characteristic.getValue();
                            ByteUtil.dumphex(TAG, vals);
                            if (protocol != null) {
                                protocol.nextWrite();
                            }
                        } finally {
                            // Runs in the finally block, so the first successful write after the
                            // auth step moves authState to SENT even if nextWrite() throws.
                            if (authState == AS_SEND) {
                                Log.d(TAG, "authState -> SENT");
                                authState = AS_SENT;
                            }
                        }
                        return;
                    }
                }
            });
        }
    };
    /**
     * Non-null marks the connection phase for cnxnErrorHandler, startScan() and cleanup(). Code in
     * this class clears it when the connection attempt fails.
     */
    CompleteHandler<LockService, ConnectRequest> connectHandler;

    CompleteHandler<Integer, Object> closeHandler;
    /**
     * One field per command kind holds the handler of the request in flight. A second call of the
     * same kind overwrites the field, so only the newest handler can be completed.
     */
    CompleteHandler<Integer, Object> voltHandler;
    CompleteHandler<Integer, Object> sytmHandler;
    CompleteHandler<LockLog[], Object> logsHandler;
    CompleteHandler<Integer, Object> parksResponseHandler;
    CompleteHandler<Integer, Object> parksCompleteHandler;
    CompleteHandler<Integer, Object> faultestHandler;
    CompleteHandler<OpLockResult, Object> lockResponseHandler;
    CompleteHandler<OpLockResult, Object> lockCompleteHandler;
    CompleteHandler<OpUnlockResult, Object> unlockResponseHandler;
    CompleteHandler<OpUnlockResult, Object> unlockCompleteHandler;
    CompleteHandler<Integer, Object> toUpgradeHandler;

    /**
     * Each request field is kept beside its handler and is reset to null when that command times
     * out or, for most kinds, when cleanup() runs.
     */
    ReadRAMRequest rramRequest;
    CompleteHandler<byte[], ReadRAMRequest> rramHandler;

    WriteRAMRequest wramRequest;
    CompleteHandler<Integer, WriteRAMRequest> wramHandler;

    ChangeKeyRequest chkeyRequest;
    CompleteHandler<Integer, ChangeKeyRequest> chkeyHandler;

    /**
     * True from testFault() until its timeout fires.
     */
    boolean faultest;
    BeepRequest beepRequest;
    CompleteHandler<Integer, BeepRequest> beepHandler;

    /**
     * Volatile because it is set through setPullSQLiteLog() and read in signalClose(), which
     * closes it when the link is dropped.
     */
    private volatile BleDeviceService.PullSQLiteLog pullLog;

    /**
     * Builds the service without connecting. uiHandler is taken from devService, and address and
     * method from the request.
     */
    public BleLockService(BleDeviceService devService, ConnectRequest request, CompleteHandler<LockService, ConnectRequest> connectHandler) {
        this.devService = devService;
        this.uiHandler = devService.uiHandler;
        this.request = request;
        this.connectHandler = connectHandler;
        this.address = request.getAddress();
        this.method = request.getMethod();
    }

    /**
     * Wraps lockx() by passing only result.getResult() to the integer handlers. Each failure is
     * forwarded after the adapter's own fail().
     */
    @Override
    public void lock(final int timeout, final CompleteHandler<Integer, Object> cmdResponseHandler,
                     final CompleteHandler<Integer, Object> cmdCompleteChandler) {
        lockx(timeout, new CompleteHandlerAdapter<OpLockResult, Object>() {

            @Override
            public void complete(OpLockResult result, Object attach) {
                cmdResponseHandler.complete(result.getResult(), attach);
            }

            @Override
            public void fail(ErrorResult error, Object attach) {
                super.fail(error, attach);
                cmdResponseHandler.fail(error, attach);
            }

        }, new CompleteHandlerAdapter<OpLockResult, Object>() {

            @Override
            public void complete(OpLockResult result, Object attach) {
                cmdCompleteChandler.complete(result.getResult(), attach);
            }

            @Override
            public void fail(ErrorResult error, Object attach) {
                super.fail(error, attach);
                cmdCompleteChandler.fail(error, attach);
            }

        });
    }

    /**
     * cmdResponseHandler and cmdCompleteChandler each get a completion or failure independently.
     * Both share a single timer that fails whichever one is still pending.
     */
    @Override
    public void lockx(final int timeout, final CompleteHandler<OpLockResult, Object> cmdResponseHandler,
                      final CompleteHandler<OpLockResult, Object> cmdCompleteChandler) {
        // If the service is not open, both handlers are failed with E_DISCON and nothing is
        // written or timed.
        if (!ensureOpen(2, cmdResponseHandler, cmdCompleteChandler)) {
            return;
        }
        // A timeout of 0 means the default of 12 seconds: timeout(0, 12) gives 12000 ms, while
        // timeout(5, 12) gives 5000 ms.
        final long timeo = timeout(timeout, 12);
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<? extends OpLockResult, Object> repHandler = lockResponseHandler;
                final CompleteHandler<? extends OpLockResult, Object> cmpHandler = lockCompleteHandler;
                // If both fields were already cleared by a reply, the timer does nothing.
                if (repHandler == null && cmpHandler == null) {
                    return;
                }
                final ErrorResult error = Consts.E_TIMEOUT;
                // Makes sure the timeout is written to the operation log only once, even when both
                // handlers are failed.
                boolean log = true;
                try {
                    // The identity check stops a stale timer from failing a handler installed by a
                    // later lock call.
                    if (repHandler != null && repHandler == cmdResponseHandler) {
                        lockResponseHandler = null;
                        Log.w(TAG, "lockResponseHandler timeout");
                        ehandler(BleDeviceService.O_LOCK, error, log, repHandler);
                        log = false;
                    }
                } finally {
                    // Inside the finally block, so the completion handler is still failed if the
                    // response handler throws.
                    if (cmpHandler != null && cmpHandler == cmdCompleteChandler) {
                        lockCompleteHandler = null;
                        Log.w(TAG, "lockCompleteChandler timeout");
                        ehandler(BleDeviceService.O_LOCK, error, log, cmpHandler);
                    }
                }
            }
        }, timeo);
        // The frame is written first and the handlers are stored afterwards. Replies and timers
        // both run through uiHandler.
        protocol.writeLockFrame();
        lockResponseHandler = cmdResponseHandler;
        lockCompleteHandler = cmdCompleteChandler;
    }

    @Override
    public void unlock(final int timeout, final CompleteHandler<Integer, Object> cmdResponseHandler,
                       final CompleteHandler<Integer, Object> cmdCompleteHandler) {
        unlockx(timeout, new CompleteHandlerAdapter<OpUnlockResult, Object>() {

            @Override
            public void complete(OpUnlockResult result, Object attach) {
                cmdResponseHandler.complete(result.getResult(), attach);
            }

            @Override
            public void fail(ErrorResult error, Object attach) {
                super.fail(error, attach);
                cmdResponseHandler.fail(error, attach);
            }

        }, new CompleteHandlerAdapter<OpUnlockResult, Object>() {

            @Override
            public void complete(OpUnlockResult result, Object attach) {
                cmdCompleteHandler.complete(result.getResult(), attach);
            }

            @Override
            public void fail(ErrorResult error, Object attach) {
                super.fail(error, attach);
                cmdCompleteHandler.fail(error, attach);
            }

        });
    }

    /**
     * Same response/completion pair and shared timer as lockx(), with a default timeout of 7
     * seconds.
     */
    @Override
    public void unlockx(final int timeout, final CompleteHandler<OpUnlockResult, Object> cmdResponseHandler,
                        final CompleteHandler<OpUnlockResult, Object> cmdCompleteHandler) {
        if (!ensureOpen(3, cmdResponseHandler, cmdCompleteHandler)) {
            return;
        }
        final long timeo = timeout(timeout, 7);
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<OpUnlockResult, Object> repHanlder = unlockResponseHandler;
                final CompleteHandler<OpUnlockResult, Object> cmpHanlder = unlockCompleteHandler;
                if (repHanlder == null && cmpHanlder == null) {
                    return;
                }
                final ErrorResult error = Consts.E_TIMEOUT;
                boolean log = true;
                try {
                    if (repHanlder != null && repHanlder == cmdResponseHandler) {
                        unlockResponseHandler = null;
                        Log.w(TAG, "unlockResponseHandler timeout");
                        ehandler(BleDeviceService.O_UNLOCK, error, log, repHanlder);
                        log = false;
                    }
                } finally {
                    if (cmpHanlder != null && cmpHanlder == cmdCompleteHandler) {
                        unlockCompleteHandler = null;
                        Log.w(TAG, "unlockCompleteHandler timeout");
                        ehandler(BleDeviceService.O_UNLOCK, error, log, cmpHanlder);
                    }
                }
            }
        }, timeo);
        protocol.writeUnlockFrame();
        unlockResponseHandler = cmdResponseHandler;
        unlockCompleteHandler = cmdCompleteHandler;
    }

    /**
     * Uses timeout(0), which resolves to 3 seconds. The timer fails the handler with E_TIMEOUT
     * only if locksHandler still holds this same handler.
     */
    @Override
    public void queryStatus(final CompleteHandler<LockStatus, Object> handler) {
        if (!ensureOpen(5, handler)) {
            return;
        }
        final long timeo = timeout(0);
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<LockStatus, Object> h = locksHandler;
                if (h != null && h == handler) {
                    Log.w(TAG, "locksHandler timeout");
                    locksHandler = null;
                    ehandler(BleDeviceService.O_QUELS, Consts.E_TIMEOUT, null, h);
                }
            }
        }, timeo);
        // This is the same frame that is sent automatically once the connection is ready.
        protocol.writeQueryStatusFrame();
        locksHandler = handler;
    }

    /**
     * Reads the voltage register through a register-read frame, with the same 3-second
     * identity-checked timeout as queryStatus().
     */
    @Override
    public void queryVoltage(final CompleteHandler<Integer, Object> handler) {
        if (!ensureOpen(8, handler)) {
            return;
        }
        final long timeo = timeout(0);
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<Integer, Object> h = voltHandler;
                if (h != null && h == handler) {
                    Log.w(TAG, "voltHandler timeout");
                    voltHandler = null;
                    ehandler(BleDeviceService.O_QUEBAT, Consts.E_TIMEOUT, h);
                }
            }
        }, timeo);
        protocol.writeRregFrame(BleLockProtocol.REG_ADDR_VOLT);
        voltHandler = handler;
    }

    /**
     * Same two-stage handler pattern as lockx(), with a default timeout of 6 seconds.
     */
    @Override
    public void queryParkStatus(final int timeout, final CompleteHandler<Integer, Object> cmdResponseHandler,
                                final CompleteHandler<Integer, Object> cmdCompleteHandler) {
        if (!ensureOpen(4, cmdResponseHandler, cmdCompleteHandler)) {
            return;
        }
        final long timeo = timeout(timeout, 6);
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<Integer, Object> repHandler = parksResponseHandler, cmpHandler = parksCompleteHandler;
                if (repHandler == null && cmpHandler == null) {
                    return;
                }
                final ErrorResult error = Consts.E_TIMEOUT;
                boolean log = true;
                try {
                    if (repHandler != null && repHandler == cmdResponseHandler) {
                        parksResponseHandler = null;
                        Log.d(TAG, "parksResponseHandler: timeout");
                        ehandler(BleDeviceService.O_QUEPS, error, log, repHandler);
                        log = false;
                    }
                } finally {
                    if (cmpHandler != null && cmpHandler == cmdCompleteHandler) {
                        parksCompleteHandler = null;
                        Log.d(TAG, "parksCompleteHandler: timeout");
                        ehandler(BleDeviceService.O_QUEPS, error, log, cmpHandler);
                    }
                }
            }
        }, timeo);
        protocol.writeQueryParksFrame();
        parksResponseHandler = cmdResponseHandler;
        parksCompleteHandler = cmdCompleteHandler;
    }

    /**
     * The timer is armed with timeout(300), which is 300000 ms, for both stages.
     */
    @Override
    public void initLock(final int timeout, final CompleteHandler<Integer, Object> cmdResponseHandler,
                         final CompleteHandler<InitLockStatus, Object> execCompleteHandler) {
        if (!ensureOpen(6, cmdResponseHandler, execCompleteHandler)) {
            return;
        }
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<InitLockStatus, Object> execHandler = initCompleteHandler;
                final CompleteHandler<Integer, Object> cmdHandler = initResponseHandler;
                if (cmdHandler == null && execHandler == null) {
                    return;
                }
                final ErrorResult error = Consts.E_TIMEOUT;
                boolean log = true;
                try {
                    if (cmdHandler != null && cmdHandler == cmdResponseHandler) {
                        initResponseHandler = null;
                        ehandler(BleDeviceService.O_INIT, error, log, cmdHandler);
                        log = false;
                    }
                } finally {
                    // Only the completion handler's identity is compared here before it is cleared
                    // and failed.
                    if (execHandler == execCompleteHandler) {
                        initCompleteHandler = null;
                        ehandler(BleDeviceService.O_INIT, error, log, execHandler);
                    }
                }
            }
        }, timeout(300));
        protocol.writeInitFrame();
        initResponseHandler = cmdResponseHandler;
        initCompleteHandler = execCompleteHandler;
    }

    @Override
    public void syncTime(int tmsec, final CompleteHandler<Integer, Object> handler) {
        if (!ensureOpen(7, handler)) {
            return;
        }
        final long timeo = timeout(0);
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<Integer, Object> h = sytmHandler;
                if (h != null && h == handler) {
                    Log.w(TAG, "sytmHandler: timeout");
                    sytmHandler = null;
                    // The timeout also resets the minutes value along with the handler.
                    sytms = Consts.UNDEFINED;
                    ehandler(BleDeviceService.O_SYNT, Consts.E_TIMEOUT, h);
                }
            }
        }, timeo);
        // tmsec is converted to minutes by integer division before it is written to register 3.
        // For example, 3599 s gives 59. sytms keeps that value until a reply or a timeout resets
        // it to UNDEFINED.
        tmsec /= 60;
        protocol.writeWregFrame(BleLockProtocol.REG_ADDR_TMS, tmsec);
        sytmHandler = handler;
        sytms = tmsec;
    }

    /**
     * max is handed to the frame writer unchanged. The timeout defaults to 3 seconds.
     */
    @Override
    public void pullLogs(int max, final CompleteHandler<LockLog[], Object> handler) {
        if (!ensureOpen(15, handler)) {
            return;
        }
        final long timeo = timeout(3);
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<LockLog[], Object> h = logsHandler;
                if (h != null && h == handler) {
                    Log.w(TAG, "logsHandler: timeout");
                    logsHandler = null;
                    ehandler(BleDeviceService.O_RLOG, Consts.E_TIMEOUT, h);
                }
            }
        }, timeo);
        protocol.writePlogsFrame(max);
        logsHandler = handler;
    }

    /**
     * The default timeout is 3 seconds. faultest stays true until the timer clears it together
     * with the handler.
     */
    @Override
    public void testFault(int timeout, final CompleteHandler<Integer, Object> handler) {
        if (!ensureOpen(14, handler)) {
            return;
        }
        final long timeo = timeout(timeout, 3);
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<Integer, Object> h = faultestHandler;
                if (h != null && h == handler) {
                    Log.w(TAG, "faultestHandler: timeout");
                    faultestHandler = null;
                    faultest = false;
                    ehandler(BleDeviceService.O_TESTF, Consts.E_TIMEOUT, h);
                }
            }
        }, timeo);
        protocol.writeTestFaultFrame();
        faultestHandler = handler;
        faultest = true;
    }

    /**
     * Fixed 3-second timeout, with the same identity check as the other single-handler commands.
     */
    @Override
    public void switchUpgrade(final CompleteHandler<Integer, Object> handler) {
        if (!ensureOpen(11, handler)) {
            return;
        }
        final long timeo = timeout(0);
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<Integer, Object> h = toUpgradeHandler;
                if (h != null && h == handler) {
                    Log.w(TAG, "toUpgradeHandler: timeout");
                    toUpgradeHandler = null;
                    ehandler(BleDeviceService.O_UPSWT, Consts.E_TIMEOUT, h);
                }
            }
        }, timeo);
        protocol.writeSwitchUpgradeFrame();
        toUpgradeHandler = handler;
    }

    /**
     * The request is stored next to its handler. The timer clears both and fails the handler with
     * the request attached.
     */
    @Override
    public void readRAM(final ReadRAMRequest request, final CompleteHandler<byte[], ReadRAMRequest> handler) {
        if (!ensureOpen(9, handler)) {
            return;
        }
        final long timeo = timeout(0);
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<byte[], ReadRAMRequest> h = rramHandler;
                if (h != null && h == handler) {
                    rramHandler = null;
                    rramRequest = null;
                    ehandler(BleDeviceService.O_RRAM, Consts.E_TIMEOUT, request, h);
                }
            }
        }, timeo);
        protocol.writeRramFrame(request);
        rramRequest = request;
        rramHandler = handler;
    }

    /**
     * Mirrors readRAM(), with the request and handler stored together and cleared together on
     * timeout.
     */
    @Override
    public void writeRAM(final WriteRAMRequest request, final CompleteHandler<Integer, WriteRAMRequest> handler) {
        if (!ensureOpen(10, handler)) {
            return;
        }
        final long timeo = timeout(0);
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<Integer, WriteRAMRequest> h = wramHandler;
                if (h != null && h == handler) {
                    wramHandler = null;
                    wramRequest = null;
                    ehandler(BleDeviceService.O_WRAM, Consts.E_TIMEOUT, request, h);
                }
            }
        }, timeo);
        protocol.writeWramFrame(request);
        wramRequest = request;
        wramHandler = handler;
    }

    /**
     * Read-modify-write on RAM address 0x08: read one unit, patch it, write it back. There is no
     * ensureOpen() call here, because readRAM() performs it and reports a closed service through
     * r.fail(). That fail() then logs O_SETAL as well.
     */
    @Override
    public void setLockMode(final LockModeSetting setting, final CompleteHandler<Integer, LockModeSetting> handler) {
        final CompleteHandler<byte[], ReadRAMRequest> r = new CompleteHandlerAdapter<byte[], ReadRAMRequest>() {

            @Override
            public void fail(ErrorResult error, ReadRAMRequest attach) {
                try {
                    super.fail(error, attach);
                } finally {
                    ehandler(BleDeviceService.O_SETAL, error, setting, handler);
                }
            }

            @Override
            public void complete(byte[] result, ReadRAMRequest attach) {
                final CompleteHandler<Integer, WriteRAMRequest> w = new CompleteHandlerAdapter<Integer, WriteRAMRequest>() {

                    @Override
                    public void complete(Integer result, WriteRAMRequest attach) {
                        opLog(BleDeviceService.O_SETAL, 0L);
                        handler.complete(0, setting);
                    }

                    @Override
                    public void fail(ErrorResult error, WriteRAMRequest attach) {
                        try {
                            super.fail(error, attach);
                        } finally {
                            ehandler(BleDeviceService.O_SETAL, error, setting, handler);
                        }
                    }

                };
                // Byte 1 takes the mode. Byte 2 takes the period times unless the period is -2, in
                // which case the value read from the lock is kept.
                result[1] = (byte) setting.getMode();
                if (-2 != setting.getPeriod()) {
                    result[2] = (byte) setting.getPeriodTimes();
                }
                // The whole buffer that was read is written back to the same address, so bytes
                // other than 1 and 2 keep their values.
                final WriteRAMRequest req = WriteRAMRequest.newBuilder().setAddr((byte) 0x08).setCount(1).setBuffer(result).build();
                writeRAM(req, w);
            }
        };
        final ReadRAMRequest req = ReadRAMRequest.newBuilder().setAddr((byte) 0x8).setCount(1).build();
        readRAM(req, r);
    }

    /**
     * The delay must be -2, or a positive multiple of 15 that is stored as a count of 15-unit
     * steps.
     */
    @Override
    public void setFirstAutoLockDelayPostManuUnlock(final int delay, final CompleteHandler<Integer, Object> handler) {
        if (!ensureOpen(13, handler)) {
            return;
        }
        // -2 is accepted as a no-op that logs success and completes with 0 without touching the
        // lock.
        if (-2 == delay) {
            opLog(BleDeviceService.O_SETFAL, 0L);
            handler.complete(0, null);
            return;
        }
        // Example: 45 gives cs = 3, which is packed into a 4-byte buffer using the protocol's byte
        // order and written to address 0x16. Values such as 0, 20 or -15 go on to fail below.
        if (delay > 0 && 0 == delay % 15) {
            final int cs = delay / 15;
            final ByteBuffer buf = ByteBuffer.allocate(4);
            buf.order(BleLockProtocol.BORD);
            buf.putInt(cs);
            WriteRAMRequest request = WriteRAMRequest.newBuilder().setAddr((byte) 0x16).setBuffer(buf.array()).setCount(1).build();
            writeRAM(request, new CompleteHandlerAdapter<Integer, WriteRAMRequest>() {

                @Override
                public void complete(Integer result, WriteRAMRequest attach) {
                    opLog(BleDeviceService.O_SETFAL, 0L);
                    handler.complete(0, null);
                }

                @Override
                public void fail(ErrorResult error, WriteRAMRequest attach) {
                    try {
                        super.fail(error, null);
                    } finally {
                        ehandler(BleDeviceService.O_SETFAL, error, handler);
                    }
                }
            });
            return;
        }
        // Any other delay fails with ER_ERROR and this message. No frame is written.
        ehandler(BleDeviceService.O_SETFAL, new ErrorResult(Consts.ER_ERROR, "延时值错啦"), handler);
    }

    /**
     * chkeyRequest is kept after a timeout, and only the handler is cleared.
     */
    @Override
    public void changeKey(final ChangeKeyRequest request, final CompleteHandler<Integer, ChangeKeyRequest> handler) {
        if (!ensureOpen(22, handler)) {
            return;
        }
        final long timeo = timeout(0);
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<Integer, ChangeKeyRequest> h = chkeyHandler;
                if (h != null && h == handler) {
                    chkeyHandler = null;
                    ehandler(BleDeviceService.O_SETK, Consts.E_TIMEOUT, request, h);
                }
            }
        }, timeo);
        protocol.writeChkeyFrame(request);
        chkeyRequest = request;
        chkeyHandler = handler;
    }

    /**
     * Single-handler command with a 3-second default timeout. The timer clears both the request
     * and the handler.
     */
    @Override
    public void beep(final BeepRequest request, final CompleteHandler<Integer, BeepRequest> handler) {
        if (!ensureOpen(20, handler)) {
            return;
        }
        final long timeo = timeout(0);
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final CompleteHandler<Integer, BeepRequest> h = beepHandler;
                if (h != null && h == handler) {
                    beepHandler = null;
                    beepRequest = null;
                    ehandler(BleDeviceService.O_BEEP, Consts.E_TIMEOUT, request, h);
                }
            }
        }, timeo);
        protocol.writeBeepFrame(request);
        beepRequest = request;
        beepHandler = handler;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public LockStatus getLockStatus() {
        return lockStatus;
    }

    /**
     * Only one close handler can be pending at a time. A second close() with its own handler fails
     * that handler with E_ERROR, while a close(null) still signals close again.
     */
    @Override
    public void close(CompleteHandler<Integer, Object> handler) {
        if (Consts.DEBUG) {
            final int h = hashCode();
            Log.d(TAG, String.format("lockService#%x: close()", h));
            final Thread cur = Thread.currentThread();
            // Debug builds log the caller's stack, indented two spaces per frame depth, starting
            // after the first two frames.
            final StackTraceElement[] stacks = cur.getStackTrace();
            Log.d(TAG, "trace stack -> ");
            final StringBuilder sbuf = new StringBuilder();
            final int size = stacks.length;
            for (int i = 2; i < size; ++i) {
                final StackTraceElement e = stacks[i];
                sbuf.setLength(0);
                for (int j = 0; j < (i << 1); ++j) {
                    sbuf.append(' ');
                }
                Log.d(TAG, String.format("%s%s", sbuf, e));
            }
            Log.d(TAG, "<-");
        }
        final CompleteHandler<Integer, Object> last = closeHandler;
        if (last == null) {
            closeHandler = handler;
        } else {
            if (handler != null) {
                Log.w(TAG, "last close(): pending");
                handler.fail(Consts.E_ERROR, null);
                return;
            }
        }
        signalClose();
    }

    /**
     * With a GATT client, signalClose() disconnects if needed and returns true, meaning a
     * disconnect callback should finish the teardown. Once scCount reaches 5, it closes the client
     * at once and returns false. Without a client, it only deregisters and returns false.
     */
    private final boolean signalClose() {
        final BluetoothGatt bleGatt = gatt;
        final String mac = getAddress();
        if (bleGatt != null) {
            Log.d(TAG, "signal close gatt#" + bleGatt.hashCode());
            ++scCount;
            // The disconnect and the pull-log close happen only on the first signal. Repeated
            // calls merely increase scCount.
            if (cnxnState.get() != CS_DISC) {
                bleGatt.disconnect();
                cnxnState.set(CS_DISC);
                final BleDeviceService.PullSQLiteLog log = pullLog;
                if (log != null) {
                    log.close();
                }
            }
            if (scCount >= 5) {
                Log.i(TAG, "close idle gatt#" + bleGatt.hashCode());
                closeGatt();
                return false;
            }
            return true;
        }
        // With no GATT client left, the service is deregistered only if devService still maps this
        // address to this exact instance. A newer service for the same lock is therefore left in
        // place.
        Log.d(TAG, "try to deregister - locks#" + hashCode());
        if (cnxnState.get() != CS_DISC) {
            cnxnState.set(CS_DISC);
            if (this == devService.getLockService(mac)) {
                Log.d(TAG, "do deregister - locks#" + hashCode());
                devService.deregister(mac);
            }
        }
        return false;
    }

    /**
     * Re-signals close when the state is DISCONNECTED or DISCONNECTING. It returns this so calls
     * can be chained.
     */
    final BleLockService checkCleanup() {
        final int get = cnxnState.get();
        if (get == CS_DISC || get == CS_DING) {
            signalClose();
        }
        return this;
    }

    /**
     * The op argument is only the code passed to the operation log. A closed service logs E_DISCON
     * once and fails every non-null handler. An exception from one handler is logged and does not
     * stop the rest.
     */
    protected boolean ensureOpen(int op, CompleteHandler<?, ?>... has) {
        lastAccess = System.currentTimeMillis();
        if (isOpen()) {
            return true;
        }
        final ErrorResult er = Consts.E_DISCON;
        opLog(op, er);
        for (CompleteHandler<?, ?> ha : has) {
            if (ha != null) {
                try {
                    ha.fail(er, null);
                } catch (Throwable cause) {
                    Log.w(TAG, cause);
                }
            }
        }
        return false;
    }

    /**
     * All ehandler overloads lead to the six-argument form, with log defaulting to true and attach
     * and b defaulting to null.
     */
    final <V, A> void ehandler(int op, ErrorResult er, final CompleteHandler<V, A> a) {
        ehandler(op, er, true, null, a, null);
    }

    final <V, A> void ehandler(int op, ErrorResult er, A attach, final CompleteHandler<V, A> a) {
        ehandler(op, er, true, attach, a, null);
    }

    final <V, A> void ehandler(int op, ErrorResult er, boolean log, final CompleteHandler<V, A> a) {
        ehandler(op, er, log, null, a, null);
    }

    final <V, A> void ehandler(int op, ErrorResult er, A attach, final CompleteHandler<V, A> a, final CompleteHandler<V, A> b) {
        ehandler(op, er, true, attach, a, b);
    }

    final <V, A> void ehandler(int op, ErrorResult er, boolean log, A attach, final CompleteHandler<V, A> a) {
        ehandler(op, er, log, attach, a, null);
    }

    /**
     * Writes the failure to the operation log when requested, then fails a and then b. b is in the
     * finally block, so it is reached even if a throws.
     */
    final <V, A> void ehandler(int op, ErrorResult er, boolean log, A attach, final CompleteHandler<V, A> a, final CompleteHandler<V, A> b) {
        if (log) {
            opLog(op, er);
        }
        try {
            if (a != null) {
                a.fail(er, attach);
            }
        } finally {
            if (b != null) {
                b.fail(er, attach);
            }
        }
    }

    /**
     * Write-gating flag: disableWrite() clears it and the characteristic-write callback sets it.
     */
    final boolean isWritable() {
        return writable;
    }

    final BleLockService disableWrite() {
        Log.d(TAG, "disableWrite(): wait for writing success");
        writable = false;
        return this;
    }

    private final BleLockService enableWrite() {
        Log.d(TAG, "enableWrite()");
        writable = true;
        return this;
    }

    /**
     * connect() is a first attempt that scans. connect(isFirst) never scans, and reconnect() uses
     * it with isFirst false.
     */
    final boolean connect() {
        return connect(true, true);
    }

    final boolean connect(boolean isFirst) {
        return connect(isFirst, false);
    }

    /**
     * Returns false only when a first attempt finds the state CONNECTING or CONNECTED. Otherwise
     * it marks CONNECTING and returns true, even if a scan has merely been started.
     */
    final boolean connect(boolean isFirst, boolean scan) {
        final String mac = getAddress();
        if (isFirst) {
            final int h = hashCode();
            Log.d(TAG, "connect(): locks#" + h);
            final int get = cnxnState.get();
            if (get != CS_DISC && get != CS_DING) {
                Log.w(TAG, "connection pending: locks#" + h);
                return false;
            }
            // A first attempt registers this instance and resets scCount and authState. A retry
            // keeps both.
            devService.register(mac, this);
            scCount = 0;
            authState = AS_INIT;
            Log.d(TAG, "authState -> INIT");
        }
        // An existing client is reused by disconnecting and reconnecting it. If connect() cannot
        // start, the client is closed, which sends the code below to the new-connection path.
        BluetoothGatt bleGatt = gatt;
        if (bleGatt != null) {
            final int h = bleGatt.hashCode();
            Log.d(TAG, "reuse gatt#" + h);
            bleGatt.disconnect();
            if (!bleGatt.connect()) {
                Log.w(TAG, "can't connect gatt#" + h);
                closeGatt0();
            }
        }
        if (gatt == null) {
            // Scanning defers connectGatt() until startScan() sees this address. Otherwise a
            // client is created right away with autoConnect false.
            if (scan) {
                startScan(1);
            } else {
                final BleDeviceService devs = devService;
                final BluetoothDevice dev = devs.getDevice(mac);
                gatt = dev.connectGatt(devs, false, gattCallback);
                Log.d(TAG, "creat gatt#" + gatt.hashCode() + ", locks#" + hashCode());
            }
        }
        cnxnState.set(CS_CING);
        ++scCount;
        return true;
    }

    /**
     * request, connectHandler and method are replaced only when connect() accepts the attempt. A
     * refused attempt leaves the current connection's values untouched.
     */
    final boolean connect(final ConnectRequest request, CompleteHandler<LockService, ConnectRequest> cHandler) {
        if (connect()) {
            this.request = request;
            this.connectHandler = cHandler;
            this.method = request.getMethod();
            return true;
        }
        return false;
    }

    private final boolean reconnect() {
        Log.d(TAG, "reconnect(): locks#" + hashCode());
        return connect(false);
    }

    /**
     * times starts at 1 and grows by one on each retry, and times + 2 is passed to scan(). The
     * scan is dropped once connectHandler is null.
     */
    private final void startScan(final int times) {
        Log.d(TAG, times == 1 ? "startScan(): SCAN" : "startScan(): reSCAN");
        final BleDeviceService devs = devService;
        final String mac = getAddress();
        devs.scan(times + 2, new CompleteHandlerAdapter<DeviceDiscovery, Object>() {

            @Override
            public void complete(DeviceDiscovery result, Object attach) {
                if (connectHandler == null) {
                    devs.stopScan();
                    Log.d(TAG, "complete(): connection over in scan phase");
                    return;
                }
                // Results for other addresses are ignored, and the scan keeps running for them.
                if (mac.equals(result.getAddress())) {
                    final int rssi = result.getRssi();
                    Log.d(TAG, "the ble device scanned: rssi = " + rssi);
                    devs.stopScan();
                    // Pauses 250 ms on the calling thread, then connects without scanning. While
                    // gatt is still null, this reaches connectGatt().
                    sleep(250l);
                    BleLockService.this.connect(false);
                }
            }

            @Override
            public void fail(ErrorResult error, Object attach) {
                final CompleteHandler<LockService, ConnectRequest> chandler = connectHandler;
                if (chandler == null) {
                    Log.d(TAG, "fail(): connection over in scan phase");
                    return;
                }
                // A result of 254 schedules another scan after 1000 ms. Any other result clears
                // connectHandler, closes the service, and fails the old handler with the scan
                // error.
                if (error.getResult() != 254) {
                    try {
                        connectHandler = null;
                        BleLockService.this.close(null);
                    } finally {
                        chandler.fail(error, request);
                    }
                } else {
                    final String mac = getAddress();
                    final int state = devService.getConnectionState(mac);
                    // A connection state of 2 only adds a warning and does not change the retry.
                    if (2 == state) {
                        Log.w(TAG, "remote device has been used: mac = " + mac);
                    }
                    uiHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            startScan(times + 1);
                        }
                    }, 1000l);
                }
            }
        });
    }

    /**
     * Swallows interruption and does not restore the thread's interrupt flag.
     */
    static final void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Fails each non-null handler with E_DISCON and a null attachment, ignoring anything a handler
     * throws. One faulty handler therefore cannot block the others.
     */
    @SuppressWarnings("unchecked")
    private static final void onCleanup(final CompleteHandler<?, ?>... handlers) {
        for (CompleteHandler<?, ?> h : handlers) {
            if (h != null) {
                try {
                    ((CompleteHandler<Object, ?>) h).fail(Consts.E_DISCON, null);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Converts seconds to milliseconds, replacing 0 with def. Example: timeout(0, 7) is 7000 and
     * timeout(2, 7) is 2000. The one-argument form defaults to 3 seconds.
     */
    private static final long timeout(int timeout, int def) {
        if (timeout == 0) {
            timeout = def;
        }
        return timeout * 1000l;
    }

    private static final long timeout(int timeout) {
        return timeout(timeout, 3);
    }

    /**
     * Returns null until services on this client have been discovered, or if the lock service is
     * absent. The channel getters pass that null on.
     */
    static final BluetoothGattService getGattService(BluetoothGatt gatt) {
        final BluetoothGattService s = gatt.getService(SV_CHANNEL);
        return s;
    }

    static final BluetoothGattCharacteristic getWriteChannel(final BluetoothGatt gatt) {
        final BluetoothGattService s = getGattService(gatt);
        if (s == null) {
            return null;
        }
        final BluetoothGattCharacteristic ch = s.getCharacteristic(CH_WCHANNEL);
        return ch;
    }

    static final BluetoothGattCharacteristic getNotifyChannel(final BluetoothGatt gatt) {
        final BluetoothGattService s = getGattService(gatt);
        if (s == null) {
            return null;
        }
        final BluetoothGattCharacteristic ch = s.getCharacteristic(CH_NCHANNEL);
        return ch;
    }

    /**
     * If the notify characteristic is missing, this reconnects instead of failing. Otherwise it
     * enables local notifications and writes the enable value to every descriptor of that
     * characteristic. It returns true even if some descriptor writes could not be started.
     */
    final boolean readyNotify(BluetoothGatt gatt) {
        Log.d(TAG, "readyNotify()");
        final BluetoothGattCharacteristic ch = getNotifyChannel(gatt);
        if (ch == null) {
            reconnect();
            return false;
        }
        if (gatt.setCharacteristicNotification(ch, true)) {
            final List<BluetoothGattDescriptor> descriptors = ch.getDescriptors();
            if (descriptors != null) {
                final boolean debug = Consts.DEBUG;
                for (BluetoothGattDescriptor descriptor : descriptors) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    if (debug) {
                        Log.d(TAG, "enable descriptor: uuid = " + descriptor.getUuid());
                    }
                    if (!gatt.writeDescriptor(descriptor)) {
                        Log.w(TAG, "write notifyd: can't be initiated");
                    }
                }
            }
            return true;
        } else {
            Log.w(TAG, "enable notify: fail");
        }
        return false;
    }

    /**
     * Recycles handlers and state, closes the client, then deregisters the address. It returns
     * false, with no other effect, if no client was held.
     */
    final boolean closeGatt() {
        final BluetoothGatt bleGatt = gatt;
        if (bleGatt != null) {
            recycle();
            closeGatt0();
            devService.deregister(getAddress());
            return true;
        }
        return false;
    }

    /**
     * Closes the client and sets gatt to null, then pauses 200 ms on the calling thread.
     */
    private final void closeGatt0() {
        final BluetoothGatt bleGatt = gatt;
        if (bleGatt != null) {
            Log.d(TAG, "close gatt#" + bleGatt.hashCode());
            bleGatt.close();
            gatt = null;
            sleep(200l);
        }
    }

    private final void cleanuProtocol() {
        Log.d(TAG, "cleanuProtocol()");
        if (protocol != null) {
            protocol.cleanup();
            protocol = null;
        }
    }

    /**
     * Drops the protocol. A link not yet DISCONNECTED is marked DISCONNECTING. A link already
     * DISCONNECTED that was open logs O_CLOSE. In both cases it clears open and runs cleanup().
     */
    private final void recycle() {
        Log.d(TAG, "recycle(): protocol etc");
        cleanuProtocol();
        if (cnxnState.get() != CS_DISC) {
            cnxnState.set(CS_DING);
        } else if (isOpen()) {
            opLog(BleDeviceService.O_CLOSE, 0L);
        }
        open = false;
        cleanup();
    }

    /**
     * The close handler is completed 200 ms later on uiHandler, and the field is cleared only
     * then. After that, the connect handler is failed during connection, or all command handlers
     * are failed outside it.
     */
    private final void cleanup() {
        try {
            final CompleteHandler<Integer, Object> closeHandler = this.closeHandler;
            if (closeHandler != null) {
                uiHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        BleLockService.this.closeHandler = null;
                        closeHandler.complete(0, null);
                    }
                }, 200l);
            }
        } catch (Throwable ex) {
            // If scheduling the close completion throws, the exception propagates when no
            // connection is being set up. During connection setup, the connect handler is failed
            // with E_DISCON instead.
            final CompleteHandler<LockService, ConnectRequest> cHandler = connectHandler;
            if (cHandler == null) {
                throw ex;
            }
            connectHandler.fail(Consts.E_DISCON, request);
            return;
        }
        final CompleteHandler<LockService, ConnectRequest> cHandler = connectHandler;
        if (cHandler == null) {
            // The handler fields themselves are not reset here. Only the read, write and beep
            // requests are cleared.
            onCleanup(lockResponseHandler, lockCompleteHandler,
                unlockResponseHandler, unlockCompleteHandler,
                parksResponseHandler, parksCompleteHandler,
                initResponseHandler, initCompleteHandler,
                voltHandler, sytmHandler,
                faultestHandler,
                locksHandler, logsHandler,
                toUpgradeHandler, rramHandler, wramHandler, beepHandler);
            rramRequest = null;
            wramRequest = null;
            beepRequest = null;
        } else {
            connectHandler.fail(Consts.E_DISCON, request);
        }
    }

    /**
     * Runs close(null) when the object is garbage collected.
     */
    @Override
    protected void finalize() {
        close(null);
    }

    /**
     * Runs on uiHandler for each queued value. data is null when the poll found the queue empty.
     */
    private void handleData(final BluetoothGatt bleGatt, final byte[] data) {
        // A value arriving after this service gave up its client closes the client object it came
        // from and is discarded.
        if (gatt == null) {
            bleGatt.close();
            Log.w(TAG, "gatt has closed: close input gatt");
            return;
        }
        Log.d(TAG, "handleData(): gatt#" + gatt.hashCode() + ", locks#" + hashCode());
        // Data that arrives before the protocol exists, or after cleanup, is only dumped to the
        // log.
        if (protocol == null) {
            Log.w(TAG, "skip recv data: lock protocol not ready!");
            if (data != null) {
                ByteUtil.dumphex(TAG, data);
            }
            return;
        }
        if (data != null) {
            final int size = data.length;
            Log.d(TAG, "recv a buffer -> ");
            ByteUtil.dumphex(TAG, data);
            Log.d(TAG, "<-");
            int p = 0;
            // Each readFrame() call consumes bytes from p onward and returns the next position. A
            // parse error is logged and the loop goes on with the next frame.
            while (p < size) {
                try {
                    p = protocol.readFrame(data, p, size - p);
                    if (p == -1) { // No frame header found
                        return;
                    }
                    try {
                        protocol.parseFrame();
                    } catch (ProtocolException ex) {
                        Log.w(TAG, "proex: " + ex.getMessage());
                    }
                } catch (ProtocolException ex) {
                    // A framing error empties the protocol's input buffer and resumes at the
                    // position the exception reports, skipping the malformed bytes.
                    protocol.clearInBuffer();
                    p = ex.getPosition();
                    if (Consts.DEBUG && p < size) {
                        Log.d(TAG, String.format("Malf: position = %d, byte = 0x%02x, remain = ", p, data[p]));
                        ByteUtil.dumphex(TAG, data, p, size - p);
                    }
                    continue;
                }
            }
        }
    }

    /**
     * Stored in the volatile field that signalClose() reads.
     */
    final void setPullSQLiteLog(final BleDeviceService.PullSQLiteLog pullLog) {
        this.pullLog = pullLog;
    }

    final BleDeviceService.OpLogger opLogger() {
        return devService.opLogger;
    }

    /**
     * Both forms log against this lock's address through the shared logger and return it. One
     * records an error's code and message, the other a numeric result.
     */
    final BleDeviceService.OpLogger opLog(final int op, final ErrorResult error) {
        final BleDeviceService.OpLogger logger = opLogger();
        logger.log(op, getAddress(), error.getResult(), error.getMessage());
        return logger;
    }

    final BleDeviceService.OpLogger opLog(final int op, final long result) {
        final BleDeviceService.OpLogger logger = opLogger();
        logger.log(op, getAddress(), result);
        return logger;
    }

    /**
     * Read by code outside this class. Updated only by ensureOpen().
     */
    final long getLastAccess() {
        return lastAccess;
    }
}
