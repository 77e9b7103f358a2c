/*
 * Retrofit service interface for the main module: each method binds one ApiMain path to an HTTP
 * POST, and a Retrofit instance generates the implementation at runtime. Every method except
 * cmbePay takes its request as an already-serialized String body and returns an RxJava 1
 * Observable of ResultData, wrapping either a result bean or, where no typed result is needed, a
 * Gson JsonObject. cmbePay instead sends form fields to an address supplied per call and gets back
 * an untyped Object. Several methods share a result bean, so changing one bean changes how each of
 * those endpoints is parsed.
 */
package com.obbeza.m_main.network;

import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.m_gradeandlogin.bean.VerfyCodeInfo;
import com.obbeza.m_main.bean.ActiveCheckCardInfo;
import com.obbeza.m_main.bean.AddressInfo;
import com.obbeza.m_main.bean.AuthenticationInfo;
import com.obbeza.m_main.bean.BaseInfo;
import com.obbeza.m_main.bean.BillFiltrateRecord;
import com.obbeza.m_main.bean.CNPCCardBean;
import com.obbeza.m_main.bean.CNPCCardDetailBean;
import com.obbeza.m_main.bean.CardBagCount;
import com.obbeza.m_main.bean.CardBind;
import com.obbeza.m_main.bean.CardInfo;
import com.obbeza.m_main.bean.CnpcCardInfoBean;
import com.obbeza.m_main.bean.CnpcCardStatus;
import com.obbeza.m_main.bean.CnpcRechargeRecordBean;
import com.obbeza.m_main.bean.CouponDetailBean;
import com.obbeza.m_main.bean.CouponsBean;
import com.obbeza.m_main.bean.DriverCardInfo;
import com.obbeza.m_main.bean.GetAddress;
import com.obbeza.m_main.bean.GetAppMessageListInfo;
import com.obbeza.m_main.bean.GetAppMessageTypeInfo;
import com.obbeza.m_main.bean.GetCards;
import com.obbeza.m_main.bean.GetCardtypeInfos;
import com.obbeza.m_main.bean.GetCategoryAndCity;
import com.obbeza.m_main.bean.GetCheckCodeInfo;
import com.obbeza.m_main.bean.GetHomePageData;
import com.obbeza.m_main.bean.GetIDData;
import com.obbeza.m_main.bean.GetMemberPaycodeData;
import com.obbeza.m_main.bean.GetMenuListData;
import com.obbeza.m_main.bean.GetNewCheckCodeInfo;
import com.obbeza.m_main.bean.GetNewPaySuccessInfo;
import com.obbeza.m_main.bean.GetNoticeInfo;
import com.obbeza.m_main.bean.GetPaySuccessInfo;
import com.obbeza.m_main.bean.GetRetailers;
import com.obbeza.m_main.bean.Getallowconsumemethod;
import com.obbeza.m_main.bean.GettransferInfo;
import com.obbeza.m_main.bean.GettransferpagedataInfo;
import com.obbeza.m_main.bean.IsSetPayPwd;
import com.obbeza.m_main.bean.MemberInfo;
import com.obbeza.m_main.bean.MemberSettings;
import com.obbeza.m_main.bean.MsgunreadtotalInfo;
import com.obbeza.m_main.bean.NoPwdInfo;
import com.obbeza.m_main.bean.PayVerCode;
import com.obbeza.m_main.bean.PhysicalCouponBean;
import com.obbeza.m_main.bean.QrcodeType;
import com.obbeza.m_main.bean.RechargePreBean;
import com.obbeza.m_main.bean.RechargeResultBean;
import com.obbeza.m_main.bean.ReginizeIdInfo;
import com.obbeza.m_main.bean.Retailers;
import com.obbeza.m_main.bean.ScanCardList;
import com.obbeza.m_main.bean.SelfPickUpBean;
import com.obbeza.m_main.bean.ThawCardInfo;
import com.obbeza.m_main.bean.TransactionRecord;
import com.obbeza.m_main.bean.VouchersBean;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Observable return types need an RxJava 1 call adapter registered on the Retrofit instance; with
 * it the request is built lazily and sent once per subscription, so subscribing twice to one
 * returned Observable posts the request twice.
 */
