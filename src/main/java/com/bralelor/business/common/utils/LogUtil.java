/*
 * Sends every message to one shared SLF4J logger named for the business package.
 */
package com.bralelor.business.common.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtil {
    private static final Logger logger = LoggerFactory.getLogger("com.bralelor.business");

    public static void info(Object msg) {
        // String.valueOf turns any object into text, so a null message logs as "null".
        logger.info(String.valueOf(msg));
    }

    public static void error(Object msg) {
        logger.error(String.valueOf(msg));
    }

    public static void error(String msg, Throwable t) {
        logger.error(msg, t);
    }
}
