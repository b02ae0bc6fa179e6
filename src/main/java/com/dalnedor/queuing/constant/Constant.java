/*
 * Shared compile-time constants: permission request codes, default app identifiers, the server
 * base address, key strings, the page size and a device tag.
 */
package com.dalnedor.queuing.constant;

public class Constant {


    /**
     * Request codes 101 to 107 are all distinct, so a permission result can be matched back to the
     * request that asked for it.
     */
    public static class PermissionCode {
        /**
         * 授权
         */
        public static final int
                RC_CAMERA_PERM = 101, RC_READ_EXTERNAL_STORAGE_PERM = 102,
                RC_WRITE_EXTERNAL_STORAGE_PERM = 103, RC_READ_PHONE_STATE = 104,
                RC_BTN_SCAN = 105, RC_CONTACT = 106, RC_LOCAIOTN_PERM = 107;
    }


    /**
     * 默认appid ，appLineId
     */
    public static final String APP_LINE_ID = "YOUR_APP_LINE_ID";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String BASE_URL ="http://merchant-sim.example/";
    public static final String SHARE_TOKEN = "token";
    public static final String DEVICE_ID = "device_id";
    public static final String PUSH_TOKEN = "push_token";
    /**
     * Number of items asked for per page in paged requests.
     */
    public static final int PAGE_SIZE = 10;
    public static final String PARAMS_KEY = "YOUR_PARAMS_KEY";
    public static final String PASS_KEY1 = "PASS_KEY1";
    public static final String PASS_KEY2 = "PASS_KEY2";
    public static final String DEVICE_QDS = "QDS";


}
