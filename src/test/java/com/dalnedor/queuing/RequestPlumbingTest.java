/*
 * Robolectric tests of the app's callback base classes and of request signing, with no server
 * involved. JSON envelopes are fed straight to onConvert and parameter maps to onStart, and the
 * callbacks record onError as code and message so the tests can check when an error is reported.
 */
package com.dalnedor.queuing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalnedor.queuing.api.callback.RHttpCallback;
import com.dalnedor.queuing.api.callback.RUploadCallback;
import com.dalnedor.queuing.module.main.bean.OrderBean;
import com.dalnedor.queuing.utils.APIParamsSignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class RequestPlumbingTest {

    /**
     * Records onError as "code msg", so a test can see whether and how the error was reported; a
     * null field means it was not.
     */
    static class OrderCallback extends RHttpCallback<OrderBean> {
        String error;

        @Override
        public void onSuccess(OrderBean data) {
        }

        @Override
        public void onError(int code, String msg) {
            error = code + " " + msg;
        }
    }

    static class OrdersCallback extends RHttpCallback<List<OrderBean>> {
        @Override
        public void onSuccess(List<OrderBean> data) {
        }

        @Override
        public void onError(int code, String msg) {
        }
    }

    static class UploadOrderCallback extends RUploadCallback<OrderBean> {
        String error;

        @Override
        public void onSuccess(OrderBean data) {
        }

        @Override
        public void onProgress(File file, long speed, long progress, float percent, int currentFile, int totalFiles) {
        }

        @Override
        public void onError(int code, String msg) {
            error = code + " " + msg;
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * MD5 of the UTF-8 text as upper-case hex, the form in which the expected signs are compared.
     */
    private static String md5Upper(String text) throws Exception {
        return HexFormat.of().withUpperCase().formatHex(
                MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void envelopeGivesTheTypedResultOrTheErrorAndNothingFor101And102() {
        OrderCallback callback = new OrderCallback();
        assertEquals("A1", callback.onConvert("{\"resultCode\":1,\"resultMsg\":\"ok\",\"resultObj\":{\"pickupCode\":\"A1\"}}").getPickupCode());
        assertTrue(callback.isBusinessOk());
        assertNull(callback.error);

        OrdersCallback list = new OrdersCallback();
        List<OrderBean> orders = list.onConvert("{\"resultCode\":1,\"resultObj\":[{\"pickupCode\":\"A1\"},{\"pickupCode\":\"B2\"}]}");
        assertEquals("B2", orders.get(1).getPickupCode());

        // A resultCode other than 1 gives null, makes isBusinessOk false and reports code and
        // message; code 5 gives "5 refused".
        assertNull(callback.onConvert("{\"resultCode\":5,\"resultMsg\":\"refused\"}"));
        assertFalse(callback.isBusinessOk());
        assertEquals("5 refused", callback.error);

        // Codes 101 and 102 also give null and not OK even with a resultObj present, but they
        // report no error at all.
        for (int code : new int[]{101, 102}) {
            OrderCallback silent = new OrderCallback();
            assertNull(silent.onConvert("{\"resultCode\":" + code + ",\"resultMsg\":\"x\",\"resultObj\":{\"pickupCode\":\"A1\"}}"));
            assertFalse(silent.isBusinessOk());
            assertNull(silent.error);
        }

        // The upload callback unwraps the envelope the same way, and code 0 counts as an error.
        UploadOrderCallback upload = new UploadOrderCallback();
        assertEquals("A1", upload.onConvert("{\"resultCode\":1,\"resultObj\":{\"pickupCode\":\"A1\"}}").getPickupCode());
        assertNull(upload.onConvert("{\"resultCode\":0,\"resultMsg\":\"no\"}"));
        assertEquals("0 no", upload.error);
    }

    @Test
    public void requestsCarryTheAppIdsAndASignOverTheSortedNonEmptyParameters() throws Exception {
        TreeMap<String, Object> parameters = new TreeMap<>();
        parameters.put("qdsState", "QUEUING");
        parameters.put("pageNo", 1);
        // A value that is only a space: the expected sign string below leaves remark out.
        parameters.put("remark", " ");
        // onStart adds appId and appLineId, then signs: keys in ascending order as key=value
        // joined by &, then &key= and the sign key, hashed as upper-case MD5.
        new OrderCallback().onStart(parameters);
        assertEquals("YOUR_APP_ID", parameters.get("appId"));
        assertEquals("YOUR_APP_LINE_ID", parameters.get("appLineId"));
        assertEquals(md5Upper("appId=YOUR_APP_ID&appLineId=YOUR_APP_LINE_ID&pageNo=1&qdsState=QUEUING"
                + "&key=SIGN_KEY_PLACEHOLDER"), parameters.get("sign"));

        // The H5 sign uses the same scheme over its four arguments, keyed nonceStr, phone,
        // shopAlias and timeStamp in that order.
        assertEquals(md5Upper("nonceStr=n1&phone=139&shopAlias=shop&timeStamp=7&key=SIGN_KEY_PLACEHOLDER"),
                APIParamsSignUtil.getH5Sign("n1", "139", "shop", 7));
    }
}
