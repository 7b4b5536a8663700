/*
 * Encodes commands into frames for a BLE lock, sends them through a GATT write characteristic in
 * blocks of at most 20 bytes, reassembles reply frames and dispatches each one to the pending
 * handler held on the service. Outgoing frames are built in outBuffer by writeHead, write and
 * writeTail, turned into WritablePacket items on a queue, and released one at a time by nextWrite
 * while the service is writable and txlock is clear. Sending a block marked last sets txlock,
 * which stays set until parseFrame finishes a reply or the retry task finds it at least one second
 * old. Incoming bytes pass through readFrame into inBuffer; once it returns an offset, parseFrame
 * checks the CRC, reads the reply code and calls the matching parser, which completes or fails the
 * pending handler. The frame layout is HEAD, LEN, CMD, DATA, then a CRC8 over LEN through DATA,
 * then TAIL, with multi-byte values little-endian.
 */
package cn.sylaza.open.elock.impl;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.sylaza.open.elock.BeepRequest;
import cn.sylaza.open.elock.ChangeKeyRequest;
import cn.sylaza.open.elock.CompleteHandler;
import cn.sylaza.open.elock.ConnectRequest;
import cn.sylaza.open.elock.Consts;
import cn.sylaza.open.elock.ErrorResult;
import cn.sylaza.open.elock.InitLockStatus;
import cn.sylaza.open.elock.LockLog;
import cn.sylaza.open.elock.LockService;
import cn.sylaza.open.elock.LockStatus;
import cn.sylaza.open.elock.OpLockResult;
import cn.sylaza.open.elock.OpUnlockResult;
import cn.sylaza.open.elock.ReadRAMRequest;
import cn.sylaza.open.elock.WriteRAMRequest;
import cn.sylaza.open.elock.util.ByteUtil;
import cn.sylaza.open.elock.util.CRCUtil;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;

/**
 * Elock bluetooth protocol
 */
public class BleLockProtocol {
    static final String TAG = "bleProtocol";

    /**
     * Command codes occupy the byte after LEN. Each command except CMD_AUTH has a reply code below
     * that equals the command with bit 0x10 set, e.g. CMD_BEEP 0x0E is answered by ACK_BEEP 0x1E;
     * parseFrame has no case for an auth reply.
     */
    public static final byte CMD_AUTH = (byte) 0xff;
    public static final byte CMD_CHKEY = 0x00;
    public static final byte CMD_LOCK = 0x01;
    public static final byte CMD_UNLOCK = 0x02;
    public static final byte CMD_QLOCKS = 0x03;
    public static final byte CMD_RREG = 0x04;
    public static final byte CMD_WREG = 0x05;
    public static final byte CMD_RRAM = 0x06;
    public static final byte CMD_WRAM = 0x07;
    public static final byte CMD_RLOG = 0x08;
    public static final byte CMD_QPARKS = 0x0A;
    public static final byte CMD_INIT = 0x0C;
    public static final byte CMD_BEEP = 0x0E;
    public static final byte CMD_TUPGM = 0x0B;

    /**
     * Reply codes that parseFrame reads at frame index 3, the same position the command byte holds
     * in outgoing frames.
     */
    public static final byte ACK_CHKEY = 0x10;
    public static final byte ACK_LOCK = 0x11;
    public static final byte ACK_UNLOCK = 0x12;
    public static final byte ACK_QLOCKS = 0x13;
    public static final byte ACK_RREG = 0x14;
    public static final byte ACK_WREG = 0x15;
    public static final byte ACK_RRAM = 0x16;
    public static final byte ACK_WRAM = 0x17;
    public static final byte ACK_RLOG = 0x18;
    public static final byte ACK_QPARKS = 0x1A;
    public static final byte ACK_INIT = 0x1C;
    public static final byte ACK_BEEP = 0x1E;
    public static final byte ACK_TUPGM = 0x1B;

    /**
     * Frame markers: every frame starts with H0 H1 and ends with T0 T1; writeHead and writeTail
     * emit them and readFrame matches them byte by byte.
     */
    public static final byte H0 = (byte) 0xEB;
    public static final byte H1 = (byte) 0x91;
    public static final byte T0 = (byte) 0xAA;
    public static final byte T1 = (byte) 0xAA;

    /**
     * Head bytes that readFrame compares against positions 0 and 1 of inBuffer.
     */
    private static final byte[] HEAD = new byte[] { H0, H1 };
    /**
     * Eight-byte frame used by writeTestFaultFrame: LEN 2, command byte 4 (the value of CMD_RREG)
     * and data byte 0x0B, written here as CMD_TUPGM but equal to REG_ADDR_LOGS, so its reply
     * reaches the REG_ADDR_LOGS branch of parseReadRegister; index 5 is a placeholder for the CRC.
     */
    private static final byte[] FTEST_FRAME = new byte[] { H0, H1, 2, 4, CMD_TUPGM, 0, T0, T1 };

    static {
        // CRC8 over indices 2 to 4 (LEN, command, data), the same span that writeFrame covers with
        // crc8(body).
        FTEST_FRAME[5] = CRCUtil.crc8(FTEST_FRAME, 2, 3);
    }

    /**
     * Register addresses travel as the first data byte of register read and write frames and come
     * back as the first data byte of the reply; parseReadRegister acts on REG_ADDR_VOLT and
     * REG_ADDR_LOGS, parseWriteRegister on REG_ADDR_TMS, and any other echoed address is logged
     * and ignored.
     */
    public static final byte REG_ADDR_SVER = 0x01;
    public static final byte REG_ADDR_HVER = 0x02;
    public static final byte REG_ADDR_TMS = 0x03;
    public static final byte REG_ADDR_ARMP = 0x04;
    public static final byte REG_ADDR_PARK = 0x05;
    public static final byte REG_ADDR_VOLT = 0x06;
    public static final byte REG_ADDR_ARMS = 0x07;
    public static final byte REG_ADDR_WORKM = 0x08;
    public static final byte REG_ADDR_MACL = 0x09;
    public static final byte REG_ADDR_MACH = 0x0A;
    public static final byte REG_ADDR_LOGS = 0x0B;
    public static final byte REG_ADDR_ANGS_X = 0x0C;
    public static final byte REG_ADDR_ANGS_Y = 0x0D;
    public static final byte REG_ADDR_ANGS_Z = 0x0E;
    public static final byte REG_ADDR_MAGS_X = 0x0F;
    public static final byte REG_ADDR_MAGS_Y = 0x10;
    public static final byte REG_ADDR_MAGS_Z = 0x11;
    public static final byte REG_ADDR_ANGT = 0x12;
    public static final byte REG_ADDR_MAGT = 0x13;
    public static final byte REG_ADDR_ERROR = 0x14;
    public static final byte REG_ADDR_INITR = 0x15;

    /**
     * Byte order of every multi-byte field on the wire; it is applied to PRIM_BUFFER and inBuffer,
     * so the bytes 34 12 read by getShort give 0x1234.
     */
    public static final ByteOrder BORD = ByteOrder.LITTLE_ENDIAN;

    /**
     * primitive type: short, int, float, double ..., etc.
     */
    private static final ByteBuffer PRIM_BUFFER = ByteBuffer.allocate(8);

    static {
        // The order is set once on this static scratch buffer, which every instance shares; the
        // frame writers call clear before each put so that the position starts at 0.
        PRIM_BUFFER.order(BORD);
    }

