/*
 * Builds filters for JiraIssue queries; its Criteria adds no condition methods of its own.
 */
package com.bralelor.business.model;

public class JiraIssueExample extends BaseExample<JiraIssueExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.Criteria<Criteria> {
    }
}
