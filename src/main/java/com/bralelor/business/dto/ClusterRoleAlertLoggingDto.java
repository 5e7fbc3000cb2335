/*
 * A ClusterRoleAlertLogging entry plus the server name, IP address and cluster role name shown
 * with it.
 */
package com.bralelor.business.dto;

import com.bralelor.business.model.ClusterRoleAlertLogging;

public class ClusterRoleAlertLoggingDto extends ClusterRoleAlertLogging {
    /**
     * These three are plain values, null until a caller sets them; nothing here keeps them in step
     * with the entry's own fields.
     */
    private String serverName;
    private String ipAddress;
    private String clusterRoleName;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getClusterRoleName() {
        return clusterRoleName;
    }

    public void setClusterRoleName(String clusterRoleName) {
        this.clusterRoleName = clusterRoleName;
    }
}
