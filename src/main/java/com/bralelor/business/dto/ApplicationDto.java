/*
 * Extends Application with two display names, so one object carries the application's own fields
 * and those names; both are null until set.
 */
package com.bralelor.business.dto;

import com.bralelor.business.model.Application;

/**
 * An application with the names of its project and group.
 */
public class ApplicationDto extends Application {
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
