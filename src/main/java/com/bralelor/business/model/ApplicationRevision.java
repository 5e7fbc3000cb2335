/*
 * Holds one revision of an application: its name, location and status, plus the ids of its
 * application, repository and group, each with a plain getter and setter.
 */
package com.bralelor.business.model;

public class ApplicationRevision {
    private Long id;
    private String name;
    /**
     * ApplicationRevisionExample filters on this as application_id, either against one value or
     * against a list.
     */
    private Long applicationId;
    /**
     * ApplicationRevisionExample.andRepoIdEqualTo compares this with the repo_id column.
     */
    private Long repoId;
    private String location;
    /**
     * andStatusEqualTo matches this with =; the class enforces no fixed set of values.
     */
    private String status;
    private Long groupId;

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

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public Long getRepoId() {
        return repoId;
    }

    public void setRepoId(Long repoId) {
        this.repoId = repoId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
