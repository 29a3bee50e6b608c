package app.player2;

import java.text.SimpleDateFormat;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter {

    public SimpleDateFormat minutesFormat;
    public SimpleDateFormat secondsFormat;
    public SimpleDateFormat hoursFormat;

    private static TimeFormatter instance;

    private TimeFormatter() {
        secondsFormat = new SimpleDateFormat("s");
        secondsFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        minutesFormat = new SimpleDateFormat("mm:ss");
        secondsFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        hoursFormat = new SimpleDateFormat("hh:mm:ss");
        hoursFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static TimeFormatter getInstance() {
        if (instance == null) {
            instance = new TimeFormatter();
        }

        return instance;
    }

    /**
     * Formats a duration in milliseconds as h:mm:ss, or as mm:ss when it is shorter than an hour.
     */
    public String formatTime(int millis) {
        return formatTime((long) millis);
    }

    /**
     * Formats a duration in milliseconds as h:mm:ss, or as mm:ss when it is shorter than an hour.
     */
    public String formatTime(long millis) {
        final StringBuilder formatBuilder = new StringBuilder();
        // Digits follow the default locale.
        final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        String timeStr;
        // Sub-second remainders are dropped and hours do not wrap at 24: 3,725,000 ms gives 3725
        // s, so "1:02:05"; 65,000 ms gives "01:05"; 90,000,000 ms gives "25:00:00".
        long time = millis / 1000;
        long seconds = time % 60;
        long minutes = (time / 60) % 60;
        long hours = time / 3600;

        formatBuilder.setLength(0);
        if (hours > 0) {
            timeStr = formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            timeStr = formatter.format("%02d:%02d", minutes, seconds).toString();
        }

        return timeStr;
    }
}
