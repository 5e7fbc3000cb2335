/*
 * Base class for services that record user actions. Each logActivity builds an Activity from the
 * owner group, the user, the resource details and the session's remote address, then inserts it.
 * The six-argument overload reads the user from the session; the other takes it from the caller.
 */
package com.bralelor.business.service;

import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.dao.ActivityMapper;
import com.bralelor.business.model.Activity;
import com.bralelor.business.model.GroupEnv;
import com.bralelor.business.model.User;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class BaseService {
    /**
     * getClass() gives the concrete subclass, so log lines carry names such as ApplicationService.
     */
    protected  Logger log = Logger.getLogger(getClass());
    @Autowired
    protected ActivityMapper activityMapper;

    public void logActivity(GroupEnv owner, Long resourceId, String resourceName, String resourceType, String operation, String message) {
        User user = SessionUtil.getUser();
        String ip = SessionUtil.getRemoteAddress();
        Activity activity = new Activity(owner, user, resourceId, resourceName, resourceType, operation, message, ip);
        activityMapper.insert(activity);
    }

    public void logActivity(GroupEnv owner, User user, Long resourceId, String resourceName, String resourceType, String operation, String message) {
        String ip = SessionUtil.getRemoteAddress();
        Activity activity = new Activity(owner, user, resourceId, resourceName, resourceType, operation, message, ip);
        activityMapper.insert(activity);
    }


}