public interface ApiServiceMain {

    @FormUrlEncoded
    @POST()
    Observable<Object> cmbePay(@Url String url, @FieldMap HashMap<String, String> params);//招行支付


    /**
     * The body is a String rather than a bean, so callers serialize the request themselves; how it
     * is written on the wire depends on the converter the Retrofit instance applies to String. A
     * JsonObject result leaves the payload untyped, to be read field by field.
     */
    @POST(ApiMain.AUTHORIZE)
    Observable<ResultData<JsonObject>> authhorize(@Body String body);//小程序授权接口

    @POST(ApiMain.QRCODE_RECOGNIZE)
    Observable<ResultData<QrcodeType>> qrcodeRecognize(@Body String body);//二维码识别

    @POST(ApiMain.GET_GAS_STATION_LIST)
    Observable<ResultData<Retailers>> getGasStationList(@Body String body);//获取加油站列表

    /**
     * Shares the ScanCardList bean with getcnpcretailerconsumepage near the end, so both the scan
     * path and the station consume-page path must keep a compatible response shape.
     */
    @POST(ApiMain.GET_SCAN_RETAILER_QR_CODE)
    Observable<ResultData<ScanCardList>> getScanCard(@Body String body);//获取扫码之前数据

    /**
     * checkCode, confirmaAmount and changePaymentMethod all parse into GetCheckCodeInfo, so a
     * change to that bean reaches all three endpoints at once.
     */
    @POST(ApiMain.CHECK_CODE)
    Observable<ResultData<GetCheckCodeInfo>> checkCode(@Body String body);//调用支付接口之前的查码接口--加油卡

    /**
     * payPay and confirmprepay both parse into GetPaySuccessInfo, while the in-app pair
     * checkownerappprepay and ownerapppay use the separate GetNewCheckCodeInfo and
     * GetNewPaySuccessInfo beans.
     */
    @POST(ApiMain.PAY_PAY)
    Observable<ResultData<GetPaySuccessInfo>> payPay(@Body String body);//调用支付接口--加油卡

    /**
     * The three verify-code requests that follow, including this one, return VerfyCodeInfo from
     * the m_gradeandlogin module, while getResetpwdVerfycode returns this module's own PayVerCode.
     */
    @POST(ApiMain.GET_VERIFY_CODE_LOGIN_AFTER)
    Observable<ResultData<VerfyCodeInfo>> getVerifyCodeLoginAfter(@Body String body);//获取验证码

    @POST(ApiMain.GET_VERIFY_CODE_UNLOGIN_AFTER)
    Observable<ResultData<VerfyCodeInfo>> getunloginverifycode(@Body String body);//获取验证码

    @POST(ApiMain.GET_PWD_VERFYCODE)
    Observable<ResultData<VerfyCodeInfo>> getPwdVerfyCode(@Body String body);//获取重设密码验证码

    @POST(ApiMain.GET_RESET_PWD_VERFYCODE)
    Observable<ResultData<PayVerCode>> getResetpwdVerfycode(@Body String body);//获取验证码

    @POST(ApiMain.GET_CNPC_CARD_DETAIL)
    Observable<ResultData<CNPCCardDetailBean>> getCNPCCARDDetail(@Body String body);//获取加油卡卡详情

    @POST(ApiMain.GET_HOME_PAGE)
    Observable<ResultData<GetHomePageData>> getHomePage(@Body String body);//获取首页信息

    @POST(ApiMain.GET_CNPC_CARD_LIST)
    Observable<ResultData<CNPCCardBean>> getCNPCCARDList(@Body String body);//获取加油卡列表

    @POST(ApiMain.GET_CATEGORY_AND_CITY)
    Observable<ResultData<GetCategoryAndCity>> getCategoryAndCity(@Body String body);// 获取商户函数和默认城市

