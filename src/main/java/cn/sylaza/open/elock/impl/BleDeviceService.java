/*
 * Runs as a bound Android service that scans for BLE locks, hands out per-lock BleLockService
 * connections, and pushes operation logs and lock logs to an HTTP server. LocalBinder returns the
 * service only after init(), which sets up the Bluetooth adapter and a thread that posts
 * cleanupTask to the main looper every second. Every scan and connect outcome becomes an opLog
 * row, queued on DbHelper's single-thread executor; OpLogger later posts those rows in batches and
 * deletes them after a 200 reply. After a connect succeeds, PullSQLiteLog first drains stored
 * lockLog rows for that address, then hands over to a PullLockLog heartbeat that pulls logs from
 * the lock after a server time check.
 */
package cn.sylaza.open.elock.impl;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import cn.sylaza.open.elock.CompleteHandler;
import cn.sylaza.open.elock.ConnectRequest;
import cn.sylaza.open.elock.Consts;
import cn.sylaza.open.elock.DeviceDiscovery;
import cn.sylaza.open.elock.DeviceService;
import cn.sylaza.open.elock.ErrorResult;
import cn.sylaza.open.elock.LockLog;
import cn.sylaza.open.elock.LockService;
import cn.sylaza.open.elock.sec.HmacMD5Signer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蓝牙实现
 *
 */
@SuppressLint("NewApi")
public class BleDeviceService extends Service implements DeviceService {

    /**
     * 轮询同步间隔：10s
     */
    private static final long PLL_IV = 10000L;
    /**
     * Paths are appended to the base taken from system property elock.server, or UPREFIX when it
     * is unset. judgeTime is fetched by GET in judgeSyncGet, pushSdkOpLog receives OpLogger
     * batches, pushlog receives lock logs, and syncTime is posted by syncTimePost.
     */
    private static final String JUDGETIME = "/open/sdk/elock/judgeTime.htm";
    private static final String POPURL = "/open/sdk/elock/pushSdkOpLog.htm";
    private static final String PURL = "/open/sdk/elock/pushlog.htm";
    ;
    private static final String SYCNTIME="/open/sdk/elock/syncTime.htm";;
    /**
     * COM_ID and SDK_KEY both enter every HMAC-MD5 sign input. COM_ID is also sent as companyId,
     * while SDK_KEY is only ever appended to the signed string and never to a request body or
     * query.
     */
    private static final long COM_ID = 48L;
    private static final String SDK_KEY = "YOUR_SDK_KEY";

    /**
     * Operation codes stored in the optype column of opLog; O_UNDEF is the default optype of a new
     * OpLog.
     */
    static final int O_UNDEF = -1;

    static final int O_CONN = 1;

    /**
     * Chained values: O_CONN is 1, so O_LOCK is 2, O_UNLOCK 3, O_QUEPS 4, O_QUELS 5 and O_INIT 6.
     */
    static final int O_LOCK = O_CONN + 1;
    static final int O_UNLOCK = O_LOCK + 1;

    static final int O_QUEPS = O_UNLOCK + 1;
    static final int O_QUELS = O_QUEPS + 1;
    static final int O_INIT = O_QUELS + 1;

    /**
     * Continuing the chain, O_SYNT is 7 up to O_SETFAL at 13, so the literal codes from 14 upward
     * do not collide with it.
     */
    static final int O_SYNT = O_INIT + 1;
    static final int O_QUEBAT = O_SYNT + 1;
    static final int O_RRAM = O_QUEBAT + 1;
    static final int O_WRAM = O_RRAM + 1;
    static final int O_UPSWT = O_WRAM + 1;
    static final int O_SETAL = O_UPSWT + 1;
    static final int O_SETFAL = O_SETAL + 1;
    /**
     * Literal codes 14 to 23 are listed out of numeric order, but each value appears once.
     */
    static final int O_RLOG = 15;
    static final int O_TESTF = 14;
    static final int O_CKEXT = 16;
    static final int O_CKWAP = 17;
    static final int O_TESTRF = 19;
    static final int O_TESTSTB = 18;
    static final int O_BEEP = 20;

    static final int O_SETK = 22;
    static final int O_UPGRD = 21;
    static final int O_CLOSE = 23;

    /**
     * O_SCAN tags three kinds of rows: scan refusals (result 0 with a text cause), the
     * found-device count when a scan stops, and one row per found device carrying its rssi as
     * result.
     */
    static final int O_SCAN = 0;
    /**
     * Used both to URL-encode op log exception text and as the charset of every POST body.
     */
    private static final String ENCODING = "UTF-8";
    // the lock SDK server: system property elock.server, this address by default
    private static final String UPREFIX = "http://api.locksdk.example";

    private static final String TAG = "bleDevService";

    /**
     * Set once by init(); both stay null when the phone lacks BLE or the manager or adapter cannot
     * be obtained. connect() checks bleada for null, while scan() relies on the error code
     * instead.
     */
    protected BluetoothManager blemgr;
    protected BluetoothAdapter bleada;

    /**
     * Non-null only while a scan is running; the scan timer compares it by identity with its own
     * handler to tell whether that scan is still the live one.
     */
    private CompleteHandler<DeviceDiscovery, Object> scanHandler;
    /**
     * Result code checked at the start of scan(); init() sets it on missing hardware, and it is
     * reset to E_NONE after a non-BLE error has been reported once or when a scan stops.
     */
    private ErrorResult error = Consts.E_NONE;
    private boolean scanning;

    /**
     * Keyed by MAC address. The map is read from the main looper (cleanupTask, connect timeouts)
     * and from schedService threads (PullLockLog, judgeSyncTime), hence the concurrent map.
     */
    private final Map<String, BleLockService> lockServices = new ConcurrentHashMap<String, BleLockService>();

    /**
     * Devices found during the current scan, with one entry per address because of
     * BleDeviceWrapper's equality; cleared when the scan stops.
     */
    private final Set<BleDeviceWrapper> bleDevices = new HashSet<BleDeviceWrapper>();

    /**
     * Built by init() only when the BLE feature exists, started once by LocalBinder.getService(),
     * and interrupted in onDestroy().
     */
    private Thread cleanuper;

    /**
     * Runs on the main looper once a second and lets every registered lock service decide for
     * itself whether to clean up. Iterating a ConcurrentHashMap entry set does not throw
     * ConcurrentModificationException if services register or deregister meanwhile.
     */
    private final Runnable cleanupTask = new Runnable() {

        @Override
        public void run() {
            for (Iterator<Map.Entry<String, BleLockService>> i = lockServices.entrySet().iterator();
                 i.hasNext(); ) {
                Map.Entry<String, BleLockService> e = i.next();
                e.getValue().checkCleanup();
            }
        }

    };

    /**
     * Main-looper handler. The scan timeout, connect timeouts and retries, cleanupTask, and the
     * lock calls syncTime and pullLogs all run through it on the main thread.
     */
    protected final Handler uiHandler = new Handler(Looper.getMainLooper());

    private final IBinder binder = new LocalBinder(this);

