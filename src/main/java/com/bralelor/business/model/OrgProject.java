/*
 * Links one org to one project, with a String id and a creation time, through plain getters and
 * setters. ProjectExample.andOrgIdIn selects projects through an org_project subquery on these
 * same two ids.
 */
package com.bralelor.business.model;

public class OrgProject {
    private String id;
    private Long orgId;
    private Long projectId;
    /**
     * A Long whose unit this class does not fix.
     */
    private Long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
