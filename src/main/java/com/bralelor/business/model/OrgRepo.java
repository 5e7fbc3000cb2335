/*
 * Links one org to one repository, with a String id and a creation time.
 * ApplicationRepoExample.andOrgIdEqualTo selects repos through an org_repo subquery on these ids.
 */
package com.bralelor.business.model;

public class OrgRepo {
    private String id;
    private Long orgId;
    private Long repoId;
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

    public Long getRepoId() {
        return repoId;
    }

    public void setRepoId(Long repoId) {
        this.repoId = repoId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
