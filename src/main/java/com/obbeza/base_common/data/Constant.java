/*
 * Groups shared fixed values into static nested holder classes: preference keys for stored values,
 * server error codes, request and result codes for page results, and integer keys for message
 * events. One application id sits outside them as a non-final static field. Nothing here is
 * computed. Callers store, send or compare against these values, so changing a value breaks
 * matching with anything that used the old one.
 */
package com.obbeza.base_common.data;

/**
 * 公共常量类
 */

public class Constant {

    /**
     * SharePreference key值
     */
    public static class SharePreferenceKey {
        /**
         * Reads and writes must use the same key string, so renaming a key's value leaves anything
         * stored under the old value unreachable.
         */
        public static final String HOMEMENUKEY = "homemenukey";
        public static final String JPUSHID = "jpushid";
        public static final String APPID = "appid";
        public static final String SIGNKEY = "signkey";
        public static final String CASESN = "casesn";
        public static final String APP_NEW_VERSION = "app_new_version";
        public static final String APP_NEW_VERSION_DESC = "app_new_version_desc";
        public static final String APP_DOWNALOD_URL = "";
        public static final String SYS_UPDATE_APP_VERSION_KEY = "sys_update_app_version";
        public static final String REGISTER_JPUSHID = "register_jpushid";
        public static final String REGISTER_APPID = "register_appid";
    }

    //错误码
    public static class ErrorCode {
        /**
         * The codes are strings, so match them with equals against the code text, not by parsing
         * to numbers.
         */
        public static final String ERROR_CODE_4031 = "4031"; //APP由于心跳丢失被主动断开连接
        public static final String ERROR_CODE_4052 = "4052"; //该令牌已经不存或者无效，无法正常完成支付
        public static final String ERROR_CODE_4056 = "4056"; //该APPID的长连接账户数已达上限
        public static final String ERROR_CODE_4057 = "4057"; //用户被客户端注销
    }

    public static String APPID_YST = "YOUR_YST_APPID"; //移卡注册SDK的时候需要的APPID

    //页面结果返回码
    public static class PageCode {
        /**
         * Request codes are passed when a page is opened for a result and compared when that
         * result comes back; the response codes are the values a page sets for its result.
         */
        public static final int REQUEST_CODE_101 = 101;
        public static final int REQUEST_CODE_102 = 102;
        public static final int REQUEST_CODE_103 = 103;
        public static final int REQUEST_CODE_125 = 125;
        public static final int REQUEST_CODE_333 = 333;
        public static final int REQUEST_CODE_124 = 124;
        public static final int REQUEST_CODE_123 = 123;

        public static final int RESPONSE_CODE_1001 = 1001;
        public static final int RESPONSE_CODE_1002 = 1002;
    }

    /**
     * MessageEvent 使用的key
     */
    public static class MessageEventKey {
        /**
         * These ints are the keys a receiver compares to decide how to react, so the number, not
         * the field name, is what matches sender to receiver.
         */
        public static final int PAGE_REFRESH = 11;
        public static final int PAY_SUCCESS = 12;
        public static final int CNPC_ADDRESS_MANAGER_ACTIVITY_FINISH = 10;
        public static final int PAY_SUCCESS_YIJIE = 13;
        public static final int CNPC_CARD_DETAIL_ACTIVITY_REFRESH = 13; //加油卡卡详情页通知更新
    }
}
