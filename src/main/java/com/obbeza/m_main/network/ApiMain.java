/*
 * Central table of the server endpoints the main module calls. Each String constant is a path
 * relative to the Retrofit base URL, and ApiServiceMain puts these constants inside @POST
 * annotations to tie one interface method to one endpoint. Annotation values must be compile-time
 * constants, which is why every path here is a static final String literal. The two int codes at
 * the top are not paths. Editing a path here silently redirects every interface method that names
 * the constant, with no compile error to flag it.
 */
package com.obbeza.m_main.network;

public class ApiMain {
    public static final int TRADE_TYPE_1 = 1;//国通卡，石化
    public static final int TRADE_TYPE_2 = 2;//余额卡，充值

    /**
     * No path here starts with a slash. Retrofit resolves a relative path against the base URL, so
     * a leading slash would resolve from the host root and drop any path segment the base URL
     * carries; keep new entries in the same form.
     */
    public static final String AUTHORIZE = "open/authorize";//小程序授权

    public static final String QRCODE_RECOGNIZE = "qrcode/recognize";//二维码识别
    public static final String GET_GAS_STATION_LIST = "cnpc/getcnpcretailerlist";//获取加油站列表
    public static final String GET_SCAN_RETAILER_QR_CODE = "cnpc/scanretailerqrcode";//获取加油卡扫码
    public static final String CHECK_CODE = "pay/checkcode";//调用支付接口之前的查码接口
    public static final String PAY_PAY = "pay/pay";//调用支付接口
    /**
     * Paired with GET_VERIFY_CODE_UNLOGIN_AFTER further down: both live under verifycode/ but are
     * distinct endpoints, and the interface binds each to its own method while parsing both
     * responses as VerfyCodeInfo.
     */
    public static final String GET_VERIFY_CODE_LOGIN_AFTER = "verifycode/getloginverifycodev2";//文案登录后使用，获取验证码登录
    public static final String GET_PWD_VERFYCODE = "verifycode/getloginpwdverifycode";//获取重设密码验证码
    public static final String GET_RESET_PWD_VERFYCODE = "verifycode/getpaypwdverifycode";//获取支付密码验证码

