/*
 * Builds filters for JenkinsJobDef queries, matching name and type by pattern and module and
 * status with =.
 */
package com.bralelor.business.model;

public class JenkinsJobDefExample extends BaseExample<JenkinsJobDefExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        /**
         * addCriterion stores the value as given and adds no % wildcards, so callers must supply
         * them; for example, "build%" matches names that start with build.
         */
        public Criteria andJobNameLike(String value) {
            return addCriterion("job_name like", value);
        }

        public Criteria andModuleEqualTo(String value) {
            return addCriterion("module =", value);
        }

        public Criteria andTypeLike(String value) {
            return addCriterion("type like", value);
        }

        public Criteria andStatusEqualTo(String value) {
            return addCriterion("status =", value);
        }
    }
}
