/*
 * Holds one alert log entry for a server and a cluster role: the alert type, a message, and begin
 * and end times, with plain getters and setters.
 */
package com.bralelor.business.model;

import java.util.Date;

public class ClusterRoleAlertLogging {
    private Long id;
    /**
     * serverId and clusterRoleId are independent fields; nothing in this class checks that the
     * server has that role.
     */
    private Long serverId;
    private Long clusterRoleId;
    private String alertType;
    private String message;
    /**
     * The setter keeps the Date reference it receives, so changing that Date object afterwards
     * changes this entry too. The same holds for endTime.
     */
    private Date beginTime;
    private Date endTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public Long getClusterRoleId() {
        return clusterRoleId;
    }

    public void setClusterRoleId(Long clusterRoleId) {
        this.clusterRoleId = clusterRoleId;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
