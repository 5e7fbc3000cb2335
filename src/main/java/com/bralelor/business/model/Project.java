/*
 * Holds one project's id, name, group and creation value with plain getters and setters.
 */
package com.bralelor.business.model;

public class Project {
    private Long id;
    private String name;
    private Long groupId;
    /**
     * An Integer, whereas Activity's created is a Long, so values above 2147483647 do not fit.
     */
    private Integer created;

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

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Integer getCreated() {
        return created;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }
}
