/*
 * Process-wide holder of the logged-in user's data, cached in memory and mirrored as JSON in
 * shared preferences. setUserInfo writes both copies, clear removes both, and getUserInfo fills
 * the memory copy from preferences when it is empty.
 */
package com.dalnedor.queuing.constant;

import android.text.TextUtils;

import com.dalnedor.queuing.module.login.bean.LoginResultBean;
import com.dalnedor.queuing.utils.Convert;

import dzq.baseutils.SPUtils;

/**
 * UserManager.java
 * 用户信息存储
 */
public class UserManager {

    private static UserManager instance;
    //登录用户信息
    private static final String key_user_info = "user_login_info";
    private LoginResultBean userInfo;

    private UserManager() {

    }

    public static UserManager getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清除用户信息
     */
    public void clear() {
        userInfo = null;
        SPUtils.getInstance().remove(key_user_info);
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(LoginResultBean bean) {
        userInfo = bean;
        String temp = Convert.toJson(bean);
        // A null bean is stored as an empty string, which getUserInfo treats the same as no entry.
        SPUtils.getInstance().put(key_user_info, bean == null ? "" : temp);
    }

    /**
     * 获取用户信息
     */
    public LoginResultBean getUserInfo() {
        // Loads from preferences only when nothing is cached yet, so later calls use memory.
        if (userInfo == null) {
            String temp = SPUtils.getInstance().getString(key_user_info);
            if (!TextUtils.isEmpty(temp)) {
                userInfo = Convert.fromJson(temp, LoginResultBean.class);
            }
        }
        if (null == userInfo) {
            // Never returns null. With no stored user, an empty bean is created and cached in
            // memory but not written to preferences.
            userInfo = new LoginResultBean();
        }
        return userInfo;
    }
}