    /**
     * Staging area for the frame being built; enqueue and writeAuthFrame copy it out and reset it,
     * so it holds at most one frame between calls.
     */
    final ByteArrayOutputStream outBuffer = new ByteArrayOutputStream(32);
    /**
     * Capacity 261 is 2 head bytes + LEN + up to 255 LEN-counted bytes + CRC + 2 tail bytes, the
     * largest frame a one-byte LEN allows; readFrame fills it and parseFrame reads it with
     * absolute indices.
     */
    final ByteBuffer inBuffer = ByteBuffer.allocate(HEAD.length + 1 + 0xFF + 1 + 2);
    /**
     * Taken from the service once, in the constructor; write0 skips writing when it is null.
     */
    final BluetoothGatt gatt;
    final BleLockService service;

    /**
     * Pending blocks in send order; offerFirst puts back the rest of a cut packet, or a block
     * whose write failed, so that these go out before later frames.
     */
    private final Deque<Writable> wQueue;
    /**
     * Posted on the service's UI handler to retry nextWrite after 50 ms.
     */
    private final Runnable nextWriteTask;
    /**
     * LEN of the frame being read, i.e. the count of command plus data bytes; readFrame sets it at
     * position 2, parseFrame uses it, and clearInBuffer resets it to 0.
     */
    private int length;
    /**
     * True once a block marked last has been sent and no reply has been parsed yet; while it is
     * set, nextWrite holds the queue.
     */
    private boolean txlock;
    /**
     * Time in ms when txlock was last set.
     */
    private long txlockTime;

    public BleLockProtocol(BleLockService service) {
        super();
        // The absolute getShort and getInt reads in the parsers rely on this little-endian order.
        this.inBuffer.order(BORD);
        this.wQueue = new LinkedList<Writable>();
        this.nextWriteTask = new Runnable() {
            @Override
            public void run() {
                // Without this one-second release, a reply that never arrives would leave txlock
                // set and nextWrite would keep rescheduling itself without sending anything.
                final long cur = System.currentTimeMillis();
                // reset txlock
                if (txlock && (cur - txlockTime) >= 1000L) {
                    txlock = false;
                }
                nextWrite();
            }
        };
        this.service = service;
        // The gatt reference is copied once; a later change to service.gatt is not seen by this
        // instance.
        this.gatt = service.gatt;
    }

    public BleLockProtocol writeAuthFrame(ConnectRequest request) {
        // Body is LEN, CMD_AUTH, then getAuthBufferSize() bytes that dumpAuth writes starting at
        // index 2.
        final byte[] body = newBodyBuffer(request.getAuthBufferSize());
        int i = 1;

        // write cmd
        body[i++] = CMD_AUTH;
        request.dumpAuth(body, i, body.length - i);

        // The lock sends no reply to the auth frame (parseFrame has no auth ACK), so its blocks
        // are marked not-last: txlock stays clear and the next frame need not wait out the 1 s.
        this.writeHead().write(body).write(CRCUtil.crc8(body)).writeTail();
        final byte[] frame = this.outBuffer.toByteArray();
        this.clearOutBuffer();
        // Slices the frame into 20-byte packets, so a 45-byte frame gives pieces of 20, 20 and 5
        // bytes; each is queued with last false, so WritablePacket.write neither cuts it nor sets
        // txlock.
        for (int p = 0; p < frame.length; p += WritablePacket.BLocK_SIZE) {
            this.enqueue(new WritablePacket(this, Arrays.copyOfRange(frame, p, Math.min(p + WritablePacket.BLocK_SIZE, frame.length)), false));
        }
        return this;
    }

    public BleLockProtocol writeQueryStatusFrame() {
        // A zero-data body is two bytes, LEN 1 and the command, so the whole frame is 7 bytes: EB
        // 91 01 03 crc AA AA; parseQueryStatus expects 14 data bytes in the reply.
        final byte[] body = newBodyBuffer(0);

        // write cmd
        body[1] = CMD_QLOCKS;

        return writeFrame(body);
    }

    /**
     * parseLock handles ACK_LOCK first as the response, while lockResponseHandler is set, and the
     * next one as the completion.
     */
    public BleLockProtocol writeLockFrame() {
        final byte[] body = newBodyBuffer(0);

        // write cmd
        body[1] = CMD_LOCK;

        return writeFrame(body);
    }

    /**
     * Replies go through the same two stages in parseUnlock.
     */
    public BleLockProtocol writeUnlockFrame() {
        final byte[] body = newBodyBuffer(0);

        // write cmd
        body[1] = CMD_UNLOCK;

        return writeFrame(body);
    }

    /**
     * Body is 02 04 regaddr; for REG_ADDR_VOLT the reply echoes the address followed by a 4-byte
     * value.
     */
    public BleLockProtocol writeRregFrame(byte regaddr) {
        final byte[] body = newBodyBuffer(1);

        // write cmd
        body[1] = CMD_RREG;

        // write params
        body[2] = regaddr;

        return writeFrame(body);
    }

    public BleLockProtocol writeWregFrame(byte regaddr, int val) {
        // Serializes val little-endian into the shared scratch buffer; flip makes the 4 written
        // bytes readable, so 0x01020304 is sent as 04 03 02 01.
        final ByteBuffer buf = PRIM_BUFFER;

        buf.clear();
        buf.putInt(val).flip();

        // Five data bytes, the register address then the 4-byte value, which gives LEN 6.
        final byte[] body = newBodyBuffer(5);

        // write cmd
        body[1] = CMD_WREG;

        // write params
        int i = 2;
        body[i++] = regaddr;
        buf.get(body, i, 4);

        return writeFrame(body);
    }

    public BleLockProtocol writeQueryParksFrame() {
        final byte[] body = newBodyBuffer(0);

        // write cmd
        body[1] = CMD_QPARKS;

        return writeFrame(body);
    }

    public BleLockProtocol writeInitFrame() {
        final byte[] body = newBodyBuffer(0);

        // write cmd
        body[1] = CMD_INIT;

        return writeFrame(body);
    }

    public BleLockProtocol writePlogsFrame(int count) {
        // Caps the requested log count at 10; e.g. 25 becomes 10, sent as the little-endian short
        // 0A 00.
        if (count > 10) count = 10;
        final ByteBuffer buf = PRIM_BUFFER;

        buf.clear();
        buf.putShort((short) count).flip();

        final byte[] body = newBodyBuffer(2);

        // write cmd
        body[1] = CMD_RLOG;

        // write params
        int i = 2;
        buf.get(body, i, 2);

        return writeFrame(body);
    }

    public BleLockProtocol writeTestFaultFrame() {
        // Works on a copy, so the shared FTEST_FRAME keeps its correct CRC while bytes are changed
        // and restored below.
        final byte[] fframe = FTEST_FRAME;
        final int flength = fframe.length;
        final byte[] frame = new byte[flength];

        System.arraycopy(fframe, 0, frame, 0, flength);

        byte[] buf;
        // Piece 1 holds only head, LEN and command, a frame cut short; like each damaged piece it
        // is queued with last false, so none of them sets txlock.
        buf = Arrays.copyOfRange(frame, 0, 4);
        this.enqueue(new WritablePacket(this, buf, false));

        // write crc8 + 1 frame
        int i = flength - 3;
        byte old;
        // Piece 2: index flength - 3 = 5 is the CRC byte, and bumping it gives a whole frame whose
        // CRC does not match; the byte is restored right after.
        old = frame[i];
        frame[i] = (byte) (old + 1);
        buf = Arrays.copyOfRange(frame, 0, frame.length);
        this.enqueue(new WritablePacket(this, buf, false));
        frame[i] = old;

        // write frame without tail
        buf = Arrays.copyOfRange(frame, 0, flength - 2);
        // Piece 3 is the first 6 bytes, everything up to and including the CRC but no tail.
        this.enqueue(new WritablePacket(this, buf, false));

        // write zero-length fault frame
        old = frame[2];
        // LEN 0 is rejected by readFrame as an empty body.
        frame[2] = 0;
        buf = Arrays.copyOfRange(frame, 0, flength);
        this.enqueue(new WritablePacket(this, buf, false));
        frame[2] = old;

        // write common frame
        buf = Arrays.copyOfRange(frame, 0, flength);
        // Piece 5 is the intact 8-byte frame; the two-argument constructor marks it last, so
        // sending it sets txlock and the queue waits for the register-read reply.
        this.enqueue(new WritablePacket(this, buf));

        return this;
    }

