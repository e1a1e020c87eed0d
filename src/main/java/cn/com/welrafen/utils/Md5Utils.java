package cn.com.welrafen.utils;

import java.security.MessageDigest;

public class Md5Utils {
    /**
     * Lowercase digits indexed 0 to 15.
     */
    private final static String[] HEX_DIGITS = {"0", "1", "2", "3", "4","5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" }; // 用字节数组的 16 进制表示法表示字符串

    /**
     * 转换字节数组为 16 进制字串
     *
     * @param b 字节数组
     * @return 16 进制字串
     */
    private static String toHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * 将一个字节转化成 16 进制形式的字符串
     *
     * @param b byte
     * @return 16 进制字串
     */
    private static String byteToHex(byte b) {
        int n = b;
        // Java bytes are signed, so −1 becomes 255 and gives "ff".
        if (n < 0)
            n += 256;
        // High nibble, then low nibble: 0x0A gives "0a".
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * 返回 32 位 md5 码
     *
     * @param origin 源字串
     * @param charsetname 内码表类型
     * @return 加密后字串
     */
    public static String encode(String origin, String charsetname) {
        // Returns null when hashing fails, including for a null origin or an unsupported charset
        // name.
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset uses the platform default, so non-ASCII input can hash
            // differently than with an explicit charset.
            if (charsetname == null || "".equals(charsetname)) // 默认不带内码表来编码
                resultString = toHexString(md.digest(resultString.getBytes()));
            else
                // 内码表编码
                resultString = toHexString(md.digest(resultString.getBytes(charsetname)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return resultString;
    }
}
