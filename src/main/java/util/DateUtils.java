/*
 * Dates as the screens show them. isToday, isYesterday and isThisYear take a "yyyy-MM-dd HH:mm"
 * text (the chat, notice and moment lists format their times that way first) and compare its day
 * or year with now in the default time zone; text that does not parse throws ParseException.
 * isRecent accepts a stored stamp from today; an empty stamp is never recent. diffSeconds gives the
 * whole seconds from the first millisecond time to the second one. formatTime writes a millisecond
 * time as "yyyy-MM-dd HH:mm"; formatRelative writes it narrower the closer it is to now: "HH:mm"
 * today, "MM-dd HH:mm" earlier this year, "yyyy-MM-dd HH:mm" before that. formatCountdown writes a
 * number of seconds left as "HH:mm:ss", hours counting past 24.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static boolean isToday(String time) throws ParseException {
        return onDay(time, 0);
    }

    public static boolean isYesterday(String time) throws ParseException {
        return onDay(time, 1);
    }

    public static boolean isThisYear(String time) throws ParseException {
        Calendar then = calendarOf(time);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    public static boolean isRecent(String stamp) throws ParseException {
        return !StringUtils.isEmpty(stamp) && isToday(stamp);
    }

    public static long diffSeconds(String time1, String time2) {
        return (Long.parseLong(time2) - Long.parseLong(time1)) / 1000;
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatRelative(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        String pattern = "yyyy-MM-dd HH:mm";
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(then.getTime());
    }

    public static String formatCountdown(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Whether time falls on the day daysAgo days before today. */
    private static boolean onDay(String time, int daysAgo) throws ParseException {
        Calendar then = calendarOf(time);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return then.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    private static Calendar calendarOf(String time) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(time));
        return calendar;
    }
}
