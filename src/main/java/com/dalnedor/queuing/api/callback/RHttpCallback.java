/*
 * Base HTTP callback that adds the shared protocol fields to each request's parameters in onStart
 * and unwraps the JSON envelope of each reply in onConvert. The parsed envelope is kept in a field
 * that isBusinessOk later reads, so isBusinessOk depends on onConvert having run for the same
 * reply.
 */
package com.dalnedor.queuing.api.callback;

import com.dalnedor.queuing.api.Protocol;
import com.dalnedor.queuing.api.response.BaseResponse;
import com.dalnedor.queuing.utils.Convert;

import dzq.baselib.net.callback.HttpCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * http相应返回
 */
public abstract class RHttpCallback<T> extends HttpCallback<T> {
    private BaseResponse response;

    @Override
    public void onStart(TreeMap<String, Object> parameter) {
        Protocol.getInstance().addProtocol(parameter);

    }

    @Override
    public T onConvert(String data) {
        T t = null;
        response = Convert.fromJson(data, BaseResponse.class);
        int code = response.getResultCode();
        String msg = response.getResultMsg();
        // codes 101 and 102 produce neither a result nor an onError call
        if (code != 101 && code != 102) {
            if (response.isSuccess()) {
                // The payload type is read from the subclass's generic superclass, so the concrete
                // subclass must extend RHttpCallback with a real type argument, for example new
                // RHttpCallback<QueueOrderBean>() {}.
                ParameterizedType ptClass = (ParameterizedType) getClass().getGenericSuperclass();
                if (ptClass != null) {
                    Type type = ptClass.getActualTypeArguments()[0];
                    t = Convert.fromJson(response.getResultObj(), type);
                }
            } else {
                // Any other failing code goes to onError, and null is returned.
                onError(code, msg);
            }
        }

        return t;
    }

    @Override
    public abstract void onSuccess(T data);

    @Override
    public void onCancel() {

    }

    @Override
    public boolean isBusinessOk() {
        return response.isSuccess();
    }

    @Override
    public abstract void onError(int code, String msg);
}
