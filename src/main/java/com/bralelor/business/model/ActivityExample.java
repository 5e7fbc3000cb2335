/*
 * Builds filters for Activity queries; its Criteria declares no condition methods of its own, so
 * only BaseExample's members apply.
 */
package com.bralelor.business.model;

public class ActivityExample extends BaseExample<ActivityExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
    }
}
