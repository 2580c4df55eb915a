/*
 * Describes one course resource: a video id and its addresses at several qualities, a download
 * address, length, size and creation time, all as strings. CourseBean keeps a list of these, and
 * the class is Serializable so it can travel inside a serialized CourseBean.
 */
package com.velvalix.zzy.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape, and a field
 * change breaks reading older serialized copies.
 */
public class CourseResourceEntity implements Serializable {

    /**
     * 资源id
     */
    private String resid;
    /**
     * 课程id
     */
    private String courseid;

    /**
     * Starts false. Gson uses the implicit no-arg constructor, so a missing stu key leaves false,
     * but an explicit JSON null sets null.
     */
    private Boolean stu=false;

    /**
     * Returns the Boolean object; unboxing a null into a boolean throws NullPointerException.
     */
    public Boolean getStu() {
        return stu;
    }

    public void setStu(Boolean stu) {
        this.stu = stu;
    }

    /**
     * 资源类型
     */
    private String resourcetype;
    /**
     * 视频id
     */
    private String vid;
    /**
     * 视频原版url
     */
    private String origurl;
    /**
     * 视频标清Flv url
     */
    private String sdflvurl;
    /**
     * 视频高清Flv url
     */
    private String hdflvurl;
    /**
     * 视频超清Flv url
     */
    private String shdflvurl;
    /**
     * 下载url
     */
    private String downloadurl;
    /**
     * 总时间
     */
    private String totaltime;
    /**
     * 大小
     */
    private String size;
    /**
     * 创建时间
     */
    private String createdate;

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(String resourcetype) {
        this.resourcetype = resourcetype;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getOrigurl() {
        return origurl;
    }

    public void setOrigurl(String origurl) {
        this.origurl = origurl;
    }

    public String getSdflvurl() {
        return sdflvurl;
    }

    public void setSdflvurl(String sdflvurl) {
        this.sdflvurl = sdflvurl;
    }

    public String getHdflvurl() {
        return hdflvurl;
    }

    public void setHdflvurl(String hdflvurl) {
        this.hdflvurl = hdflvurl;
    }

    public String getShdflvurl() {
        return shdflvurl;
    }

    public void setShdflvurl(String shdflvurl) {
        this.shdflvurl = shdflvurl;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(String totaltime) {
        this.totaltime = totaltime;
    }

    /**
     * Size and totaltime are text, with no unit fixed here.
     */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

}
