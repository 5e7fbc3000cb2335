/*
 * Success defaults to true, so the no-argument and data constructors mark success; the factories
 * set only the data on success or only the message on failure.
 */
package com.bralelor.business.controller;

import com.bralelor.business.exception.ReturnCode;

/**
 * The body every endpoint answers with: whether it worked, a message, an error code and the data.
 */
public class ResultHolder {
    /**
     * Only the two- and three-argument constructors can make this false.
     */
    private boolean success = true;
    private String message;
    /**
     * Null unless the three-argument constructor is used; neither factory sets it.
     */
    private ReturnCode code;
    private Object data;

    public ResultHolder() {
    }

    public ResultHolder(Object data) {
        this.data = data;
    }

    public ResultHolder(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public ResultHolder(boolean success, String message, ReturnCode code) {
        this(success, message);
        this.code = code;
    }

    public static ResultHolder success(Object data) {
        return new ResultHolder(data);
    }

    public static ResultHolder error(String message) {
        return new ResultHolder(false, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ReturnCode getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
