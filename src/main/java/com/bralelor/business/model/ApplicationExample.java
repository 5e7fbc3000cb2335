/*
 * Builds filters for Application queries by id list, project, name and scope. Each method adds one
 * AND condition and returns the same Criteria, so calls can be chained.
 */
package com.bralelor.business.model;

import java.util.List;

public class ApplicationExample extends BaseExample<ApplicationExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        /**
         * A list value makes Criterion report isListValue. A null list throws RuntimeException
         * from addCriterion; an empty list is accepted.
         */
        public Criteria andIdIn(List<Long> values) {
            return addCriterion("id in", values);
        }

        public Criteria andProjectIdEqualTo(Long value) {
            return addCriterion("project_id =", value);
        }

        public Criteria andNameEqualTo(String value) {
            return addCriterion("name =", value);
        }

        public Criteria andScopeEqualTo(String value) {
            return addCriterion("scope =", value);
        }
    }
}
