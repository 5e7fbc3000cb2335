/*
 * Builds filters for CostCenterUser queries; its Criteria adds no condition methods of its own.
 */
package com.bralelor.business.model;

public class CostCenterUserExample extends BaseExample<CostCenterUserExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
    }
}
