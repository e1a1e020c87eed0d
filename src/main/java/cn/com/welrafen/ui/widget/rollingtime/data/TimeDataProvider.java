package cn.com.welrafen.ui.widget.rollingtime.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import cn.com.welrafen.ui.widget.rollingtime.item.TimeItem;

/**
 * The choices of the pick-up time picker, from the next five-minute mark after now to the end of
 * that day: the day ("今天", or "明天" after 23:55), its remaining hours, and for each hour its
 * minutes in steps of five.
 */
public class TimeDataProvider {
    private static final String TODAY = "今天";
    private static final String TOMORROW = "明天";
    private static final int STEP_MINUTES = 5;

    private final Calendar start = Calendar.getInstance();

    public TimeDataProvider() {
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        int minute = start.get(Calendar.MINUTE);
        start.add(Calendar.MINUTE, STEP_MINUTES - minute % STEP_MINUTES);
    }

    /**
     * The day of the choices.
     */
    public String getFirstLevelItems() {
        Calendar now = Calendar.getInstance();
        return start.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) ? TODAY : TOMORROW;
    }

    /**
     * The hours, two digits.
     */
    public ArrayList<String> getSecondLevelItems() {
        ArrayList<String> hours = new ArrayList<>();
        for (int hour = start.get(Calendar.HOUR_OF_DAY); hour < 24; hour++) {
            hours.add(String.format(Locale.US, "%02d", hour));
        }
        return hours;
    }

    /**
     * For each hour of getSecondLevelItems, its minutes.
     */
    public ArrayList<ArrayList<TimeItem>> getThirdLevelItems() {
        ArrayList<ArrayList<TimeItem>> all = new ArrayList<>();
        int firstHour = start.get(Calendar.HOUR_OF_DAY);
        for (int hour = firstHour; hour < 24; hour++) {
            ArrayList<TimeItem> minutes = new ArrayList<>();
            int from = hour == firstHour ? start.get(Calendar.MINUTE) : 0;
            for (int minute = from; minute < 60; minute += STEP_MINUTES) {
                minutes.add(new TimeItem(String.format(Locale.US, "%02d", minute)));
            }
            all.add(minutes);
        }
        return all;
    }

    /**
     * The chosen day, hour and minute as "yyyy-MM-dd HH:mm" (see TimeParser).
     */
    public String buildTimeString(String day, String hour, String minute) {
        Calendar date = Calendar.getInstance();
        if (TOMORROW.equals(day)) {
            date.add(Calendar.DAY_OF_YEAR, 1);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date.getTime()) + " " + hour + ":" + minute;
    }
}
