/*
 * Reads and writes int, long and boolean values in one private SharedPreferences file, opening it
 * on each call; each setter writes one key per edit.
 */
package analytics2;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsUtil {

    // 读取int类型读数
    public static int getIntPref(Context context, String key, int defaultValue) {
        // All values live in the private "no_draw" file. The default is returned when the key is
        // absent.
        return context.getSharedPreferences("no_draw", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    // 读取long类型读数
    public static long getLongPref(Context context, String key, long defaultValue) {
        // Throws ClassCastException if the key was stored with another type, e.g. written by
        // putIntPref and read here.
        return context.getSharedPreferences("no_draw", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    // 读取boolean类型
    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("no_draw", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    // 设置int类型读数
    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("no_draw", Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        // commit writes synchronously on the calling thread, so the value is stored when this
        // returns; the long and boolean setters do the same.
        edit.commit();
    }

    // 设置long类型读数
    public static void putLongPref(Context context, String key, long value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("no_draw", Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        edit.commit();
    }

    // 设置boolean类型
    public static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("no_draw", Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }
}
