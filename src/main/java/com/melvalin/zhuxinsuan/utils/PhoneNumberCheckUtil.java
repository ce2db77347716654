/*
 * Checks that the whole input is a mainland mobile number: "13912345678" passes, while
 * "12912345678" and null fail.
 */
package com.melvalin.zhuxinsuan.utils;

import java.util.regex.Pattern;

public class PhoneNumberCheckUtil {
    /** Mainland China mobile number: 11 digits, 1 then 3-9. */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
