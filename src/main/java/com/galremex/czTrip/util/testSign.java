/*
 * Builds a hex signature by hashing the key once (S1) and again (S2). The message bytes merged
 * with S2 are then hashed (S3), and S1 XOR S3, byte by byte, is hex-encoded. main prints the
 * result for two literals.
 */
package com.galremex.czTrip.util;

public class testSign {
    public static void main(String[] args) throws Exception {
        String key = "";
        String s = "";
        String sign = showSign(key, s);
        System.out.println(sign);
    }

    public static String showSign(String key, String s) throws Exception {

        byte[] S = s.getBytes();
        byte[] S1 = SHA.encryptSHA(key.getBytes());
        byte[] S2 = SHA.encryptSHA(S1);
        byte[] S3 = SHA.encryptSHA(SHA.byteMerger(S, S2));
        int len = S1.length;
        byte[] S4 = new byte[len];
        for (int i = 0; i < len; i++) {
            S4[i] = (byte) (S1[i] ^ S3[i]);
        }

        return BytesHexStrTranslate.bytesToHexFun1(S4);
    }
}
