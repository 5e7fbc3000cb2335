/*
 * Reads and writes the logged-in user and related data through the current Shiro subject's
 * session, which Shiro creates when none exists yet.
 */
package com.bralelor.business.common.utils;

import com.bralelor.business.model.User;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;

/**
 * The logged-in user lives in the Shiro session under "user".
 */
public class SessionUtil {

    private static Session getSession() {
        return SecurityUtils.getSubject().getSession();
    }

    public static User getUser() {
        return (User) getSession().getAttribute("user");
    }

    public static void putUser(User user) {
        getSession().setAttribute("user", user);
    }

    public static String getRemoteAddress() {
        return getSession().getHost();
    }

    /**
     * Throws NullPointerException when no user has been put in the session.
     */
    public static Long getCurrentGroupId() {
        return getUser().getCurrentGroupId();
    }
}
