package standin.lock;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.sylaza.open.elock.util.CRCUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Stands in for the Bluetooth LE parking lock that the lock SDK (cn.sylaza.open.elock) drives.
 * It acts as that device through Robolectric's Bluetooth shadows: it advertises to the phone's LE
 * scans, serves its GATT service (write 7f400002, notify 7f400003 with its CCCD) on every gatt the
 * phone opens to it, and answers the frames {@code EB 91 | LEN | CMD | DATA | CRC8 | AA AA} from its
 * own state. Its CRC-8 is CRCUtil's (CRC-8/SMBUS). Where the protocol leaves a choice open (arm
 * position codes, units, timings) the choice is this lock's own: armpos 1 = up, 0 = down; voltage
 * in mV; its clock counts seconds, and writing register 3 (time sync) sets it to that many minutes.
 */
public class ParkLock {
    static final UUID SERVICE = UUID.fromString("7f400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID WRITE = UUID.fromString("7f400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID NOTIFY = UUID.fromString("7f400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int VERSION = 0x02010203, HW_VERSION = 3, RAM_WORDS = 22, MAX_LOGS = 10;
    static final int REPLY_MS = 20, ADVERTISE_MS = 200, MEASURE_MS = 300, MOVE_MS = 1500, INIT_MS = 3000;
    static final int LOW_MV = 4800, MOTOR_MA = 35, STALL_MA = 90, SPEED = 30;

    public final String mac;
    public String key;
    public boolean armUp = true, carPresent, blocked, silent, upgrading;
    public int voltage = 6200, rssi = -60, inited = 0, lastBeep;
    public final byte[] ram = new byte[RAM_WORDS * 4];
    public short[] angular = {0x0102, 0x0A0B, -2}, geomag = {0x1234, 0x2345, 0x0456};
    /** The lock's log records not yet read by a phone, 16 bytes each. */
    public final List<byte[]> logs = new ArrayList<byte[]>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final String name;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic nchar;
    private Link link;
    private boolean notifying, authed, busy;
    private int seq, error;
    private long clockBase, clockAt;
    private byte[] rx = new byte[0];

    public ParkLock(Context context, String mac, String name, String key) {
        this.mac = mac;
        this.name = name;
        this.key = key;
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        nchar = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        nchar.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(nchar);
        setTime(System.currentTimeMillis() / 1000L);
        main.post(advertise);
    }

    /** The lock's clock, seconds since its time base. */
    public int time() {
        return (int) (clockBase + (SystemClock.uptimeMillis() - clockAt) / 1000L);
    }

    public boolean isConnected() {
        return link != null;
    }

    /** Notifies raw bytes to the connected phone, cut to 20-byte notifications. */
    public void send(byte[] bytes) {
        final Link l = link;
        if (l == null || !notifying) return;
        for (int i = 0; i < bytes.length; i += 20) {
            nchar.setValue(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + 20)));
            l.phone.onCharacteristicChanged(l.gatt, nchar);
        }
    }