    public BleLockProtocol writeSwitchUpgradeFrame() {
        final byte[] body = newBodyBuffer(0);

        // write cmd
        body[1] = CMD_TUPGM;

        return writeFrame(body);
    }

    public BleLockProtocol writeRramFrame(ReadRAMRequest req) {
        final byte[] body = newBodyBuffer(2);

        // write cmd
        body[1] = CMD_RRAM;

        // write params
        int i = 2;
        // The request count is in 4-byte words and goes out as a byte count, so 3 words are sent
        // as 12.
        body[i++] = req.getAddr();
        body[i++] = (byte) (req.getCount() << 2);

        return writeFrame(body);
    }

    public BleLockProtocol writeWramFrame(WriteRAMRequest req) {
        // size is the byte count, 4 per word; LEN covers command, address, size byte and size data
        // bytes, so 2 words give 8 data bytes and LEN 11.
        final int size = req.getCount() << 2;
        final byte[] body = newBodyBuffer(size + 2);

        // write cmd
        body[1] = CMD_WRAM;

        // write params
        int i = 2;
        body[i++] = req.getAddr();
        body[i++] = (byte) size;
        // Copies the first size bytes of the request buffer after the address and size bytes.
        System.arraycopy(req.getBuffer(), 0, body, i, size);

        return writeFrame(body);
    }

    /**
     * write CMD_CHKEY frame
     * key.data sample:
     * [old]
     * 0D31313131313131313131313131 0D 32323232323232323232323232
     * [new]
     * 0D33333333333333333333333333 0D 34343434343434343434343434
     */
    public BleLockProtocol writeChkeyFrame(ChangeKeyRequest req) {
        String newkey = req.getNewKey();
        String oldkey = req.getOldKey();
        // Data is the new key's length and bytes, then the old key's length and bytes; the lengths
        // come from String.length() and the bytes from getBytes() with the platform default
        // charset.
        final int nksize = newkey.length();
        final int oksize = oldkey.length();

        // Two 13-character keys, for example, give 1 + 13 + 1 + 13 = 28 data bytes and LEN 29.
        final byte[] body = newBodyBuffer(1 + nksize + 1 + oksize);

        // write cmd
        body[1] = CMD_CHKEY;

        // write params
        int i = 2;
        body[i++] = (byte) nksize;
        System.arraycopy(newkey.getBytes(), 0, body, i, nksize);
        i += nksize;
        body[i++] = (byte) oksize;
        System.arraycopy(oldkey.getBytes(), 0, body, i, oksize);

        return writeFrame(body);
    }

    /**
     * write CMD_BEEP frame
     */
    public BleLockProtocol writeBeepFrame(BeepRequest req) {
        // Three data bytes, 2, 1 and the effect; parseBeep expects the reply to echo the first two
        // and, when it carries a third byte, the effect.
        final byte[] body = newBodyBuffer(3);

        // write cmd
        body[1] = CMD_BEEP;

        // write params
        int i = 2;
        body[i++] = (byte) 2;
        body[i++] = (byte) 1;
        body[i++] = (byte) req.getEffect();

        return writeFrame(body);
    }

    /**
     * Create body Buffer to write a frame
     *
     * @param data DATA size of body
     * @return byte array of BODY-LEN, CMD, DATA
     */
    protected byte[] newBodyBuffer(int data) {
        // LEN counts the command byte plus data, so data = 3 gives a 5-byte array starting with
        // 04; index 1 is left for the caller's command byte.
        final int len = 1 + data;
        final byte[] buf = new byte[1 + len];

        buf[0] = (byte) len;
        return buf;
    }

    private final BleLockProtocol writeFrame(byte[] body) {
        // The CRC covers the whole body, LEN through DATA, the same span parseFrame recomputes
        // from frame index 2; writeRregFrame(REG_ADDR_VOLT), for instance, yields EB 91 02 04 06
        // crc AA AA.
        return this.writeHead() // -> write HEAD
                   .write(body) // -> write BODY
                   .write(CRCUtil.crc8(body)) // -> write CRC8
                   .writeTail() // -> write TAIL
                   .enqueue();
    }

    private final BleLockProtocol enqueue() {
        return this.enqueue(null);
    }

    private final BleLockProtocol enqueue(Writable cmd) {
        byte[] frame;
        // Snapshots and resets outBuffer so the next frame starts empty; the packet's last flag
        // comes from its size, true up to 20 bytes, and longer frames are cut when written.
        if (this.outBuffer.size() != 0) {
            frame = this.outBuffer.toByteArray();
            this.clearOutBuffer();
            this.wQueue.offer(new WritablePacket(this, frame));
        }
        // The callers that pass a packet, writeAuthFrame and writeTestFaultFrame, leave outBuffer
        // empty, so only their packet is queued.
        if (cmd != null) this.wQueue.offer(cmd);

        // Each enqueue tries to send at once, but nextWrite sends at most one item per call.
        return this.nextWrite();
    }

    /**
     * take a frame from write-queue and write it to remote BLE device
     */
    final BleLockProtocol nextWrite() {
        if (this.wQueue.size() == 0) return this;

        // Sends one item only when no reply is awaited and the service reports itself writable;
        // otherwise the queue stays intact and a retry is scheduled.
        if (!this.txlock && this.service.isWritable()) {
            Writable cmd = this.wQueue.poll();
            if (cmd != null) cmd.write();
        } else {
            Log.w(TAG, "nextWrite(): lock service not writable now, txlock " + txlock);
            Writable peek = this.wQueue.peek();
            if (peek instanceof WritablePacket) {
                WritablePacket wpak = (WritablePacket) peek;
                ByteUtil.dumphex(TAG, wpak.packet, 0, wpak.packet.length);
            }

            // Retries in 50 ms through nextWriteTask, which also releases a txlock that is one
            // second old or more.
            this.service.uiHandler.postDelayed(this.nextWriteTask, 50);
        }

        return this;
    }

    private final BleLockProtocol write0(final byte[] block, int offset, int length) {
        Log.d(TAG, "write0(): write a block ->");
        ByteUtil.dumphex(TAG, block, offset, length);

        final BluetoothGatt g = this.gatt;

        if (g == null) {
            Log.w(TAG, "can't write: gatt has closed");
            return this;
        }

        // Looks up the write characteristic on every call; when it is missing, the block, already
        // taken off the queue, is not put back.
        BluetoothGattCharacteristic wc = BleLockService.getWriteChannel(g);
        if (wc == null) {
            Log.w(TAG, "wChannel null: gatt#" + g.hashCode() + ", locks#" + service.hashCode());
            return this;
        }

        // Callers in this class always pass offset 0, so the third argument, which copyOfRange
        // treats as an end index, equals the block length here.
        final byte[] data = (offset == 0 && length == block.length) ? block
            : Arrays.copyOfRange(block, offset, length);

        wc.setValue(data);
        boolean writed = g.writeCharacteristic(wc);

        if (!writed) {
            Log.d(TAG, "write0(): can't write, enqueue at head");
            // Puts the block back at the head. nextWrite sends only while txlock is false, so
            // txlock is true here only if WritablePacket.write just set it for a last block;
            // passing it on keeps that flag on the retried block, and clearing it lets the retry
            // go out.
            this.wQueue.offerFirst(new WritablePacket(this, data, this.txlock));
            this.service.uiHandler.postDelayed(this.nextWriteTask, 50);
            this.txlock = false;
        } else {
            this.service.disableWrite();
        }

        Log.d(TAG, "write0(): <-");
        return this;
    }

