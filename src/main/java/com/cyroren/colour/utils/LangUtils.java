/*
 * Maps the device's configured locale or locales to a fixed language index from 0 to 12, falling
 * back to 2, the index English maps to, when nothing matches. Below API level N only the single
 * configuration locale is checked. From N onward the locale list is walked in preference order and
 * the first recognised language wins. getLocaleIndex holds the language table and returns -1 for
 * unknown languages, which getLanguageIndex turns into the fallback.
 */
package com.cyroren.colour.utils;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LangUtils {

    public static int getLanguageIndex(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Locale locale = context.getResources().getConfiguration().locale;
            int languageId = getLocaleIndex(locale);
            return languageId == -1 ? 2 : languageId;
        }
        LocaleList list = context.getResources().getConfiguration().getLocales();
        // Order matters: for a list [sv, de-DE], sv yields -1 and is skipped, then de yields 4 and
        // is returned.
        for (int i = 0; i < list.size(); i++) {
            Locale locale = list.get(i);
            int languageId = getLocaleIndex(locale);
            if (languageId != -1)
                return languageId;
        }
        return 2;
    }

    private static int getLocaleIndex(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Each code goes through Locale so both sides get the same normalisation. Chinese splits
        // on region: CN gives 1, and any other region (TW, HK or none) gives 0.
        if (language.equals(new Locale("zh").getLanguage())) {
            return country.equalsIgnoreCase("CN") ? 1 : 0;
        } else if (language.equals(new Locale("en").getLanguage())) {
            return 2;
        } else if (language.equals(new Locale("ko").getLanguage())) {
            return 3;
        } else if (language.equals(new Locale("de").getLanguage())) {
            return 4;
        } else if (language.equals(new Locale("es").getLanguage())) {
            return 5;
        } else if (language.equals(new Locale("fr").getLanguage())) {
            return 6;
        } else if (language.equals(new Locale("it").getLanguage())) {
            return 7;
        } else if (language.equals(new Locale("ja").getLanguage())) {
            return 8;
        } else if (language.equals(new Locale("pt").getLanguage())) {
            return 9;
        } else if (language.equals(new Locale("ro").getLanguage())) {
            return 10;
        } else if (language.equals(new Locale("ru").getLanguage())) {
            return 11;
        } else if (language.equals(new Locale("uk").getLanguage())) {
            return 12;
        }
        // -1 marks an unrecognised language so callers can keep searching or fall back.
        return -1;
    }

}
