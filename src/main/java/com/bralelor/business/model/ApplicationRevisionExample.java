/*
 * Builds filters for ApplicationRevision queries by id, application, repository, name and status.
 * Each call adds one AND condition to the same Criteria.
 */
package com.bralelor.business.model;

import java.util.List;

public class ApplicationRevisionExample extends BaseExample<ApplicationRevisionExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        public Criteria andIdIn(List<Long> values) {
            return addCriterion("id in", values);
        }

        /**
         * This is the single-value form. andApplicationIdIn takes a list, which Criterion flags
         * through isListValue.
         */
        public Criteria andApplicationIdEqualTo(Long value) {
            return addCriterion("application_id =", value);
        }

        public Criteria andApplicationIdIn(List<Long> values) {
            return addCriterion("application_id in", values);
        }

        /**
         * A null argument here throws RuntimeException in addCriterion, as it does in every method
         * of this Criteria.
         */
        public Criteria andRepoIdEqualTo(Long value) {
            return addCriterion("repo_id =", value);
        }

        public Criteria andNameEqualTo(String value) {
            return addCriterion("name =", value);
        }

        public Criteria andStatusEqualTo(String value) {
            return addCriterion("status =", value);
        }
    }
}
