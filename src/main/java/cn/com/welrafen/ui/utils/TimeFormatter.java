/*
 * Turns counts of seconds or minutes into Chinese display text, and turns time strings and epoch
 * milliseconds into dates or display text. Each duration method splits its count into days, hours,
 * minutes and sometimes seconds by integer division, so any remainder below the smallest unit
 * shown is dropped. padTwoDigits zero-pads the clock fields. format(String) goes through parse.
 * Every date method builds a new SimpleDateFormat on each call, so no formatter state is shared
 * between calls.
 */
package cn.com.welrafen.ui.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times for display. Times given as numbers are epoch milliseconds; time strings from
 * the server are "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or epoch milliseconds.
 */
public class TimeFormatter {
    /**
     * The order matters. SimpleDateFormat.parse(String) reads from the start and ignores any text
     * left over, so trying "yyyy-MM-dd" first would accept a full timestamp and lose its time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private TimeFormatter() {
    }

    /**
     * 中文时长格式，如5天3时5分
     *
     * @param duration 秒数
     */
    public static String formatChineseDuration(int duration) {
        String stringDuration;
        if (duration <= 0) {
            stringDuration = "0分";
        } else {
            int days = 0;
            // Days split off only above 86400 seconds. For example, 90061 leaves 3661, then 61
            // minutes, which gives "1天1时1分".
            if (duration > 86400) {
                days = duration / 86400;
                duration %= 86400;
            }
            // Seconds under a whole minute are dropped here.
            int minute = duration / 60;
            if (minute < 60) {
                stringDuration = minute + "分";
            } else {
                int hour = minute / 60;
                minute = minute % 60;
                stringDuration = hour + "时" + minute + "分";
            }
            if (days > 0) {
                stringDuration = days + "天" + stringDuration;
            }
        }
        return stringDuration;
    }

    /**
     * 小于1小时显示：XXX分钟后 大于1小时显示：XX小时XX分钟后
     */
    public static String formatCountdown(int duration) {
        if (duration < 0) {
            return "0分钟后";
        } else if (duration > 3600) {
            int hour = duration / 3600;
            int min = duration % 3600 / 60;
            return hour + "小时" + min + "分钟后";
        } else {
            int min = duration / 60;
            return min + "分钟后";
        }
    }

    /**
     * 00:00:00形式输出，耗时
     *
     * @param t int类型 秒数
     * @return 01:00:00
     */
    public static String formatClock(int t) {
        // This early return gives only two fields, unlike the three of the branches below.
        if (t <= 0) {
            return "00:00";
        }
        int day = 0;
        if (t > 86400) {
            day = t / 86400;
            t = t % 86400;
        }
        int minute = t / 60;
        int hour = 0;
        int second = 0;
        String timeStr;
        if (minute < 60) {
            second = t % 60;
            // minute+second
            timeStr = "00:" + padTwoDigits(minute)  + ":" + padTwoDigits(second);
        } else {
            hour = minute / 60;
            minute = minute % 60;
            // For example, 3725 gives minute 62, then hour 1, minute 2 and second 5, so
            // "01:02:05".
            second = t - hour * 3600 - minute * 60;
            timeStr = padTwoDigits(hour) + ":" + padTwoDigits(minute) +
                    ":" + padTwoDigits(second);
        }
        if (day > 0) {
            // The day count is not padded.
            timeStr = day + "天" + timeStr;
        }
        return timeStr;
    }

    /**
     * 将分钟转换成天小时分钟样式 如：1天5小时30分钟、1天5小时、1天30分钟、5小时30分钟
     * 如果小于一天，转换成小时@xxx分钟 如：2小时【0】；3小时40分钟【padding】；2小时40分钟
     * 小于一小时就是xx分钟，不会是0小时xx分钟
     */
    public static String formatMinutes(int mins) {
        if (mins <= 0) {
            return "0分钟";
        }
        String dHm;
        int h = mins / 60;
        StringBuffer dHmBuf = null;
        if (h == 0) {
            int m = mins % 60;
            dHmBuf = new StringBuffer().append(m).append("分钟");
        } else if (h < 24) {
            int m = mins % 60;
            if (m == 0) {
                dHmBuf = new StringBuffer().append(h).append("小时");
            } else {
                dHmBuf = new StringBuffer().append(h).append("小时").append(m).append("分钟");
            }
        } else {
            // For example, 1530 minutes gives h 25, so d 1, h 1 and m 30, which is "1天1小时30分钟".
            // 1440 gives only "1天", since zero hours and minutes are left out.
            int d = h / 24;
            h = h % 24;
            int m = mins % 60;
            dHmBuf = new StringBuffer().append(d).append("天");
            if (h != 0) {
                dHmBuf.append(h).append("小时");
            }
            if (m != 0) {
                dHmBuf.append(m).append("分钟");
            }
        }
        dHm = dHmBuf.toString();
        return dHm;
    }

    public static String formatDays(int mins) {
        // This is integer division, so 2879 minutes gives "1天".
        return mins / (60 * 24) + "天";
    }

    /**
     * 数字小于十 前面加补0;
     */
    public static String padTwoDigits(int target) {
        // Only 0 to 9 get a leading zero. Negatives stay as they are, for example "-5".
        if (target >= 0 && target < 10) {
            return "0" + Integer.toString(target);
        } else {
            return target + "";
        }
    }
    /**
     * Month, day and time of a relay: "05-20 14:30".
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * A time string as "yyyy-MM-dd HH:mm"; text that is no time is returned as it is.
     */
    public static String format(String time) {
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * A day as "yyyy.MM.dd", "" for null.
     */
    public static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
    }

    /**
     * Null when the text is empty or no time.
     */
    public static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        // A run of ten or more digits is read as epoch milliseconds. Shorter digit runs fall
        // through to the patterns.
        if (text.matches("\\d{10,}")) {
            return new Date(Long.parseLong(text));
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
