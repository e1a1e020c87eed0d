/*
 * Truncates a numeric string to one decimal place, returning "0" for null, empty or unparseable
 * input.
 */
package cn.com.welrafen.ui.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class DecimalUtils {
    public static String toOneDecimal(String decimal) {
        String result = "0";
        if (!TextUtils.isEmpty(decimal)) {
            try {
                // ROUND_DOWN cuts toward zero, so "3.79" gives "3.7" and "-3.79" gives "-3.7".
                result = new BigDecimal(decimal).setScale(1, BigDecimal.ROUND_DOWN)
                        .toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
