/*
 * Links a course id to a free course id with a sort number. Each string setter trims whitespace
 * and keeps null, and the class is not Serializable.
 */
package com.velvalix.zzy.model;

public class FreeAreaCourseREntity {
    /**
     * 关系id
     */
    private String rid;
    /**
     * 课程id
     */
    private String courseid;
    /**
     * 免费课id
     */
    private String freeid;
    /**
     * 排序号
     */
    private Integer sort;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid == null ? null : rid.trim();
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid == null ? null : courseid.trim();
    }

    public String getFreeid() {
        return freeid;
    }

    public void setFreeid(String freeid) {
        this.freeid = freeid == null ? null : freeid.trim();
    }

    public Integer getSort() {
        return sort;
    }

    /**
     * An Integer, unlike the int sort in FreeListModel, so an unset sort reads as null.
     */
    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
