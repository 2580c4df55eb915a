/*
 * Serializable holder for an account record: account id, user id, balance and user type, all kept
 * as strings. The account id and user id setters trim surrounding whitespace and keep null as
 * null.
 */
package com.velvalix.zzy.model;

import java.io.Serializable;

public class AccountEntity implements Serializable {
    /**
     * A fixed id keeps Java serialization from rejecting stored copies over a computed-id
     * mismatch.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 账户号
     */
    private String accountid;
    /**
     * 用户id
     */
    private String userid;
    /**
     * 账户余额
     */
    private String accountbalance;
    /**
     * 用户类型
     */
    private String systemtype;

    public String getSystemtype() {
        return systemtype;
    }

    public void setSystemtype(String systemtype) {
        this.systemtype = systemtype;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid == null ? null : accountid.trim();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public String getAccountbalance() {
        return accountbalance;
    }

    public void setAccountbalance(String accountbalance) {
        // Balance and type are stored as given, without trimming.
        this.accountbalance = accountbalance;
    }

}
