/*
 * A Cluster plus the names of its project and group, carried beside the cluster's own fields; both
 * names are null until set.
 */
package com.bralelor.business.dto;

import com.bralelor.business.model.Cluster;

public class ClusterDto extends Cluster {
    private String projectName;
    private String groupName;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
