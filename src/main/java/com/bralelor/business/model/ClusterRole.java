/*
 * Holds one cluster role: its name and the id of the cluster it belongs to, which
 * ClusterRoleExample filters as cluster_id.
 */
package com.bralelor.business.model;

public class ClusterRole {
    private Long id;
    private String name;
    private Long clusterId;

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

    public Long getClusterId() {
        return clusterId;
    }

    public void setClusterId(Long clusterId) {
        this.clusterId = clusterId;
    }
}