    /**
     * Read stream to protocol's buffer, until read a frame, or while all data of a block
     * of stream read, or error occurred in reading.
     *
     * @return the next offset on block byte array once a frame is read, or -1 if the block is used up first
     * @throws ProtocolException if the stream breaks the frame format
     */
    public int readFrame(final byte[] block, int offset, int bsize) throws ProtocolException {
        final boolean debug = Consts.DEBUG;
        Log.d(TAG, "try to read a frame -> ");
        ByteUtil.dumphex(TAG, block, offset, bsize);
        Log.d(TAG, "<-");

        int ppos, len;
        byte cur;

        // inBuffer and length persist across calls, so a frame may span several blocks; each pass
        // of the loop handles one state chosen by how many bytes are already buffered.
        while (bsize > 0) {
            ppos = inBuffer.position();

            switch (ppos) {
            // Positions 0 and 1 must match HEAD. A wrong first byte is skipped and reported with
            // the offset past it; a wrong second byte is reported with the offset still at that
            // byte, and the byte at position 0 stays buffered.
            case 0:
            case 1:
                // -> match HEAD
                cur = block[offset];

                if (cur == HEAD[ppos]) {
                    inBuffer.put(cur);
                    offset++;
                    bsize--;
                } else {
                    if (ppos == 0) {
                        offset++;
                        bsize--;
                    }
                    if (debug) Log.d(TAG,
                        String.format("proto-H%d: buf.p = %d, in.i = %d, in.size = %d", ppos, ppos, offset,
                            bsize));
                    throw new ProtocolException(offset);
                }
                break;

            // Position 2 is LEN and position 3 the command byte, and both are stored; LEN 0 is
            // rejected with the offset at the LEN byte, since a body always holds a command.
            case 2:
            case 3:
                // -> parse length
                cur = block[offset];
                inBuffer.put(cur);
                if (ppos == 2) {
                    length = cur & 0xFF;
                    if (length < 1) { // empty body
                        if (debug) Log.d(TAG,
                            String.format("proto-L: buf.p = %d, in.i = %d, in.size = %d", ppos, offset, bsize));
                        throw new ProtocolException(offset);
                    }
                }
                offset++;
                bsize--;
                break;

            default:
                // The position reaches length + 4 after 2 head bytes, LEN, length bytes and the
                // CRC. Bytes are copied in bulk up to what the block holds: a 12-byte frame with
                // LEN 6 split 8 + 4 buffers 8 bytes and returns -1, then the next call copies 2
                // more, matches the tail and returns 4.
                if (ppos < (length + 4)) {
                    // -> read remain bytes in this block
                    if (debug) Log.d(TAG,
                        String.format("proto-bb: buf.p = %d, in.i = %d, in.size = %d, len = %d", ppos, offset,
                            bsize, length));
                    len = Math.min((length + 4) - ppos, bsize);
                    inBuffer.put(block, offset, len);
                    offset += len;
                    bsize -= len;
                    if (debug) {
                        ppos = inBuffer.position();
                        Log.d(TAG,
                            String.format("proto-be: buf.p = %d, in.i = %d, in.size = %d, len = %d", ppos,
                                offset, bsize, length));
                    }
                } else if (ppos < (length + 5)) {
                    // -> match TAIL0
                    cur = block[offset];
                    // Position length + 4 must be the first tail byte.
                    if (T0 == cur) {
                        inBuffer.put(cur);
                        offset++;
                        bsize--;
                    } else {
                        if (debug) Log.d(TAG,
                            String.format("proto-T0: buf.p = %d, in.i = %d, in.size = %d", ppos, offset, bsize));
                        throw new ProtocolException(offset);
                    }
                } else {
                    // -> match TAIL1
                    cur = block[offset];
                    // Position length + 5 is the second tail byte; the returned offset is the
                    // first unread index in the block, and inBuffer's position now marks the frame
                    // end for parseFrame.
                    if (T1 == cur) {
                        inBuffer.put(cur);
                        offset++;

                        // -> read a frame, finished
                        return offset;
                    }
                    if (debug) Log.d(TAG,
                        String.format("proto-T1: buf.p = %d, in.i = %d, in.size = %d", ppos, offset, bsize));
                    throw new ProtocolException(offset);
                }
            }
        }

        // The block ran out before the tail; the partial frame stays in inBuffer for the next
        // call.
        return -1;
    }

    public BleLockProtocol parseFrame() throws ProtocolException {
        ProtocolException proex = null;

        try {
            // Precondition: readFrame has just returned an offset. flip sets the limit to the
            // frame length, and index 3 holds the reply code.
            inBuffer.flip().position(3);
            final byte ack = inBuffer.get();
            final byte[] buffer = inBuffer.array();
            final int limit = inBuffer.limit();

            final boolean debug = Consts.DEBUG;
            if (debug) {
                Log.d(TAG, String.format("parse: ack = 0x%02x, frame = ", ack));
                ByteUtil.dumphex(TAG, buffer, 0, limit);
            }

            // The CRC is recomputed over indices 2 to length + 2 (LEN, code, data), and the
            // received CRC sits just before the 2 tail bytes; a 12-byte frame with LEN 6 checks
            // indices 2 to 8 against the byte at 9.
            final byte cCrc8 = CRCUtil.crc8(buffer, 2, length + 1);
            final byte aCrc8 = inBuffer.get(limit - 3);

            if (debug) Log.d(TAG, String.format("crc8 cmp: calc = 0x%02x, ack = 0x%02x", cCrc8, aCrc8));
            boolean proOk = cCrc8 == aCrc8;

            // A CRC mismatch does not stop the dispatch: the parsers get proOk false and fail
            // their pending handler with E_PROTO, and the exception is thrown afterwards.
            if (!proOk) proex = new ProtocolException("crc8 error");

            // Data length without the reply code; the data starts at index 4.
            int len = length - 1;

            switch (ack) {
            case ACK_CHKEY:
                parseChkey(proOk, buffer, 4, len);
                break;

            case ACK_LOCK:
                parseLock(proOk, buffer, 4, len);
                break;

            case ACK_UNLOCK:
                parseUnlock(proOk, buffer, 4, len);
                break;

            case ACK_QLOCKS:
                parseQueryStatus(proOk, buffer, 4, len);
                break;

            case ACK_RREG:
                parseReadRegister(proOk, buffer, 4, len);
                break;

            case ACK_WREG:
                parseWriteRegister(proOk, buffer, 4, len);
                break;

            case ACK_RRAM:
                parseReadRAM(proOk, buffer, 4, len);
                break;

            case ACK_WRAM:
                parseWriteRAM(proOk, buffer, 4, len);
                break;

            case ACK_RLOG:
                parsePullLogs(proOk, buffer, 4, len);
                break;

            case ACK_QPARKS:
                parseQueryParks(proOk, buffer, 4, len);
                break;

            case ACK_INIT:
                parseInit(proOk, buffer, 4, len);
                break;

            case ACK_TUPGM:
                parseSwitchUpgrade(proOk, buffer, 4, len);
                break;

            case ACK_BEEP:
                parseBeep(proOk, buffer, 4, len);
                break;

            default:
                // No handler is touched for an unknown code, but the finally block still releases
                // txlock.
                Log.w(TAG, String.format("Unknown ack: 0x%02x", ack));
                break;
            } // end of switch (ack)

            if (proex != null) throw proex;
        } finally {
            // Runs even when the CRC check or a parser throws: every parsed reply, good or bad,
            // releases txlock so nextWrite can send, and the input is cleared so readFrame starts
            // again at HEAD.
            this.txlock = false;
            this.clearInBuffer();
        }
        return this;
    }