    @POST(ApiMain.SELF_PICK_UP)
    Observable<ResultData<SelfPickUpBean>> selfPickUp(@Body String body);//自助提货

    /**
     * Posts to merchant/retailerlist and parses GetRetailers, unlike getGasStationList above,
     * which posts to a cnpc/ path and parses Retailers.
     */
    @POST(ApiMain.GET_RETAILERS)
    Observable<ResultData<GetRetailers>> getRetailers(@Body String body);//获取加油站列表

    @POST(ApiMain.CARD_BAG_COUNT)
    Observable<ResultData<CardBagCount>> cardBagCount(@Body String body);//获取卡包信息

    @POST(ApiMain.PHYSICAL_COUPON)
    Observable<ResultData<PhysicalCouponBean>> getPhysicalCoupon(@Body String body);//获取实物优惠券列表--*

    @POST(ApiMain.COUPON)
    Observable<ResultData<CouponsBean>> getCoupon(@Body String body);//获取优惠券列表

    @POST(ApiMain.VOUCHERS)
    Observable<ResultData<VouchersBean>> getVouchers(@Body String body);//获取兑换券列表--*

    @POST(ApiMain.COUPON_DETAIL)
    Observable<ResultData<CouponDetailBean>> getCouponDetail(@Body String body);//获取兑换券详情

    @POST(ApiMain.OIL_CARD_INFO)
    Observable<ResultData<CnpcCardInfoBean>> oilCardInfo(@Body String body);//加油卡信息列表---*

    @POST(ApiMain.CNPC_CARD_STATUS)
    Observable<ResultData<CnpcCardStatus>> cnpcCardStatus(@Body String body);//获取国通卡状态

    @POST(ApiMain.CNPC_CARD_SUBMIT)
    Observable<ResultData<JsonObject>> cnpcCardSubmit(@Body String body);//提交申请国通卡

    @POST(ApiMain.CNPC_CARD_UNFREE_ZERE_QUEST)
    Observable<ResultData<JsonObject>> cnpcCardUnFreeZereQuest(@Body String body);//国通卡解冻申请

    @POST(ApiMain.GASCARD_RECHARGE_LIST)
    Observable<ResultData<CnpcRechargeRecordBean>> gasCardRechargeList(@Body String body);//加油卡充值记录---*

    @POST(ApiMain.CARD_EDIT_PWD)
    Observable<ResultData<JsonObject>> cardEditPwd(@Body String body);//国通卡修改支付密码

    @POST(ApiMain.CARD_REMOVE)
    Observable<ResultData<JsonObject>> cardRemove(@Body String body);//解绑礼品卡

    @POST(ApiMain.CARD_LOSS)
    Observable<ResultData<JsonObject>> cardLoss(@Body String body);//礼品卡挂失

    @POST(ApiMain.CONSUME)
    Observable<ResultData<JsonObject>> consume(@Body String body);//国通卡充值

    @POST(ApiMain.GET_REALNAME_AUTHENTICATION)
    Observable<ResultData<AuthenticationInfo>> getRealnameAuthentication(@Body String body);//实名认证信息列表

    /**
     * The only endpoint whose ResultData wraps a List directly. Retrofit reads the full generic
     * return type from the method signature, so the converter is asked for List of
     * TransactionRecord despite erasure.
     */
    @POST(ApiMain.GET_TRADERECORD)
    Observable<ResultData<List<TransactionRecord>>> getTradeRecord(@Body String body);//获取交易记录

    /**
     * The detail call reuses TransactionRecord, the same bean as each element of the list above,
     * so a field added for the detail view also appears on list items.
     */
    @POST(ApiMain.GET_TRADERECORD_DETAIL)
    Observable<ResultData<TransactionRecord>> getTradeRecordDetail(@Body String body);//获取交易记录详情

    @POST(ApiMain.CONFIRMPREPAY)
    Observable<ResultData<GetPaySuccessInfo>> confirmprepay(@Body String body);//支付宝

    @POST(ApiMain.GET_notify)
    Observable<ResultData<GetNoticeInfo>> getnotify(@Body String body);//app消息通知

