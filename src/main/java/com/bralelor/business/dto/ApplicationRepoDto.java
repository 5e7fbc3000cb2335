/*
 * An ApplicationRepo plus a list of org ids; the list is null until a caller sets it.
 */
package com.bralelor.business.dto;

import com.bralelor.business.model.ApplicationRepo;
import java.util.List;

public class ApplicationRepoDto extends ApplicationRepo {
    private List<Long> orgList;

    public List<Long> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<Long> orgList) {
        this.orgList = orgList;
    }
}
