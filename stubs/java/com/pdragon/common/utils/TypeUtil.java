package com.pdragon.common.utils;

/**
 * Stand-in for the publisher SDK's TypeUtil: an object's string, or the default for null.
 */
public class TypeUtil {

    public static String ObjectToStringDef(Object value, String def) {
        return value == null ? def : String.valueOf(value);
    }
}