    /** One frame: EB 91 | LEN | CMD | DATA | CRC8 | AA AA, the CRC over LEN..DATA. */
    public static byte[] frame(int cmd, byte... data) {
        final int n = data.length;
        final byte[] f = new byte[n + 7];
        f[0] = (byte) 0xEB;
        f[1] = (byte) 0x91;
        f[2] = (byte) (n + 1);
        f[3] = (byte) cmd;
        System.arraycopy(data, 0, f, 4, n);
        f[n + 4] = CRCUtil.crc8(f, 2, n + 2);
        f[n + 5] = f[n + 6] = (byte) 0xAA;
        return f;
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (link == null) {
                final byte[] n = name.getBytes();
                final byte[] record = ByteBuffer.allocate(5 + n.length)
                        .put(new byte[]{2, 1, 6, (byte) (n.length + 1), 9}).put(n).array();
                for (BluetoothAdapter.LeScanCallback cb : new ArrayList<BluetoothAdapter.LeScanCallback>(
                        shadowOf(adapter).getLeScanCallbacks())) {
                    cb.onLeScan(device, rssi, record);
                }
            }
            main.postDelayed(this, ADVERTISE_MS);
        }
    };

    /** Stops advertising, as a lock the phone has left behind (or switched off) does. */
    public void stopAdvertising() {
        main.removeCallbacks(advertise);
    }

    /** A phone opened a gatt to this lock: serve the service on it and accept the connection. */
    private void accept(final BluetoothGatt gatt) {
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(nchar);
        shadowOf(gatt).setGattCallback(new Link(gatt, shadowOf(gatt).getGattCallback()));
        main.postDelayed(() -> shadowOf(gatt).notifyConnection(mac), REPLY_MS);
    }

    /** The lock's end of one gatt: sees what the phone does on it and passes it on. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback phone;

        Link(BluetoothGatt gatt, BluetoothGattCallback phone) {
            this.gatt = gatt;
            this.phone = phone;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
            if (state == BluetoothProfile.STATE_CONNECTED) {
                link = this;
                notifying = authed = false;
                rx = new byte[0];
            } else if (link == this) {
                link = null;
            }
            phone.onConnectionStateChange(g, status, state);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (link == this && CCCD.equals(d.getUuid())) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            phone.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            final byte[] v = ch.getValue().clone();
            phone.onCharacteristicWrite(g, ch, status);
            if (link == this && WRITE.equals(ch.getUuid())) receive(v);
        }
    }

    /** Reassembles frames from the written bytes; a malformed frame is skipped up to the next head. */
    private void receive(byte[] bytes) {
        final byte[] b = Arrays.copyOf(rx, rx.length + bytes.length);
        System.arraycopy(bytes, 0, b, rx.length, bytes.length);
        final int n = b.length;
        int p = 0;
        while (true) {
            while (p + 1 < n && !(b[p] == (byte) 0xEB && b[p + 1] == (byte) 0x91)) p++;
            if (p + 3 > n) break;
            final int len = b[p + 2] & 0xFF;
            if (len > 0 && p + len + 6 > n) break;
            final int end = p + len + 6;
            if (len == 0 || b[end - 2] != (byte) 0xAA || b[end - 1] != (byte) 0xAA
                    || CRCUtil.crc8(b, p + 2, len + 1) != b[end - 3]) {
                p++;
                continue;
            }
            try {
                handle(b[p + 3] & 0xFF, Arrays.copyOfRange(b, p + 4, end - 3));
            } catch (RuntimeException malformed) {
                // a frame whose data does not fit its command is ignored
            }
            p = end;
        }
        rx = Arrays.copyOfRange(b, p, n);
    }

    private void handle(int cmd, byte[] d) {
        if (silent) return;
        if (cmd == 0xFF) {
            authed = verify(d);
            if (!authed) {
                final Link l = link;
                main.postDelayed(() -> shadowOf(l.gatt).notifyDisconnection(mac), REPLY_MS);
            }
            return;
        }
        if (!authed) return;
        final ByteBuffer in = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        switch (cmd) {
            case 0x03: // status
                reply(REPLY_MS, 0x13, le(14).put((byte) inited).put((byte) (armUp ? 1 : 0))
                        .putShort((short) voltage).put((byte) (busy ? SPEED : 0)).putInt(VERSION)
                        .putInt(time()).put((byte) status()).array());
                break;
            case 0x01: // raise
            case 0x02: // lower
                move(cmd == 0x01);
                break;
            case 0x0A: // is a car on the space
                reply(REPLY_MS, 0x1A, (byte) 0x80);
                reply(MEASURE_MS, 0x1A, (byte) (carPresent ? 1 : 0));
                break;
            case 0x0E: // beep [mode, value, effect]
                lastBeep = d[2];
                reply(REPLY_MS, 0x1E, d[0], d[1], d[2]);
                break;
            case 0x04: // read register
                reply(REPLY_MS, 0x14, le(5).put(d[0]).putInt(register(d[0])).array());
                break;
            case 0x05: { // write register: only the time (3, in minutes) is writable
                final int reg = in.get(), v = in.getInt();
                if (reg == 3) setTime(v * 60L);
                reply(REPLY_MS, 0x15, le(5).put((byte) reg).putInt(reg == 3 ? v : register(reg)).array());
                break;
            }
            case 0x06: { // read RAM [addr, bytes]
                final int at = ramAt(d[0], d[1] & 0xFF);
                reply(REPLY_MS, 0x16, at < 0 ? new byte[]{d[0], 0}
                        : ByteBuffer.allocate(2 + d[1]).put(d, 0, 2).put(ram, at, d[1]).array());
                break;
            }
            case 0x07: { // write RAM [addr, bytes, data]
                final int at = ramAt(d[0], d[1] & 0xFF);
                if (at >= 0 && d.length == 2 + d[1]) System.arraycopy(d, 2, ram, at, d[1]);
                reply(REPLY_MS, 0x17, at >= 0 && d.length == 2 + d[1] ? d : new byte[]{d[0], 0});
                break;
            }
            case 0x08: { // read logs [count u16]
                final int count = Math.min(Math.min(in.getShort() & 0xFFFF, MAX_LOGS), logs.size());
                final ByteBuffer out = ByteBuffer.allocate(count * 16);
                for (int i = 0; i < count; i++) out.put(logs.remove(0));
                reply(REPLY_MS, 0x18, out.array());
                break;
            }
            case 0x00: { // change key [nklen, newkey, oklen, oldkey]
                final String nk = new String(d, 1, d[0]), ok = new String(d, 2 + d[0], d[1 + d[0]]);
                final boolean match = ok.equals(key);
                if (match) key = nk;
                reply(REPLY_MS, 0x10, (byte) (match ? 0 : 1));
                break;
            }
            case 0x0B: // switch to the upgrade loader: not on a low battery
                upgrading = voltage >= LOW_MV;
                reply(REPLY_MS, 0x1B, (byte) (upgrading ? 1 : 0));
                break;
            case 0x0C: // calibrate
                calibrate();
                break;
            default:
                break;
        }
    }

    private void move(final boolean up) {
        final int ack = up ? 0x11 : 0x12;
        reply(REPLY_MS, ack, (byte) 0x80, (byte) 0);
        final int code = busy ? 32 : voltage < LOW_MV ? 1 : up && carPresent ? 8 : blocked ? 2 : 0;
        if (code != 0) {
            if (code == 2) error = up ? 1 : 2;
            if (code != 32) log(9, code);
            reply(2 * REPLY_MS, ack, (byte) code, (byte) (code == 2 ? STALL_MA : 0));
            return;
        }
        busy = true;
        main.postDelayed(() -> {
            busy = false;
            armUp = up;
            error = 0;
            log(up ? 7 : 8, 0);
            reply(0, ack, (byte) 0, (byte) MOTOR_MA);
        }, MOVE_MS);
    }

    /** Calibration needs an empty space; it reads the tilt (angular) and magnetic sensors. */
    private void calibrate() {
        reply(REPLY_MS, 0x1C, (byte) 0x80);
        busy = true;
        main.postDelayed(() -> {
            busy = false;
            final boolean ok = !carPresent;
            if (ok) inited = 0;
            log(11, 0);
            final ByteBuffer out = le(14).put((byte) (ok ? 1 : 2)).put((byte) (ok ? 0 : 8));
            for (short s : angular) out.putShort(s);
            for (short s : geomag) out.putShort(s);
            reply(0, 0x1C, out.array());
        }, INIT_MS);
    }

    private int register(int reg) {
        switch (reg) {
            case 1: return VERSION & 0xFFFFFF;
            case 2: return HW_VERSION;
            case 3: return time();
            case 4: return armUp ? 1 : 0;
            case 5: return carPresent ? 1 : 0;
            case 6: return voltage;
            case 7: return busy ? SPEED : 0;
            case 0x0B: return logs.size();
            case 0x14: return status();
            default: return 0;
        }
    }

    /** Status bits: 1 raise blocked, 2 lower blocked, 0x80 not calibrated. */
    private int status() {
        return error | (inited != 0 ? 0x80 : 0);
    }

    /** Offset of a RAM range given by word address (1..22) and byte count, or -1. */
    private static int ramAt(int addr, int bytes) {
        return addr >= 1 && bytes > 0 && bytes % 4 == 0 && (addr - 1) * 4 + bytes <= RAM_WORDS * 4
                ? (addr - 1) * 4 : -1;
    }

    private boolean verify(byte[] d) {
        final byte[] m = mac.getBytes(), k = key.getBytes();
        if (d.length == 26) { // ts i32 | validity u16 | nonce 4 | MD5(ts, validity, nonce, mac, key)
            try {
                final MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(d, 0, 10);
                md5.update(m);
                md5.update(k);
                return Arrays.equals(md5.digest(), Arrays.copyOfRange(d, 10, 26));
            } catch (NoSuchAlgorithmException e) {
                return false;
            }
        }
        if (d.length == 8) { // ts i32 | CRC32(mac, ts, key)
            final CRC32 crc = new CRC32();
            crc.update(m);
            crc.update(d, 0, 4);
            crc.update(k);
            return (int) crc.getValue() == ByteBuffer.wrap(d, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        }
        return false;
    }

    private void setTime(long seconds) {
        clockBase = seconds;
        clockAt = SystemClock.uptimeMillis();
    }

    /** Records an event in the lock's log: seq u8, time i32, type u8, value (one byte here, of 10). */
    public void log(int type, int value) {
        logs.add(le(16).put((byte) seq++).putInt(time()).put((byte) type).put((byte) value).array());
    }

    private void reply(long delay, int ack, byte... data) {
        final byte[] f = frame(ack, data);
        main.postDelayed(() -> send(f), delay);
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
