/*
 * Argument guards that throw BusinessException with code E400000 and the caller's message. One
 * fires when a string is null, empty or whitespace only, the other when an object is null.
 */
package com.bralelor.business.common.utils;

import com.bralelor.business.exception.BusinessException;
import com.bralelor.business.exception.ReturnCode;

import org.apache.commons.lang3.StringUtils;

public class ValidationUtils {

    /**
     * 校验字符串不为空
     */
    public static void validateStringBlank(String value, String msg) {
        if(StringUtils.isBlank(value)) {
            throw new BusinessException(ReturnCode.E400000, msg);
        }
    }

    /**
     * 校验对象不为空
     */
    public static void validateObjectNull(Object value, String msg) {
        if(value == null) {
            throw new BusinessException(ReturnCode.E400000, msg);
        }
    }
}
