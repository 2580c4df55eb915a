/*
 * Carries the user's id, picture address and group id as text. None of them can be changed after
 * parsing.
 */
package com.velvalix.zzy.model;

/**
 * The user returned by login and register.
 */
public class UserEntity {
    private String userid;
    private String profileurl;
    private String groupid;

    public String getUserid() {
        return userid;
    }

    public String getProfileurl() {
        return profileurl;
    }

    public String getGroupid() {
        return groupid;
    }
}
