/*
 * Reads and writes primitive values in a caller-supplied byte array at a given offset, always in
 * little-endian order: the least significant byte goes to offset and the most significant to
 * offset plus width minus one. Each get method reverses its matching put method, so a value
 * written with putX and read back with getX at the same offset is unchanged. Nothing checks
 * bounds; offset plus the value's width (8, 4 or 2 bytes) must not exceed the array length, or
 * Java throws ArrayIndexOutOfBoundsException.
 */
package com.ixtafen.number.draw.utils;

/**
 * Java字节工具
 */
public class ByteUtils {

  /**
   * 字节数组的偏移位置
   */
  private static final int OFFSET = 0;


  /**
   * long值转换为字节数组
   *
   * @param self 字节数组
   */
  public static void putLong(byte[] self, long val, int offset) {
    // 由高位到低位，右移8的整倍数
    self[OFFSET + offset + 7] = (byte) (val >> 56);
    // The byte cast keeps only the low 8 bits of each shift, so 0x0102030405060708L is stored as
    // 08 07 06 05 04 03 02 01 starting at offset.
    self[OFFSET + offset + 6] = (byte) (val >> 48);
    self[OFFSET + offset + 5] = (byte) (val >> 40);
    self[OFFSET + offset + 4] = (byte) (val >> 32);
    self[OFFSET + offset + 3] = (byte) (val >> 24);
    self[OFFSET + offset + 2] = (byte) (val >> 16);
    self[OFFSET + offset + 1] = (byte) (val >> 8);
    self[OFFSET + offset + 0] = (byte) (val >> 0);
  }

  /**
   * 从字节数组中读取long值
   *
   * @param self 字节数组
   * @return long值
   */
  public static long getLong(byte[] self, int offset) {
    // Masking with 0xff stops sign extension: a stored byte 0x80 would otherwise widen to
    // 0xFFFFFFFFFFFFFF80 and set every higher bit of the result.
    return ((((long) self[OFFSET + offset + 7] & 0xff) << 56)
      | (((long) self[OFFSET + offset + 6] & 0xff) << 48)
      | (((long) self[OFFSET + offset + 5] & 0xff) << 40)
      | (((long) self[OFFSET + offset + 4] & 0xff) << 32)
      | (((long) self[OFFSET + offset + 3] & 0xff) << 24)
      | (((long) self[OFFSET + offset + 2] & 0xff) << 16)
      | (((long) self[OFFSET + offset + 1] & 0xff) << 8)
      | (((long) self[OFFSET + offset + 0] & 0xff) << 0));
  }

  /**
   * double值转换为字节数组
   *
   * @param self 字节数组
   */
  public static void putDouble(byte[] self, double val, int offset) {
    // The raw IEEE 754 bits are written low byte first, the same layout as putLong; the arithmetic
    // shift only changes bits that were already written.
    long with = Double.doubleToLongBits(val);
    for (int i = 0; i < 8; i++) {
      self[OFFSET + offset + i] = (byte) with;
      with = (with >> 8);
    }
  }

  /**
   * 从字节数组中读取double值
   *
   * @param self 字节数组
   * @return double值
   */
  public static double getDouble(byte[] self, int offset) {
    long with = 0;
    for (int i = 0; i < 8; i++) {
      // Bytes are read from offset+7 down to offset, shifting earlier ones up, so the byte at
      // offset ends as the least significant.
      with = (with << 8);
      with = (with | ((long) self[OFFSET + offset + 7 - i] & 0xff));
    }
    return Double.longBitsToDouble(with);
  }

  /**
   * char值转换为字节数组
   *
   * @param self 字节数组
   */
  public static void putChar(byte[] self, char val, int offset) {
    int with = val;
    for (int i = 0; i < 2; i++) {
      self[OFFSET + offset + i] = (byte) (with & 0xff);
      with = (with >> 8);
    }
  }

  /**
   * 从字节数组中读取char值
   *
   * @param self 字节数组
   * @return char值
   */
  public static char getChar(byte[] self, int offset) {
    int with = 0;
    int tempInt;

    // Adding 0x100 to a negative byte gives its unsigned value, e.g. -1 becomes 255, the same
    // result as masking with 0xff.
    if (self[OFFSET + offset + 1] >= 0)
      tempInt = self[OFFSET + offset + 1];
    else
      tempInt = self[OFFSET + offset + 1] + 0x100;

    // The byte at offset+1 is the high byte, so bytes 0x41, 0x00 give 0x0041.
    with += tempInt * (1 * 0x100);

    if (self[OFFSET + offset + 0] >= 0)
      tempInt = self[OFFSET + offset + 0];
    else
      tempInt = self[OFFSET + offset + 0] + 0x100;

    with += tempInt;

    return (char) with;
  }


  /**
   * float值转换为字节数组
   *
   * @param self 字节数组
   * @param val  值
   */
  public static void putFloat(byte[] self, float val, int offset) {
    int with = Float.floatToIntBits(val);
    for (int i = 0; i < 4; i++) {
      self[OFFSET + offset + i] = (byte) with;
      with = (with >> 8);
    }
  }

  /**
   * 从字节数组中读取float值
   *
   * @param self 字节数组
   * @return float值
   */
  public static float getFloat(byte[] self, int offset) {
    return Float.intBitsToFloat((((int) self[OFFSET + offset + 3] & 0xff) << 24)
      | (((int) self[OFFSET + offset + 2] & 0xff) << 16)
      | (((int) self[OFFSET + offset + 1] & 0xff) << 8)
      | (((int) self[OFFSET + offset + 0] & 0xff) << 0));
  }


  /**
   * int值转换为字节数组
   *
   * @param self 字节数组
   */
  public static void putInt(byte[] self, int val, int offset) {
    // 由高位到低位，右移8的整倍数
    self[OFFSET + offset + 3] = (byte) (val >> 24);
    // For 0x01020304 the four bytes become 04 03 02 01.
    self[OFFSET + offset + 2] = (byte) (val >> 16);
    self[OFFSET + offset + 1] = (byte) (val >> 8);
    self[OFFSET + offset + 0] = (byte) (val >> 0);
  }

  /**
   * 从字节数组中读取int值
   *
   * @param self 字节数组
   * @return int值
   */
  public static int getInt(byte[] self, int offset) {
    return (((int) self[OFFSET + offset + 3] & 0xff) << 24)
      | (((int) self[OFFSET + offset + 2] & 0xff) << 16)
      | (((int) self[OFFSET + offset + 1] & 0xff) << 8)
      | (((int) self[OFFSET + offset + 0] & 0xff) << 0);
  }


  /**
   * short值转换为字节数组
   *
   * @param self 字节数组
   */
  public static void putShort(byte[] self, short val, int offset) {
    // 由高位到低位，右移8的整倍数
    self[OFFSET + offset + 1] = (byte) (val >> 8);
    self[OFFSET + offset + 0] = (byte) (val >> 0);
  }

  /**
   * 从字节数组中读取short值
   *
   * @param self 字节数组
   * @return short值
   */
  public static short getShort(byte[] self, int offset) {
    // The final cast to short restores the sign, so bytes FF FF read as -1 rather than 65535.
    return (short) ((((int) self[OFFSET + offset + 1] & 0xff) << 8) | (((int) self[OFFSET + offset + 0] & 0xff) << 0));
  }

}
