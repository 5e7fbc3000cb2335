/*
 * A checked exception carrying only a message; callers must catch or declare it.
 */
package com.bralelor.business.common.utils;

public class TranFailException extends Exception {

    public TranFailException(String message) {
        super(message);
    }
}
