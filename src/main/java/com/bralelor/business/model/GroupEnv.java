/*
 * Holds one group's id, name and cost center id. Activity's constructor copies getId from it into
 * its own groupId.
 */
package com.bralelor.business.model;

public class GroupEnv {
    private Long id;
    private String name;
    private Long costCenterId;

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

    public Long getCostCenterId() {
        return costCenterId;
    }

    public void setCostCenterId(Long costCenterId) {
        this.costCenterId = costCenterId;
    }
}
