/*
 * Adds the fields every request carries to a request's parameter map, through one shared instance:
 * the app's two ids first, then a sign computed over the whole map.
 */
package com.dalnedor.queuing.api;

import com.dalnedor.queuing.constant.Constant;
import com.dalnedor.queuing.utils.APIParamsSignUtil;

import java.util.TreeMap;

/**
 * 每个请求共有的参数
 */
public class Protocol {
    private static final Protocol INSTANCE = new Protocol();

    public static Protocol getInstance() {
        return INSTANCE;
    }

    /**
     * Adds appId and appLineId, then the sign over all the parameters.
     */
    public void addProtocol(TreeMap<String, Object> parameter) {
        parameter.put("appId", Constant.APP_ID);
        parameter.put("appLineId", Constant.APP_LINE_ID);
        // Put last, so the sign covers the caller's parameters and both ids.
        parameter.put("sign", APIParamsSignUtil.getSign(parameter));
    }
}