    public static final String GET_CNPC_CARD_DETAIL = "cnpc/getbasecarddetail";//获取加油卡信息
    public static final String GET_HOME_PAGE = "app/getmainpage";//获取首页信息
    public static final String GET_CNPC_CARD_LIST = "cnpc/getbasecardlist";//获取加油卡列表
    public static final String GET_CATEGORY_AND_CITY = "merchant/getmainpage";// 获取商户函数和默认城市
    public static final String SELF_PICK_UP = "cnpc/getcustomerpickup";//自助提货
    /**
     * Same wording as GET_GAS_STATION_LIST but a different endpoint, merchant/retailerlist against
     * cnpc/getcnpcretailerlist; the interface parses the two as different beans, GetRetailers and
     * Retailers, so they cannot be swapped.
     */
    public static final String GET_RETAILERS = "merchant/retailerlist";//获取加油站列表
    public static final String CARD_BAG_COUNT = "coupon/getcouponpackmainpage";//获取卡包信息
    public static final String PHYSICAL_COUPON = "coupon/getphysicalcouponlist";//获取实物优惠券列表
    public static final String COUPON = "coupon/getcouponlist";//获取优惠券列表
    public static final String VOUCHERS = "coupon/getvoucherlist";//获取兑换券列表
    public static final String COUPON_DETAIL = "coupon/getcouponusedetail";//获取兑换券详情详细
    public static final String OIL_CARD_INFO = "applycard/getgasgardinfo";//加油卡信息列表
    public static final String CNPC_CARD_STATUS = "applycard/getgascardrequestinfo";//获取国通卡状态
    public static final String CNPC_CARD_SUBMIT = "cnpc/requestsubmit";//提交申请国通卡
    public static final String CNPC_CARD_UNFREE_ZERE_QUEST = "cnpc/cnpccardunfreezerequest";//国通卡解冻申请
    public static final String GASCARD_RECHARGE_LIST = "applycard/getgascardrechargelist";//加油卡充值记录
    public static final String CARD_EDIT_PWD = "card/changepassword";//国通卡修改支付密码
    public static final String CARD_REMOVE = "card/unbind";//解绑礼品卡
    public static final String CARD_LOSS= "card/lossreporting";//礼品卡挂失
    public static final String CONSUME = "applycard/gascardconsume";//国通卡充值
    public static final String GET_REALNAME_AUTHENTICATION = "member/authenticationinfo";//实名认证信息列表
    /**
     * Unlike most entries these two carry no module segment such as member/ or card/, so they
     * resolve directly under whatever path the base URL ends with.
     */
    public static final String GET_TRADERECORD = "gettraderecord";//获取交易记录
    public static final String GET_TRADERECORD_DETAIL = "gettradedetails";//获取交易记录详情
    public static final String GET_notify = "app/getnotify";//获取app消息通知
    public static final String GET_BASEINFO = "app/getbaseinfo";// 获取面额（支持的充值金额）
    public static final String GET_MEMBER_CHARGE_CARD_BILL = "member/getmemberchargecardbill";//获取顾客账单
    public static final String GET_MEMBER_INFO = "member/baseinfo";//获取个人中心信息
    public static final String GET_CARDLIST = "card/cardlist";//获取礼品卡列表
    public static final String GET_MEMBER_PAYCODE = "pay/getmemberpaycode";//获取用户付款码
    public static final String COMPLETE_INFO = "member/completememberinfo";//完善个人信息
    public static final String GET_NO_PWD_INFO = "member/easypayinfo"; //获取小额免密配置信息
    public static final String SET_NO_PWD_INFO = "member/seteasypay";//修改小额免密配置信息
    public static final String GET_MEMBER_SETTINGS = "member/getmembersettings";// 获取个人中心工具配置列表
    public static final String LOGOUT = "member/logout";//退出
    public static final String MODIFY_MOBILE_CHECK = "member/memberchangemobilecheck";//修改手机号
    public static final String IS_SETPAYPWD = "member/getpaypwdstatus";//是否设置支付密码
    public static final String GET_CARDINFO = "card/cardinfo";//礼品卡余额信息
    public static final String CONFIRM_AMOUNT = "pay/confirmamount";// 确认支付


    public static final String GET_ADDRESS = "address/memberaddress";//获取用户地址(修改前)
    public static final String GET_ADDRESS_LIST = "address/memberaddresslist";//获取用户地址列表
    public static final String EDIT_ADDRESS = "address/savememberaddress";//编辑地址
    public static final String ADD_ADDRESS = "address/creatememberaddress";//添加新地址
    public static final String SET_DEFAULT_ADDRESS = "address/setdefaultmemberaddress";//设置默认地址
    public static final String DELETE_ADDRESS = "address/removememberaddress";//删除地址
    /**
     * Separate from MODIFY_MOBILE_CHECK above: that constant posts to memberchangemobilecheck and
     * this one to memberchangemobile, and the interface exposes them as modifyMobileCheck and
     * modifyMobile.
     */
    public static final String MODIFY_MOBILE = "member/memberchangemobile";//修改手机号1
    public static final String SET_OR_ALTER_PWD = "member/changepaypwd";//设置或修改支付密码
    public static final String SET_LOGIN_PWD = "member/changeloginpwd";//设置登录密码
    public static final String GET_MALL_USERID = "memberauthorize/getmalluserid";//获取积分商城ID
    public static final String TU_CAO = "member/memberfeedback";//用户吐槽
    public static final String GET_APPMENULIST = "app/getappmenulist";//菜单接口
    public static final String GET_SYSUPDATEAPPVERSION = "app/sysupdateappversion";//版本升级