    /**
     * Reports each qualifying device at most once per scan to the current scanHandler.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            if (Consts.DEBUG) Log.d(TAG,
                    String.format("onLeScan(): device - addr = %s, name = %s, rssi = %d",
                            device.getAddress(), device.getName(), rssi));
            String name = device.getName();
            // checkName returns true to reject, so devices with a null name or a name not starting
            // with "Park" are dropped before deduplication.
            if (checkName(name)) {
                return;
            }
            // Deduplication uses the address only, so a device seen again with a different rssi is
            // ignored and the first rssi is kept for the stop-scan log.
            if (bleDevices.contains(new BleDeviceWrapper(device, rssi))) {
                return;
            }
            bleDevices.add(new BleDeviceWrapper(device, rssi));
            Log.d(TAG, "disco: a BLE device");
            // The field is read once into a local so that a stopScan() clearing it between the
            // null check and the call cannot turn it null under us.
            CompleteHandler<DeviceDiscovery, Object> ch = scanHandler;
            if (ch == null) {
                Log.d(TAG, "scanHandler has completed");
                return;
            }
            String addr = device.getAddress();
            DeviceDiscovery disco = DeviceDiscovery.newBuilder().setAddress(addr).setName(name).setRssi(rssi).getTarget();
            ch.complete(disco, null);
        }

        // Returns true for names to skip, not for names to keep.
        final boolean checkName(String name) {
            return null == name || !name.startsWith("Park");
        }

    };

    /**
     * Pairs a found device with the rssi of its first sighting. equals and hashCode use only the
     * device address, so the HashSet holds one entry per physical device.
     */
    private static final class BleDeviceWrapper {

        final BluetoothDevice device;
        final int rssi;

        public BleDeviceWrapper(BluetoothDevice device, int rssi) {
            super();
            this.device = device;
            this.rssi = rssi;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // A bare BluetoothDevice with the same address also counts as equal.
            if (o instanceof BluetoothDevice) {
                BluetoothDevice dev = ((BluetoothDevice) o);
                return device.getAddress().equals(dev.getAddress());
            }
            if (!(o instanceof BleDeviceWrapper)) return false;
            BleDeviceWrapper wrap = (BleDeviceWrapper) o;
            return device.getAddress().equals(wrap.device.getAddress());
        }

        @Override
        public int hashCode() {
            // Hashes the same address that equals compares, which keeps HashSet lookups
            // consistent.
            return device.getAddress().hashCode();
        }

    }

    /**
     * One thread runs all HTTP work, OpLogger cycles and pull tasks in order. After close() or
     * stopPullLog() shuts it down, further schedule calls are rejected.
     */
    final ScheduledExecutorService schedService = Executors.newSingleThreadScheduledExecutor();
    /**
     * The helper receives this service as its Context, and SQLiteOpenHelper opens no database
     * until getWritableDatabase is called, so building it during field initialisation is fine.
     * opLogger reaches it through devService.helperDB, so the two fields can be read in either
     * order.
     */
    private final DbHelper helperDB = new DbHelper(this);
    final OpLogger opLogger = new OpLogger(this);


    public static class LocalBinder extends Binder {

        private final BleDeviceService service;

        /**
         * Guards against calling Thread.start twice, which would throw IllegalThreadStateException
         * on a second bind.
         */
        private boolean cleanuperStarted;

        public LocalBinder(BleDeviceService service) {
            super();
            this.service = service;
        }

        public final BleDeviceService getService() {
            Log.d(TAG, "acquire a device service");
            // init() repeats its setup on every call while bleada is still null, and otherwise
            // just returns the service.
            BleDeviceService s = service.init();
            final Thread cleanuper = s.cleanuper;
            // boot cleanup thread
            if (!cleanuperStarted && cleanuper != null) {
                Log.d(TAG, "boot cleanuper");
                cleanuper.start();
                cleanuperStarted = true;
            }
            return s;
        }

    }

    /**
     * Column order matches the cursor indexes in PullSQLiteLog: 0 id, 1 address, 2 seq, 3
     * timestmp, 4 type, 5 content, 6 currTime.
     */
    private static final String[] LKLG_COLS = {"id", "address", "seq", "timestmp", "type", "content", "currTime"};

    static class DbHelper extends SQLiteOpenHelper {

        /**
         * One database file holds both tables: lockLog for lock logs waiting to be sent, and opLog
         * for operation records waiting to be pushed.
         */
        static final String DB_NAME = "locklog.db", TBL_LKLOG = "lockLog", TBL_OPLOG = "opLog";
        static final int DB_VERSION = 1;

        /**
         * A single thread, so DbTasks run one at a time in the order they were submitted; a delete
         * queued after a query never overtakes it.
         */
        final ExecutorService executor = Executors.newSingleThreadExecutor();

        public DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * onCreate makes only lockLog. opLog is created in onOpen with "if not exists", so it is
         * ensured on every open whether or not onCreate ran.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(
                    "create table " + TBL_LKLOG + "(" +
                            "id integer primary key autoincrement not null," +
                            "address varchar(10) not null," +
                            "seq int(11) not null," +
                            "timestmp int(11) not null," +
                            "type int(11) not null," +
                            "content bigint(20) not null," +
                            "currTime timestamp not null" +
                            ")"
            );
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            db.execSQL(
                    "create table if not exists " + TBL_OPLOG + "(" +
                            "id integer primary key autoincrement not null," +
                            "version int not null default -1," +
                            "mac varchar(20) null," +
                            "optype int not null," +
                            "optime datetime not null," +
                            "result bigint not null," +
                            "exception varchar(250) null" +
                            ")"
            );

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * shutdown() lets already-queued tasks finish but refuses new ones, so execute() throws
         * RejectedExecutionException after close.
         */
        @Override
        public void close() {
            try {
                executor.shutdown();
            } finally {
                super.close();
            }
        }

