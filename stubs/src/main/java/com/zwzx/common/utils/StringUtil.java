package com.zwzx.common.utils;

import org.apache.commons.lang3.StringUtils;

/**
 * Stand-in for the shared utility library's StringUtil, which no registry serves; hands on to
 * commons-lang3.
 */
public class StringUtil {

    public static boolean isNotBlank(String value) {
        return StringUtils.isNotBlank(value);
    }
}
