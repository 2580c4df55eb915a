/*
 * Holds the pay order fields that gson fills from the reply. They are exposed through getters
 * only.
 */
package com.velvalix.zzy.model;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay order that the server prepares.
 */
public class ReturnDataBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    /**
     * The reply key is package, a Java keyword, so this annotation has gson map that key onto the
     * packages field.
     */
    @SerializedName("package")
    private String packages;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackages() {
        return packages;
    }
}
