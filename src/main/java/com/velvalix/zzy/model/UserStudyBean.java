package com.velvalix.zzy.model;

/**
 * Study time of the user in seconds.
 */
public class UserStudyBean {
    private String todayStudyTime;
    private String totalStudyTime;

    public String getTodayStudyTime() {
        return todayStudyTime;
    }

    public String getTotalStudyTime() {
        return totalStudyTime;
    }
}
