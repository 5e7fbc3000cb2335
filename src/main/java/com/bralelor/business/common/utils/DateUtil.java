/*
 * Formats and parses dates with SimpleDateFormat patterns and lists the day, week or month labels
 * a date range covers. The range methods step a Calendar forward from the start and stop when the
 * label equals the end's label. They return unordered HashSets of labels, so callers must sort
 * them if order matters.
 */
package com.bralelor.business.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public class DateUtil {


    public static final String YYYY = "yyyy";
    public static final String YYYY_MM = "yyyy-MM";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_HH = "yyyy-MM-dd HH";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    public static final String DEPOLY_DAY="yyyy年MM月dd日";
    /**
     * This is a year-only pattern; week labels are built by getWeek, not from this constant.
     */
    public static final String DEPOLY_Week="yyyy年";
    public static final String DEPOLY_Month="yyyy年MM月";




    /**
     * A new SimpleDateFormat is made per call because instances are not thread-safe. It uses the
     * default locale and time zone.
     */
    public static String formatString(Date date,String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return  sdf.format(date );
    }

    /**
     * Truncates a date to the format's precision by formatting it and parsing it back, e.g.
     * "yyyy-MM-dd" drops the time of day. On a parse failure the current time is returned.
     */
    public static Date formatDate(Date d,String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date time =  new Date();
        try {
            time =  sdf.parse(sdf.format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * When the text does not match the format, the current time is returned instead of null, so
     * callers cannot tell failure from a valid date.
     */
    public static Date formatDate(String d, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date time =  new Date();
        try {
            time =  sdf.parse( d );
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }



    /**
     * Returns day labels from start to end inclusive. For example, start 1 March 23:00 and end 3
     * March 01:00 step to 2 March 23:00 and then 3 March 23:00. The label then matches, giving
     * three labels. When start is after end, only start's label is returned.
     */
    public static Set<String> getDatesDay(Date start, Date end){
        Set<String> results = new HashSet<>();
        results.add(DateUtil.formatString(start,DEPOLY_DAY));
        Calendar calBegin = Calendar.getInstance();
        calBegin.setTime(start);
        Calendar calEnd= Calendar.getInstance();
        calEnd.setTime(end);
        String endDay = DateUtil.formatString(end, DEPOLY_DAY);
        while (end.after(calBegin.getTime()) && !DateUtil.formatString(calBegin.getTime(), DEPOLY_DAY).equals(endDay))
        {
            // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
            calBegin.add(Calendar.DAY_OF_YEAR, 1);
            results.add(DateUtil.formatString(calBegin.getTime(),DateUtil.DEPOLY_DAY));
        }
        return results;


    }




    public static Set<String> getDatesWeek(Date start, Date end) {
        Set<String> results = new HashSet<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);

        String startString = DateUtil.getWeek(start);
        String endString = DateUtil.getWeek(end);
        results.add(startString);
        while(! startString.equalsIgnoreCase(endString)){
            calendar.add(Calendar.WEEK_OF_YEAR,1);
            startString = DateUtil.getWeek(calendar.getTime());
            results.add(startString);
        }
        return  results;
    }

    /**
     * Builds a label of the year, a two-digit ISO week and the week suffix. The year follows the
     * week-year, e.g. a 1 January in week 53 gets the previous year and a 30 December in week 1
     * gets the next year.
     */
    public  static String getWeek(Date date){
        DateTime dateTime =  new DateTime(date);
        int week = dateTime.getWeekOfWeekyear();
        int year = dateTime.getYear();
        if(week>=52&&dateTime.getMonthOfYear()==1){
            // 年初的日期属于上一年的最后一周时，年份取上一年
            year--;
        } else if(week==1&&dateTime.getMonthOfYear()==12){
            // 年末的日期属于下一年的第一周时，年份取下一年
            year++;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(year);
        buffer.append("年");
        if(week<10){
            buffer.append("0");
        }
        buffer.append(week);
        buffer.append("周");
        return buffer.toString();
    }



    /**
     * 获取月
     */
    public static Set<String> getDatesMonth(Date start, Date end) {
        // Adding one month clamps the day, e.g. 31 January becomes 28 or 29 February, so no month
        // is skipped on the way to end's month.
        Set<String> results = new HashSet<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        String monthStart = DateUtil.formatString(start,DEPOLY_Month);
        String monthEnd =  DateUtil.formatString(end,DEPOLY_Month);

        results.add( monthStart);

        while (!monthStart.equalsIgnoreCase(monthEnd) ) {
            calendar.add(Calendar.MONTH, 1);
            monthStart =   DateUtil.formatString(calendar.getTime(),DateUtil.DEPOLY_Month);
            results.add( monthStart);
        }
        return results;
    }


    public static void main(String[] args) {
    }


}
