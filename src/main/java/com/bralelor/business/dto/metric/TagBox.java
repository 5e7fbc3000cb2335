package com.bralelor.business.dto.metric;

/**
 * A metric picked for the chart.
 */
public class TagBox {
    /**
     * Matched by name. Nothing here checks that the metric exists.
     */
    private String metricName;

    public String getMetricName() {
        return metricName;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }
}
