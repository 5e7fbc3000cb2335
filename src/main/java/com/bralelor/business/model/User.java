/*
 * Carries one user row between the data layer and the web layer, with plain getters and setters
 * and no checks. The test fixtures fill every field, set admin to userType == 1, and set status to
 * 'active'.
 */
package com.bralelor.business.model;

public class User {
    private Long id;
    private String name;
    private String email;
    /**
     * Login is refused for a user whose status is 'inactive'.
     */
    private String status;
    private Boolean admin;
    /**
     * In the tests, 1 marks an admin and 2 a user limited to its current cost center. A null type
     * makes the list endpoints fail.
     */
    private Integer userType;
    private String accessToken;
    private Long currentCostCenterId;
    private Long currentGroupId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getAdmin() {
        return admin;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Long getCurrentCostCenterId() {
        return currentCostCenterId;
    }

    public void setCurrentCostCenterId(Long currentCostCenterId) {
        this.currentCostCenterId = currentCostCenterId;
    }

    public Long getCurrentGroupId() {
        return currentGroupId;
    }

    public void setCurrentGroupId(Long currentGroupId) {
        this.currentGroupId = currentGroupId;
    }
}
