/*
 * Builds a request signature from a parameter map. Keys are sorted, "sign" is left out, and pairs
 * are joined as key=value with &. A fixed suffix is then appended and the text is passed to
 * Md5Utils.encode with utf-8; addSign also stores the result in the map under "sign".
 */
package cn.com.welrafen.utils;

import java.util.Map;
import java.util.TreeSet;

/**
 * sign签名生成工具类
 *
 */
public class SignUtils {

    /**
     * 根据传入的Map生成sign签名
     *
     * @param paraMap
     * @return
     */
    public static String generateSign(Map<String, String> paraMap) {
        // 对新Map的key排序
        TreeSet<String> sortKeySet = new TreeSet<String>();
        // TreeSet uses natural String order, so uppercase keys sort before lowercase ones; a null
        // key makes addAll throw.
        sortKeySet.addAll(paraMap.keySet());
        StringBuilder signBefore = new StringBuilder();
        for (String key : sortKeySet) {
            if ("sign".equals(key)) {
                continue;
            }
            signBefore.append(key).append("=").append(paraMap.get(key)).append("&");
        }
        if (signBefore.length() > 0) {
            // Drops the trailing &, so {b=2, a=1, sign=x} becomes a=1&b=2 before the suffix. A
            // null value appears as the text null.
            signBefore.setLength(signBefore.length() - 1);
        }
        signBefore.append("SIGN_SECRET_PLACEHOLDER");

        return Md5Utils.encode(signBefore.toString(), "utf-8");
    }

    /**
     * 根据传入的Map增加sign参数
     *
     * @param paraMap
     * @return
     */
    public static Map<String, String> addSign(Map<String, String> paraMap) {
        // 对新Map的key排序
        TreeSet<String> sortKeySet = new TreeSet<String>();
        sortKeySet.addAll(paraMap.keySet());

        StringBuilder signBefore = new StringBuilder();
        for (String key : sortKeySet) {
            if ("sign".equals(key)) {
                continue;
            }
            signBefore.append(key + "=" + paraMap.get(key) + "&");
        }
        if (signBefore.length() > 0) {
            signBefore.setLength(signBefore.length() - 1);
        }
        signBefore.append("SIGN_SECRET_PLACEHOLDER");

        // Mutates and returns the same map, so the map must accept put. An existing sign entry is
        // skipped when hashing and then replaced.
        paraMap.put("sign", Md5Utils.encode(signBefore.toString(), "utf-8"));
        return paraMap;
    }
}
