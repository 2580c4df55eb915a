package com.velvalix.zzy.model;

/**
 * The login reply: token, user, type ("1" new, "2" known) and the new-user gift image.
 */
public class UserLoginBean {
    private String authToken;
    private UserEntity user;
    private String type;
    private String newGiftUrl;

    public String getAuthToken() {
        return authToken;
    }

    public UserEntity getUser() {
        return user;
    }

    public String getType() {
        return type;
    }

    public String getNewGiftUrl() {
        return newGiftUrl;
    }
}
