/*
 * Wraps BigDecimal arithmetic, rounding each arithmetic result half-up to two decimal places, and
 * adds helpers that format numbers for display. The String overloads parse their arguments as
 * exact decimals, while the double overloads convert in two different ways, as noted below. The
 * arithmetic methods let NumberFormatException or ArithmeticException reach the caller; only
 * compare and format catch exceptions.
 */
package cn.com.welrafen.utils;

import java.math.BigDecimal;

public class DecimalUtil {
    /**
     * 计算保留小数点几位
     */
    private static final int SCALE = 2;

    private DecimalUtil() {

    }

    /**
     * 多个数字字符串相加
     */
    public static String sum(String... val) {
        BigDecimal data = new BigDecimal("0");
        for (String s : val) {
            data = data.add(new BigDecimal(s));
        }
        // With no arguments this returns "0.00"; results keep two decimals as text, so sum("1.2",
        // "3") gives "4.20".
        return data.setScale(SCALE, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 多个数字求和
     */
    public static double sum(double... val) {
        BigDecimal data = new BigDecimal(0.0);
        for (double s : val) {
            // BigDecimal.valueOf(double) uses the double's canonical decimal text. For example,
            // sum(1.005) gives 1.01.
            data = data.add(BigDecimal.valueOf(s));
        }
        return data.setScale(SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 相减
     */
    public static String subtract3(String val1, String val2) {
        return (new BigDecimal(val1)).subtract(new BigDecimal(val2)).setScale(SCALE, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 相减
     */
    public static double subtract2(double val1, double val2) {
        // new BigDecimal(double) keeps the exact binary value, unlike sum(double...). Example:
        // subtract2(1.005, 0) works on 1.00499999… and returns 1.0, while sum(1.005) gives 1.01.
        return new BigDecimal(val1).subtract(new BigDecimal(val2)).setScale(SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 相乘
     */
    public static String multiply3(String val1, String val2) {
        return (new BigDecimal(val1)).multiply(new BigDecimal(val2)).setScale(SCALE, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 相乘
     */
    public static double multiply2(double val1, double val2) {
        return new BigDecimal(val1).multiply(new BigDecimal(val2)).setScale(SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 相除
     */
    public static String divide3(String val1, String val2) {
        // The quotient is rounded straight to two places, so divide3("10", "3") gives "3.33"; a
        // zero divisor throws ArithmeticException.
        return (new BigDecimal(val1)).divide(new BigDecimal(val2), SCALE, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 相除
     */
    public static double divide2(double val1, double val2) {
        return new BigDecimal(val1).divide(new BigDecimal(val2), SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 比较
     */
    public static int compare(String val1, String val2) {
        // Defaults to 1, so unparsable or null input compares as greater; compareTo ignores scale,
        // so "2.0" against "2.00" gives 0.
        int result = 1;
        try {
            result = new BigDecimal(val1).compareTo(new BigDecimal(val2));
        } catch (Exception e) {
            /* NOP */
        }
        return result;
    }

    /**
     * 格式化数字
     *
     * @param value 数据
     * @return 格式化后数字
     */
    public static String format(double value) {
        String retStr;
        try {
            // %.2f uses the default locale, so some locales print a comma as the decimal
            // separator.
            retStr = String.format("%.2f", value);
        } catch (Exception e) {
            e.printStackTrace();
            retStr = "0.00";
        }
        return retStr;
    }

    /**
     * 格式化距离
     */
    public static String formatDistance(double value) {
        // Exactly 1000 stays in meters. Example: 1500 becomes the string "1.5" before
        // MoneyUtils.format, and then "km" is appended.
        if (value > 1000) {
            return MoneyUtils.format("" + value / 1000) + "km";
        } else {
            return MoneyUtils.format(value) + "m";
        }
    }
}
