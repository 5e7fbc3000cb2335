/*
 * Carries one metric sample: a name and unit, four aggregate values, a timestamp in two forms, and
 * the cluster, cluster role and server it belongs to. Every field is plain state with a getter and
 * setter, and nothing ties the fields to each other. The aggregates and ids are boxed, so any of
 * them can be null when a source does not supply it. The primitive time field instead reads 0 when
 * it is unset.
 */
package com.bralelor.business.dto.metric;

import java.util.Date;

public class ServerMetric {
    private String metricName;

    /**
     * Min, max, avg and sum are filled independently; nothing here computes one from another, so a
     * row may carry only some of them.
     */
    private Double minMetricValue;
    private Double maxMetricValue;
    private Double avgMetricValue;
    private Double sumMetricValue;

    /**
     * Both time and date are set separately; the setters never derive one from the other, so
     * callers must keep them in step.
     */
    private long time;
    private Date date;

    /**
     * Null ids mean the sample is not tied to that level; primitives would not allow this.
     */
    private Long clusterId;
    private Long clusterRoleId;
    private Long serverId;

    private String metricUnit;

    public String getMetricName() {
        return metricName;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    public Double getMinMetricValue() {
        return minMetricValue;
    }

    public void setMinMetricValue(Double minMetricValue) {
        this.minMetricValue = minMetricValue;
    }

    public Double getMaxMetricValue() {
        return maxMetricValue;
    }

    public void setMaxMetricValue(Double maxMetricValue) {
        this.maxMetricValue = maxMetricValue;
    }

    public Double getAvgMetricValue() {
        return avgMetricValue;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAvgMetricValue(Double avgMetricValue) {
        this.avgMetricValue = avgMetricValue;
    }

    public Long getClusterId() {
        return clusterId;
    }

    public void setClusterId(Long clusterId) {
        this.clusterId = clusterId;
    }

    public Long getClusterRoleId() {
        return clusterRoleId;
    }

    public void setClusterRoleId(Long clusterRoleId) {
        this.clusterRoleId = clusterRoleId;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public String getMetricUnit() {
        return metricUnit;
    }

    public void setMetricUnit(String metricUnit) {
        this.metricUnit = metricUnit;
    }

    public Double getSumMetricValue() {
        return sumMetricValue;
    }

    public void setSumMetricValue(Double sumMetricValue) {
        this.sumMetricValue = sumMetricValue;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
