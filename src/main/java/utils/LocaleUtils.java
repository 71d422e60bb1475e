/*
 * Switches the app's language. applyLocale makes locale the default and updates the resources of
 * the given context and of the application, so text loaded afterwards is in that language; with
 * persist it also stores the language and country under "locale_language" and "locale_country",
 * where the language screen reads them back.
 */
package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import util.PrefsUtil;

public final class LocaleUtils {

    public static void applyLocale(Context context, Locale locale, boolean persist) {
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        update(context.getApplicationContext().getResources(), locale);
        if (persist) {
            PrefsUtil.put(context, "locale_language", locale.getLanguage());
            PrefsUtil.put(context, "locale_country", locale.getCountry());
        }
    }

    private static void update(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
