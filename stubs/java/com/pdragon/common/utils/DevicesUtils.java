package com.pdragon.common.utils;

import android.content.Context;

/**
 * Stand-in for the publisher SDK's DevicesUtils: the language of the context's current locale.
 */
public class DevicesUtils {

    public static String getOsLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
