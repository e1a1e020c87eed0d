/*
 * Validates and masks user-entered strings: ID card numbers, phone numbers, passwords, user names
 * and numeric codes, plus character filtering and an MD5 hex helper. Each validator works alone;
 * the regex-based ones compile their pattern on every call and need the whole input to match.
 */
package cn.com.welrafen.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {
    /**
     * 验证身份证号码是否正确
     * @param IDCardNumber 输入的身份证号码
     * @return 是否是身份证号码
     */
    public static boolean isIdCard(String IDCardNumber) {
        if (TextUtils.isEmpty(IDCardNumber) || IDCardNumber.length() != 18) return false;
        try {
            // Characters 11 to 14 are read as month and day and only range-checked against 1-12
            // and 1-31, not against the calendar, so 0231 passes.
            int month = Integer.parseInt(IDCardNumber.substring(10, 12));
            int date = Integer.parseInt(IDCardNumber.substring(12, 14));
            if (month < 1 || month > 12 || date < 1 || date > 31) return false;
            // 验证最末的校验码是否正确
            String[] VerifyCode = new String[] { "1", "0", "x", "9", "8", "7", "6", "5", "4", "3",
                    "2" };
            String last = String.valueOf(IDCardNumber.charAt(17));
            int result = 0;
            // Weighted sum of the first 17 digits with weight 2^(17-i), from 2^17 down to 2. Its
            // remainder mod 11 indexes VerifyCode to give the expected last character. A letter
            // among these digits throws NumberFormatException.
            for (int i = 0; i < 17; i++) {
                int intCur = Integer.parseInt(String.valueOf(IDCardNumber.charAt(i)));
                result += intCur * (Math.pow(2, 17 - i));
            }
            String strResult = VerifyCode[result % 11];
            // When the expected check character is x, both lower-case x and upper-case X are
            // accepted.
            if (!strResult.equals(last) && (!strResult.equals("x") || !last.equals("X"))) return false;
        } catch (NumberFormatException e) {
            return false; // 只要一个字符不是数字就会引发 NumberFormatException
        }
        return true;
    }

    public static String maskIdCard(String idCard) {
        // Keeps the first 3 and last 4 characters with a fixed 11 asterisks between, so an
        // 18-character number still shows 3 + 11 + 4 = 18 characters; null or empty gives an empty
        // string.
        return TextUtils.isEmpty(idCard) ? "" : idCard.substring(0, 3) + "***********" + idCard.substring(idCard.length() - 4, idCard.length());
    }

    public static String maskPhone(String phone) {
        // For example 13812345678 becomes 138****5678; null input, or input shorter than 7
        // characters, comes back unchanged.
        return phone != null && phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()) : phone;
    }

    public static String removeNonChinese(String chinese) {
        // Keeps only characters in the range U+4E00 to U+9FA5.
        return chinese.replaceAll("[^\\u4E00-\\u9FA5]", "");
    }

    public static String removeNonAlphanumeric(String alphanumeric) throws PatternSyntaxException {
        Pattern p = Pattern.compile("[^a-zA-Z0-9]");
        Matcher m = p.matcher(alphanumeric);
        return m.replaceAll("").trim();
    }

    /* 字母或者数字, 8-20 位 */
    public static boolean isPasswordValid(String password) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9]{8,20}$");
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * 去掉空格后校验手机号码
     * @see #maskPhone(String)
     */
    public static boolean isPhoneNumber(String number) {
        // Only plain spaces are removed, so 138 1234 5678 matches as 11 digits starting 13;
        // accepted prefixes are 10, 13 to 19, 92 and 98.
        String amend = number.replaceAll(" ", "");
        Pattern p = Pattern.compile("^(1[03-9]|92|98)\\d{9}$");
        Matcher m = p.matcher(amend);
        return m.matches();
    }

    /* 字母或者数字, 6-16 位 */
    public static boolean isUsernameValid(String username) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9]{6,16}$");
        Matcher m = p.matcher(username);
        return m.matches();
    }

    /**
     * @param verificationCode 六位验证码
     * @return 验证码是否输入正确
     */
    public static boolean isSixDigitCode(String verificationCode) {
        // matches() needs the whole string to be exactly six digits, so the pattern needs no
        // anchors.
        Pattern p = Pattern.compile("[0-9]{6}");
        Matcher m = p.matcher(verificationCode);
        return m.matches();
    }

    /**
     * @param verificationCode 四位验证码
     * @return 验证码是否输入正确
     */
    public static boolean isFourDigitCode(String verificationCode) {
        Pattern p = Pattern.compile("[0-9]{4}");
        Matcher m = p.matcher(verificationCode);
        return m.matches();
    }

    public static String md5(String source) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(source.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Each byte is padded to two hex digits and the 32-character result is upper-cased at the
        // end, while Md5Utils.encode returns lower-case.
        byte[] md5 = md.digest();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < md5.length; i++) {
            if (Integer.toHexString( (0xFF & md5[i])).length() == 1) {
                buf.append("0").append(Integer.toHexString(0xFF & md5[i]));
            } else {
                buf.append(Integer.toHexString(0xFF & md5[i]));
            }
        }
        return buf.toString().toUpperCase(Locale.ENGLISH);
    }
}
