/*
 * Keeps the running Application in a static field. On creation it sets up the utility library and
 * the HTTP client with a server address and the saved token as a header. initRHttp can be called
 * again to rebuild the client after a new token is saved or the address changes.
 */
package com.dalnedor.queuing.base;

import android.app.Application;

import com.dalnedor.queuing.constant.Constant;

import java.util.HashMap;
import java.util.Map;

import dzq.baselib.net.RHttp;
import dzq.baseutils.SPUtils;
import dzq.baseutils.Utils;

public class BaseApplication extends Application {
    /**
     * System property that points the app at another server than Constant.BASE_URL.
     */
    public static final String BASE_URL_PROPERTY = "queuing.base.url";
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first. getInstance() returns null until onCreate has run.
        instance = this;
        Utils.init(this);
        initRHttp();
    }

    /**
     * 初始化网络请求：服务器地址和已保存的token
     */
    public void initRHttp() {
        Map<String, String> headers = new HashMap<>();
        // The header key and the saved value's key are both Constant.SHARE_TOKEN. With no saved
        // token the header value is null.
        headers.put(Constant.SHARE_TOKEN, SPUtils.getInstance().getString(Constant.SHARE_TOKEN, null));
        // The system property, when set, overrides Constant.BASE_URL, so it must be set before
        // this call.
        RHttp.init(System.getProperty(BASE_URL_PROPERTY, Constant.BASE_URL), headers);
    }
}
