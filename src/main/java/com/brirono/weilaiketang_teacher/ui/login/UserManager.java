/*
 * Keeps a single process-wide copy of the logged-in user and mirrors it into preferences as JSON
 * under "KEY_USER_INFO". The first call to getInstance loads that JSON, or starts with an empty
 * UserModel. It also wraps PreferenceUtils reads and writes for the login screens.
 */
package com.brirono.weilaiketang_teacher.ui.login;

import com.google.gson.Gson;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.model.UserModel;

public class UserManager {
    private static UserManager instance;
    private UserModel user;

    /**
     * 私有化单例构造方法。
     */
    private UserManager() {
        String userInfo = PreferenceUtils.getString("KEY_USER_INFO", "");
        // A missing or empty stored value yields a blank UserModel instead of a parse attempt.
        if (userInfo != null && userInfo.length() > 0) {
            user = parseUser(userInfo);
        } else {
            user = new UserModel();
        }
    }

    private static UserModel parseUser(String text) {
        return new Gson().fromJson(text, UserModel.class);
    }

    public static UserManager getInstance() {
        if (instance == null) {
            // The inner null check stops two threads that both passed the first check from
            // building two instances.
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private static String serializeUser(UserModel user) {
        return new Gson().toJson(user);
    }

    public UserModel getUser() {
        // Returns a new blank model rather than null, for example after setUser(null); that blank
        // model is not stored.
        if (user == null) {
            return new UserModel();
        }
        return user;
    }

    /**
     * 获取存储的数据
     */
    public String getPreference(String key){
        return PreferenceUtils.getString(key,"");
    }

    public void setUser(UserModel user) {
        this.user = user;
        // Persisting right away lets the constructor rebuild this user after the process restarts.
        PreferenceUtils.putString("KEY_USER_INFO", serializeUser(user));
    }


    /**保存密码
     *
     */
    public void savePreference(String key,String value){
        PreferenceUtils.putString(key,value);
    }

    /**
     * Writes exactly as savePreference does; both store the value unchanged under the given key.
     */
    public void storePreference(String key,String value){
        PreferenceUtils.putString(key,value);
    }



}
