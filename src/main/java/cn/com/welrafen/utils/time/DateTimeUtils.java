package cn.com.welrafen.utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Durations and the validity dates of a driving licence ("yyyy-MM-dd").
 */
public class DateTimeUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private DateTimeUtils() {
    }

    /**
     * Milliseconds to whole seconds, a started second counting as one: 1500 gives 2.
     */
    public static int formatDuration(long millis) {
        if (millis <= 0) {
            return 0;
        }
        return (int) ((millis + 999) / 1000);
    }

    /**
     * The end of a validity period that starts on fromDate and lasts the given number of years
     * (a licence's "6年" gives 6): ("2015-03-20", 6) gives "2021-03-20".
     */
    public static String getEndDate(String fromDate, int years) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(fromDate));
        calendar.add(Calendar.YEAR, years);
        return format.format(calendar.getTime());
    }

    /**
     * Whole years from fromDate to toDate: ("2015-03-20", "2021-03-20") gives 6, and one day less
     * gives 5.
     */
    public static int getInterval(String fromDate, String toDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        Calendar from = Calendar.getInstance();
        from.setTime(format.parse(fromDate));
        Calendar to = Calendar.getInstance();
        to.setTime(format.parse(toDate));
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        from.add(Calendar.YEAR, years);
        if (from.after(to)) {
            years--;
        }
        return years;
    }
}
