/*
 * Describes one job by name, module, type and status, with plain getters and setters. It has no id
 * field, so JenkinsJobDefExample filters on these fields instead.
 */
package com.bralelor.business.model;

public class JenkinsJobDef {
    private String jobName;
    private String module;
    private String type;
    private String status;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
