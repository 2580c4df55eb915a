package com.velvalix.zzy.model;

import java.io.Serializable;

/**
 * What the level-up game page receives: the game index and the avatar.
 */
public class GsonModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String index;
    private String headURL;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getHeadURL() {
        return headURL;
    }

    public void setHeadURL(String headURL) {
        this.headURL = headURL;
    }
}
