/*
 * Builds query conditions for users: newCriteria gives BaseExample a fresh Criteria, and each
 * Criteria method adds one equality test on email, status or admin and returns a Criteria for
 * chaining.
 */
package com.bralelor.business.model;

public class UserExample extends BaseExample<UserExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
        public Criteria andEmailEqualTo(String value) {
            return addCriterion("email =", value);
        }

        public Criteria andStatusEqualTo(String value) {
            return addCriterion("status =", value);
        }

        public Criteria andAdminEqualTo(Boolean value) {
            return addCriterion("admin =", value);
        }
    }
}
