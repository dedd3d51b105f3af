package com.alvelix.plugin.customize.tool;

import java.util.Locale;

public class Tool {

    private static Tool instance = null;

    public static Tool getInstance() {
        if (instance == null) {
            instance = new Tool();
        }
        return instance;
    }

    /**
     * The language code of the device's default locale, e.g. "en"; needs no Activity.
     */
    public String getUserLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
