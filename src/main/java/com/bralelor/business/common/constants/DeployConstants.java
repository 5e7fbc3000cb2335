package com.bralelor.business.common.constants;

public class DeployConstants {

    public enum DateType {
        week, month, tmonth, year
    }

    /**
     * How the deployment chart groups its points; the pattern is the SQL date format whose labels
     * match DateUtil's axis labels.
     */
    public enum ShowType {
        /**
         * %x pairs with %v: it is the year that owns the week, which can differ from the calendar
         * year near New Year.
         */
        day("%Y年%m月%d日"), week("%x年%v周"), month("%Y年%m月");

        private final String rex;

        ShowType(String rex) {
            this.rex = rex;
        }

        /**
         * Matches the exact, case-sensitive constant name. A null or unknown type gives null.
         */
        public static String getRexByType(String type) {
            for (ShowType showType : values()) {
                if (showType.name().equals(type)) {
                    return showType.rex;
                }
            }
            return null;
        }
    }
}
