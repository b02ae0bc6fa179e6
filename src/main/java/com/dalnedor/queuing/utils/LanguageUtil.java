package com.dalnedor.queuing.utils;

import java.util.Locale;

public class LanguageUtil {
    /**
     * The device's language and country, e.g. zh_CN.
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
