/*
 * Guesses the device's country as an uppercase code by trying sources in turn: the mobile network,
 * the time zone, the SIM and finally the configured locale. Each helper returns null when a
 * service is missing, a value is empty or a call throws, so the public method moves on to the next
 * source. The locale step always returns a string, which can be empty. The time zone step maps the
 * zone id through CountryCodeUtils and retries with the persist.sys.timezone system property read
 * by reflection.
 */
package com.ixtafen.android.telemetry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.icu.util.TimeZone;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.time.ZoneId;
import java.util.Locale;
import java.util.Objects;

public final class PredictionLocation {
    private PredictionLocation(){
        // Static helpers only; creating an instance throws.
        throw new AssertionError("Don't instance.");
    }

    @NonNull
    /*package*/static String getCountryCodeFromLocale(@NonNull Context context){
        Configuration config = context.getResources().getConfiguration();
        Locale locale;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // From API 24 the first entry of the locale list is used; older releases read the
            // single locale field.
            locale = config.getLocales().get(0);
        }else{
            locale = config.locale;
        }
        // The country is empty when the locale has no region, and then so is the final result.
        return locale.getCountry().toUpperCase();
    }

    @Nullable
    /*package*/static String getCountryCodeFromNetwork(@NonNull Context context){
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService returns null when the telephony service is unavailable.
        if(manager == null)return null;
        try {
            String value = manager.getNetworkCountryIso();
            if(TextUtils.isEmpty(value))return null;
            return value.toUpperCase();
        }catch (Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    /*package*/static String getCountryCodeFromSIM(@NonNull Context context){
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(manager == null)return null;
        try {
            String value = manager.getSimCountryIso();
            if(TextUtils.isEmpty(value))return null;
            return value.toUpperCase();
        }catch (Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    /*package*/static String getCountryCodeFromTimeZone() {
        String timeZone = null;
        try {
            // From API 26 the id comes from java.time, on API 24 and 25 from ICU, and below 24 it
            // stays null until the fallback below.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                timeZone = ZoneId.systemDefault().getId();
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                timeZone = TimeZone.getDefault().getID();
            }
            // Also reached on API levels below 24, where timeZone is still null.
            if(TextUtils.isEmpty(timeZone)){
                timeZone = Time.getCurrentTimezone();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String code = CountryCodeUtils.getCountryCodeByTimeZone(timeZone);
        // fall back to the system property when the time zone gives no country
        if(code == null) code = CountryCodeUtils.getCountryCodeByTimeZone(getProperties("persist.sys.timezone"));
        return code;
    }

    /**
     * 获取预测的位置的国家码
     * 网络>时区>SIM>本地
     */
    @NonNull
    public static String getPredictionLocationCountryCode(@NonNull Context context){
        Objects.requireNonNull(context);
        String code = getCountryCodeFromNetwork(context);
        // Empty codes are skipped like null ones.
        if(code != null && code.length() > 0) return code;
        code = getCountryCodeFromTimeZone();
        if(code != null && code.length() > 0) return code;
        code = getCountryCodeFromSIM(context);
        if(code != null && code.length() > 0) return code;
        code = getCountryCodeFromLocale(context);
        return code;
    }

    @Nullable
    /*package*/static String getProperties(@Nullable String property){
        if(property == null)return null;
        try {
            @SuppressLint("PrivateApi")
            Class<?> c = Class.forName("android.os.SystemProperties");
            // Looks up SystemProperties.get(key, default); the method is static, so the receiver
            // passed to invoke is ignored, and the default is null.
            Method m = c.getMethod("get", String.class, String.class);
            return (String) m.invoke(c, property, null);
        } catch (Throwable e) {
            // Any reflection failure, including a missing class or method, yields null.
            return null;
        }
    }
}
