// Stand-in for com.blankj:utilcode's EncryptUtils (the served 1.30.7 needs androidx at run time):
// digests of a string's UTF-8 bytes as upper-case hex.
package com.blankj.utilcode.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {
    public static String encryptMD5ToString(String data) {
        return digest(data, "MD5");
    }

    public static String encryptSHA1ToString(String data) {
        return digest(data, "SHA-1");
    }

    private static String digest(String data, String algorithm) {
        if (data == null) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
