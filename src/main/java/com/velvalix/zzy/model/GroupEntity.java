package com.velvalix.zzy.model;

import java.io.Serializable;

/**
 * The enterprise group a user belongs to.
 */
public class GroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String coverimgurl;

    public String getCoverimgurl() {
        return coverimgurl;
    }
}
