package cn.com.welrafen.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Formats amounts (yuan), mileage, counts and bank card numbers for display.
 * Amounts keep at most two decimals (HALF_UP) with trailing zeros dropped: "12.50" gives "12.5",
 * "3.00" gives "3". Empty or unparsable input counts as 0.
 */
public class MoneyUtils {
    private static final String UNIT_YUAN = "元";
    private static final String UNIT_KM = "km";

    private MoneyUtils() {
    }

    public static String format(String value) {
        return format(toDecimal(value));
    }

    public static String format(double value) {
        return format(toDecimal(value));
    }

    /**
     * With withUnit the amount is followed by "元".
     */
    public static String format(String value, boolean withUnit) {
        return withUnit ? format(value) + UNIT_YUAN : format(value);
    }

    public static String format(double value, boolean withUnit) {
        return withUnit ? format(value) + UNIT_YUAN : format(value);
    }

    /**
     * Remaining mileage in km, for example "120km".
     */
    public static String formatMileage(String mileage) {
        return format(mileage) + UNIT_KM;
    }

    public static String formatMileage(double mileage) {
        return format(mileage) + UNIT_KM;
    }

    /**
     * A count as a whole number: "5.0" gives "5".
     */
    public static String formatSeatCount(String count) {
        return toDecimal(count).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
    }

    public static String formatSeatCount(double count) {
        return toDecimal(count).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * The part before the decimal point of the amount rounded to two places: 12.499 gives "12".
     */
    public static String formatMain(double value) {
        String text = toDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        return text.substring(0, text.indexOf('.'));
    }

    /**
     * The decimal point and two places of the amount: 12.499 gives ".50".
     */
    public static String formatSmall(double value) {
        String text = toDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        return text.substring(text.indexOf('.'));
    }

    /**
     * Shows only the last four digits: "6222020200112345678" gives "**** **** **** 5678".
     */
    public static String formatBankNo(String bankNo) {
        if (TextUtils.isEmpty(bankNo)) {
            return "";
        }
        String digits = bankNo.replace(" ", "");
        if (digits.length() <= 4) {
            return digits;
        }
        return "**** **** **** " + digits.substring(digits.length() - 4);
    }

    /**
     * A card number is 16 to 19 digits (spaces ignored) whose last digit is the Luhn check digit.
     */
    public static boolean isValidBankNo(String bankNo) {
        if (TextUtils.isEmpty(bankNo)) {
            return false;
        }
        String digits = bankNo.replace(" ", "");
        if (!digits.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubled) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    public static double parseAmount(String value) {
        return toDecimal(value).doubleValue();
    }

    private static String format(BigDecimal value) {
        BigDecimal scaled = value.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        if (scaled.signum() == 0) {
            return "0";
        }
        return scaled.toPlainString();
    }

    private static BigDecimal toDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal toDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return BigDecimal.ZERO;
        }
        return BigDecimal.valueOf(value);
    }
}
