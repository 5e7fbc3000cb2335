package com.bralelor.business.dto.metric;

/**
 * A time window; start and end in milliseconds.
 */
public class DateBox {
    /**
     * Primitive longs, so an unset window is 0 to 0, not null.
     */
    private long start;
    private long end;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