        <T> void execute(final DbTask<T> task) {
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    task.dbHelper = DbHelper.this;
                    task.run();
                }

            });
        }

        /**
         * Template for one database job: execute(db) runs inside a transaction, and
         * completed(result, cause) reports the outcome on the executor thread.
         */
        static abstract class DbTask<T> implements Runnable {

            /**
             * A single shared exception instance, reported when no helper has been attached.
             */
            static final Exception DBH_NULL = new NullPointerException("dbHelper null");

            private DbHelper dbHelper;

            @Override
            public void run() {
                DbHelper helper = dbHelper;
                if (null == helper) {
                    completed(null, DBH_NULL);
                    return;
                }
                SQLiteDatabase db = null;
                try {
                    // If the database cannot be opened, completed receives the SQLiteException and
                    // nothing else runs.
                    db = helper.getWritableDatabase();
                } catch (SQLiteException cause) {
                    completed(null, cause);
                    return;
                }
                // completed(result, null) is called inside this try, so if it throws, the catch
                // below reports that same throwable through a second completed call.
                try {
                    db.beginTransaction();
                    T result = execute(db);
                    db.setTransactionSuccessful();
                    completed(result, null);
                } catch (Throwable cause) {
                    completed(null, cause);
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached and
                    // otherwise rolls back; its errors are swallowed so that close still runs.
                    try {
                        db.endTransaction();
                    } catch (Throwable ignored) {
                    }
                    // The database is closed after every task, and the next task reopens it
                    // through getWritableDatabase.
                    db.close();
                }
            }

            abstract T execute(SQLiteDatabase db) throws Exception;

            abstract void completed(T result, Throwable cause);

        }

    }

    /*//
     * 操作日志
     * */
    static class OpLogger implements Runnable {

        /**
         * START_DELAY is in seconds, because tryStart schedules with TimeUnit.SECONDS; BATCH_SIZE
         * is the most rows read and posted per cycle.
         */
        static final int START_DELAY = 10, BATCH_SIZE = 50;

        /**
         * The order matches both the cursor indexes in run() and the ContentValues keys in log().
         */
        static final String[] COLS = {
                "id", "version", "mac",
                "optype", "optime",
                "result", "exception"
        };

        final BleDeviceService devService;

        /**
         * Counts consecutive empty reads. Every third one stops the loop, and any non-empty batch
         * resets it to 0.
         */
        final AtomicInteger noLogCounter = new AtomicInteger(0);

        /**
         * Pending or last scheduled run(); tryStart uses it to avoid scheduling twice.
         */
        private ScheduledFuture<?> schedFuture;

        /**
         * True while the push loop is idle. tryStart(…, false) only schedules in that state; the
         * loop's own reschedules pass true to bypass the check.
         */
        private boolean realDone = true;

        OpLogger(BleDeviceService devService) {
            super();
            this.devService = devService;
        }

        final DbHelper getDbHelper() {
            return devService.helperDB;
        }

        /**
         * Inserts one row on the database thread, then tries to wake the push loop at once.
         * tryStart(0, false) does nothing if the loop is already running, and the running loop
         * will pick the row up on its next read.
         */
        final void log(final OpLog opLog) {
            DbHelper dbHelper = getDbHelper();
            dbHelper.execute(new DbHelper.DbTask<Long>() {

                @Override
                Long execute(SQLiteDatabase db) {
                    // The time is stored as a "yyyy-MM-dd HH:mm:ss" string, and that same string
                    // is kept on the object so that toString and later reads agree with the row.
                    String optimes = timesf().format(opLog.getOptime());
                    opLog.setOptimes(optimes);

                    ContentValues values = new ContentValues();
                    // The version column always receives this constant, not opLog.getVersion().
                    values.put(COLS[1], 20602);
                    values.put(COLS[2], opLog.getMac());
                    values.put(COLS[3], opLog.getOptype());
                    values.put(COLS[4], opLog.getOptimes());
                    values.put(COLS[5], opLog.getResult());
                    values.put(COLS[6], opLog.getException());
                    // Any insert that does not throw counts as success in completed below,
                    // including a -1 return.
                    return db.insert(DbHelper.TBL_OPLOG, null, values);
                }

                @Override
                void completed(Long result, Throwable cause) {
                    if (null == cause) {
                        // may start pushing
                        tryStart(0, false);

                        Log.d(TAG, "opLog: save OK - " + String.valueOf(opLog));
                    } else {
                        Log.w(TAG, "opLog: save fail", cause);
                    }
                }

            });
        }

        /**
         * The overloads differ only in which of mac, result and cause they leave null or R_UNDEF.
         */
        final void log(int optype, String mac, long result, String cause) {
            log(OpLog.newOpLog(optype, mac, result, cause));
        }

        final void log(int optype, String mac, long result) {
            log(OpLog.newOpLog(optype, mac, result));
        }

        final void log(int optype, String mac, String cause) {
            log(OpLog.newOpLog(optype, mac, cause));
        }

        final void log(int optype, long result, String cause) {
            log(OpLog.newOpLog(optype, result, cause));
        }

        final void log(int optype, long result) {
            log(OpLog.newOpLog(optype, result));
        }

        /**
         * One loop cycle: read the oldest batch on the database thread, then choose in completed
         * whether to push, wait, or stop. run() returns as soon as it has queued the read, so by
         * the time completed runs, schedFuture is already done.
         */
        @Override
        public void run() {
            DbHelper dbHelper = getDbHelper();
            dbHelper.execute(new DbHelper.DbTask<List<OpLog>>() {

                @Override
                List<OpLog> execute(SQLiteDatabase db) throws ParseException {
                    // The limit "0,50" means offset 0, count 50. Ordering by id ascending sends
                    // the oldest rows first, and the later delete removes exactly those ids.
                    Cursor cursor = db.query(
                            DbHelper.TBL_OPLOG, COLS, null, null, null, null, "id asc", "0," + BATCH_SIZE
                    );

                    final DateFormat tmsf = timesf();

                    List<OpLog> opLogs = new ArrayList<OpLog>(BATCH_SIZE);
                    while (cursor.moveToNext()) {
                        OpLog opLog = new OpLog();
                        opLog.setId(cursor.getInt(0));
                        opLog.setVersion(cursor.getInt(1));
                        opLog.setMac(cursor.getString(2));
                        opLog.setOptype(cursor.getInt(3));
                        opLog.setOptimes(cursor.getString(4));
                        // Parses the stored string back to a Date; a ParseException ends the batch
                        // through completed with a cause.
                        opLog.setOptime(tmsf.parse(opLog.getOptimes()));
                        opLog.setResult(cursor.getLong(5));
                        opLog.setException(cursor.getString(6));

                        opLogs.add(opLog);
                    }
                    return opLogs;
                }

                @Override
                void completed(final List<OpLog> logs, Throwable cause) {
                    if (null == cause) {
                        // Trace of an idle queue: read 1 (c=1) and read 2 (c=2) reschedule after
                        // 10 s, and read 3 (c=3) calls tryStop. The loop therefore stops about 20
                        // s after the last row is gone, and the next log() restarts it.
                        if (logs.size() == 0) {
                            int c = noLogCounter.incrementAndGet();
                            Log.d(TAG, "times-" + c + ": no data in table opLog");
                            if (c % 3 == 0) {
                                tryStop();
                            } else {
                                // done=true lets the loop reschedule itself even though realDone
                                // is false.
                                tryStart(START_DELAY, true);
                            }
                        } else {
                            noLogCounter.set(0);
                            // The network post runs on schedService so the database thread is not
                            // held during HTTP I/O.
                            devService.schedService.schedule(new Runnable() {

                                @Override
                                public void run() {
                                    pushOpLogs(logs);
                                }
                            }, 0L, TimeUnit.MILLISECONDS);
                        }
                    } else {
                        Log.w(TAG, "query opLogs error", cause);
                    }
                }

            });
        }

        /**
         * Only after a 200 reply are the posted ids deleted and the next cycle scheduled. On
         * failure nothing is deleted, and the same rows are read again 10 s later.
         */
        final void pushOpLogs(final List<OpLog> logs) {
            String params = buildPostParams(logs);
            boolean result = post(POPURL, params);
            if (result) {
                DbHelper dbHelper = getDbHelper();
                dbHelper.execute(new DbHelper.DbTask<Integer>() {

                    @Override
                    Integer execute(SQLiteDatabase db) throws Exception {
                        final int size = logs.size();
                        String[] args = new String[size];
                        // One placeholder per row. For ids 4, 5 and 6 the clause is "id in(?,?,?)"
                        // with args {"4","5","6"}.
                        StringBuilder clause = new StringBuilder("id in(");
                        for (int i = 0; i < size; ++i) {
                            OpLog opLog = logs.get(i);
                            args[i] = String.valueOf(opLog.getId());
                            clause.append(i == 0 ? "" : ',').append('?');
                        }
                        clause.append(')');

                        return db.delete(DbHelper.TBL_OPLOG, clause.toString(), args);
                    }

                    @Override
                    void completed(Integer result, Throwable cause) {
                        if (null == cause) {
                            tryStart(START_DELAY, true);

                            Log.d(TAG, "rm oplogs " + result);
                        } else {
                            Log.w(TAG, "del pushed logs error", cause);
                        }
                    }
                });
            } else {
                tryStart(START_DELAY, true);
            }
        }

        /**
         * Builds the body in two passes over the same builder. The sign input is currTimestmp,
         * then COM_ID, then the unencoded log pairs, then SDK_KEY; for one row at time 100 it
         * starts "10048opLogs[0].address=…" and ends with "exception=&" followed by the key.
         */
        final String buildPostParams(List<OpLog> logs) {
            StringBuilder params = new StringBuilder();

            final int currTimestmp = timeSecond();
            final String logsParmas = buildLogsParams(params, logs, true).toString();
            // The builder is emptied so the sign string can be assembled without the raw pairs
            // left at its front.
            params.setLength(0);
            params.append(currTimestmp).append(COM_ID).append(logsParmas).append(SDK_KEY);
            String sign = new HmacMD5Signer().simpleSign(params.toString());

            // clean old variable
            params.setLength(0);

            // The second pass URL-encodes exception text, so the body carries encoded causes while
            // the signature covers the unencoded ones.
            buildLogsParams(params, logs, false);
            // The last log pair already ends with '&', so companyId follows without an extra
            // separator.
            params.append("companyId=").append(COM_ID).append('&')
                    .append("currTimestmp=").append(currTimestmp).append('&')
                    .append("signSDK=").append(sign);
            String paramStr = params.toString();
            return paramStr;
        }

        /**
         * Each row emits seven key=value pairs indexed by position, each ending in '&'. The
         * address is only null-guarded, and sdkType is always 'A'.
         */
        final StringBuilder buildLogsParams(StringBuilder params,
                                            List<OpLog> logs, boolean forSign) {
            final int size = logs.size();
            for (int i = 0; i < size; ++i) {
                OpLog opLog = logs.get(i);
                String addr = nullSafe(opLog.getMac());
                String cause = encodeComponent(opLog.getException(), forSign);
                params.append("opLogs[").append(i).append("].")
                        .append("address=").append(addr).append("&")
                        .append("opLogs[").append(i).append("].")
                        .append("sdkType=").append('A').append("&")
                        .append("opLogs[").append(i).append("].")
                        .append("sdkVersion=").append(opLog.getVersion()).append("&")
                        .append("opLogs[").append(i).append("].")
                        .append("optype=").append(opLog.getOptype()).append("&")
                        .append("opLogs[").append(i).append("].")
                        .append("optime=").append(opLog.getOptimes()).append("&")
                        .append("opLogs[").append(i).append("].")
                        .append("result=").append(opLog.getResult()).append("&")
                        .append("opLogs[").append(i).append("].")
                        .append("exception=").append(cause).append("&");
            }
            return params;
        }

        /**
         * A null cause becomes the empty string in both passes, so the signed text and the body
         * agree on empty causes.
         */
        final String encodeComponent(String s, boolean forSign) {
            if (forSign) {
                return nullSafe(s);
            } else {
                return encode(nullSafe(s));
            }
        }

        /**
         * Passes done=false, so this form only wakes a loop that is idle.
         */
        final boolean tryStart(long delaySecond) {
            return tryStart(delaySecond, false);
        }

        /**
         * Three rules apply in order: refuse while a run is still pending; refuse while the loop
         * is marked running unless the caller is the loop itself (done=true); otherwise schedule
         * and mark the loop running. For example, log() during an active cycle returns false, and
         * its row is read on the next cycle.
         */
        final synchronized boolean tryStart(long delaySecond, boolean done) {
            ScheduledFuture<?> sf = schedFuture;
            if (null != sf && !sf.isDone()) {
                return false;
            }
            if (!realDone && !done) {
                return false;
            }

            Log.d(TAG, "start opLogger");
            // delaySecond is in seconds: 0 runs at once, and START_DELAY waits 10 s.
            schedFuture = devService.schedService.schedule(this, delaySecond, TimeUnit.SECONDS);
            realDone = false;
            return true;
        }

        /**
         * Cancels with interruption and marks the loop idle, so the next log() can restart it with
         * done=false.
         */
        final synchronized boolean tryStop() {
            final ScheduledFuture<?> sf = schedFuture;
            if (null != sf) {
                Log.d(TAG, "stop opLogger");
                sf.cancel(true);
                schedFuture = null;
                realDone = true;

                return true;
            }
            return false;
        }

        /**
         * One opLog row. R_UNDEF (-1) marks a result that was not given; version defaults to the
         * same constant that log() writes.
         */
        static class OpLog {
            static final long R_UNDEF = -1;

            private int id;
            private int version = 20602;
            private String mac;
            private int optype = O_UNDEF;
            private Date optime;
            private String optimes;
            private long result = R_UNDEF;
            private String exception;
            /**
             * Every factory stamps the current time. The id stays 0 until a row is read back from
             * the database.
             */
            static final OpLog newOpLog(int optype, String mac, long result, String cause) {
                final OpLog opLog = new OpLog();
                opLog.setOptype(optype);
                opLog.setMac(mac);
                opLog.setResult(result);
                opLog.setException(cause);
                opLog.setOptime(new Date());
                return opLog;
            }

            static final OpLog newOpLog(int optype, String mac, long result) {
                return newOpLog(optype, mac, result, null);
            }

            static final OpLog newOpLog(int optype, String mac, String cause) {
                return newOpLog(optype, mac, R_UNDEF, cause);
            }

            static final OpLog newOpLog(int optype, long result, String cause) {
                return newOpLog(optype, null, result, cause);
            }

            static final OpLog newOpLog(int optype, long result) {
                return newOpLog(optype, null, result, null);
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public String getMac() {
                return mac;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public int getOptype() {
                return optype;
            }

            public void setOptype(int optype) {
                this.optype = optype;
            }

            public Date getOptime() {
                return optime;
            }

            public void setOptime(Date optime) {
                this.optime = optime;
            }

            public long getResult() {
                return result;
            }

            public void setResult(long result) {
                this.result = result;
            }

            public String getException() {
                return exception;
            }

            public void setException(String exception) {
                this.exception = exception;
            }

            public String getOptimes() {
                return optimes;
            }

            public void setOptimes(String optimes) {
                this.optimes = optimes;
            }

            @Override
            public String toString() {
                String[] cols = COLS;
                // Formats optime on each call, so optime must be set before a log line prints the
                // object.
                String optimes = timesf().format(optime);
                return "{" +
                        cols[0] + ": " + id + ", " +
                        cols[1] + ": " + version + ", " +
                        cols[2] + ": " + mac + ", " +
                        cols[3] + ": " + optype + ", " +
                        cols[4] + ": " + optimes + ", " +
                        cols[5] + ": " + result + ", " +
                        cols[6] + ": " + exception +
                        "}";
            }

        }

    }

    /**
     * Unix time in seconds, truncated to int. It is taken once per request so that the signed
     * value and the sent value match.
     */
    static final int timeSecond() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    static final String nullSafe(String s) {
        return null == s ? "" : s;
    }

    /**
     * Form encoding, in which a space becomes '+'. null passes through, and if UTF-8 is reported
     * unsupported the raw text is returned.
     */
    static final String encode(String s) {
        if (null == s) {
            return s;
        }
        try {
            return URLEncoder.encode(s, ENCODING);
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Returns a fresh instance on each call because SimpleDateFormat is not thread-safe and is
     * used from several threads here. The pattern carries no time zone, so local time is written
     * and parsed.
     */
    @SuppressLint("SimpleDateFormat")
    static DateFormat timesf() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Does work only while bleada is null. Once an adapter is found, later calls just return this.
     */
    private BleDeviceService init() {
        if (null == bleada) {
            Log.d(TAG, "init bluez");
            if (getPackageManager().
                    hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                blemgr = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                if (null == blemgr) {
                    bleada = null;
                } else {
                    bleada = blemgr.getAdapter();
                }
                // With the BLE feature but no adapter, the error is E_NO_BLZ, yet the cleanup
                // thread is still built.
                if (null == bleada) {
                    error = DeviceDiscovery.E_NO_BLZ;
                    Log.w(TAG, "no bluetooth");
                } else {
                    if (!bleada.isEnabled()) {
                        Log.d(TAG, "try to enable bluez");
                        // enable() only begins turning the radio on, and a false return is merely
                        // logged. scan() checks isEnabled again later and fails with code 252
                        // while the radio is off.
                        if (!bleada.enable()) {
                            Log.w(TAG, "can't enable bluez");
                        }
                    }
                }

                // A daemon thread, so it does not keep the process alive. It ends when
                // interrupted, either in sleep or between ticks.
                cleanuper = new Thread("gatt-cleanuper") {
                    {
                        setPriority(Thread.NORM_PRIORITY);
                        setDaemon(true);
                    }

                    @Override
                    public void run() {
                        try {
                            Log.i(TAG, "cleanuper start");
                            while (!Thread.interrupted()) {
                                Thread.sleep(1000L);
                                uiHandler.post(cleanupTask);
                            }
                            Log.i(TAG, "cleanuper exit");
                        } catch (InterruptedException ignoed) {
                            Log.i(TAG, "cleanuper exit");
                        }
                    }
                };
            } else {
                error = DeviceDiscovery.E_NO_BLE;
                blemgr = null;
                bleada = null;
                Log.w(TAG, "no feature: BLE");
            }
        }
        return this;
    }

    @Override
    public void scan(int period, final CompleteHandler<DeviceDiscovery, Object> handler) {
        if (scanning) {
            opLogger.log(O_SCAN, 0, "Scanning");
            return;
        }
        final int errno = error.getResult();
        switch (errno) {
            // Codes 1 and 2 are logged as lacking BLE, and unlike other codes the error stays set,
            // so every later scan fails the same way.
            case 1:
            case 2:
                opLogger.log(O_SCAN, 0, "Phone not support BLE");
                handler.fail(error, null);
                return;
            default:
                if (errno != 0) {
                    try {
                        opLogger.log(O_SCAN, 0, "Error: " + errno);
                        handler.fail(error, null);
                    } finally {
                        error = Consts.E_NONE;
                    }
                    return;
                }
        }
        final long timeo = (period == 0 ? 15 : period) * 1000L;
        // The timer fires only if scanHandler is still this call's handler, so a timer left over
        // from an earlier scan cannot end a newer scan that uses a different handler.
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                CompleteHandler<DeviceDiscovery, Object> h = scanHandler;
                if (null != h
                        && h == handler) {
                    stopScan();
                    handler.fail(Consts.E_TIMEOUT, null);
                }
            }

        }, timeo);
        // Code 252 is the value PullLogsCompleteHandlers treats as a signal to stop pulling logs.
        if (!bleada.isEnabled()) {
            opLogger.log(O_SCAN, 0, "Bluetooth closed");
            ErrorResult er = new ErrorResult(252, "蓝牙已关闭");
            handler.fail(er, null);
            return;
        }
        scanHandler = handler;
        scanning = true;

        // Results arrive on scanCallback until stopScan() or the timer stops the scan.
        bleada.startLeScan(scanCallback);
    }

    @Override
    public void stopScan() {
        if (scanning) {
            // Writes the device count first, then one row per device with its rssi as the result,
            // and only then clears the set.
            opLogger.log(O_SCAN, bleDevices.size());
            for (BleDeviceWrapper dev : bleDevices) {
                opLogger.log(O_SCAN, dev.device.getAddress(), dev.rssi);
            }
            scanning = false;
            scanHandler = null;
            error = Consts.E_NONE;
            bleada.stopLeScan(scanCallback);
            bleDevices.clear();
        }
    }

    @Override
    public void connect(final ConnectRequest request, int timeout,
                        final CompleteHandler<LockService, ConnectRequest> handler) {
        final String mac = request.getAddress();

        if (null == bleada) {
            opLogger.log(O_CONN, mac, "Bluetooth init fail");
            handler.fail(Consts.E_ERROR, request);
            Log.w(TAG, "BLE init: fail");
            return;
        }
        // A negative timeout is rejected, while 0 selects the 15 s default below.
        if (request == null || timeout < 0 || handler == null) {
            opLogger.log(O_CONN, mac, "Connect request argument error");
            handler.fail(ConnectRequest.E_ARGS, request);
            Log.d(TAG, "input args: illegal");
            return;
        }
        // Android accepts only the upper-case, colon-separated form here, such as
        // "00:11:22:AA:BB:CC".
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            handler.fail(ConnectRequest.E_ARGS, request);
            Log.w(TAG, "input args: illegal mac");
            return;
        }
        // A timeout of 0 gives 15000 ms, and a timeout of 8 gives 8000 ms.
        final long millis = (timeout == 0 ? 15 : timeout) * 1000L;

        CompleteHandler<LockService, ConnectRequest> whandler =
                new CompleteHandler<LockService, ConnectRequest>() {
                    @Override
                    public void complete(LockService result, ConnectRequest attach) {
                        // The log drain is started in finally, so it begins even if the caller's
                        // complete throws. The result is cast to BleLockService to attach the
                        // drain.
                        try {
                            opLogger.log(O_CONN, mac, 0L);
                            handler.complete(result, attach);
                        } finally {
                            ((BleLockService) result).setPullSQLiteLog(startPullLog(mac,0L));
                        }
                    }

                    @Override
                    public void fail(int error, ConnectRequest attach) {
                        opLogger.log(O_CONN, mac, error);
                        handler.fail(error, attach);
                    }

                    @Override
                    public void fail(ErrorResult error, ConnectRequest attach) {
                        opLogger.log(O_CONN, mac, error.getResult(), error.getMessage());
                        handler.fail(error, attach);
                    }
                };
        // Refused attempts are retried every 1000 ms, each time with 1000 ms less budget.
        doConnect(request, millis, whandler, 1000L);
    }


    /**
     * Retries by re-posting itself while the lock service refuses to connect. With 15000 ms the
     * attempts run at 15000, 14000, and so on down to 0; a refusal at 0 leads to a call with
     * -1000, which fails with ER_TIMEOUT. The timeout timer starts only once an attempt is
     * accepted.
     */
    private final void doConnect(final ConnectRequest request, final long timeout,
                         final CompleteHandler<LockService, ConnectRequest> handler, final long failSleep) {
        final String mac = request.getAddress();

        class TimeoutHandler implements Runnable {

            /**
             * Acts only if the lock service for this address still holds this exact handler as
             * connectHandler, meaning the connect neither completed nor was replaced. The handler
             * is cleared before close, so a late completion cannot reach it.
             */
            @Override
            public void run() {
                BleLockService s = getLockService(mac);
                if (null != s
                        && s.connectHandler == handler) {
                    // connect wasn't completed
                    Log.w(TAG, "connectHandler: timeout = " + timeout + ", tmoHandler#" + this.hashCode());
                    s.connectHandler = null;
                } else {
                    return;
                }

                s.close(null);

                ErrorResult er = new ErrorResult(Consts.ER_TIMEOUT, "连接超时");
                handler.fail(er, s.request);
            }

        }
        final Runnable tmoHandler = new TimeoutHandler();
        // Checked before any connect attempt, so a spent retry budget fails at once without
        // touching the lock service.
        if (timeout < 0) {
            handler.fail(new ErrorResult(Consts.ER_TIMEOUT, "连接超时"), request);
            return;
        }

        // With no service for this address a new one is created and connected. An existing one is
        // asked to take the request and may refuse, which leads to the delayed retry.
        BleLockService oService = getLockService(mac);
        if (null == oService) {
            BleLockService nService = new BleLockService(this, request, handler);
            Log.d(TAG, "creat a locks#" + nService.hashCode());

            nService.connect();
        } else if (!oService.connect(request, handler)) {
            Log.w(TAG, "can't connect locks#" + oService.hashCode());
            uiHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // try again
                    doConnect(request, timeout - failSleep, handler, failSleep);
                }

            }, failSleep);
            return;
        } else {
            Log.d(TAG, "connect a locks#" + oService.hashCode());
        }

        Log.d(TAG, "post connect tmoHandler#" + tmoHandler.hashCode());
        // The timeout counts from the accepted attempt, so time spent in retries shortens the
        // total wait.
        uiHandler.postDelayed(tmoHandler, timeout);
    }

    /**
     * Stops the scan, closes and removes every lock service, closes the database helper, then
     * stops schedService with shutdownNow, which drops queued pushes and pulls and interrupts any
     * running one.
     */
    @Override
    public void close() {
        stopScan();

        for (Iterator<Map.Entry<String, BleLockService>> i = lockServices.entrySet().iterator();
             i.hasNext(); ) {
            try {
                Map.Entry<String, BleLockService> e = i.next();
                e.getValue().close(null);
            } catch (Throwable ignored) {
            }
            // The entry is removed outside the try, so it leaves the map even when that service's
            // close throws.
            i.remove();
        }
        helperDB.close();
        schedService.shutdownNow();
    }


    // --

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The cleanup thread is interrupted first. stopPullLog() shuts schedService down, and
        // close() in finally then runs shutdownNow on it as well.
        super.onDestroy();
        try {
            if (cleanuper != null) {
                cleanuper.interrupt();

                cleanuper = null;
            }
            stopPullLog();
        } finally {
            close();
        }
    }


    // --


    final BleDeviceService register(String mac, BleLockService lockService) {
        // Replaces any service already registered under the same address, and returns this so
        // calls can be chained.
        lockServices.put(mac, lockService);
        return this;
    }

    protected LockService deregister(String mac) {
        return lockServices.remove(mac);
    }

    final BleLockService getLockService(String mac) {
        return lockServices.get(mac);
    }

    final BluetoothDevice getDevice(String mac) {
        // Requires bleada to be set, which init() guarantees only when an adapter exists.
        return bleada.getRemoteDevice(mac);
    }

    final int getConnectionState(String mac) {
        BluetoothDevice dev = getDevice(mac);
        // Returns one of the BluetoothProfile STATE_ constants for the GATT profile.
        return blemgr.getConnectionState(dev, BluetoothProfile.GATT);
    }


    /****************磕碰同步**start**********************/
    /**
     * 验证时间戳磕碰同步
     */
    public void judgeSyncTime(final String mac,final PullLockLog lockLog) {
        // Nothing is scheduled when no lock service is registered for mac, so the PullLockLog
        // passed in then never receives a heartbeat. The lock's timestamp is read on the caller's
        // thread, and the HTTP check runs on schedService.
        final BleLockService bleLockService = lockServices.get(mac);
        if (bleLockService != null){
            final int tmstmp = bleLockService.lockStatus.getTmstmp();
            schedService.schedule(new Runnable() {
                @Override
                public void run() {
                    judgeSyncGet(mac,tmstmp,bleLockService,lockLog);
                }
            }, 0L, TimeUnit.MILLISECONDS);
        }

    }
    /**
     * A delay of 0 queues the first drain at once on schedService.
     */
    private PullSQLiteLog startPullLog(final String mac,long delay){
        PullSQLiteLog sqlLog = new PullSQLiteLog(mac);
        sqlLog.start(delay);
        return sqlLog;
    }

    private void stopPullLog(){
        // Shuts down the whole shared executor, not only the pull tasks. Queued tasks still run,
        // but new schedules are rejected.
        schedService.shutdown();
    }
    /**
     * Asks the server whether the lock's clock needs syncing. The query carries mac, timestmp,
     * signSDK and currTimestmp in milliseconds, unlike the seconds used for log pushes. If
     * needSync is true, the lock is synced on the main thread and the heartbeat starts only after
     * that succeeds; if false, the heartbeat starts right away. A non-200 reply or an error starts
     * nothing.
     */
    private void judgeSyncGet(String mac,int tmstmp,final BleLockService bleLockService,PullLockLog lockLog){
        long currTimestmp = System.currentTimeMillis();

        StringBuilder repUrl = new StringBuilder(System.getProperty("elock.server", UPREFIX)).append(JUDGETIME);
        StringBuilder sbuf = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            repUrl.append("?");
            // encryptUrlMD5 both fills sbuf with "mac=…&timestmp=…" and returns the signature, so
            // the query reads "?mac=M&timestmp=T&signSDK=S&currTimestmp=ms". The mac is sent
            // without URL encoding.
            String sign = encryptUrlMD5(currTimestmp,sbuf,tmstmp,mac);
            sbuf.append("&" + "signSDK=");
            sbuf.append(sign);
            sbuf.append("&" + "currTimestmp=");
            sbuf.append(currTimestmp);
            repUrl.append(sbuf);
            URL url = new URL(repUrl.toString());
            // 建立HTTP连接
            conn = (HttpURLConnection) url.openConnection();
            // 指定请求方式
            conn.setRequestMethod("GET");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setDoOutput(false);
            conn.setDoInput(true); // 可输入
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);

            if (200 == conn.getResponseCode()){
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                // ByteArrayOutputStream.toString uses the platform default charset.
                String json = baos.toString();
                baos.close();
                is.close();
                JSONObject object = new JSONObject(json);
                boolean isNeedSync = object.getBoolean("needSync");
                if(isNeedSync){
                    int tms = object.getInt("syncTime");
                    // Carries the server's syncTime value forward, so that it can be reported back
                    // after the lock accepts the sync.
                    final SyncTimeCompleteHandlers syncHandler = new SyncTimeCompleteHandlers(lockLog,mac,tms);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The 180 passed here is paired with the 180 that
                            // SyncTimeCompleteHandlers subtracts from tms when it reports the
                            // result.
                            bleLockService.syncTime(180, syncHandler);
                        }
                    });

                }else{
                    // Heartbeat timing: the first tick comes after 1.5 s, and each later tick
                    // comes 10 s after the previous one ends. The future is stored so that
                    // PullLockLog.close can cancel it.
                    ScheduledFuture<?> sf = schedService.scheduleWithFixedDelay(lockLog, 1500L,
                            PLL_IV, TimeUnit.MILLISECONDS);//同步心跳任务
                    lockLog.setSchedFuture(sf);
                }

            }

        } catch (IOException e) {
            Log.d(TAG, "【判断同步】网络IOException异常: " + e + "---" + e.getMessage());
        } catch (JSONException e){
            Log.d(TAG, "【判断同步】网络JSONException异常: " + e + "---" + e.getMessage());
        }finally {
            if (conn != null){
                conn.disconnect();
            }
        }
    }

    private boolean syncTimePost(String mac,int tms){
        // Signs the same way as judgeSyncGet. The body is
        // "mac=M&timestmp=tms&signSDK=S&currTimestmp=ms", with the time in milliseconds.
        long cur = System.currentTimeMillis();
        StringBuilder sbuf = new StringBuilder();

        String sign = encryptUrlMD5(cur,sbuf,tms,mac);

        sbuf.append("&" + "signSDK=");
        sbuf.append(sign);

        sbuf.append("&" + "currTimestmp=");
        sbuf.append(cur);
        String params = sbuf.toString();
        boolean result = post(SYCNTIME, params);
        Log.d(TAG,"【同步POST】同步成功? "+result);
        return result;
    }


    static final HttpURLConnection setPostProps(HttpURLConnection conn)
            throws ProtocolException {
        // Both timeouts are 30 s, and the body is sent form-encoded.
        conn.setRequestMethod("POST");
        conn.setRequestProperty("accept", "*/*");
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);

        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn;
    }
    /**
     * Returns true only for HTTP 200 and never reads the response body. Any Throwable, including a
     * bad URL or a network failure, yields false, and the connection is disconnected on every
     * path.
     */
    static final boolean post(String urls, String params) {
        HttpURLConnection conn = null;
        try {
            // The server base is read per call, so changing the elock.server property takes effect
            // on the next request.
            URL url = new URL(System.getProperty("elock.server", UPREFIX) + urls);
            conn = (HttpURLConnection) url.openConnection();
            setPostProps(conn);

            // The body is written as UTF-8, and closing the stream completes the request body
            // before the status code is read.
            final PrintStream ps = new PrintStream(conn.getOutputStream(), false, ENCODING);
            ps.print(params);
            ps.close();
            final int rc = conn.getResponseCode();
            Log.d(TAG, "post(): 状态码 = " + rc);
            if (200 != rc) {
                return false;
            }
            Log.d(TAG, "post(): OK");
        } catch (Throwable cause) {
            Log.w(TAG, "post() error", cause);
            return false;
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
        }
        return true;
    }
    /**
     * Drains stored lockLog rows for one address, 20 at a time. After a successful post, the rows
     * are deleted and the next drain runs 1 s later. After a failed post, the drain stops and
     * reschedules in 3 s. When no rows are left, it switches to live polling through startLogger.
     */
    class PullSQLiteLog implements Runnable{
        /**
         * The address whose rows this drain reads, and whose lock the later heartbeat polls.
         */
        final String mac;
        /**
         * Pending run of this drain. start() schedules only when it is null or done.
         */
        volatile ScheduledFuture<?> schedFuture;
        /**
         * The live-polling task created once the table is empty; stop() cancels its heartbeat.
         */
        volatile PullLockLog lockLog;
        public PullSQLiteLog(String mac){
            this.mac =mac;
        }

        @Override
        public void run() {
            // Only queues the query; the rest happens in completed on the database thread.
            helperDB.execute(new DbHelper.DbTask<List<LockLog>> () {
                @Override
                List<LockLog> execute(SQLiteDatabase db) throws Exception {
                    List<LockLog> logs = new ArrayList<>();
                    Cursor cursor = null;
                    try {
                        // Reads the oldest 20 rows for this address: "0,20" means offset 0, count
                        // 20.
                        cursor=db.query("lockLog", LKLG_COLS,
                                "address=?", new String[]{mac},
                                null, null, "id asc", "0,20");
                        while(cursor.moveToNext()){
                            // Column 1 (address) is skipped because the query already filters on
                            // it.
                            int id =cursor.getInt(0);

                            int seq =cursor.getInt(2);
                            int timestmp =cursor.getInt(3);
                            int type =cursor.getInt(4);
                            long content =cursor.getLong(5);
                            String currTime =cursor.getString(6);
                            LockLog.Builder bu = LockLog.newBuilder();
                            bu.setId(id);
                            bu.setSeq(seq);
                            bu.setTmstmp(timestmp);
                            bu.setType(type);
                            bu.setValue(content);
                            bu.setCurrTime(currTime);
                            logs.add(bu.build());
                        }

                    } finally {
                        if (cursor != null){
                            cursor.close();
                        }

                    }
                    return logs;
                }
                @Override
                void completed(List<LockLog> result, Throwable cause) {
                    if (null == cause) {
                        final int logSize = result.size();

                        // Posting happens on schedService rather than on the database thread.
                        if (logSize != 0){//若有记录存在数据库
                            final LockLog[] lockLogs = result.toArray(new LockLog[logSize]);
                            schedService.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    // isSQLiteLog is true, so a failed post does not re-insert
                                    // rows that are already in the table.
                                    boolean success = postLocklogs(PURL, lockLogs, mac,true);
                                    if (success){
                                        // Rows are deleted by id only after the server accepted
                                        // them, and the delete's completion starts the next drain.
                                        deleteLogs(PullSQLiteLog.this,result);
                                    }else{
                                        start(3000L);
                                    }
                                }
                            }, 0L, TimeUnit.MILLISECONDS);
                        }else{//进入轮询同步
                            // An empty table ends the drain and hands over to live polling, which
                            // begins with the server time check.
                            lockLog = startLogger(PullSQLiteLog.this,mac);
                        }

                    } else {
                        Log.w(TAG, "query lockLogs error", cause);
                    }
                }
            });
            // Clears schedFuture, so a start() from the completion above can schedule again. It
            // also cancels any heartbeat of the current lockLog, without interrupting.
            stop();
        }
        /**
         * Serves both the drain and live polling. On failure, live logs (isSQLiteLog false) are
         * saved to lockLog so that a later drain can resend them. Either way, close() then stops
         * this drain and its heartbeat.
         */
        private boolean postLocklogs(String path,LockLog[] lockLogs,String mac,boolean isSQLiteLog){
            String url = arrayToUrl(lockLogs,mac);
            boolean success = post(path, url);
            if (!success){
                if (!isSQLiteLog){
                    try {
                        // addLockLog only queues the insert, so a throw here comes from queuing
                        // itself, for example after the executor was shut down.
                        addLockLog(lockLogs, mac);
                    } catch (Throwable e) {
                        close();
                        throw e;
                    }
                }
                close();
            }

            return success;
        }

        public boolean close(){
            return stop();
        }
        /**
         * The delay is in milliseconds. Nothing is scheduled while a run is still pending, and
         * this is returned so the call can be chained.
         */
        public synchronized PullSQLiteLog start(long delay){
            ScheduledFuture<?> sf = schedFuture;
            if(sf == null || sf.isDone()){
                schedFuture=schedService.schedule(this, delay, TimeUnit.MILLISECONDS);
            }
            return this;
        }
        public synchronized boolean stop(){
            // Cancels the heartbeat first, then this drain's own pending run, without
            // interrupting.
            PullLockLog lockLog1 = lockLog;
            if(lockLog1 != null){
                lockLog1.close();
            }
            ScheduledFuture<?> sf = schedFuture;
            if (null != sf) {
                schedFuture = null;
                return sf.cancel(false);
            }
            return false;
        }
    }
    /**
     * The live-polling heartbeat for one lock. Each tick moves to the main thread and pulls up to
     * batchSize logs, provided the lock service is still registered and the pull rule below allows
     * it.
     */
    class PullLockLog implements Runnable{
        final int batchSize = 10;
        /**
         * True for the first tick. After each pull it records whether a full batch came back, so a
         * backlog is drained without waiting.
         */
        boolean forcePull = true;
        volatile ScheduledFuture<?> schedFuture;
        final PullSQLiteLog parent;
        private String mac;
        public PullLockLog(PullSQLiteLog parent,String mac){
            this.parent=parent;
            this.mac = mac;
        }

        @Override
        public void run() {
            // If the lock service is gone, the tick does nothing, but the heartbeat keeps running
            // until it is closed.
            final BleLockService lockService = lockServices.get(mac);
            if (lockService != null){
                final PullLogsCompleteHandlers handler = new PullLogsCompleteHandlers(this,mac);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        long cur = System.currentTimeMillis();
                        long dis;
                        // Pulls when forced, when the lock was accessed less than 9 s ago, or when
                        // it was accessed more than 300 s ago. With the last access 4 s ago it
                        // pulls, 60 s ago it skips, and 400 s ago it pulls. Any pull clears
                        // forcePull until the result arrives.
                        if (forcePull
                                || (dis = (cur - lockService.getLastAccess())) < 9000L
                                || dis > 300000L // 5 min
                                ) {
                            lockService.pullLogs(batchSize, handler);
                            forcePull = false;
                        }
                    }
                });
            }
        }

        /**
         * Cancels the heartbeat without interrupting; the stored future is kept.
         */
        private boolean close(){
            ScheduledFuture<?> sf = schedFuture;
            if (null != sf) {
                return sf.cancel(false);
            }
            return false;
        }
        void setSchedFuture(ScheduledFuture<?> sf){
            this.schedFuture = sf;
        }

    }
    /**
     * Receives the result of each pull. Logs go to the server on schedService, and code 252 ends
     * the whole pull chain for this address.
     */
    class PullLogsCompleteHandlers implements CompleteHandler<LockLog[], Object> {
        final PullLockLog task;
        private String mac;

        public PullLogsCompleteHandlers(PullLockLog task,String mac) {
            super();
            this.task = task;
            this.mac = mac;
        }

        @Override
        public void complete(final LockLog[] result, Object attach) {
            final int logs = result.length;
            // An empty pull leaves forcePull false and sends nothing.
            if(logs == 0){
                return;
            }
            // A full batch means more logs may be waiting. 10 logs set forcePull to true, so the
            // next tick pulls regardless of last access, while 7 logs set it to false.
            task.forcePull = logs >= task.batchSize;
            schedService.schedule(new Runnable() {
                @Override
                public void run() {
                    // On a failed post these logs are saved to lockLog and pulling stops, so they
                    // are not lost.
                    task.parent.postLocklogs(PURL, result,mac,false);
                }
            }, 0L, TimeUnit.MILLISECONDS);
        }

        @Override
        public void fail(int error, Object attach) {
            // Only code 252 stops the drain and the heartbeat; any other failure is ignored and
            // the next tick tries again.
            if (252 == error) {
                // exit
                task.parent.close();
            }
        }

        @Override
        public void fail(ErrorResult error, Object attach) {
            fail(error.getResult(), attach);
        }

    }

    /**
     * Result of the lock's time sync. Success reports the time to the server and starts the
     * heartbeat; failure leaves polling stopped.
     */
    class SyncTimeCompleteHandlers implements CompleteHandler<Integer, Object> {
        final PullLockLog lockLog;
        final String mac;
        final int tms;

        public SyncTimeCompleteHandlers(PullLockLog lockLog,String mac,final int tms){
            this.lockLog = lockLog;
            this.mac = mac;
            this.tms = tms;
        }
        @Override
        public void complete(Integer result, Object attach) {
            // 0 counts as success. With tms 1000, the value 820 is posted to syncTime, and the
            // heartbeat is scheduled 1.5 s later, then every 10 s.
            if (0 == result){
                schedService.schedule(new Runnable() {
                    @Override
                    public void run() {
                        syncTimePost(mac,tms-180);
                    }
                }, 0L, TimeUnit.MILLISECONDS);
                ScheduledFuture<?> sf=schedService.scheduleWithFixedDelay(lockLog, 1500L,
                        PLL_IV, TimeUnit.MILLISECONDS);//同步心跳任务
                lockLog.setSchedFuture(sf);
            }

        }

        @Override
        public void fail(int error, Object attach) {
            // Only logged, so after a failed sync the heartbeat for this lock is never started.
            Log.w(TAG, "同步时间出错：" + error);
        }
        @Override
        public void fail(ErrorResult error, Object attach) {
            fail(error.getResult(), attach);
        }
    }

    /****************磕碰同步**end**********************/

    /**
     * builds the signed params for posting lock logs
     */
    private String arrayToUrl(LockLog[] locklogs,String mac){
        // Emits five pairs per log, each ending in '&'. The sign input is the time in seconds,
        // then mac, then all log pairs, then SDK_KEY. The body adds mac, currTimestmp and signSDK
        // after the pairs, so the signed order differs from the sent order.
        StringBuilder sbuf = new StringBuilder();

        int currTimestmp = timeSecond();
        for (int i = 0; i < locklogs.length; i++) {
            LockLog lockLog = locklogs[i];
            sbuf.append("logs" + "[")
                    .append(i).append("].").append("seq=").append(lockLog.getSeq())
                    .append("&")
                    .append("logs" + "[").append(i).append("].")
                    .append("timestmp=").append(lockLog.getTmstmp()).append("&")
                    .append("logs" + "[")
                    .append(i).append("].").append("type=").append(lockLog.getType())
                    .append("&")
                    .append("logs" + "[")
                    .append(i).append("].").append("content=").append(lockLog.getValue())
                    .append("&")
                    .append("logs" + "[")
                    .append(i).append("].").append("currTime=").append(lockLog.getCurrTime())
                    .append("&");

        }
        StringBuilder sign = new StringBuilder();
        sign.append(currTimestmp+"")
                .append(mac).append(sbuf).append(SDK_KEY);
        HmacMD5Signer md5 = new HmacMD5Signer();
        String pullLogSign = md5.simpleSign(sign.toString());
        sbuf.append("mac=").append(mac).append("&")
                .append("currTimestmp=").append(currTimestmp).append("&")
                .append("signSDK=").append(pullLogSign);
        String url = sbuf.toString();
        return url;
    }


    private String encryptUrlMD5(long currTimestmp,StringBuilder sbuf,int tmstmp,String mac){
        // Appends "mac=M&timestmp=T" to the caller's buffer as a side effect that the callers
        // depend on. It then signs currTimestmp, T, M, that same text, and SDK_KEY; with time 9, T
        // 5 and mac M, the input starts "95Mmac=M&timestmp=5".
        sbuf.append("mac=");
        sbuf.append(mac);
        sbuf.append("&");
        sbuf.append("timestmp=");
        sbuf.append(tmstmp);
        StringBuilder signBuf = new StringBuilder();
        signBuf.append(currTimestmp).append(tmstmp).append(mac).
                append(sbuf).append(SDK_KEY);
        String sign = new HmacMD5Signer().simpleSign(signBuf.toString());
        return sign;
    }



    private PullLockLog startLogger(PullSQLiteLog parent,String mac) {
        // The new task gets no heartbeat until judgeSyncGet or a successful sync schedules one.
        PullLockLog lockLog = new PullLockLog(parent,mac);
        judgeSyncTime(mac,lockLog);
        return lockLog;
    }

    private void addLockLog(final LockLog[] lockLogs, final String mac){
        // Inserts every log in one transaction. currTime is set to the time of saving, not to the
        // log's own currTime.
        helperDB.execute(new DbHelper.DbTask<Long>(){

            @Override
            Long execute(SQLiteDatabase db) {
                long result=0L;
                for (LockLog lockLog : lockLogs) {
                    ContentValues values = new ContentValues();
                    values.put("address", mac);
                    values.put("seq", lockLog.getSeq());
                    values.put("timestmp", lockLog.getTmstmp());
                    values.put("type", lockLog.getType());
                    values.put("content", lockLog.getValue());
                    values.put("currTime", dateToString(new Date()));
                    result += db.insert(DbHelper.TBL_LKLOG, null, values);
                    values.clear();
                }
                return result;
            }

            @Override
            void completed(Long result, Throwable cause) {
                if (null != cause) {
                    Log.w(TAG, cause);
                }
            }

        });
    }

    private static String dateToString(Date date){
        // Uses a fresh formatter, so it can be called from any thread.
        return timesf().format(date);
    }

    private List<LockLog> findLockLog(String mac){
        // Runs the same query as PullSQLiteLog, but synchronously on the calling thread, and
        // closes the database when done.
        List<LockLog> logs = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase sqldb = helperDB.getWritableDatabase();
        if(sqldb.isOpen()){
            try {
                cursor =sqldb.query("lockLog",new String[]{"id","address",
                                "seq","timestmp","type","content","currTime"}, "address=?",
                        new String[]{mac}, null, null, "id asc", "0,20");
                if(cursor !=null && cursor.getCount() > 0){
                    while(cursor.moveToNext()){
                        int id = cursor.getInt(0);
                        String address = cursor.getString(1);
                        int seq = cursor.getInt(2);
                        int timestmp = cursor.getInt(3);
                        int type = cursor.getInt(4);
                        long content = cursor.getLong(5);
                        String currTime = cursor.getString(6);
                        LockLog.Builder bu = LockLog.newBuilder();
                        bu.setId(id);
                        bu.setSeq(seq);
                        bu.setTmstmp(timestmp);
                        bu.setType(type);
                        bu.setValue(content);
                        bu.setCurrTime(currTime);
                        logs.add(bu.build());
                    }
                }
            } finally {
                cursor.close();
                sqldb.close();
            }
        }
        return logs;
    }
    private void deleteLogs(final PullSQLiteLog sqlLog, final List<LockLog> logs){
        // Deletes one id at a time inside one transaction. On success the drain restarts after 1
        // s; on failure it stays stopped.
        helperDB.execute(new DbHelper.DbTask<Long>(){

            @Override
            Long execute(SQLiteDatabase db) throws Exception {
                long result=0L;
                for (LockLog lockLog : logs) {
                    String[] whereArgs = {lockLog.getId()+""};
                    result += db.delete(DbHelper.TBL_LKLOG, "id = ? ",
                            whereArgs);
                }
                return result;
            }

            @Override
            void completed(Long result, Throwable cause) {
                if (null == cause) {
                    sqlLog.start(1000L);
                }
            }

        });

    }

}
