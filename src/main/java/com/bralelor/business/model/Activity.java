/*
 * Records one logged change. Every value is fixed by the single constructor and only read back
 * through getters, because the class has no setters. The owner and user objects are reduced to
 * their ids and the user's name when the record is built.
 */
package com.bralelor.business.model;

/**
 * One logged change: who did what to which resource, from which address.
 */
public class Activity {
    /**
     * The constructor never assigns id, so a freshly built Activity returns null from getId.
     */
    private Long id;
    private Long groupId;
    private Long userId;
    private String userName;
    private Long resourceId;
    private String resourceName;
    private String resourceType;
    private String operation;
    private String message;
    private String ip;
    private Long created;

    public Activity(GroupEnv owner, User user, Long resourceId, String resourceName, String resourceType, String operation, String message, String ip) {
        // A null owner or user is allowed and leaves groupId, or userId and userName, null instead
        // of throwing.
        this.groupId = owner == null ? null : owner.getId();
        this.userId = user == null ? null : user.getId();
        this.userName = user == null ? null : user.getName();
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.resourceType = resourceType;
        this.operation = operation;
        this.message = message;
        this.ip = ip;
        // Taken from the clock in epoch milliseconds when the object is built; the caller does not
        // pass it in.
        this.created = System.currentTimeMillis();
    }

    public Long getId() {
        return id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getOperation() {
        return operation;
    }

    public String getMessage() {
        return message;
    }

    public String getIp() {
        return ip;
    }

    public Long getCreated() {
        return created;
    }
}
