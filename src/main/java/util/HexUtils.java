/*
 * Turns a byte array into hex text; the signed byte -1 still gives ff, because masking with 0xF
 * drops the sign bits the shift carries.
 */
package util;

public abstract class HexUtils {

    /**
     * Two lower-case hex digits per byte.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }
}