    /**
     * parse frame body when ACK = 1E
     *
     * @param proOk  true if crc8 value equals
     */
    private final void parseBeep(boolean proOk, final byte[] buffer, int offset, int length) {
        final CompleteHandler<Integer, BeepRequest> handler = this.service.beepHandler;
        final BeepRequest request = this.service.beepRequest;
        if (handler == null) {
            Log.d(TAG, "beepHandler has completed");
            return;
        }
        // The handler is taken and its fields cleared before the reply is checked, so a repeated
        // reply finds the handler gone and is ignored by the null check above.
        this.service.beepHandler = null;
        this.service.beepRequest = null;

        // The reply needs at least the mode and value bytes.
        if (length < 2) proOk = false;
        if (proOk) {
            int i = offset;
            boolean xok = true;
            final int mode = (0xFF & buffer[i++]);
            final int value = (0xFF & buffer[i++]);
            // When the reply has a third byte, it must equal the requested effect; a two-byte
            // reply needs only mode 2 and value 1, matching what writeBeepFrame sends.
            if ((i - offset) < length) {
                final int e = (0xFF & buffer[i++]);
                if (2 == mode && 1 == value && request.getEffect() == e) {
                    // ok
                } else {
                    xok = false;
                }
            } else {
                if (2 == mode && 1 == value) {
                    // ok
                } else {
                    xok = false;
                }
            }
            if (!xok) {
                Log.w(TAG, "beepHandler: mode, value or effect reply and request's not matched!");
                this.service.ehandler(BleDeviceService.O_BEEP, Consts.E_PROTO, request, handler);
                return;
            }

            this.service.opLog(BleDeviceService.O_BEEP, 0);
            handler.complete(0, request);
        } else {
            this.service.ehandler(BleDeviceService.O_BEEP, Consts.E_PROTO, request, handler);
        }
    }

    /**
     * parse frame body when ACK = 16, LEN = n
     *
     * @param proOk  true if crc8 value equals
     */
    private final void parseReadRAM(boolean proOk, final byte[] buffer, int offset, int length) {
        final CompleteHandler<byte[], ReadRAMRequest> handler = this.service.rramHandler;
        final ReadRAMRequest request = this.service.rramRequest;
        if (handler == null) {
            Log.d(TAG, "rramHandler has completed");
            return;
        }
        this.service.rramHandler = null;
        this.service.rramRequest = null;

        if (length < 2) proOk = false;
        if (proOk) {
            int i = offset;
            final byte addr = buffer[i++];
            final int count = buffer[i++] & 0xFF;
            // Reply data is address, byte count, then the bytes; the count must match the request
            // in words, and exactly count bytes must follow the two header bytes. A 3-word request
            // expects count 12 and length 14, and hands back the 12 bytes from index 6.
            if (request.getAddr() == addr && request.getCount() == (count >> 2)) {
                if ((length - 2) != count) {
                    Log.w(TAG, "rramHandler: reply buffer & count not matched!");
                    this.service.ehandler(BleDeviceService.O_RRAM, Consts.E_PROTO, request, handler);
                    return;
                }

                this.service.opLog(BleDeviceService.O_RRAM, 0);
                final byte[] data = Arrays.copyOfRange(buffer, i, i + count);
                handler.complete(data, request);
            } else {
                Log.w(TAG, "rramHandler: addr & count reply and request's not matched!");
                this.service.ehandler(BleDeviceService.O_RRAM, Consts.E_PROTO, request, handler);
            }
        } else {
            this.service.ehandler(BleDeviceService.O_RRAM, Consts.E_PROTO, request, handler);
        }
    }

    /**
     * parse frame body when ACK = 17, LEN = n
     *
     * @param proOk  true if crc8 value equals
     */
    private final void parseWriteRAM(boolean proOk, final byte[] buffer, int offset, int length) {
        final CompleteHandler<Integer, WriteRAMRequest> handler = this.service.wramHandler;
        final WriteRAMRequest request = this.service.wramRequest;
        int i;

        if (handler == null) {
            Log.d(TAG, "wramHandler has completed");
            return;
        }
        this.service.wramHandler = null;
        this.service.wramRequest = null;

        if (length < 2) proOk = false;
        if (proOk) {
            i = offset;
            final byte addr = buffer[i++];
            final int count = buffer[i++] & 0xFF;
            // Applies the same checks as parseReadRAM to the echoed address and count; on success
            // the handler receives the request's word count.
            if (request.getAddr() == addr && request.getCount() == (count >> 2)) {
                if ((length - 2) != count) {
                    Log.w(TAG, "wramHandler: reply buffer & count not matched!");
                    this.service.ehandler(BleDeviceService.O_WRAM, Consts.E_PROTO, request, handler);
                    return;
                }

                this.service.opLog(BleDeviceService.O_WRAM, 0);
                handler.complete(request.getCount(), request);
            } else {
                Log.w(TAG, "wramHandler: addr & count reply and request's not matched!");
                this.service.ehandler(BleDeviceService.O_WRAM, Consts.E_PROTO, request, handler);
            }
        } else {
            this.service.ehandler(BleDeviceService.O_WRAM, Consts.E_PROTO, request, handler);
        }
    }

    private final void parseSwitchUpgrade(boolean proOk, final byte[] buffer, int offset, int length) {
        final CompleteHandler<Integer, Object> handler = this.service.toUpgradeHandler;
        int i;
        if (handler == null) {
            Log.d(TAG, "toUpgradeHandler has completed");
            return;
        }
        this.service.toUpgradeHandler = null;

        i = offset;
        // The first data byte is the result, which is logged and passed to the handler as is.
        if (length < 1) proOk = false;
        if (proOk) {
            final int result = 0xFF & buffer[i++];
            this.service.opLog(BleDeviceService.O_UPSWT, result);
            handler.complete(result, null);
        } else {
            this.service.ehandler(BleDeviceService.O_UPSWT, Consts.E_PROTO, handler);
        }
    }

    /**
     * parse frame body when ACK = 11
     *
     * @param proOk  true if crc8 value equals
     */
    private final void parseLock(boolean proOk, final byte[] buffer, int offset, int length) {
        final CompleteHandler<OpLockResult, Object> rpsHandler = this.service.lockResponseHandler;
        final CompleteHandler<OpLockResult, Object> cptHandler = this.service.lockCompleteHandler;
        if (rpsHandler == null && cptHandler == null) {
            Log.d(TAG, "lockHanlder has completed");
            return;
        }
        // The response handler is cleared at once, so the next ACK_LOCK frame goes to
        // lockCompleteHandler; the complete handler is cleared only when its own frame is handled.
        this.service.lockResponseHandler = null;

        if (length < 2) proOk = false;
        if (proOk) {
            // The first data byte is a code, and the second is a value carried into OpLockResult.
            final int cmdCode = 0xFF & buffer[offset];
            final int cval = (buffer[offset + 1] & 0xFF);

            if (rpsHandler != null) {
                Log.d(TAG, "lock: cmd recved");

                // While a response is awaited, only code 0x80 is accepted.
                if (cmdCode != 0x80) {
                    this.service.ehandler(BleDeviceService.O_LOCK, Consts.E_PROTO, rpsHandler);
                } else {
                    final OpLockResult res = new OpLockResult(cval);
                    rpsHandler.complete(res, null);
                }
            } else {
                Log.d(TAG, "lock: cmd completed");

                this.service.lockCompleteHandler = null;

                // In the completion, 0 is success; other codes are looked up in EMAP_LOCK_OPS, and
                // a code missing from the map becomes E_PROTO.
                if (cmdCode == 0) {
                    this.service.opLog(BleDeviceService.O_LOCK, cmdCode);

                    final OpLockResult res = new OpLockResult(cval);
                    cptHandler.complete(res, null);
                } else {
                    ErrorResult res = BleLockService.EMAP_LOCK_OPS.get(cmdCode);
                    if (res == null) {
                        this.service.ehandler(BleDeviceService.O_LOCK, Consts.E_PROTO, cptHandler);
                    } else {
                        if (res == LockService.E_EXE_BLK) {
                            // For E_EXE_BLK a new ErrorResult keeps the same result code and gets
                            // a message that includes cval.
                            res = new ErrorResult(res.getResult(), "升锁遇阻，电流值" + cval);
                            this.service.ehandler(BleDeviceService.O_LOCK, res, cptHandler);
                        } else {
                            this.service.ehandler(BleDeviceService.O_LOCK, res, cptHandler);
                        }
                    }
                }
            }
        } else {
            if (rpsHandler != null) {
                this.service.ehandler(BleDeviceService.O_LOCK, Consts.E_PROTO, rpsHandler);
            } else {
                this.service.lockCompleteHandler = null;
                this.service.ehandler(BleDeviceService.O_LOCK, Consts.E_PROTO, cptHandler);
            }
        }
    }

