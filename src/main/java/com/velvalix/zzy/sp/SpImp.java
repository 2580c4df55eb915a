package com.velvalix.zzy.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's session and small local state, kept in one SharedPreferences file.
 * Stored keys keep their first names: "data" holds the auth token, "phone" the profile picture
 * URL and "list" the search history.
 */
public class SpImp {
    private static final String NAME = "zzy_sp";
    private final SharedPreferences sp;

    public SpImp(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return sp.getString(key, "");
    }

    private void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getAuthToken() {
        return get("data");
    }

    public void setAuthToken(String authToken) {
        put("data", authToken);
    }

    public String getUseId() {
        return get("userid");
    }

    public void setUserid(String userid) {
        put("userid", userid);
    }

    public String getGroupId() {
        return get("groupid");
    }

    public void setGroupId(String groupId) {
        put("groupid", groupId);
    }

    public boolean getIs_login() {
        return sp.getBoolean("is_login", false);
    }

    public void setIs_login(boolean isLogin) {
        sp.edit().putBoolean("is_login", isLogin).apply();
    }

    public Boolean getIs_xieyi() {
        return sp.getBoolean("is_xieyi", false);
    }

    public void setIs_xieyi(boolean isXieyi) {
        sp.edit().putBoolean("is_xieyi", isXieyi).apply();
    }

    public String getProfileUrl() {
        return get("phone");
    }

    public void setProfileUrl(String profileUrl) {
        put("phone", profileUrl);
    }

    public String getUsername() {
        return get("username");
    }

    public void setUsername(String username) {
        put("username", username);
    }

    /** The search history, "a,b,". */
    public String getSearchHistory() {
        return get("list");
    }

    public void setSearchHistory(String searchHistory) {
        put("list", searchHistory);
    }

    /** The downloaded lessons, a JSON List of CourseBean. */
    public String getDownList() {
        return get("downlist");
    }

    public void setDownList(String downList) {
        put("downlist", downList);
    }

    /** The last lesson played, a JSON CourseBean. */
    public String getPlayRemend() {
        return get("playremend");
    }

    public void setPlayRemend(String playRemend) {
        put("playremend", playRemend);
    }

    public void setRoleid(String roleid) {
        put("roleid", roleid);
    }
}
