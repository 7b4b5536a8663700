/*
 * Shared state and encoding helpers for the signers. A subclass's genSign reads timestamp,
 * validTime, nonce, mac and key, and dumpAuth writes those values and a signature into a caller's
 * buffer. Timestamp, nonce and sign are filled lazily on first read. The same values must
 * therefore be read before dumpAuth, and setters called after the first getSign do not change the
 * cached signature.
 */
package cn.sylaza.open.elock.sec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public abstract class HmacSigner {
	public static final ByteOrder BORDER = ByteOrder.LITTLE_ENDIAN;
	/**
	 * 0 means unset, and getTimestamp replaces it with the current Unix time in seconds.
	 */
	protected int timestamp;
	protected int validTime;
	protected String nonce;
	protected String mac;
	protected String key;
	/**
	 * Cached by getSign. It is computed once and kept until a subclass's genSign runs again.
	 */
	protected byte[] sign;

	protected HmacSigner(String mac, int timestamp, String key) {
		this.mac = mac;
		this.timestamp = timestamp;
		this.key = key;
	}

	protected HmacSigner() {
	}

	/**
	 * 数据采样时间
	 * 
	 * @return 整形Unix时间戳，单位：秒
	 */
	public int getTimestamp() {
		if (timestamp == 0) {
			int tms = (int) (System.currentTimeMillis() / 1000L);
			timestamp = tms;
			return tms;
		}
		return timestamp;
	}

	/**
	 * 重置时间戳
	 */
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 验证有效期
	 */
	public int getValidTime() {
		return validTime;
	}

	public void setValidTime(int validTime) {
		// Kept to 16 bits because it is sent as a short: 70000 is stored as 4464.
		this.validTime = (0xFFFF & validTime);
	}

	/**
	 * 获取字符串形式的nonce值
	 * 
	 * @return 字符串形式的nonce值，随机字符串
	 */
	public String getNonce() {
		if (nonce == null || nonce.length() == 0) {
			// Four characters, matching the 4 nonce bytes counted in getAuthBufferSize.
			return (nonce = genNonce(4));
		}
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public byte[] getSign() {
		if (sign == null)
			return (sign = genSign());
		return sign;
	}

	public static final String ALLCHAR = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * 生成指定长度的随机字符串
	 * 
	 * @param length
	 *            需要的字符串长度
	 * @return 长度是参数length的数值的字符串
	 */
	public static String genNonce(int length) {
		StringBuffer sb = new StringBuffer(length);
		// java.util.Random draws each character from the 62-character ALLCHAR set.
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			int charIndex = random.nextInt(ALLCHAR.length());
			sb.append(ALLCHAR.charAt(charIndex));
		}
		return sb.toString();
	}

	/**
	 * 产生待校验的签名的字节数组, 验签算法和细节由子类决定
	 */
	public abstract byte[] genSign();

	public int getAuthBufferSize() {
		// Timestamp 4, validTime 2, a 4-character nonce, and a 16-byte MD5 signature.
		return 4 + 2 + 4 + 16;
	}

	public byte[] dumpAuth(byte[] sign, byte[] buffer, int offset, int length) {
		// Writes from offset, within length bytes. It throws if nonce is still null, and throws a
		// buffer overflow when the fields need more than length bytes.
		ByteBuffer bbuf = ByteBuffer.wrap(buffer, offset, length);
		bbuf.order(BORDER).putInt(timestamp).putShort((short) validTime)
				.put(nonce.getBytes()).put(sign);
		return bbuf.array();
	}

	public static final MessageDigest md5() {
		try {
			// Returns null instead of throwing, so callers get the failure when they first use the
			// digest.
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	public static byte[] int2Bytes(int x) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		// Little-endian: 1 becomes {1, 0, 0, 0}.
		buffer.order(BORDER).putInt(x);
		return buffer.array();
	}

	public static byte[] short2Bytes(int x) {
		ByteBuffer buffer = ByteBuffer.allocate(2);
		// Keeps only the low 16 bits, written little-endian.
		buffer.order(BORDER).putShort((short) x);
		return buffer.array();
	}
}
