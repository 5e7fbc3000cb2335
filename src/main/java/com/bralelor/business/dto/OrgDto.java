package com.bralelor.business.dto;

/**
 * An org (cost center) and whether it is authorised for the project or repository at hand.
 */
public class OrgDto {
    private Long id;
    private String name;
    /**
     * Primitive, so an org not marked authorised reads false, never null.
     */
    private boolean auth;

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

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
