package com.bralelor.business.common.utils;

import org.springframework.beans.BeanWrapperImpl;

public class BeanUtils {

    /**
     * Reads a property through its getter; null when the bean has no such readable property.
     */
    public static Object getFieldValueByName(String fieldName, Object o) {
        try {
            // Nested paths such as "a.b" resolve too. Every exception becomes null, so a null
            // value and a missing property look alike.
            return new BeanWrapperImpl(o).getPropertyValue(fieldName);
        } catch (Exception e) {
            return null;
        }
    }
}
