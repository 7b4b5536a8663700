/*
 * Signs with a CRC32 over mac, a timestamp and key, and writes the timestamp and the 4-byte
 * checksum into auth buffers.
 */
package cn.sylaza.open.elock.sec;

import cn.sylaza.open.elock.util.ByteUtil;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

public class HmacCRC32Signer extends HmacSigner {

	public HmacCRC32Signer(String mac, int timestamp, String key) {
		super(mac, timestamp, key);
	}

	public HmacCRC32Signer() {
		super();
	}

	/**
	 * The buffer holds mac, then the timestamp in 4 little-endian bytes, then key. It is sized at
	 * one byte per character: a 12-character mac with an 8-character key gives 24 bytes.
	 */
	public byte[] genSign() {
		int mlen = mac.length();
		int klen = key.length();
		byte[] buf = new byte[4 + mlen + klen];
		ByteUtil.appendBytes(buf, 0, mac);
		// getTimestamp fills in the current time if the field was 0, so dumpAuth later writes the
		// same value.
		int index = mlen, tms = getTimestamp();
		buf[index++] = (byte) (tms & 0xFF);
		buf[index++] = (byte) ((tms >> 8) & 0xFF);
		buf[index++] = (byte) ((tms >> 16) & 0xFF);
		buf[index++] = (byte) ((tms >> 24) & 0xFF);
		ByteUtil.appendBytes(buf, index, key);
		CRC32 crc32 = new CRC32();
		crc32.update(buf);
		ByteBuffer bbuf = ByteBuffer.allocate(4);
		// getValue holds the checksum in a long. The int cast keeps its low 32 bits, which are
		// stored little-endian.
		bbuf.order(BORDER).putInt((int) crc32.getValue());
		return sign = bbuf.array();
	}

	public int getAuthBufferSize() {
		// 4 bytes of timestamp followed by 4 bytes of CRC.
		return 4 + 4;
	}

	public byte[] dumpAuth(byte[] sign, byte[] buffer, int offset, int length) {
		ByteBuffer bbuf = ByteBuffer.wrap(buffer, offset, length);
		// Reads the timestamp field directly, so genSign or getTimestamp must run first or 0 is
		// written. The whole backing array is returned, not just the written slice.
		bbuf.order(BORDER).putInt(timestamp).put(sign);
		return bbuf.array();
	}
}
