/*
 * Single shared ColorLookup, reachable only through INSTANCE because the constructor is private,
 * whose getKey returns "getColorFromDict".
 */
package app.keys;

public final class ColorFromDictKey extends ColorLookup {
  public static final ColorFromDictKey INSTANCE = new ColorFromDictKey();

  private static final String key = "getColorFromDict";

  @Override
  public String getKey() {
    return key;
  }

  private ColorFromDictKey() {
  }
}
