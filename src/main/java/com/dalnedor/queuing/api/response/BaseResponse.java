/*
 * Envelope for every server reply: a result code, a message and a still-unparsed JSON payload that
 * the callbacks convert to their own type once the code says success.
 */
package com.dalnedor.queuing.api.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 * 返回数据实体
 */
public class BaseResponse implements Serializable {
    private int resultCode;
    private String resultMsg;
    /**
     * Kept as a raw JsonElement so each callback can convert it later with its own generic type.
     */
    private JsonElement resultObj;

    public boolean isSuccess() {
        // Only code 1 counts as success. A reply without resultCode leaves the int at 0 and so
        // fails.
        return resultCode == 1;
    }

    @Override
    public String toString() {
        return "[http response]"
                + "{\"code\": " + resultCode + "," +
                "\"msg\":" + resultMsg + "," +
                "\"result\":" + new Gson().toJson(resultObj) + "" +
                "}";
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public JsonElement getResultObj() {
        return resultObj;
    }

    public void setResultObj(JsonElement resultObj) {
        this.resultObj = resultObj;
    }
}
