/*
 * Checks that text is exactly an 11-digit mainland mobile number after trimming surrounding
 * spaces.
 */
package app.baselibrary.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {
    /** 大陆手机号：1开头，第二位3-9，共11位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE.matcher(input.toString().trim()).matches();
    }

    /**
     * Identical to isMobileExact; both trim the input first.
     */
    public static boolean isMobileNumber(CharSequence input) {
        return isMobileExact(input);
    }
}
