/*
 * Serializable bundle for one topic: the topic itself as a ClassifyBean, its carousel entries, its
 * related courses and its related resource pools.
 */
package com.velvalix.zzy.model;

import java.io.Serializable;
import java.util.List;

public class GroupCourseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private ClassifyBean bean;// 专题

    private List<ResourcePoolBean> loopList;// 轮播图

    /**
     * Getters return these lists themselves, not copies, and each stays null until set.
     */
    private List<CourseBean> courseList;// 专题相关课程

    private List<ResourcePoolBean> poolList;// 专题相关资源池

    public ClassifyBean getBean() {
        return bean;
    }

    public void setBean(ClassifyBean bean) {
        this.bean = bean;
    }

    public List<ResourcePoolBean> getLoopList() {
        return loopList;
    }

    public void setLoopList(List<ResourcePoolBean> loopList) {
        this.loopList = loopList;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }

    public List<ResourcePoolBean> getPoolList() {
        return poolList;
    }

    public void setPoolList(List<ResourcePoolBean> poolList) {
        this.poolList = poolList;
    }
}