    @POST(ApiMain.GET_BASEINFO)
    Observable<ResultData<BaseInfo>> getBaseInfo(@Body String body);// 获取面额（支持的充值金额）

    @POST(ApiMain.GET_MEMBER_CHARGE_CARD_BILL)
    Observable<ResultData<BillFiltrateRecord>> getMemberChargeCardBill(@Body String body);//获取顾客账单

    @POST(ApiMain.GET_MEMBER_INFO)
    Observable<ResultData<MemberInfo>> getMemberInfo(@Body String body);//获取个人中心信息

    @POST(ApiMain.GET_CARDLIST)
    Observable<ResultData<GetCards>> getCardlist(@Body String body);//获取礼品卡列表---

    @POST(ApiMain.GET_MEMBER_PAYCODE)
    Observable<ResultData<GetMemberPaycodeData>> getMemberPaycode(@Body String body);//获取用户付款码

    @POST(ApiMain.COMPLETE_INFO)
    Observable<ResultData<JsonObject>> completememberinfo(@Body String body);//完善个人信息

    @POST(ApiMain.GET_NO_PWD_INFO)
    Observable<ResultData<NoPwdInfo>> getNoPwdInfo(@Body String body);//获取小额免密配置信息

    @POST(ApiMain.SET_NO_PWD_INFO)
    Observable<ResultData<JsonObject>> setNoPwdInfo(@Body String body);//修改小额免密配置信息

    @POST(ApiMain.GET_MEMBER_SETTINGS)
    Observable<ResultData<MemberSettings>> getMemberSettings(@Body String body);// 获取工具配置列表

    @POST(ApiMain.LOGOUT)
    Observable<ResultData<JsonObject>> logout(@Body String body);//退出

    @POST(ApiMain.MODIFY_MOBILE_CHECK)
    Observable<ResultData<JsonObject>> modifyMobileCheck(@Body String body);//修改手机号

    @POST(ApiMain.IS_SETPAYPWD)
    Observable<ResultData<IsSetPayPwd>> isSetPayPwd(@Body String body);//是否设置支付密码

    /**
     * Although GET_CARDINFO points at the card balance endpoint, the result stays an untyped
     * JsonObject, so callers read the balance and name fields by key.
     */
    @POST(ApiMain.GET_CARDINFO)
    Observable<ResultData<JsonObject>> getcardinfo(@Body String body);//礼品卡余额信息（姓名）

    @POST(ApiMain.CONFIRM_AMOUNT)
    Observable<ResultData<GetCheckCodeInfo>> confirmaAmount(@Body String body);// 确认支付

    /**
     * Returns MsgunreadtotalInfo, the same bean as getunreadmessagetotal below, so both message
     * endpoints are parsed into one shape.
     */
    @POST(ApiMain.SET_MEMBERMSG_TO_READ)
    Observable<ResultData<MsgunreadtotalInfo>> setmembermsgtoread(@Body String body);//更新消息状态为读取

    @POST(ApiMain.GET_UNREAD_MESSAGE_TOTAL)
    Observable<ResultData<MsgunreadtotalInfo>> getunreadmessagetotal(@Body String body);//获取消息未读总数

    @POST(ApiMain.GET_ADDRESS)
    Observable<ResultData<AddressInfo>> getAddress(@Body String body);//获取用户地址(修改前)

    @POST(ApiMain.GET_ADDRESS_LIST)
    Observable<ResultData<GetAddress>> getAddressList(@Body String body);//获取用户地址列表

    @POST(ApiMain.EDIT_ADDRESS)
    Observable<ResultData<JsonObject>> editAddress(@Body String body);//编辑地址

    @POST(ApiMain.ADD_ADDRESS)
    Observable<ResultData<JsonObject>> addAddress(@Body String body);//添加新地址

    @POST(ApiMain.SET_DEFAULT_ADDRESS)
    Observable<ResultData<JsonObject>> setDefaultAddress(@Body String body);//设置默认地址

    @POST(ApiMain.DELETE_ADDRESS)
    Observable<ResultData<JsonObject>> deleteAddress(@Body String body);//删除地址

