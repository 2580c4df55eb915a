/*
 * Holds the profile fields shown for the user, the picture address and the nickname. They are
 * read-only after parsing.
 */
package com.velvalix.zzy.model;

import java.io.Serializable;

/**
 * The user profile.
 */
public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String profileurl;
    private String nickname;

    public String getProfileurl() {
        return profileurl;
    }

    public String getNickname() {
        return nickname;
    }
}
