/*
 * Base upload callback with the same flow as the HTTP callback. onStart adds the protocol fields
 * to the parameters, and onConvert parses the reply envelope, keeps it for isBusinessOk and
 * converts resultObj into the subclass's type argument. Progress, success, error and cancel
 * handling are all left to subclasses. Here the envelope is parsed with a new Gson instance, while
 * the payload goes through Convert.
 */
package com.dalnedor.queuing.api.callback;

import com.dalnedor.queuing.api.Protocol;
import com.dalnedor.queuing.api.response.BaseResponse;
import com.dalnedor.queuing.utils.Convert;
import com.google.gson.Gson;

import dzq.baselib.net.callback.UploadCallback;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.TreeMap;

public abstract class RUploadCallback<T> extends UploadCallback<T> {
    private BaseResponse response;

    @Override
    public void onStart(TreeMap<String, Object> parameter) {
        Protocol.getInstance().addProtocol(parameter);
    }

    @Override
    public T onConvert(String data) {
        T t = null;
        response = new Gson().fromJson(data, BaseResponse.class);
        int code = response.getResultCode();
        String msg = response.getResultMsg();
        // codes 101 and 102 produce neither a result nor an onError call
        if (code != 101 && code != 102) {
            if (response.isSuccess()) {
                // Like the HTTP callback, this needs a concrete subclass that names T directly,
                // such as RUploadCallback<QueueOrderBean>; otherwise the type argument cannot be
                // resolved.
                ParameterizedType ptClass = (ParameterizedType) getClass().getGenericSuperclass();
                if (ptClass != null) {
                    Type type = ptClass.getActualTypeArguments()[0];
                    t = Convert.fromJson(response.getResultObj(), type);
                }
            } else {
                onError(code, msg);
            }
        }
        return t;
    }

    @Override
    public boolean isBusinessOk() {
        // Reads the envelope stored by the last onConvert call.
        return response.isSuccess();
    }

    @Override
    public abstract void onSuccess(T data);

    @Override
    public abstract void onProgress(File file, long speed, long progress,
                                    float percent, int currentFile, int totalFiles);

    @Override
    public abstract void onError(int code, String msg);

    @Override
    public abstract void onCancel();


}
