/*
 * Single shared OptIntegerArrayLookup, reachable only through INSTANCE because the constructor is
 * private, whose getKey always returns "getOptIntegerFromArray".
 */
package app.keys;

public final class OptIntegerFromArrayKey extends OptIntegerArrayLookup {
  public static final OptIntegerFromArrayKey INSTANCE = new OptIntegerFromArrayKey();

  private static final String key = "getOptIntegerFromArray";

  @Override
  public String getKey() {
    return key;
  }

  private OptIntegerFromArrayKey() {
  }
}
