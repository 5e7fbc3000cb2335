package com.zwzx.common.utils;

import java.util.UUID;

/**
 * Stand-in for the shared utility library's UUIDUtil, which no registry serves; hands on to
 * java.util.UUID.
 */
public class UUIDUtil {

    public static String newUUID() {
        return UUID.randomUUID().toString();
    }
}
