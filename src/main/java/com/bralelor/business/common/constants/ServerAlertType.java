/*
 * Server alert levels; declaration order sets their ordinal values.
 */
package com.bralelor.business.common.constants;

public enum ServerAlertType {
    IGNORE, WARN, ERROR
}
