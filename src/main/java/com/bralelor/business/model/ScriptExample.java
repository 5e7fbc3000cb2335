/*
 * Builds filters for Script queries by a list of ids only; a null list throws RuntimeException in
 * addCriterion.
 */
package com.bralelor.business.model;

import java.util.List;

public class ScriptExample extends BaseExample<ScriptExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        public Criteria andIdIn(List<Long> values) {
            return addCriterion("id in", values);
        }
    }
}
