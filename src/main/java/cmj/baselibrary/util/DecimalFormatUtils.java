/*
 * Formats a double with exactly two decimals, rounding half up, e.g. 0.125 gives "0.13" and 2.5
 * gives "2.50".
 */
package cmj.baselibrary.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额格式化：保留两位小数
 */
public class DecimalFormatUtils {
    private DecimalFormatUtils() {
    }

    public static String format(double value) {
        // The pattern uses the default locale's symbols, so the decimal separator may be a comma.
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
