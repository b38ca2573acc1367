package analytics2;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsUtil {

    // 读取int类型读数
    public static int getIntPref(Context context, String str, int i) {
        // All values live in the private "no_draw" file (mode 0 is MODE_PRIVATE). The default is
        // returned when the key is absent.
        return context.getSharedPreferences("no_draw", 0).getInt(str, i);
    }

    // 读取long类型读数
    public static long getLongPref(Context context, String str, long j) {
        return context.getSharedPreferences("no_draw", 0).getLong(str, j);
    }

    // 读取boolean类型
    public static boolean getBooleanPref(Context context, String str, boolean z) {
        return context.getSharedPreferences("no_draw", 0).getBoolean(str, z);
    }

    // 设置int类型读数
    public static void putIntPref(Context context, String str, int i) {
        SharedPreferences.Editor edit = context.getSharedPreferences("no_draw", 0).edit();
        edit.putInt(str, i);
        // commit() writes synchronously and blocks the caller; its boolean result is ignored.
        edit.commit();
    }

    // 设置long类型读数
    public static void putLongPref(Context context, String str, long j) {
        SharedPreferences.Editor edit = context.getSharedPreferences("no_draw", 0).edit();
        edit.putLong(str, j);
        edit.commit();
    }

    // 设置boolean类型
    public static void putBooleanPref(Context context, String str, boolean z) {
        SharedPreferences.Editor edit = context.getSharedPreferences("no_draw", 0).edit();
        edit.putBoolean(str, z);
        edit.commit();
    }
}
