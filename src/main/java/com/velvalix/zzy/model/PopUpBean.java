package com.velvalix.zzy.model;

import java.io.Serializable;

/**
 * The promotion popup: its image and the page it leads to.
 */
public class PopUpBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String imgurl;
    private String linkurl;

    public String getImgurl() {
        return imgurl;
    }

    public String getLinkurl() {
        return linkurl;
    }
}
