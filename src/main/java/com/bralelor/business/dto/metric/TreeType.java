/*
 * Lists node kinds from COST_CENTER down to SERVER, plus NONE.
 */
package com.bralelor.business.dto.metric;

public enum TreeType {
    COST_CENTER,
    PROJECT,
    GROUP,
    ENV,
    CLUSTER,
    CLUSTER_ROLE,
    SERVER,
    NONE,
}
