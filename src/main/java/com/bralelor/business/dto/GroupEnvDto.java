package com.bralelor.business.dto;

import com.bralelor.business.model.GroupEnv;

/**
 * A group with the cost center it belongs to.
 */
public class GroupEnvDto extends GroupEnv {
    /**
     * Null unless something fills it. It is not part of GroupEnv.
     */
    private String costCenterName;

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }
}
