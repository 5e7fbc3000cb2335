/*
 * Builds filters for OrgProject queries by project or by org. Using both on one Criteria requires
 * both to match, because conditions within a Criteria are ANDed.
 */
package com.bralelor.business.model;

public class OrgProjectExample extends BaseExample<OrgProjectExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        public Criteria andProjectIdEqualTo(Long value) {
            return addCriterion("project_id =", value);
        }

        public Criteria andOrgIdEqualTo(Long value) {
            return addCriterion("org_id =", value);
        }
    }
}
