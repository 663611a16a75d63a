/*
 * Treats null, empty and blank text as empty by passing it to Util.StrIsNull.
 */
package com.mirilio.workend.utils;

public class Validator {

    public static boolean isEmpty(String str) {
        return Util.StrIsNull(str);
    }
}
