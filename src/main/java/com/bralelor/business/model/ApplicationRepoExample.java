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
    }
}
