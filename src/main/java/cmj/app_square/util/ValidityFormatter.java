package cmj.app_square.util;

import app.baselibrary.util.TimeUtils;

/**
 * 奖品有效期的显示
 */
public class ValidityFormatter {

    /**
     * @param validPeriod 服务器给的有效期时间
     * @param dateOnly    只显示日期（调用方都传true，只给日期）
     */
    public static String format(String validPeriod, boolean dateOnly) {
        return TimeUtils.formatDate(validPeriod, "yyyy-MM-dd");
    }
}
