package com.bralelor.business.model;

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
    }
}
