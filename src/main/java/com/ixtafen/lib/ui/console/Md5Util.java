/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns the digest as lowercase hex, two
 * characters per byte.
 */
package com.ixtafen.lib.ui.console;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

abstract class Md5Util {

    /**
     * Returns null for null or empty input and an empty string if the platform has no MD5, so
     * callers must handle both results.
     */
    public static String toMd5Hex(String text) {
        try {
            // 1. 非空判断
            if (text == null || text.isEmpty()) {
                return null;
            }

            // 2. 实例化 MD5 算法
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            // 3. 对目标字符串进行更新摘要
            messageDigest.update(text.getBytes(StandardCharsets.UTF_8));

            // 4. 得到原生的摘要
            byte[] byteArray = messageDigest.digest();

            // 5. 将得到的摘要，转换为16进制表达的字符串
            StringBuilder hexValue = new StringBuilder();

            for (byte b : byteArray) {
                int i = b;
                // Java bytes are signed, so adding 256 turns them unsigned: -1 becomes 255, which
                // prints as "ff".
                if (i < 0) {
                    i += 256;
                }
                // Pads values under 16 so each byte takes exactly two digits: 10 becomes "0a", not
                // "a".
                if (i < 16) {
                    hexValue.append("0");
                }
                // 5.2. 将每个字节都转换为16进制，并拼串
                hexValue.append(Integer.toHexString(i));
            }

            return hexValue.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

}
