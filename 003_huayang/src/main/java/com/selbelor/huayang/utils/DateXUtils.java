package com.selbelor.huayang.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;

/**
 * Date to text and back through java.time formatters, in the system time zone. The default
 * pattern is yyyy-MM-dd HH:mm:ss.
 */
public class DateXUtils {

    /**
     * DateTimeFormatter is immutable, so one instance is shared by all threads.
     */
    private static final DateTimeFormatter DEFAULT_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static String format(Date date) {
        return format(date, DEFAULT_FORMATTER);
    }

    public static String format(Date date, DateTimeFormatter formatter) {
        // The same Date gives different text on servers in different system time zones.
        return formatter.format(date.toInstant().atZone(ZoneId.systemDefault()));
    }

    public static Date parse(String text) {
        return parse(text, DEFAULT_FORMATTER);
    }

    /**
     * A pattern without a time of day gives the start of that day.
     */
    public static Date parse(String text, DateTimeFormatter formatter) {
        TemporalAccessor parsed = formatter.parse(text);
        // A pattern without an hour field, such as yyyy-MM-dd, gives midnight of the parsed day.
        LocalDateTime dateTime = parsed.isSupported(ChronoField.HOUR_OF_DAY)
                ? LocalDateTime.from(parsed) : LocalDate.from(parsed).atStartOfDay();
        return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Last day of the current month, at the start of that day.
     */
    public static Date getCurrentMonthLastday() {
        return toDate(LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()));
    }

    /**
     * Last day of the month after the given date's month, at the start of that day.
     */
    public static Date getNextMonthLastDay(Date date) {
        LocalDate day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        // The day of month does not matter: any day of January gives the last day of February,
        // whether the 28th or the 29th.
        return toDate(day.plusMonths(1).with(TemporalAdjusters.lastDayOfMonth()));
    }

    private static Date toDate(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
