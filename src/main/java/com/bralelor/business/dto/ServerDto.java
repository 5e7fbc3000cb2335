/*
 * Extends Server with the ids and names of the levels above it and its environment, so one object
 * carries what a server list needs to show and filter.
 */
package com.bralelor.business.dto;

import com.bralelor.business.model.Server;

/**
 * A server with the names of the cost center, project, group, cluster and cluster role it belongs to.
 */
public class ServerDto extends Server {
    /**
     * Cost center, project and group carry both an id and a name, so a caller can filter by id and
     * show the name; cluster and cluster role carry names only.
     */
    private Long costCenterId;
    private String costCenterName;
    private Long projectId;
    private String projectName;
    private Long groupId;
    private String groupName;
    private String clusterName;
    private String clusterRoleName;
    /**
     * A plain string; EnvType.fromName turns a name such as prod into its enum, ignoring case, and
     * gives null for anything else.
     */
    private String envType;

    public Long getCostCenterId() {
        return costCenterId;
    }

    public void setCostCenterId(Long costCenterId) {
        this.costCenterId = costCenterId;
    }

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterRoleName() {
        return clusterRoleName;
    }

    public void setClusterRoleName(String clusterRoleName) {
        this.clusterRoleName = clusterRoleName;
    }

    public String getEnvType() {
        return envType;
    }

    public void setEnvType(String envType) {
        this.envType = envType;
    }
}
