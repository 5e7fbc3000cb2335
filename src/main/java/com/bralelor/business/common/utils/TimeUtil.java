package com.bralelor.business.common.utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

public class TimeUtil {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern(DateUtil.YYYY_MM_DD);

    /**
     * The first millisecond of the day that holds the time, in the given zone (such as "GMT+8:00").
     */
    public static long getDailyStartTime(Long time, String zone) {
        // TimeZone falls back to GMT for an unrecognised id, so a mistyped zone silently shifts
        // the day.
        ZoneId zoneId = TimeZone.getTimeZone(zone).toZoneId();
        // Example: for time 0 in "GMT+8:00" the start is -28800000, eight hours before the epoch.
        return Instant.ofEpochMilli(time).atZone(zoneId).toLocalDate().atStartOfDay(zoneId).toInstant().toEpochMilli();
    }

    /**
     * The last millisecond of the day that holds the time, in the given zone.
     */
    public static long getDailyEndTime(Long time, String zone) {
        ZoneId zoneId = TimeZone.getTimeZone(zone).toZoneId();
        // Next day's start minus 1, so a 23- or 25-hour day still ends correctly. end - start + 1
        // is the day's length.
        return Instant.ofEpochMilli(time).atZone(zoneId).toLocalDate().plusDays(1).atStartOfDay(zoneId).toInstant().toEpochMilli() - 1;
    }

    /**
     * Uses the system default zone, unlike the zone-taking methods above.
     */
    public static String getPastDate(int days) {
        return LocalDate.now().minusDays(days).format(DATE);
    }

    public static String getDateToString(long time) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).format(DATE);
    }
}
