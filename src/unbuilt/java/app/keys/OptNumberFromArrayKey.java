/*
 * Single shared OptNumberArrayLookup, reachable only through INSTANCE because the constructor is
 * private, whose getKey returns "getOptNumberFromArray".
 */
package app.keys;

public final class OptNumberFromArrayKey extends OptNumberArrayLookup {
  public static final OptNumberFromArrayKey INSTANCE = new OptNumberFromArrayKey();

  private static final String key = "getOptNumberFromArray";

  @Override
  public String getKey() {
    return key;
  }

  private OptNumberFromArrayKey() {
  }
}
