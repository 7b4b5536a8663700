/*
 * SHA-1 digest of a byte array, plus a helper that joins two arrays.
 */
package com.galremex.czTrip.util;

import java.security.MessageDigest;

/**
 * SHA-1 摘要（车位锁云平台的签名用）
 */
public class SHA {

    public static byte[] encryptSHA(byte[] data) throws Exception {
        // The JDK maps the name "SHA" to SHA-1, so the digest is 20 bytes.
        MessageDigest sha = MessageDigest.getInstance("SHA");
        sha.update(data);
        return sha.digest();
    }

    /**
     * 两个数组首尾相接
     */
    public static byte[] byteMerger(byte[] byte1, byte[] byte2) {
        // Example: lengths 3 and 4 give 7 bytes, with byte2 starting at index 3.
        byte[] byte3 = new byte[byte1.length + byte2.length];
        System.arraycopy(byte1, 0, byte3, 0, byte1.length);
        System.arraycopy(byte2, 0, byte3, byte1.length, byte2.length);
        return byte3;
    }
}
