/*
 * Holds one application row: a name and scope plus the ids linking it to a project, group, cluster
 * and cluster role, all read and written through plain getters and setters.
 */
package com.bralelor.business.model;

public class Application {
    /**
     * ApplicationExample.andIdIn matches a list of these against the id column.
     */
    private Long id;
    private String name;
    /**
     * ApplicationExample.andScopeEqualTo matches it with =, not by pattern.
     */
    private String scope;
    /**
     * ApplicationExample.andProjectIdEqualTo compares it through the project_id column.
     */
    private Long projectId;
    private Long groupId;
    private Long clusterId;
    private Long clusterRoleId;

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

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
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
}
