package cn.sylaza.open.elock.util;

/**
 * CRC-8 of the lock frames. Nothing in the SDK fixes its parameters; the lock and the SDK
 * share CRC-8/SMBUS: poly 0x07, init 0x00, not reflected, xorout 0x00 (check "123456789" = 0xF4).
 */
public final class CRCUtil {

	private CRCUtil() {
	}

	public static byte crc8(byte[] data) {
		return crc8(data, 0, data.length);
	}

	public static byte crc8(byte[] data, int off, int len) {
		int crc = 0;
		for (int i = off; i < off + len; i++) {
			crc ^= data[i] & 0xFF;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
			}
		}
		return (byte) crc;
	}
}
