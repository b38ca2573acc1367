/*
 * Single shared OptIntegerDictLookup, reachable only through INSTANCE because the constructor is
 * private, whose getKey returns "getOptIntegerFromDict".
 */
package app.keys;

public final class OptIntegerFromDictKey extends OptIntegerDictLookup {
  public static final OptIntegerFromDictKey INSTANCE = new OptIntegerFromDictKey();

  private static final String key = "getOptIntegerFromDict";

  @Override
  public String getKey() {
    return key;
  }

  private OptIntegerFromDictKey() {
  }
}
