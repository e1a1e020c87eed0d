package cn.com.welrafen.ui.widget.rollingtime.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the picker's time strings ("yyyy-MM-dd HH:mm").
 */
public class TimeParser {
    public static final String PATTERN = "yyyy-MM-dd HH:mm";

    private TimeParser() {
    }

    /**
     * Null when the text is no such time.
     */
    public static Date parse(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
