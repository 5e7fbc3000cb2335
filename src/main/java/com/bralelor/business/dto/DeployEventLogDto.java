/*
 * One event of a deployment: a status and message at a creation time, tied to its deployment by
 * deploymentId.
 */
package com.bralelor.business.dto;

public class DeployEventLogDto {
    private Long id;
    /**
     * Holds the id of the deployment the event belongs to; nothing here checks that it exists.
     */
    private Long deploymentId;
    private String status;
    private String message;
    private Long created;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeploymentId() {
        return deploymentId;
    }

    public void setDeploymentId(Long deploymentId) {
        this.deploymentId = deploymentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }
}
