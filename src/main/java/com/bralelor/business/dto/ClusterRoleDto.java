/*
 * A ClusterRole plus the name of its cluster, null until a caller sets it.
 */
package com.bralelor.business.dto;

import com.bralelor.business.model.ClusterRole;

public class ClusterRoleDto extends ClusterRole {
    private String clusterName;

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }
}
