/*
 * Holds one free course entry: its ids, type, start and end time, introduction, cover address and
 * sort number. Setters store values as given, with no trimming, and the class is not Serializable.
 */
package com.velvalix.zzy.model;

public class FreeListModel {
   private String freeid;//免费课id
   private String courseid;//课程id
   private String freetype;//免费课类型
 /**
  * Start and end times stay raw strings; no format is parsed or checked here.
  */
 private String startdate;// 免费课开始时间
 private String enddate;// 免费课结束时间
 private String introduction;// 免费课简介
 private String coverimgurl;// 封面图地址
 /**
  * A primitive int, so an entry without a sort value reads as 0 and sorts together with any real
  * 0.
  */
 private int sort;// 排序号


    public void setFreeid(String freeid) {
        this.freeid = freeid;
    }

    public String getFreeid() {
        return freeid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setFreetype(String freetype) {
        this.freetype = freetype;
    }

    public String getFreetype() {
        return freetype;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setCoverimgurl(String coverimgurl) {
        this.coverimgurl = coverimgurl;
    }

    public String getCoverimgurl() {
        return coverimgurl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }
}
