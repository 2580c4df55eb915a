package com.velvalix.zzy.model;

import java.util.List;

/**
 * One subject of the score report.
 */
public class ScoreBean {
    private List<StudentScoreBean> list;

    public List<StudentScoreBean> getList() {
        return list;
    }
}
