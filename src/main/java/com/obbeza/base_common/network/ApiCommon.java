/*
 * Holds base addresses and relative endpoint and HTML5 page paths as static strings. The base
 * fields are public, static and non-final, so they can be reassigned at runtime. The Retrofit
 * singletons read BASE_URL and CMBPAY_URL only inside their constructors, so a change made after
 * the first getInstance does not reach an existing client. The relative paths carry no leading
 * slash while BASE_HTML5_URL ends with one, so plain concatenation joins them with a single
 * separator.
 */
package com.obbeza.base_common.network;

public class ApiCommon {

    public static String BASE_HTML5_URL = "http://sit.h5.app.example/";
    public static String BASE_IMAGE_URL = "";
    /**
     * Read once by the RRetrofitCommon constructor. Retrofit rejects a base URL whose path does
     * not end in a slash.
     */
    public static String BASE_URL = "https://api.example/dev/appapiv2/";
    /**
     * Has no initializer, so it stays null until something assigns it.
     */
    public static String BASE_URL_ZSY;

    /**
     * Read once by the CMBPayManager constructor, so it must hold a valid base URL ending in a
     * slash before the first getInstance call.
     */
    public static String CMBPAY_URL = "";

    /********************************************************************
     * 查询
     *******************************************************************/

    //消息首页
    public static final String HTML5URL_MSGINDEX = "message/msgindex";

    //卡账户信息
    public static final String HTML5URL_CARDMSG = "trade/cardmsg";

    //消费详情
    public static final String HTML5URL_CONSUMDETAILS = "trade/consumdetails";

    //付款码详情
    public static final String HTML5URL_PAYCODE_DETAIL = "app/paycodedetail";

    //气量转让记录
    public static final String HTML5URL_TRANSFER_RECORDS = "gascard/transferrecords";

    //app服务协议
    public static final String HTML5URL_AGREEMENT = "app/agreement";

    /********************************************************************
     * 业务
     *******************************************************************/

    //电子账户
    public static final String HTML5URL_ACCOUNT = "trade/account";
    //卡账户
    public static final String HTML5URL_CARDACCOUNT = "trade/cardaccount";

    //充值页
    public static final String HTML5URL_RECHARGEINDEX = "trade/recharge";

    /**
     * 轮胎在线首页
     */
    public static final String HTML5URL_TIREINDEX = "tire/online/index";
    /**
     * 交易首页
     */
    public static final String HTML5URL_TRADEINDEX = "trade/tradeIndex";
    /**
     * 轮胎购买成功页
     */
    public static final String HTML5URL_TIRE_SUCCESS = "tire/online/paysuccess";

    public static final String HTML5URL_TRANSACTION_SUCCESS = "trade/transactionsuccess";

    /********************************************************************
     * 分享
     *******************************************************************/
    //app分享首页
    public static final String HTML5URL_appshareurl = "share/app";
    //app分享icon
    public static final String HTML5URL_appshareicon = "share/logo.png";


    //app版本说明
    public static final String HTML5URL_appversiondes = "app/version";


    /**
     * 气量购买 分享
     */
    public static final String HTML5URL_appshareurl_trade = "share/case";

}
