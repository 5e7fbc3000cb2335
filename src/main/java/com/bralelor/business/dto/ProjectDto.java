/*
 * A Project plus a list of org ids and the id and name of a cost center; each added field is null
 * until set.
 */
package com.bralelor.business.dto;

import com.bralelor.business.model.Project;
import java.util.List;

public class ProjectDto extends Project {
    /**
     * Nothing here removes duplicates from the list or checks that the ids exist.
     */
    private List<Long> orgList;
    private Long costCenterId;
    private String costCenterName;

    public List<Long> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<Long> orgList) {
        this.orgList = orgList;
    }

    public Long getCostCenterId() {
        return costCenterId;
    }

    public void setCostCenterId(Long costCenterId) {
        this.costCenterId = costCenterId;
    }

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }
}
