/*
 * An unchecked exception carrying a ReturnCode with its message, so callers need not declare it.
 */
package com.bralelor.business.exception;

public class BusinessException extends RuntimeException {
    private final ReturnCode code;

    public BusinessException(ReturnCode code, String message) {
        super(message);
        this.code = code;
    }

    public ReturnCode getCode() {
        return code;
    }
}