    public static final String CNPC_GET_BASECARDS = "cnpc/getcnpcbasecards";//获取石油卡类型（办理页面）
    /**
     * Bound by two interface methods, licenserecognize and recognizeIDcard, which parse the same
     * endpoint's response as DriverCardInfo and ReginizeIdInfo respectively; changing this path
     * moves both.
     */
    public static final String LICENSE_RECOGNIZE = "alisdk/licenserecognize";//驾驶证识别
    public static final String GET_MEMBER_LICENSE_LIST = "member/getmemberlicenselist";//获取会员证件列表
    public static final String ADD_DRIVINGLICENSE = "member/submitmemberdrivinglicense";//提交驾驶证
    public static final String ALTER_DRIVINGLICENSE = "member/savememberdrivinglicense";//修改驾驶证
    public static final String ADD_LICENSE = "member/submitmembervehiclelicense";//新增行驶证
    public static final String EDIT_LICENSE = "member/savemembervehiclelicense";//修改行驶证
    public static final String CHECK_OWNERAPP_PREPAY = "pay/checkownerappprepay";//查询设置支付
    public static final String OWNER_PAYMENT = "pay/ownerapppay";//app内支付
    public static final String CHANGE_OWNER_PAYMENT_METHOD = "pay/changeownerapppaymentmethod";//修改app默认支付方式
    public static final String CNPC_BINDCNPCCARD = "cnpc/bindcnpccard";//绑定国通卡
    public static final String GET_CARDDETAIL = "card/detail";//获取礼品卡卡面信息
    public static final String ACTIVE_CHECK_CARD="card/checkbindmethod";//激活方查询绑定方式
    public static final String ACTIVE_CHARGE_CARD="card/bindcard";//激活礼品卡
    public static final String APPLY_DELAY="cnpc/applydelayrecycle";//申请延期回收
    public static final String CHANGE_PAYMENT_METHOD = "pay/changepaymentmethod";// 修改支付方式（app内是支付宝支付）
    public static final String GET_VERIFY_CODE_UNLOGIN_AFTER = "verifycode/getunloginverifycode";// 未登录时获取验证码
    public static final String CHECK_VERFYCODE = "verifycode/verify";//校验验证码
    public static final String PWD_VERIFY = "verifycode/checkloginverify";//登录验证校验
    public static final String CONFIRMPREPAY = "pay/confirmprepay";//确认预支付
    public static final String CNPC_APPLYUNFREEZE = "cnpc/applyunfreeze";// 余额卡申请解冻
    public static final String CNPC_TRANSFER_SUBMIT = "cnpc/transfersubmit";// 余额卡转赠
    public static final String CNPC_GET_TRANSFERPAGEDATA = "cnpc/gettransferpagedata";// 转赠界面数据
    public static final String GET_ALLOWCONSMEMETHOD = "cnpc/getallowconsumemethod";//取当前用户可选的充值方式，用于页面组装
    public static final String GASCARD_RECHARGE = "applycard/gascardrecharge";//卡充值
    public static final String RECHARGE_PRE = "thirdpartypay/getrechargepage";//获取第三方付款最小以及最大消费金额
    public static final String REALNAME_AUTHENTICATION = "member/submitauthentication";//提交实名认证信息
    public static final String ALTER_NICKNAME = "member/changenickname";//修改会员昵称
    public static final String ALTER_HEADIMAGE = "member/changeavatar";//修改会员头像
    public static final String RECHARGE = "thirdpartypay/recharge";//第三方充值
    /**
     * Holds the identical path to GET_getChooseCnpcCard on the next line; the interface's
     * getChooseCnpcCard names the second constant, so editing only one of the two makes them point
     * at different endpoints.
     */
    public static final String GET_GET_CHOOSE_CNPCCARD="cnpc/getchoosecnpccard";//获取是否有选择选取卡
    public static final String GET_getChooseCnpcCard="cnpc/getchoosecnpccard";//获取正在使用的卡
    public static final String GET_CNP_CONSUMEPAGE_DATA="cnpc/getcnpcretailerconsumepage";//获取加油站的消费页面数据
    public static final String CMBEPAY="request/";//招行一网通
    public static final String GET_MEMBER_MSG_MAIN="member/getmembermsgmain";//获取最新消消息类型信息
    public static final String GET_MEMBER_MESSAGES="member/getmembermessages";//获取某一类型的消息列表
    public static final String SET_MEMBERMSG_TO_READ="member/setmembermsgtoread";//更新消息状态为读取
    public static final String GET_UNREAD_MESSAGE_TOTAL="member/getunreadmessagetotal";//获取消息未读总数

}
