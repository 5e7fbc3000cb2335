/*
 * Builds filters for ClusterParam queries by owning cluster only.
 */
package com.bralelor.business.model;

public class ClusterParamExample extends BaseExample<ClusterParamExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        /**
         * Returns the same Criteria for chaining; a null id throws RuntimeException.
         */
        public Criteria andClusterIdEqualTo(Long value) {
            return addCriterion("cluster_id =", value);
        }
    }
}
