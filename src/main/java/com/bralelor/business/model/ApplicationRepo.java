/*
 * Holds one repository record: name, type, server and repo, an access id and password, scope,
 * status and owning group, each with a plain getter and setter.
 */
package com.bralelor.business.model;

public class ApplicationRepo {
    /**
     * org_repo.repo_id refers to this value; ApplicationRepoExample.andOrgIdEqualTo selects repos
     * by matching id against that subquery.
     */
    private Long id;
    private String name;
    /**
     * ApplicationRepoExample.andTypeEqualTo compares this with =.
     */
    private String type;
    private String server;
    private String repo;
    private String accessId;
    private String accessPassword;
    private String scope;
    /**
     * Free text; this class checks no values.
     */
    private String status;
    /**
     * The id of the owning group, a plain Long that stays null until set.
     */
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getRepo() {
        return repo;
    }

    public void setRepo(String repo) {
        this.repo = repo;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getAccessPassword() {
        return accessPassword;
    }

    public void setAccessPassword(String accessPassword) {
        this.accessPassword = accessPassword;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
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
