/*
 * Holds one script: its name, platform, type, description, owning group, creation time and body,
 * with plain getters and setters. ScriptExample can select scripts only by a list of ids.
 */
package com.bralelor.business.model;

import java.util.Date;

/**
 * A script that runs on servers; content is the body, the large-object column.
 */
public class Script {
    private Long id;
    private String name;
    /**
     * Free text; this class checks no platform or type values.
     */
    private String platform;
    private String type;
    private String description;
    private Long groupId;
    /**
     * The setter keeps the Date reference it receives, so later changes to that Date object show
     * through getCreated.
     */
    private Date created;
    private String content;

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

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
