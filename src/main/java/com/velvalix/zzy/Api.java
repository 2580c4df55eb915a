/*
 * Api is a static facade: each method maps one app feature to one OkgoUtils URL constant and
 * passes the caller's Context, parameter map and Handler to one of two helpers, contentGetwebGet
 * or contentWeb. Methods that take an ID append it to the URL constant before the call. All of
 * them return void, so any response can reach the caller only through the Handler or through
 * whatever OkgoUtils does with it. The class holds no state, so calls are independent of each
 * other.
 */
package com.velvalix.zzy;

import android.content.Context;
import android.os.Handler;

import com.velvalix.zzy.util.OkgoUtils;

import java.util.HashMap;

/**
 * There are no fields and no constructor logic, so nothing has to be set up first and the methods
 * can be called in any order.
 */
public class Api {

    /**
     * 登录
     */
    public static void Login(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
    }

    /**
     * 免费专区-需要登陆-已购课程列表
     */
    public static void PurchLesson(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        // The map and Handler come straight from the caller. This layer does not check which keys
        // the map holds; what each endpoint expects is decided by the helper and the server.
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_GETPURCHLIST, parmas, mhandler);
    }

    /**
     * 免费专区-需要登陆-根据院校ID获取专区
     */
    public static void PoolById(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_POOLID, parmas, mhandler);
    }

    /**
     * 免费专区-无需登陆
     */
    public static void FreeLesson(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        // FreeLesson and FreeLessonToken use the same helper and differ only in the URL constant.
        // Any token handling, if there is any, is not done in this class.
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_FREELIST, parmas, mhandler);
    }

    /**
     * 免费专区-需登陆
     */
    public static void FreeLessonToken(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_FREELISTOKEN, parmas, mhandler);
    }

    /**
     * 首页下拉
     */
    public static void Home(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_HOME, parmas, mhandler);
    }
    /**
     * This method has no doc comment. It differs from Home above only in using URL_GROUPHOME
     * instead of URL_HOME.
     */
    public static void HomeBussiness(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_GROUPHOME, parmas, mhandler);
    }

    /**
     * 全部课程
     */
    public static void All(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_ALL, parmas, mhandler);
    }

    /**
     * 全部课程---推广全部课程
     */
    public static void TuiGuang(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_TUIGUALL, parmas, mhandler);
    }

    /**
     * 相关课程（Fragment）
     */
    public static void AboutLesson(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_ABOUT, parmas, mhandler);
    }

    /**
     * 搜搜
     */
    public static void Search(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_HSEARCH, parmas, mhandler);
    }

    /**
     * 发送验证码
     */
    public static void SendMsm(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        // This method uses contentGetwebGet. SendMsmReg below uses contentWeb. Changing either
        // method therefore means checking both the constant and the helper.
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_SEND, parmas, mhandler);
    }

    /**
     * APP更新
     */
    public static void AppUpDate(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_UPDATE, parmas, mhandler);
    }

    /**
     * 发送验证码(注册)
     */
    public static void SendMsmReg(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        // Every ID-taking method in this class goes through contentWeb. Only two methods without
        // an ID do as well: this one and Loginm.
        OkgoUtils.contentWeb(context, OkgoUtils.URL_SEND_REG, parmas, mhandler);
    }

    /**
     * 登录 or 注册
     */
    public static void Loginm(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        // The login/register call passes only the map. Any credentials must therefore already be
        // in parmas when this is called.
        OkgoUtils.contentWeb(context, OkgoUtils.URL_LOGIN, parmas, mhandler);
    }

    /**
     * 用户信息
     */
    public static void User(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_USERGET, parmas, mhandler);
    }

    /**
     * 退出登录
     *
     * @param ID 用户ID
     */
    public static void Logout(Context context, String ID, final HashMap<String, String> parmas, final Handler mhandler) {
        // The ID is joined to the constant by plain string concatenation, with no separator added.
        // For an ID of "7", the URL is URL_LOGOUT followed directly by "7", so any needed slash
        // must already end the constant.
        OkgoUtils.contentWeb(context, OkgoUtils.URL_LOGOUT + ID, parmas, mhandler);
    }

    /**
     * 购买
     *
     * @param ID 课程ID
     */
    public static void Buy(Context context, String ID, final HashMap<String, String> parmas, final Handler mhandler) {
        // For a course ID "42", the URL is URL_BUY + "42". A null ID becomes the text "null"
        // through Java string concatenation rather than throwing here.
        OkgoUtils.contentWeb(context, OkgoUtils.URL_BUY + ID, parmas, mhandler);
    }

    /**
     * 收藏课程
     *
     * @param ID 课程ID
     */
    public static void Collection(Context context, String ID, final HashMap<String, String> parmas, final Handler mhandler) {
        // Collection and CollectionChancle share this shape and differ only in their constants.
        // Good and GoodChancle below follow the same pairing.
        OkgoUtils.contentWeb(context, OkgoUtils.URL_COLL + ID, parmas, mhandler);
    }

    /**
     * 取消收藏
     *
     * @param ID 课程ID
     */
    public static void CollectionChancle(Context context, String ID, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentWeb(context, OkgoUtils.URL_COLLCHANCLE + ID, parmas, mhandler);
    }

    /**
     * 点赞
     *
     * @param ID 课程ID
     */
    public static void Good(Context context, String ID, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentWeb(context, OkgoUtils.URL_GOOD + ID, parmas, mhandler);
    }

    /**
     * 取消点赞
     *
     * @param ID 课程ID
     */
    public static void GoodChancle(Context context, String ID, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentWeb(context, OkgoUtils.URL_GOODCHANCLE + ID, parmas, mhandler);
    }

    /**
     * 收藏-列表
     */
    public static void CollecList(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        // The list methods from here down to AccountList take no ID. They pass a fixed constant to
        // contentGetwebGet, so any paging or filter values must travel in parmas.
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_COLLEClIST, parmas, mhandler);
    }

    /**
     * 历史浏览-列表
     */
    public static void ScourList(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_SCOURE, parmas, mhandler);
    }

    /**
     * 消息-列表
     */
    public static void GetMessegeList(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_MES, parmas, mhandler);
    }

    /**
     * 信息-状态
     */
    public static void MessegeState(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_MESST, parmas, mhandler);
    }

    /**
     * 教育合作-列表
     */
    public static void Edu(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_EDU, parmas, mhandler);
    }

    /**
     * 帮助-列表
     */
    public static void Help(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_HELP, parmas, mhandler);
    }

    /**
     * 课程托管-列表
     */
    public static void AccountList(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_ACCOUNT, parmas, mhandler);
    }

    /**
     * 修改用户信息
     */
    public static void Update(Context context, String ID, final HashMap<String, String> parmas, final Handler mhandler) {
        // Update takes an ID like the course methods, but its doc gives no @param. The ID is still
        // appended directly to URL_UP.
        OkgoUtils.contentWeb(context, OkgoUtils.URL_UP + ID, parmas, mhandler);
    }

    /**
     * 观看记录-中间表--Update
     */
    public static void UpTime(Context context, String ID, final HashMap<String, String> parmas, final Handler mhandler) {
        // UpTime appends the ID to URL_UPIME in the same way. Other values for the record must be
        // in parmas.
        OkgoUtils.contentWeb(context, OkgoUtils.URL_UPIME + ID, parmas, mhandler);
    }

    /**
     * 充值---列表
     */
    public static void Recharg(Context context, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentGetwebGet(context, OkgoUtils.URL_RE, parmas, mhandler);
    }

    /**
     * 充值微信---下单
     */
    public static void WxPay(Context context, String ID, final HashMap<String, String> parmas, final Handler mhandler) {
        // WxPay and AxPay are identical apart from the constant: URL_WPAY here and URL_APAY below.
        // Both pass the ID in the URL and everything else in the map.
        OkgoUtils.contentWeb(context, OkgoUtils.URL_WPAY + ID, parmas, mhandler);
    }

    /**
     * 充值支付宝---下单
     */
    public static void AxPay(Context context, String ID, final HashMap<String, String> parmas, final Handler mhandler) {
        OkgoUtils.contentWeb(context, OkgoUtils.URL_APAY + ID, parmas, mhandler);
    }

    /**
     * 头像上传
     */
    public static void UpHead(Context context, String ID, final HashMap<String, String> parmas, final Handler mhandler) {
        // UpHead sends only the ID in the URL and the map through contentWeb. How the map's
        // contents are encoded is decided entirely inside OkgoUtils.
        OkgoUtils.contentWeb(context, OkgoUtils.URL_HEADUP + ID, parmas, mhandler);
    }
}
