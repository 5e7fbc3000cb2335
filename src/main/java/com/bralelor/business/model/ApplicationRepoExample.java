/*
 * Builds filters for ApplicationRepo queries, either by type or by the org grant recorded in
 * org_repo.
 */
package com.bralelor.business.model;

public class ApplicationRepoExample extends BaseExample<ApplicationRepoExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        public Criteria andTypeEqualTo(String value) {
            return addCriterion("type =", value);
        }

        /**
         * Repos that org_repo grants to the cost center.
         */
        public Criteria andOrgIdEqualTo(Long value) {
            // The condition leaves one parenthesis open, so Criterion.getClosing yields one ")" to
            // end the subquery after the value; for example, 7 gives "... where org_id = 7)".
            return addCriterion("id in (select repo_id from org_repo where org_id =", value);
        }
    }
}
