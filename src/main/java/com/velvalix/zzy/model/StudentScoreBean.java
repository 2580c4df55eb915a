/*
 * Holds one level row of a subject's score report: the subject and level names and the highest and
 * lowest score, all kept as the text the reply sends.
 */
package com.velvalix.zzy.model;

/**
 * One level of a subject in the score report.
 */
public class StudentScoreBean {
    private String subjectname;
    private String levelname;
    private String maxscore;
    private String minscore;

    public String getSubjectname() {
        return subjectname;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getMaxscore() {
        return maxscore;
    }

    public String getMinscore() {
        return minscore;
    }
}
