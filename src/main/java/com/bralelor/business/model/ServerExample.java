/*
 * Builds filters for Server queries, either by one id or by lists of cluster ids or cluster role
 * ids.
 */
package com.bralelor.business.model;

import java.util.List;

public class ServerExample extends BaseExample<ServerExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        public Criteria andIdEqualTo(Long value) {
            return addCriterion("id =", value);
        }

        public Criteria andClusterIdIn(List<Long> values) {
            return addCriterion("cluster_id in", values);
        }

        /**
         * When this is chained after andClusterIdIn on the same Criteria, both must match, because
         * conditions in one Criteria are ANDed.
         */
        public Criteria andClusterRoleIdIn(List<Long> values) {
            return addCriterion("cluster_role_id in", values);
        }
    }
}
