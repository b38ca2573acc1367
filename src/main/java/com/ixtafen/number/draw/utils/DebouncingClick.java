/*
 * Rejects calls within 120 ms of the last accepted one; the static timestamp is shared by every
 * caller.
 */
package com.ixtafen.number.draw.utils;

/**
 * 用于防抖
 */
public final class DebouncingClick {

  static long last;

  public static boolean allowClick() {
    long now = System.currentTimeMillis();
    if (Math.abs(now - last) < 120)
      return false;
    last = now;
    return true;
  }
}
