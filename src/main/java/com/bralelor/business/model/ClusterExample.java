/*
 * Builds filters for Cluster queries by id or by project, using either one project id or a list of
 * them.
 */
package com.bralelor.business.model;

import java.util.List;

public class ClusterExample extends BaseExample<ClusterExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        public Criteria andIdEqualTo(Long value) {
            return addCriterion("id =", value);
        }

        public Criteria andProjectIdEqualTo(Long value) {
            return addCriterion("project_id =", value);
        }

        /**
         * Passing null throws RuntimeException. An empty list is accepted, because addCriterion
         * rejects only null.
         */
        public Criteria andProjectIdIn(List<Long> values) {
            return addCriterion("project_id in", values);
        }
    }
}
