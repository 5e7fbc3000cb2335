/*
 * Holds one cluster row: its name, its environment type and the ids of its project and group, with
 * plain getters and setters.
 */
package com.bralelor.business.model;

public class Cluster {
    private Long id;
    private String name;
    /**
     * ClusterExample filters on this as project_id, either equal to one id or in a list.
     */
    private Long projectId;
    private Long groupId;
    /**
     * Free text; this class checks no values.
     */
    private String envType;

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

    public String getEnvType() {
        return envType;
    }

    public void setEnvType(String envType) {
        this.envType = envType;
    }
}
