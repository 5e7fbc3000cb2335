/*
 * Bundles the conditions of one analytics query: a date box, tag and filter lists, and a period.
 * Only the period has a default, 60. The date and both lists stay null until they are set.
 */
package com.bralelor.business.dto.metric;

import java.util.List;

public class AnalyticsConditions {

    private DateBox date;

    private List<TagBox> tags;

    private List<FilterBox> filters;

    /**
     * Holds 60 unless setPeriod is called; the unit is not fixed by this class.
     */
    private long period = 60;

    public DateBox getDate() {
        return date;
    }

    public void setDate(DateBox date) {
        this.date = date;
    }

    public List<TagBox> getTags() {
        return tags;
    }

    public void setTags(List<TagBox> tags) {
        this.tags = tags;
    }

    public List<FilterBox> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterBox> filters) {
        this.filters = filters;
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(long period) {
        this.period = period;
    }
}
