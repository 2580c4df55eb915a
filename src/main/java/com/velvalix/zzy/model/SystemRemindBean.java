/*
 * Gathers the user summary reply: an unread count, nested profile and study-time beans, and the
 * balance as text. The count is an int, so it reads 0 when the reply omits it.
 */
package com.velvalix.zzy.model;

/**
 * The user summary: unread messages, profile, study time and balance.
 */
public class SystemRemindBean {
    private int unreadmsgcount;
    private UserBean user;
    private UserStudyBean userstudybean;
    private String accountbalance;

    public int getUnreadmsgcount() {
        return unreadmsgcount;
    }

    public UserBean getUser() {
        return user;
    }

    public UserStudyBean getUserstudybean() {
        return userstudybean;
    }

    public String getAccountbalance() {
        return accountbalance;
    }
}
