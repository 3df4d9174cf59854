/*
 * Reads the country from the locale in the context's resource configuration, not from the JVM's
 * default Locale.
 */
package com.evtebex.printer.utils;

import android.content.Context;

/**
 * Locale facts of the current configuration.
 */
public class LanguageUtil {

    /**
     * Country code of the configured locale, e.g. "TW" or "CN"; "" when it has none.
     */
    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }
}