    private final void parseUnlock(boolean proOk, final byte[] buffer, int offset, int length) {
        final CompleteHandler<OpUnlockResult, Object> rpsHandler = this.service.unlockResponseHandler;
        final CompleteHandler<OpUnlockResult, Object> cptHandler = this.service.unlockCompleteHandler;
        if (rpsHandler == null && cptHandler == null) {
            Log.d(TAG, "unlockHandler has completed");
            return;
        }
        // Follows the same two-stage flow as parseLock, using the unlock handler fields.
        this.service.unlockResponseHandler = null;

        if (length < 2) proOk = false;
        if (proOk) {
            final int cmdCode = 0xFF & buffer[offset];
            final int cval = (buffer[offset + 1] & 0xFF);

            if (rpsHandler != null) {
                Log.d(TAG, "unlock: cmd recved");

                if (cmdCode != 0x80) {
                    this.service.ehandler(BleDeviceService.O_UNLOCK, Consts.E_PROTO, rpsHandler);
                } else {
                    OpUnlockResult res = new OpUnlockResult(cval);
                    rpsHandler.complete(res, null);
                }
            } else {
                Log.d(TAG, "unlock: cmd completed");

                this.service.unlockCompleteHandler = null;

                if (cmdCode == 0) {
                    this.service.opLog(BleDeviceService.O_UNLOCK, cmdCode);

                    OpUnlockResult res = new OpUnlockResult(buffer[offset + 1] & 0xFF);
                    cptHandler.complete(res, null);
                } else {
                    ErrorResult res = BleLockService.EMAP_LOCK_OPS.get(cmdCode);
                    // Unlike parseLock, the mapped errors E_PAK_USE and E_HAV_WTR are also
                    // reported as E_PROTO for an unlock.
                    if (res == null
                        || res == LockService.E_PAK_USE
                        || res == LockService.E_HAV_WTR) {
                        this.service.ehandler(BleDeviceService.O_UNLOCK, Consts.E_PROTO, cptHandler);
                    } else {
                        if (res == LockService.E_EXE_BLK) {
                            res = new ErrorResult(res.getResult(), "降锁遇阻，电流值" + cval);
                            this.service.ehandler(BleDeviceService.O_UNLOCK, res, cptHandler);
                        } else {
                            this.service.ehandler(BleDeviceService.O_UNLOCK, res, cptHandler);
                        }
                    }
                }
            }
        } else {
            if (rpsHandler != null) {
                this.service.ehandler(BleDeviceService.O_UNLOCK, Consts.E_PROTO, rpsHandler);
            } else {
                this.service.unlockCompleteHandler = null;
                this.service.ehandler(BleDeviceService.O_UNLOCK, Consts.E_PROTO, cptHandler);
            }
        }
    }

    /**
     * parse frame body when ACK = 13
     *
     * @param proOk  true if crc8 value equals
     */
    private final void parseQueryStatus(boolean proOk, final byte[] buffer, int offset, int length) {
        final CompleteHandler<LockService, ConnectRequest> connHandler = this.service.connectHandler;
        final CompleteHandler<LockStatus, Object> cptHandler = this.service.locksHandler;
        if (connHandler == null && cptHandler == null) {
            Log.d(TAG, "locksHandler has completed");
            return;
        }
        // Both handlers are cleared; connectHandler takes priority, so the first status reply
        // after connecting completes the connection and not a status query.
        this.service.connectHandler = null;
        this.service.locksHandler = null;

        // Data layout, 14 bytes: inited, armpos, voltage (2), armspd, version (4), timestamp (4),
        // error.
        if (length < 14) proOk = false;
        if (proOk) {
            int i = offset;

            // The version sits at data offset 5: the top byte is genver and the low 24 bits the
            // firmware version, so 0x02000105 gives 2 and 0x000105.
            final int ver = inBuffer.getInt(i + 5);
            final int genver = (ver >> 24) & 0x000000FF;
            final int firver = ver & 0x00FFFFFF;

            // i advances as the builder arguments are evaluated left to right: inited at +0,
            // armpos +1, voltage from +2, armspd at +4 (i += 2), timestamp from +9 (i += 5), error
            // at +13 (i += 4).
            LockStatus s = LockStatus.newBuilder()
                                     .setInited(buffer[i++] & 0xFF)
                                     .setArmpos(buffer[i++] & 0xFF)
                                     .setVoltage(inBuffer.getShort(i) & 0xFFFF)
                                     .setArmspd(buffer[i += 2] & 0xFF)
                                     .setGenver(genver)
                                     .setFwarever(firver)
                                     .setTmstmp(inBuffer.getInt(i += 5))
                                     .setError(buffer[i += 4] & 0xFF)
                                     .build();

            if (connHandler == null) {
                this.service.opLog(BleDeviceService.O_QUELS, s.getError());
                cptHandler.complete(s, null);
            } else {
                // On connect the status is stored on the service, and the connect handler receives
                // the service with its request.
                this.service.lockStatus = s;
                connHandler.complete(this.service, this.service.request);
            }
        } else {
            if (connHandler == null) {
                this.service.ehandler(BleDeviceService.O_QUELS, Consts.E_PROTO, cptHandler);
            } else {
                connHandler.fail(Consts.E_PROTO, this.service.request);
            }
        }
    }

    /**
     * parse frame body when ACK = 14
     *
     * @param proOk  true if crc8 value equals
     */
    private final void parseReadRegister(boolean proOk, final byte[] buffer, int offset, int length) {
        int i = offset;
        int op;

        // The first data byte echoes the register address and selects the branch.
        byte regaddr = buffer[i];
        switch (regaddr) {
        case REG_ADDR_VOLT:
            final CompleteHandler<Integer, Object> voltHandler = this.service.voltHandler;
            if (voltHandler == null) {
                Log.d(TAG, "voltHandler has completed");
                return;
            }
            op = BleDeviceService.O_QUEBAT;
            this.service.voltHandler = null;
            // Needs the address plus a 4-byte little-endian value at data offset 1.
            if (proOk && length >= 5) {
                int volt = inBuffer.getInt(i + 1);

                this.service.opLog(op, volt);
                voltHandler.complete(volt, null);
            } else {
                this.service.ehandler(op, Consts.E_PROTO, voltHandler);
            }
            break;

        case REG_ADDR_LOGS:
            // reply to the fault test frames
            if (this.service.faultest) {
                // This reply counts only while a fault test is pending; it completes
                // faultestHandler, or fails it with E_PROTO when the CRC failed.
                op = BleDeviceService.O_TESTF;
                final CompleteHandler<Integer, Object> faultestHandler = this.service.faultestHandler;
                this.service.faultestHandler = null;
                this.service.faultest = false;
                if (proOk) {
                    this.service.opLog(op, 0);
                    faultestHandler.complete(0, null);
                } else {
                    this.service.ehandler(op, Consts.E_PROTO, faultestHandler);
                }
            }
            break;

        default:
            if (Consts.DEBUG) Log.d(TAG, String.format("ignore: reg addr = 0x%02x", regaddr));
            break;
        }
    }