    @POST(ApiMain.MODIFY_MOBILE)
    Observable<ResultData<JsonObject>> modifyMobile(@Body String body);//修改手机号1

    @POST(ApiMain.SET_OR_ALTER_PWD)
    Observable<ResultData<JsonObject>> setOrAlterPwd(@Body String body);//设置或修改支付密码

    @POST(ApiMain.SET_LOGIN_PWD)
    Observable<ResultData<JsonObject>> setLoginPwd(@Body String body);//设置登录密码

    @POST(ApiMain.GET_MALL_USERID)
    Observable<ResultData<JsonObject>> getMallUserId(@Body String body);//获取积分商城ID

    @POST(ApiMain.TU_CAO)
    Observable<ResultData<JsonObject>> tuCao(@Body String body);//用户吐槽

    @POST(ApiMain.GET_APPMENULIST)
    Observable<ResultData<GetMenuListData>> getappmenulist(@Body String body);//菜单接口

    @POST(ApiMain.GET_SYSUPDATEAPPVERSION)
    Observable<ResultData<JsonObject>> getSysUpdateAppVersion(@Body String body);//版本升级

    @POST(ApiMain.CNPC_GET_BASECARDS)
    Observable<ResultData<GetCardtypeInfos>> getcnpcbasecards(@Body String body);//获取石油卡类型（办理页面）

    @POST(ApiMain.LICENSE_RECOGNIZE)
    Observable<ResultData<DriverCardInfo>> licenserecognize(@Body String body);//驾驶证识别

    @POST(ApiMain.GET_MEMBER_LICENSE_LIST)
    Observable<ResultData<GetIDData>> getmemberlicenselist(@Body String body);//获取会员证件列表

    @POST(ApiMain.ADD_DRIVINGLICENSE)
    Observable<ResultData<JsonObject>> submitmemberdrivinglicense(@Body String body);//提交驾驶证

    @POST(ApiMain.ALTER_DRIVINGLICENSE)
    Observable<ResultData<JsonObject>> savememberdrivinglicense(@Body String body);//修改驾驶证

    @POST(ApiMain.ADD_LICENSE)
    Observable<ResultData<JsonObject>> addLicense(@Body String body);//新增行驶证

    @POST(ApiMain.EDIT_LICENSE)
    Observable<ResultData<JsonObject>> editLicense(@Body String body);//修改行驶证

    /**
     * checkownerappprepay and changeownerapppaymentmethod share GetNewCheckCodeInfo, kept apart
     * from the GetCheckCodeInfo used by the fuel-card checkCode flow.
     */
    @POST(ApiMain.CHECK_OWNERAPP_PREPAY)
    Observable<ResultData<GetNewCheckCodeInfo>> checkownerappprepay(@Body String body);//查询设置支付

    @POST(ApiMain.OWNER_PAYMENT)
    Observable<ResultData<GetNewPaySuccessInfo>> ownerapppay(@Body String body);//app内支付

    @POST(ApiMain.CHANGE_OWNER_PAYMENT_METHOD)
    Observable<ResultData<GetNewCheckCodeInfo>> changeownerapppaymentmethod(@Body String body);//修改app默认支付方式

    @POST(ApiMain.CNPC_BINDCNPCCARD)
    Observable<ResultData<JsonObject>> bindcnpccard(@Body String body);//绑定国通卡

    @POST(ApiMain.GET_CARDDETAIL)
    Observable<ResultData<CardInfo>> getCardDetail(@Body String body);//获取礼品卡卡面信息

    /**
     * activeCheckCard and activeChargeCard target card/checkbindmethod and card/bindcard and parse
     * into ActiveCheckCardInfo and CardBind respectively.
     */
    @POST(ApiMain.ACTIVE_CHECK_CARD)
    Observable<ResultData<ActiveCheckCardInfo>> activeCheckCard(@Body String body);//查询绑定方式

    @POST(ApiMain.ACTIVE_CHARGE_CARD)
    Observable<ResultData<CardBind>> activeChargeCard(@Body String body);//激活礼品卡

