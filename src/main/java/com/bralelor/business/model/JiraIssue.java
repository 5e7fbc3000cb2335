package com.bralelor.business.model;

/**
 * Named by its mapper interface only; no code reads or writes its fields.
 */
public class JiraIssue {
}
