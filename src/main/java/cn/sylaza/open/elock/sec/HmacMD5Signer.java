/*
 * Signs with an MD5 digest and also offers a hex MD5 helper for strings.
 */
package cn.sylaza.open.elock.sec;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class HmacMD5Signer extends HmacSigner {

	public HmacMD5Signer(String mac, int timestamp, String key) {
		super(mac, timestamp, key);
	}

	public HmacMD5Signer() {
		super();
	}

	/**
	 * Hashing order is the little-endian timestamp (4 bytes), validTime (2 bytes), nonce, mac,
	 * then key. Calling it fills in any missing timestamp and nonce, which dumpAuth needs later.
	 */
	public byte[] genSign() {
		// md5() returns null when MD5 is unavailable, and the next update then throws.
		MessageDigest md5 = md5();
		md5.update(int2Bytes(getTimestamp()));
		md5.update(short2Bytes(getValidTime()));
		md5.update(getNonce().getBytes());
		md5.update(mac.getBytes());
		md5.update(key.getBytes());
		return (sign = md5.digest());
	}

	public String simpleSign(String sign) {
		MessageDigest md5 = md5();
		StringBuilder result = new StringBuilder();
		try {
			byte[] temp = md5.digest(sign.getBytes("UTF-8"));
			for (byte element : temp) {
				// A single-digit hex byte gets a leading zero, for example 0x0a becomes 0a, so the
				// result is always 32 lowercase hex characters.
				String s = Integer.toHexString(((element) & 0xFF));
				if (s.length() == 1) {
					result.append('0');
				}
				result.append(s);
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("UTF-8 not supported!");
		}
		return result.toString();
	}
}
