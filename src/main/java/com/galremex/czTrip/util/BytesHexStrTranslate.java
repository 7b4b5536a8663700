/*
 * Turns bytes into lowercase hex text, two characters per byte.
 */
package com.galremex.czTrip.util;

/**
 * 字节数组转十六进制字符串
 */
public class BytesHexStrTranslate {
    private static final char[] HEX_CHAR = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * @return 小写的十六进制字符串，每个字节两位
     */
    public static String bytesToHexFun1(byte[] bytes) {
        char[] buf = new char[bytes.length * 2];
        int a = 0;
        int index = 0;
        for (byte b : bytes) {
            // Masking with 0xff maps negative bytes to 128–255, e.g. -1 → 255 → "ff"; the high
            // four bits pick the first character and the low four bits the second.
            a = b & 0xff;
            buf[index++] = HEX_CHAR[a >>> 4];
            buf[index++] = HEX_CHAR[a & 0xf];
        }
        return new String(buf);
    }
}
