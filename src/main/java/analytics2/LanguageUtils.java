/*
 * Turns the device's preferred locale list into a numeric language index, taking the first locale
 * in preference order that maps to one and falling back to 2, the English index.
 */
package analytics2;

import android.content.Context;
import android.os.LocaleList;

import java.util.Locale;

public abstract class LanguageUtils
{
	public static int getLanguageIndex(Context context)
	{
		// getLocales needs API level 24 or later.
		LocaleList localeList = context.getResources().getConfiguration().getLocales();
		for (int i = 0; i < localeList.size(); ++i)
		{
			int index = mapLocale(localeList.get(i));
			if (index != -1)
				return index;
		}
		return 2;
	}

	private static int mapLocale(Locale locale)
	{
		String lan = locale.getLanguage();
		String country = locale.getCountry();
		// Chinese splits by region: CN gives 1, and any other region or none gives 0; for example,
		// a list of zh-TW then en-US returns 0.
		if (lan.equals(new Locale("zh").getLanguage()))
		{
			if (country.equalsIgnoreCase("CN"))
				return 1;
			return 0;
		}
		if (lan.equals(new Locale("en").getLanguage()))
			return 2;
		if (lan.equals(new Locale("ko").getLanguage()))
			return 3;
		if (lan.equals(new Locale("de").getLanguage()))
			return 4;
		if (lan.equals(new Locale("es").getLanguage()))
			return 5;
		if (lan.equals(new Locale("fr").getLanguage()))
			return 6;
		if (lan.equals(new Locale("it").getLanguage()))
			return 7;
		if (lan.equals(new Locale("ja").getLanguage()))
			return 8;
		if (lan.equals(new Locale("pt").getLanguage()))
			return 9;
		if (lan.equals(new Locale("ro").getLanguage()))
			return 10;
		if (lan.equals(new Locale("ru").getLanguage()))
			return 11;
		if (lan.equals(new Locale("uk").getLanguage()))
			return 12;
		if (lan.equals(new Locale("ar").getLanguage()))
			return 15;
		if (lan.equals(new Locale("th").getLanguage()))
			return 16;
		if (lan.equals(new Locale("tr").getLanguage()))
			return 17;
		if (lan.equals(new Locale("vi").getLanguage()))
			return 18;
		if (lan.equals(new Locale("hi").getLanguage()))
			return 19;
		if (lan.equals(new Locale("ms").getLanguage()))
			return 20;
		if (lan.equals(new Locale("pl").getLanguage()))
			return 21;

		// Other languages compare only the language code, so en-GB and en-US both give 2; no
		// language yields 13 or 14.
		return -1;
	}
}
