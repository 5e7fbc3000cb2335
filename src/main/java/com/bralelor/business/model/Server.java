/*
 * Holds one host's identity, its cluster and cluster role, its address and OS, its CPU and memory
 * sizes, and three status strings, each with plain getters and setters. ServerExample filters
 * servers by id, by cluster or by cluster role.
 */
package com.bralelor.business.model;

/**
 * A host; instanceStatus "terminated" marks a server that is gone.
 */
public class Server {
    private Long id;
    private String name;
    /**
     * ServerExample.andClusterIdIn filters on this as cluster_id; clusterRoleId is filtered the
     * same way through cluster_role_id.
     */
    private Long clusterId;
    private Long clusterRoleId;
    private String ipAddress;
    private String os;
    /**
     * A boxed Integer, so an unset value is null and unboxing it to int throws
     * NullPointerException. The same holds for memory.
     */
    private Integer cpu;
    private Integer memory;
    /**
     * Plain text, so a check for "terminated" must match its exact spelling and case; the class
     * defines no constant for it.
     */
    private String instanceStatus;
    private String heartbeatStatus;
    /**
     * Free text, like heartbeatStatus; this class checks no values.
     */
    private String alertType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public Integer getCpu() {
        return cpu;
    }

    public void setCpu(Integer cpu) {
        this.cpu = cpu;
    }

    public Integer getMemory() {
        return memory;
    }

    public void setMemory(Integer memory) {
        this.memory = memory;
    }

    public String getInstanceStatus() {
        return instanceStatus;
    }

    public void setInstanceStatus(String instanceStatus) {
        this.instanceStatus = instanceStatus;
    }

    public String getHeartbeatStatus() {
        return heartbeatStatus;
    }

    public void setHeartbeatStatus(String heartbeatStatus) {
        this.heartbeatStatus = heartbeatStatus;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }
}