    @POST(ApiMain.APPLY_DELAY)
    Observable<ResultData<JsonObject>> applyDelay(@Body String body);//申请延期回收

    @POST(ApiMain.CHECK_VERFYCODE)
    Observable<ResultData<JsonObject>> checkVerfycode(@Body String body);//校验验证码

    @POST(ApiMain.CHANGE_PAYMENT_METHOD)
    Observable<ResultData<GetCheckCodeInfo>> changePaymentMethod(@Body String body);//修改支付方式（app内是支付宝支付）

    @POST(ApiMain.PWD_VERIFY)
    Observable<ResultData<JsonObject>> pwdVerify(@Body String body);//登录验证校验

    @POST(ApiMain.CNPC_APPLYUNFREEZE)
    Observable<ResultData<ThawCardInfo>> applyUnfreeze(@Body String body);//申请解冻

    @POST(ApiMain.CNPC_TRANSFER_SUBMIT)
    Observable<ResultData<GettransferInfo>> transfersubmit(@Body String body);//转赠申请

    @POST(ApiMain.CNPC_GET_TRANSFERPAGEDATA)
    Observable<ResultData<GettransferpagedataInfo>> gettransferpagedata(@Body String body);//转赠界面数据

    @POST(ApiMain.GET_ALLOWCONSMEMETHOD)
    Observable<ResultData<Getallowconsumemethod>> getallowconsumemethod(@Body String body);//取当前用户可选的充值方式，用于页面组装

    @POST(ApiMain.GASCARD_RECHARGE)
    Observable<ResultData<JsonObject>> gasCardRecharge(@Body String body);//卡充值

    @POST(ApiMain.RECHARGE_PRE)
    Observable<ResultData<RechargePreBean>> getRechargePage(@Body String body);//获取第三方付款最小以及最大消费金额

    @POST(ApiMain.REALNAME_AUTHENTICATION)
    Observable<ResultData<JsonObject>> realnameAuthentication(@Body String body);//提交实名认证信息

    @POST(ApiMain.ALTER_NICKNAME)
    Observable<ResultData<JsonObject>> alterNickname(@Body String body);//修改会员昵称

    @POST(ApiMain.ALTER_HEADIMAGE)
    Observable<ResultData<JsonObject>> alterHeadImage(@Body String body);//修改会员头像

    @POST(ApiMain.RECHARGE)
    Observable<ResultData<RechargeResultBean>> recharge(@Body String body);//第三方充值

    /**
     * Bound through GET_getChooseCnpcCard; GET_GET_CHOOSE_CNPCCARD holds the identical path, so
     * either constant reaches this same endpoint.
     */
    @POST(ApiMain.GET_getChooseCnpcCard)
    Observable<ResultData<JsonObject>> getChooseCnpcCard(@Body String body);//获取正在使用的卡

    /**
     * Parses the station consume page into ScanCardList, the same bean getScanCard uses for the
     * scanned-retailer response.
     */
    @POST(ApiMain.GET_CNP_CONSUMEPAGE_DATA)
    Observable<ResultData<ScanCardList>> getcnpcretailerconsumepage(@Body String body);//获取加油站的消费页面数据

    @POST(ApiMain.GET_MEMBER_MSG_MAIN)
    Observable<ResultData<GetAppMessageTypeInfo>> getmembermsgmain(@Body String body);//获取最新消消息类型信息

    @POST(ApiMain.GET_MEMBER_MESSAGES)
    Observable<ResultData<GetAppMessageListInfo>> getmembermessages(@Body String body);//获取某一类型的消息列表

    /**
     * Uses the same LICENSE_RECOGNIZE path as licenserecognize above but parses the response as
     * ReginizeIdInfo instead of DriverCardInfo; the two methods differ only in how the caller
     * reads the result.
     */
    @POST(ApiMain.LICENSE_RECOGNIZE)
    Observable<ResultData<ReginizeIdInfo>> recognizeIDcard(@Body String body);//识别身份证

}
