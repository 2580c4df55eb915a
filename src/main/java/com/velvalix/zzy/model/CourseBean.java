/*
 * Carries one course as Gson builds it from the server's list array, matching JSON keys to field
 * names. It is Serializable, which lets StudayRightFragment put it in a Bundle for PlayActivity.
 * Every field but list is a string, counts, flags and times included, so callers parse them
 * themselves. The nested list holds CourseResourceEntity items, also Serializable, so the whole
 * object serializes together. Accessors only read and write fields, with no checks or conversion.
 */
package com.velvalix.zzy.model;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {

/**
 * With the id fixed, adding or removing fields does not by itself make earlier serialized copies
 * unreadable.
 */
private static final long serialVersionUID = 1L;

	private String transfertoken;//用户验证token
	private String shareurl;//分享内容链接地址
	
	/**
	 * accid, appkey and token arrive with each course and travel with it into the Bundle.
	 */
	private String accid;
	private String appkey;
	private String token;
	/**
	 * Held as the text the server sends; comparisons must use that text, not a boolean.
	 */
	private String purchased ;//是否已购买
	private String highlight ;//沙龙亮点 
	private String applicablepopulation;//沙龙适用人群 
	private String encryptupdateflag;//加密升级
	private String hdencryptid;//高清加密视频id 
	private String sdencryptid;//标清加密视频id 
	private String shdencryptid;//超清加密视频id 
	/**
	 * isCollect and isLike are camel case, so their JSON keys must match that case exactly.
	 */
	private String isCollect;//是否收藏
	private String isLike;// 是否点赞
	
	private String courseid;// 课程id
	private String encryptflag;//加密标记
	private String coursename ;//课程名称
	private String coursecode;// 课程代码
	private String levelid;// 课程层次
	private String introduction;// 课程简介
	/**
	 * Duration stays a string; any arithmetic needs a parse first.
	 */
	private String totaltime ;//课程总时长
	private String coverimgurl;// 封面图地址
	private String createuser ;//创建用户
	private String createdate;// 创建时间
	private String sort ;//排序号
	/**
	 * Counts such as this one, studynumber and finishNumber are strings, so an absent key leaves
	 * null, not zero.
	 */
	private String likeitnumber ;//点赞数量
	private String label ;//标签1
	private String label2 ;//标签2
	private String label3 ;//标签3
	private String label4 ;//标签4
	private String label5 ;//标签5
	/**
	 * Gson matches the key finishFlag exactly, camel case included, unlike most lowercase fields
	 * here.
	 */
	private String finishFlag;// 完课
	private String pooltype;// 资源池类型

	private String poolid;

	private String trialflag ;//试听标记
	private String guideflag ;//导引页
	private String studynumber;// 已学人数

	/**
	 * These three addresses sit beside the per-item addresses in list; nothing in this class
	 * chooses between them.
	 */
	private String videoresourceurl ;//视频播放地址
	private String audioresourceurl;//音频播放地址
	private String fileresourceurl;// 课件资源地址
	private String finishNumber;// 课程结束人数
	/**
	 * Nested resources, null when the JSON has no list key; serializing the course also serializes
	 * every entry.
	 */
	private List<CourseResourceEntity> list;


	/**
	 * Getter and setter are named ShareUrl while the field is shareurl: Gson reads the field name,
	 * but tools that derive property names from getters see shareUrl.
	 */
	public String getShareUrl() {
		return shareurl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareurl = shareUrl;
	}

	public String getTransfertoken() {
		return transfertoken;
	}

	public void setTransfertoken(String transfertoken) {
		this.transfertoken = transfertoken;
	}

	public String getAccid() {
		return accid;
	}

	public void setAccid(String accid) {
		this.accid = accid;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPurchased() {
		return purchased;
	}

	public void setPurchased(String purchased) {
		this.purchased = purchased;
	}

	public String getHighlight() {
		return highlight;
	}

	public void setHighlight(String highlight) {
		this.highlight = highlight;
	}

	public String getApplicablepopulation() {
		return applicablepopulation;
	}

	public void setApplicablepopulation(String applicablepopulation) {
		this.applicablepopulation = applicablepopulation;
	}

	public String getEncryptupdateflag() {
		return encryptupdateflag;
	}

	public void setEncryptupdateflag(String encryptupdateflag) {
		this.encryptupdateflag = encryptupdateflag;
	}

	public String getHdencryptid() {
		return hdencryptid;
	}

	public void setHdencryptid(String hdencryptid) {
		this.hdencryptid = hdencryptid;
	}

	public String getSdencryptid() {
		return sdencryptid;
	}

	public void setSdencryptid(String sdencryptid) {
		this.sdencryptid = sdencryptid;
	}

	public String getShdencryptid() {
		return shdencryptid;
	}

	public void setShdencryptid(String shdencryptid) {
		this.shdencryptid = shdencryptid;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getIsLike() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public String getPooltype() {
		return pooltype;
	}

	public void setPooltype(String pooltype) {
		this.pooltype = pooltype;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this course.
	 */
	public List<CourseResourceEntity> getList() {
		return list;
	}

	public void setList(List<CourseResourceEntity> list) {
		this.list = list;
	}

	public String getVideoresourceurl() {
		return videoresourceurl;
	}

	public void setVideoresourceurl(String videoresourceurl) {
		this.videoresourceurl = videoresourceurl;
	}

	public String getAudioresourceurl() {
		return audioresourceurl;
	}

	public void setAudioresourceurl(String audioresourceurl) {
		this.audioresourceurl = audioresourceurl;
	}

	public String getFileresourceurl() {
		return fileresourceurl;
	}

	public void setFileresourceurl(String fileresourceurl) {
		this.fileresourceurl = fileresourceurl;
	}

	public String getTrialflag() {
		return trialflag;
	}

	public void setTrialflag(String trialflag) {
		this.trialflag = trialflag;
	}

	public String getGuideflag() {
		return guideflag;
	}

	public void setGuideflag(String guideflag) {
		this.guideflag = guideflag;
	}

	public String getFinishNumber() {
		return finishNumber;
	}

	public void setFinishNumber(String finishNumber) {
		this.finishNumber = finishNumber;
	}

	public String getPoolid() {
		return poolid;
	}

	public void setPoolid(String poolid) {
		this.poolid = poolid;
	}

	public String getStudynumber() {
		return studynumber;
	}

	public void setStudynumber(String studynumber) {
		this.studynumber = studynumber;
	}

	public String getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getCoursename() {
		return coursename;
	}

	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}

	public String getCoursecode() {
		return coursecode;
	}

	public void setCoursecode(String coursecode) {
		this.coursecode = coursecode;
	}

	public String getLevelid() {
		return levelid;
	}

	public void setLevelid(String levelid) {
		this.levelid = levelid;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getTotaltime() {
		return totaltime;
	}

	public void setTotaltime(String totaltime) {
		this.totaltime = totaltime;
	}

	public String getCoverimgurl() {
		return coverimgurl;
	}

	public void setCoverimgurl(String coverimgurl) {
		this.coverimgurl = coverimgurl;
	}

	public String getCreateuser() {
		return createuser;
	}

	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getLikeitnumber() {
		return likeitnumber;
	}

	public void setLikeitnumber(String likeitnumber) {
		this.likeitnumber = likeitnumber;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel2() {
		return label2;
	}

	public void setLabel2(String label2) {
		this.label2 = label2;
	}

	public String getLabel3() {
		return label3;
	}

	public void setLabel3(String label3) {
		this.label3 = label3;
	}

	public String getLabel4() {
		return label4;
	}

	public void setLabel4(String label4) {
		this.label4 = label4;
	}

	public String getLabel5() {
		return label5;
	}

	public void setLabel5(String label5) {
		this.label5 = label5;
	}

	public String getEncryptflag() {
		return encryptflag;
	}

	/**
	 * Like every setter here, it stores the value untouched; unlike AccountEntity, nothing is
	 * trimmed.
	 */
	public void setEncryptflag(String encryptflag) {
		this.encryptflag = encryptflag;
	}


	
	
}
