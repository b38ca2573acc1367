/*
 * Single shared OptNumberDictLookup, reachable only through INSTANCE because the constructor is
 * private, whose getKey returns "getOptNumberFromDict".
 */
package app.keys;

public final class OptNumberFromDictKey extends OptNumberDictLookup {
  public static final OptNumberFromDictKey INSTANCE = new OptNumberFromDictKey();

  private static final String key = "getOptNumberFromDict";

  @Override
  public String getKey() {
    return key;
  }

  private OptNumberFromDictKey() {
  }
}
