/*
 * Maps the device's locale settings to one of the integer language codes declared here. On API 24
 * and later it walks the user's ordered locale list and returns the first language it recognizes,
 * so [fi_FI, ja_JP] yields JA (8); earlier releases check only the single configured locale. Any
 * unrecognized setting falls back to ENG. The Lang annotation is source-retained and only lets
 * tools check that an int holds one of these codes.
 */
package com.ixtafen.number.draw.utils;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * 获取当前语言
 */
public class LangUtils {

    public static final int ZH = 0;
    public static final int ZH_R_CN = 1;
    public static final int KO_KR = 3;
    /**
     * Values are not in declaration order: ENG is 2 and KO_KR is 3.
     */
    public static final int ENG = 2;
    public static final int DE = 4;
    public static final int ES = 5;
    public static final int FR = 6;
    public static final int IT = 7;
    public static final int JA = 8;
    public static final int PT = 9;
    public static final int RO = 10;
    public static final int RU = 11;
    public static final int UK = 12;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ENG, ZH, ZH_R_CN, KO_KR, DE, ES, FR, IT, JA, PT, RO, RU, UK})
    public @interface Lang {
    }

    /**
     * Internal no-match result; it lies outside the Lang codes and the public method never returns
     * it.
     */
    private static final int NONE = -1;

    public static int selectFirstLanguage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = context.getResources().getConfiguration().getLocales();
            int count = localeList.size();
            int lang;
            for (int i = 0; i < count; i++) {
                lang = selectFirstLanguage(localeList.get(i));
                if (lang != NONE) return lang;
            }
        } else {
            int lang = selectFirstLanguage(context.getResources().getConfiguration().locale);
            if (lang != NONE) return lang;
        }
        return ENG;
    }

    private static int selectFirstLanguage(Locale locale) {
        String lan = locale.getLanguage();
        String country = locale.getCountry();
        // Comparing against a Locale-built language code keeps both sides in Locale's normalized
        // lowercase form.
        if (lan.equals(new Locale("zh").getLanguage())) {
            // Chinese is split by country only: zh_CN gives ZH_R_CN, while zh_TW or zh with no
            // country gives ZH.
            if(country.equalsIgnoreCase("CN")){
                return ZH_R_CN;
            }else{
                return ZH;
            }
        } else if (lan.equals(new Locale("en").getLanguage())) {
            return ENG;
        } else if (lan.equals(new Locale("ko").getLanguage())) {
            return KO_KR;
        } else if (lan.equals(new Locale("de").getLanguage())) {
            return DE;
        } else if (lan.equals(new Locale("es").getLanguage())) {
            return ES;
        } else if (lan.equals(new Locale("fr").getLanguage())) {
            return FR;
        } else if (lan.equals(new Locale("it").getLanguage())) {
            return IT;
        } else if (lan.equals(new Locale("ja").getLanguage())) {
            return JA;
        } else if (lan.equals(new Locale("pt").getLanguage())) {
            return PT;
        } else if (lan.equals(new Locale("ro").getLanguage())) {
            return RO;
        } else if (lan.equals(new Locale("ru").getLanguage())) {
            return RU;
        } else if (lan.equals(new Locale("uk").getLanguage())) {
            return UK;
        }
        return NONE;
    }
}
