/*
 * Builds filters for Project queries: by id, by name, by excluding one id, or by membership in any
 * of several orgs.
 */
package com.bralelor.business.model;

import java.util.List;

public class ProjectExample extends BaseExample<ProjectExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        public Criteria andIdEqualTo(Long value) {
            return addCriterion("id =", value);
        }

        /**
         * Uses SQL's <> operator, so rows whose id is NULL are not matched either.
         */
        public Criteria andIdNotEqualTo(Long value) {
            return addCriterion("id <>", value);
        }

        public Criteria andNameEqualTo(String value) {
            return addCriterion("name =", value);
        }

        /**
         * Projects that belong to one of the cost centers through org_project.
         */
        public Criteria andOrgIdIn(List<Long> values) {
            // getClosing counts one "(" and no ")" in this condition, so it adds the single ")"
            // that ends the subquery after the list.
            return addCriterion("id in (select project_id from org_project where org_id in", values);
        }
    }
}
