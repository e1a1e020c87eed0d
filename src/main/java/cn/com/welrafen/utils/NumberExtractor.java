/*
 * Returns the first run of decimal digits in a string as an int, for example "ab12c34" gives 12,
 * and returns 0 when no digit appears.
 */
package cn.com.welrafen.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于对字符串里面包含的内容进行提取
 * 这里提出第一个int值data
 */
public class NumberExtractor {

    /**
     *  提出String里第一个整型
      */
    public static int parseFirstInt(String content){
        int data = 0;
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            // A digit run beyond int range, such as eleven nines in a row, makes parseInt throw
            // NumberFormatException.
            data = Integer.parseInt(matcher.group(0));
        }
        return data;
    }
}
