package me.solvino.common.function.algorithm.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests (MD5, SHA-1, ...) of bytes or of a string's UTF-8 bytes.
 */
public final class Hash {
    private Hash() {
    }

    /**
     * Null in, null out.
     */
    public static byte[] encode(String algorithm, String text) {
        return text == null ? null : encode(algorithm, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The MD5 of the text as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : encode("MD5", text)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    public static byte[] encode(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(algorithm, e);
        }
    }
}