    private final void parseWriteRegister(boolean proOk, final byte[] buffer, int offset, int length) {
        int i = offset;
        int op;

        byte regaddr = buffer[i];
        switch (regaddr) {
        case REG_ADDR_TMS:
            final CompleteHandler<Integer, Object> sytmHandler = this.service.sytmHandler;
            if (sytmHandler == null) {
                Log.d(TAG, "sytmHandler has completed");
                return;
            }
            op = BleDeviceService.O_SYNT;
            int sytms = this.service.sytms;
            this.service.sytmHandler = null;
            // UNDEFINED marks that no sync is pending. The reply compares the echoed time with the one
            // that was sent.
            this.service.sytms = Consts.UNDEFINED;
            if (proOk && length >= 5) {
                // A result of 0 means the echoed time equals the one sent and 1 means it differs;
                // both complete the handler and are not treated as a failure.
                int times = inBuffer.getInt(i + 1);
                int result = sytms == times ? 0 : 1;

                this.service.opLog(op, result);
                sytmHandler.complete(result, null);
            } else {
                this.service.ehandler(op, Consts.E_PROTO, sytmHandler);
            }
            break;

        default:
            if (Consts.DEBUG) Log.d(TAG,
                String.format("ignore: reg addr = 0x%02x", regaddr));
            break;
        }
    }

    private final void parseQueryParks(boolean proOk, final byte[] buffer, int offset, int length) {
        final CompleteHandler<Integer, Object> rpsHandler = this.service.parksResponseHandler;
        final CompleteHandler<Integer, Object> cptHandler = this.service.parksCompleteHandler;
        // Unlike parseLock, handlers are not cleared on entry; each branch clears the one it
        // finishes, and code 0x20 clears nothing, so the same handler waits for a later frame.
        if (rpsHandler == null && cptHandler == null) {
            Log.d(TAG, "parksHandler has completed");
            return;
        }

        if (length < 1) proOk = false;
        if (proOk) {
            final int cmdCode = 0xFF & buffer[offset];

            if (rpsHandler != null) {
                Log.d(TAG, "park status: cmd recved");

                switch (cmdCode) {
                // 0x80 means the request was accepted, and the response handler completes with 0.
                case 0x80:
                    this.service.parksResponseHandler = null;
                    rpsHandler.complete(0, null);
                    break;

                case 0x20:
                    break;

                default:
                    this.service.parksResponseHandler = null;
                    this.service.ehandler(BleDeviceService.O_QUEPS, Consts.E_PROTO, rpsHandler);
                }
            } else {
                Log.d(TAG, "park status: cmd completed");

                switch (cmdCode) {
                // Completion codes 0 and 1 are logged and passed to the handler.
                case 0x01:
                case 0x00:
                    this.service.parksCompleteHandler = null;
                    this.service.opLog(BleDeviceService.O_QUEPS, cmdCode);
                    cptHandler.complete(cmdCode, null);
                    break;

                case 0x20:
                    break;

                default:
                    this.service.parksCompleteHandler = null;
                    this.service.ehandler(BleDeviceService.O_QUEPS, Consts.E_PROTO, cptHandler);
                }
            }
        } else {
            if (rpsHandler != null) {
                this.service.parksResponseHandler = null;
                this.service.ehandler(BleDeviceService.O_QUEPS, Consts.E_PROTO, rpsHandler);
            } else {
                this.service.parksCompleteHandler = null;
                this.service.ehandler(BleDeviceService.O_QUEPS, Consts.E_PROTO, cptHandler);
            }
        }
    }

    private final void parseInit(boolean proOk, final byte[] buffer, final int offset, int length) {
        final CompleteHandler<InitLockStatus, Object> chandler = this.service.initCompleteHandler;
        final CompleteHandler<Integer, Object> rhandler = this.service.initResponseHandler;
        if (chandler == null && rhandler == null) {
            Log.d(TAG, "initHandler has completed");
            return;
        }

        // A response frame needs 1 data byte, and the completion needs 14: result, error, three
        // angular shorts and three geomagnetic shorts.
        if (length < (rhandler != null ? 1 : 14)) proOk = false;
        if (proOk) {
            // rhandler is served first; once it is cleared, the next ACK_INIT frame goes to
            // chandler.
            if (rhandler != null) {
                this.service.initResponseHandler = null;
                rhandler.complete(buffer[offset] & 0xFF, null);
            } else {
                this.service.initCompleteHandler = null;

                int i = offset;
                // Each triple of shorts is packed lowest first: the shorts at +2, +4 and +6 fill
                // bits 0, 16 and 32 of angular, and +8, +10 and +12 do the same for geomag, so 01
                // 00 02 00 03 00 gives 0x000300020001.
                InitLockStatus s = InitLockStatus.newBuilder()
                                                 .setResult(buffer[i++] & 0xFF)
                                                 .setError(buffer[i++] & 0xFF)
                                                 .setAngular(
                                                     (inBuffer.getShort(i) & 0xFFFFL)
                                                     | ((inBuffer.getShort(i += 2) & 0xFFFFL) << 16)
                                                     | ((inBuffer.getShort(i + 2) & 0xFFFFL) << 32)
                                                 )
                                                 .setGeomag(
                                                     (inBuffer.getShort(i += 4) & 0xFFFFL)
                                                     | ((inBuffer.getShort(i += 2) & 0xFFFFL) << 16)
                                                     | ((inBuffer.getShort(i + 2) & 0xFFFFL) << 32)
                                                 )
                                                 .build();
                this.service.opLog(BleDeviceService.O_INIT, s.getResult());
                chandler.complete(s, null);
            }
        } else {
            if (rhandler != null) {
                this.service.initResponseHandler = null;
                this.service.ehandler(BleDeviceService.O_INIT, Consts.E_PROTO, rhandler);
            } else {
                this.service.initCompleteHandler = null;
                this.service.ehandler(BleDeviceService.O_INIT, Consts.E_PROTO, chandler);
            }
        }
    }

    /**
     * parse frame body when ACK = 10
     *
     * @param proOk  true if crc8 value equals
     */
    private final void parseChkey(boolean proOk, final byte[] buffer, final int offset, final int length) {
        final CompleteHandler<Integer, ChangeKeyRequest> handler = this.service.chkeyHandler;
        if (handler == null) {
            Log.w(TAG, "chkeyHandler has completed!");
            return;
        }
        final ChangeKeyRequest request = this.service.chkeyRequest;
        this.service.chkeyHandler = null;
        this.service.chkeyRequest = null;

        if (length < 1) proOk = false;
        if (proOk) {
            final int result = 0xFF & buffer[offset];
            // Results 0 and 1 are passed on; any other code fails with E_PROTO.
            switch (result) {
            case 0x01:
            case 0x00:
                this.service.opLog(BleDeviceService.O_SETK, result);
                handler.complete(result, request);
                break;

            default:
                this.service.ehandler(BleDeviceService.O_SETK, Consts.E_PROTO, request, handler);
            }
        } else {
            this.service.ehandler(BleDeviceService.O_SETK, Consts.E_PROTO, request, handler);
        }
    }

