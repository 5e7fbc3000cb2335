package com.bralelor.business.model;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProjectExample extends BaseExample<ProjectExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        public Criteria andIdEqualTo(Long value) {
            return addCriterion("id =", value);
        }

        public Criteria andIdNotEqualTo(Long value) {
            return addCriterion("id <>", value);
        }

        public Criteria andNameEqualTo(String value) {
            return addCriterion("name =", value);
        }

        /**
         * Projects that belong to one of the cost centers through org_project: the project's org
         * ids, joined as ",1,2,", are matched against ",(1|2),".
         */
        public Criteria andOrgIdIn(List<Long> values) {
            return addCriterion("concat(',', (select group_concat(org_id) from org_project where project_id = project.id), ',') regexp", ",(" + StringUtils.join(values, "|") + "),");
        }
    }
}
