/*
 * Builds filters for OrgRepo queries by org or by repository. Using both on one Criteria requires
 * both to match, because conditions within a Criteria are ANDed.
 */
package com.bralelor.business.model;

public class OrgRepoExample extends BaseExample<OrgRepoExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        public Criteria andOrgIdEqualTo(Long value) {
            return addCriterion("org_id =", value);
        }

        public Criteria andRepoIdEqualTo(Long value) {
            return addCriterion("repo_id =", value);
        }
    }
}
