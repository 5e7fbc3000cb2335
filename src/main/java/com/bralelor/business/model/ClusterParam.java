/*
 * Holds one name and value pair attached to a cluster, with plain getters and setters.
 */
package com.bralelor.business.model;

public class ClusterParam {
    private Long id;
    /**
     * ClusterParamExample selects a cluster's parameters by this id through the cluster_id column.
     */
    private Long clusterId;
    private String name;
    private String value;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getClusterId() {
        return clusterId;
    }

    public void setClusterId(Long clusterId) {
        this.clusterId = clusterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
