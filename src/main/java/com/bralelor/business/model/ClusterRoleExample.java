/*
 * Builds filters for ClusterRole queries, either by one id or by a list of cluster ids.
 */
package com.bralelor.business.model;

import java.util.List;

public class ClusterRoleExample extends BaseExample<ClusterRoleExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        public Criteria andIdEqualTo(Long value) {
            return addCriterion("id =", value);
        }

        /**
         * A list value makes Criterion report isListValue; a null list throws RuntimeException.
         */
        public Criteria andClusterIdIn(List<Long> values) {
            return addCriterion("cluster_id in", values);
        }
    }
}