    /**
     * parse frame body when ACK = 18, each log takes 16 bytes:
     * SEQ, TMSTMP, TYPE, VALUE
     *
     * @param proOk  true if crc8 value equals
     */
    private final void parsePullLogs(boolean proOk, final byte[] buffer, final int offset, final int length) {
        final CompleteHandler<LockLog[], Object> logsHandler = this.service.logsHandler;
        if (logsHandler == null) {
            Log.w(TAG, "logsHandler has completed!");
            return;
        }
        this.service.logsHandler = null;

        // There is no minimum length: fewer than 16 data bytes gives an empty array that still
        // completes the handler.
        if (proOk) {
            final boolean debug = Consts.DEBUG;

            // Only whole records are read, so length 40 gives 2 logs and the last 8 bytes are
            // ignored.
            final int count = length / 16;
            final LockLog[] logs = new LockLog[count];
            int n = count;
            int i, j;

            int seq, tms, type;
            long val;
            final ByteBuffer buf = PRIM_BUFFER;
            LockLog l;
            for (i = 0; i < count; i++) {
                // Record layout: seq at +0, a timestamp int at +1 to +4, type at +5, and the value
                // from +6.
                j = offset + i * 16;

                // seq
                seq = buffer[j++] & 0xFF;

                // timestamp
                tms = inBuffer.getInt(j);

                // type
                j += 4;
                type = buffer[j] & 0xFF;

                if (debug) {
                    Log.d(TAG, String.format("log[%d]-01: seq = %d, tms = %d, type = %d, pos = %d", i, seq, tms, type, j));
                }

                switch (type) {
                case 0x06:
                case 0x04:
                case 0x03:
                    // Types 3, 4 and 6 carry three shorts at +6, +8 and +10, packed first-highest,
                    // the reverse of parseInit, so 01 00 02 00 03 00 gives 0x000100020003.
                    val = ((inBuffer.getShort(++j) & 0x00000000FFFFL) << 32)
                          | ((inBuffer.getShort(j += 2) & 0x00000000FFFFL) << 16)
                          | (inBuffer.getShort(j += 2) & 0x00000000FFFFL);
                    break;

                case 0x09:
                case 0x0A:
                    // The value is the single byte at +6.
                    val = buffer[++j] & 0xFF;
                    break;

                case 0x01:
                    // Two shorts, with the first in the high 16 bits.
                    val = ((inBuffer.getShort(++j) & 0x00000000FFFFL) << 16)
                          | (inBuffer.getShort(j += 2) & 0x00000000FFFFL);
                    break;

                case 0x02:
                    buf.clear();
                    // One unsigned short at +6.
                    val = (inBuffer.getShort(++j) & 0x0000FFFF);
                    break;

                case 0x05:
                case 0x07:
                case 0x08:
                case 0x0B:
                    // These types carry no value.
                    val = 0;
                    break;

                default:
                    // An unknown type leaves a null slot and lowers n, so the array is compacted
                    // below.
                    --n;
                    if (debug) Log.d(TAG, String.format("Unknown log: type = %d, pos = %d", type, j));
                    continue;
                }

                if (debug) {
                    Log.d(TAG,
                        String.format("log[%d]-02: seq = %d, tms = %d, type = %d, val = %d", i, seq, tms, type,
                            val));
                }
                l = LockLog.newBuilder().setSeq(seq).setTmstmp(tms).setType(type).setValue(val).build();
                logs[i] = l;
            }

            final LockLog[] logArray;
            // Copies the non-null entries in order, so 3 records with one unknown type give a
            // 2-element array.
            if (n < count) {
                logArray = new LockLog[n];
                for (i = 0, j = 0; i < count; i++) {
                    l = logs[i];
                    if (l == null) continue;
                    logArray[j++] = l;
                }
            } else {
                logArray = logs;
            }

            this.service.opLog(BleDeviceService.O_RLOG, logArray.length);
            logsHandler.complete(logArray, null);
        } else {
            this.service.ehandler(BleDeviceService.O_RLOG, Consts.E_PROTO, logsHandler);
        }
    }

    /**
     * Chainable appends to outBuffer; nothing is sent until enqueue runs.
     */
    public BleLockProtocol writeHead() {
        return this.write(H0).write(H1);
    }

    public BleLockProtocol writeTail() {
        return this.write(T0).write(T1);
    }

    public BleLockProtocol write(int oneByte) {
        this.outBuffer.write(oneByte);
        return this;
    }

    public BleLockProtocol write(byte[] buffer) {
        this.outBuffer.write(buffer, 0, buffer.length);
        return this;
    }

    public BleLockProtocol write(byte[] buffer, int offset, int len) {
        this.outBuffer.write(buffer, offset, len);
        return this;
    }

    /**
     * Resetting length together with the buffer makes readFrame start again by matching HEAD.
     */
    public BleLockProtocol clearInBuffer() {
        this.length = 0;
        this.inBuffer.clear();
        return this;
    }

    public BleLockProtocol clearOutBuffer() {
        this.outBuffer.reset();
        return this;
    }

    /**
     * Drops every queued block along with both buffers; txlock is left as it is.
     */
    public BleLockProtocol cleanup() {
        this.wQueue.clear();
        return this.clearInBuffer().clearOutBuffer();
    }

    /**
     * A queue item: write sends it through write0, and isLast tells whether sending it sets txlock
     * to await a reply.
     */
    interface Writable {
        BleLockProtocol write();

        boolean isLast();
    }

    static class WritablePacket implements Writable {
        /**
         * The largest chunk passed to a single characteristic write.
         */
        static final int BLocK_SIZE = 20;

        final byte[] packet;
        final boolean last;
        final BleLockProtocol proto;

        WritablePacket(BleLockProtocol proto, byte[] packet) {
            // By default last is true for packets of 20 bytes or less, so a frame locks the queue
            // after its final block.
            this(proto, packet, packet.length <= BLocK_SIZE);
        }

        WritablePacket(BleLockProtocol proto, byte[] packet, boolean last) {
            this.proto = proto;
            this.packet = packet;
            this.last = last;
        }

        @Override
        public boolean isLast() {
            return this.last;
        }

        @Override
        public BleLockProtocol write() {
            int len = this.packet.length;
            byte[] frame = this.packet;
            boolean debug = Consts.DEBUG;

            // Sends the first 20 bytes and puts the rest back at the head as a new packet with the
            // default flag; a 26-byte frame goes out as 20 bytes with last false, then 6 bytes
            // with last true.
            if (len > BLocK_SIZE) {
                // blocked packet
                if (debug) Log.d(TAG, String.format("cut packet: blk-size = %d, pak-size = %d, rem-size = %d", BLocK_SIZE, len, len - BLocK_SIZE));
                len = BLocK_SIZE;

                // re-enqueue
                byte[] buf = frame;
                buf = Arrays.copyOfRange(buf, BLocK_SIZE, buf.length);
                this.proto.wQueue.offerFirst(new WritablePacket(this.proto, buf));
            } else if (debug) {
                Log.d(TAG, String.format("wrt packet: blk-size = %d, pak-size = %d", BLocK_SIZE, len));
            }

            // txlock is set before write0 so that, if the write fails, write0 can read it and keep
            // the last flag on the re-queued block.
            if (this.isLast()) {
                this.proto.txlock = true;
                this.proto.txlockTime = System.currentTimeMillis();
            }

            // len limits the write to the first block when the packet was cut.
            return this.proto.write0(frame, 0, len);
        }
    }
}
