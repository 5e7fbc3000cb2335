/*
 * A flat view of one deployment: its id, the application, revision and cluster by name, its status
 * text and two times; DeployLogDto extends it with more fields.
 */
package com.bralelor.business.dto;

public class DeployDto {
    private Long id;
    private String applicationName;
    private String revisionName;
    private String clusterName;
    /**
     * Free text; nothing here limits which values it takes.
     */
    private String status;
    private Long created;
    /**
     * A boxed Long, like created, so either time can stay null when no value has been set.
     */
    private Long finished;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getRevisionName() {
        return revisionName;
    }

    public void setRevisionName(String revisionName) {
        this.revisionName = revisionName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getFinished() {
        return finished;
    }

    public void setFinished(Long finished) {
        this.finished = finished;
    }
}
