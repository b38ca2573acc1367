/*
 * Converts ints and longs to and from byte arrays in little-endian order, with the lowest byte at
 * the given offset and each higher byte one index later. Each reader undoes its writer: readInt
 * returns the value writeInt stored at the same offset, and readLong does the same for writeLong.
 * No bounds are checked, so the caller must leave 4 or 8 bytes from the offset, or Java throws
 * ArrayIndexOutOfBoundsException.
 */
package com.cyroren.colour.utils;

public class ByteUtils {

    /**
     * 以小端序将整数写入 buffer，从 startOffset 开始占 4 个字节
     */
    public static void writeInt(byte[] buffer, int in, int startOffset) {
        buffer[startOffset + 3] = (byte) (in >> 24);
        buffer[startOffset + 2] = (byte) (in >> 16);
        buffer[startOffset + 1] = (byte) (in >> 8);
        buffer[startOffset + 0] = (byte) (in >> 0);
    }

    /**
     * 以小端序从 buffer 的 startOffset 处读取 4 个字节的整数
     *
     * @param buffer      存储整数的缓冲区
     * @param startOffset 起始读取地址
     * @return 读取到的整数
     */
    public static int readInt(byte[] buffer, int startOffset) {
        // Each byte is masked with 0xff before shifting so a negative byte does not sign-extend
        // over the higher bits; e.g. bytes FF 00 00 00 read back as 255, not -1.
        return (((buffer[startOffset + 3] & 0xff) << 24) |
                ((buffer[startOffset + 2] & 0xff) << 16) |
                ((buffer[startOffset + 1] & 0xff) << 8) |
                ((buffer[startOffset + 0] & 0xff) << 0));
    }


    public static void writeLong(byte[] buffer, long in, int offset) {
        buffer[offset + 7] = (byte) (in >> 56);
        buffer[offset + 6] = (byte) (in >> 48);
        buffer[offset + 5] = (byte) (in >> 40);
        buffer[offset + 4] = (byte) (in >> 32);
        buffer[offset + 3] = (byte) (in >> 24);
        buffer[offset + 2] = (byte) (in >> 16);
        buffer[offset + 1] = (byte) (in >> 8);
        buffer[offset + 0] = (byte) (in >> 0);
    }

    public static long readLong(byte[] buffer, int offset) {
        // Masking with 0xffL widens each byte to long before the shift; an int shifted by 56 would
        // wrap, since int shifts use only the low five bits of the count.
        return (((buffer[offset + 7] & 0xffL) << 56) |
                ((buffer[offset + 6] & 0xffL) << 48) |
                ((buffer[offset + 5] & 0xffL) << 40) |
                ((buffer[offset + 4] & 0xffL) << 32) |
                ((buffer[offset + 3] & 0xffL) << 24) |
                ((buffer[offset + 2] & 0xffL) << 16) |
                ((buffer[offset + 1] & 0xffL) << 8) |
                ((buffer[offset + 0] & 0xffL) << 0));
    }

}
