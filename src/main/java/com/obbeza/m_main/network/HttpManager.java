/*
 * Builds, signs and sends the app's member, card, address, payment, coupon, message and fuel-card
 * requests. Each public static method copies its arguments into a fresh ParamsBuilder. One of the
 * builder's build methods then adds identity fields, a version and a seconds timestamp, and signs
 * the map with an MD5 over the formatted pairs plus a secret key. The resulting string is the
 * single argument of the matching ApiServiceMain method. Each returned Observable subscribes on
 * the RxJava IO scheduler and delivers on the Android main thread; nothing here subscribes, so the
 * caller must. The build variants differ only in the identity fields they add: the logged-in
 * member, a stored appid for login-free calls, or a fixed appid for authorization.
 */
package com.obbeza.m_main.network;

import com.alibaba.android.arouter.utils.TextUtils;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.data.Constant;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.CMBPayManager;
import com.obbeza.base_common.network.RRetrofitCommon;
import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.base_common.utils.Base64Util;
import com.obbeza.base_common.utils.MD5Utils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.SignKeyUtil;
import com.obbeza.base_common.utils.StringUtils;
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
import com.orhanobut.logger.Logger;
import com.szeltec.app.ykt.util.AesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Static gateway with no mutable fields of its own. Every request method creates its own
 * ParamsBuilder, so two requests started at the same time never share a parameter map or output
 * buffer.
 */
public class HttpManager {
    /**
     * Page length shared by most list requests. A zero-based page number p becomes startindex p*10
     * with take 10, so page 0 asks for rows 0 to 9 and page 3 for rows 30 to 39.
     * getAddressList(int) and getGasCardRechargeList write a literal 10, and a few methods take an
     * explicit size or offset, so changing this constant leaves those unchanged.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Compile-time constant passed as the boolean to ParamsBuilder.build(boolean) and
     * buildNoNeedLogin(boolean) by nearly every request method. Changing it changes every one of
     * those call sites at once.
     */
    public static final boolean encodeDes = true;  //参数是否加密
    public static final boolean decodeDes = false;  //服务器返回是否加密

    /**
     * 获取卡片列表
     */
    public static Observable<ResultData<GetCards>> getCardlist() {
        // The request has no fields of its own. The builder adds only member id, token, version
        // and timestamp and signs them, so the server can tell whose card list to return only from
        // the stored session.
        String param = ParamsBuilder.create().build(encodeDes);

        // Hands the signed string to the service's getCardlist. subscribeOn(Schedulers.io()) keeps
        // the network work off the caller's thread, and observeOn(AndroidSchedulers.mainThread())
        // posts the ResultData back to the UI thread. Every method below ends with this same
        // chain, so subscribers may touch views directly in their callbacks.
        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getCardlist(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取卡片详情
     */
    public static Observable<ResultData<CardInfo>> getCardDetail(String cardid) {
        // Always a new builder per call. ParamsBuilder appends into its StringBuilder during build
        // and never clears it, so one instance must not be built twice or shared between requests.
        ParamsBuilder builder = ParamsBuilder.create();
        // A null or empty cardid is stored as an empty string by _append. The request is still
        // sent, and the server decides how to answer a blank card id.
        builder.append("cardid", cardid);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getCardDetail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 卡片删除
     */
    public static Observable<ResultData<JsonObject>> cardRemove(String cardid, int isremovecardauth) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("cardid", cardid);
        // The int flag is converted with String.valueOf, so 1 becomes "1" and 0 becomes "0". No
        // range check is done here; whatever integer the caller passes is what the server
        // receives.
        builder.append("isremovecardauth", String.valueOf(isremovecardauth));


        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .cardRemove(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 卡片挂失
     */
    public static Observable<ResultData<JsonObject>> cardLoss(String cardid, String note) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("cardid", cardid);
        // The caller's note travels under the key reason, so the server-side name differs from the
        // Java parameter name.
        builder.append("reason", note);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .cardLoss(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改卡密码
     */
    public static Observable<ResultData<JsonObject>> cardEditPwd(String cardid, String oldpwd, String newpwd) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("cardid", cardid);
        // Both the old and the new card password pass through AesUtils.des3EncodeECB before
        // entering the map. The MD5 signature and the request body therefore see only the encoded
        // form, and the encoding happens on the calling thread before the Observable exists.
        builder.append("oldpassword", AesUtils.des3EncodeECB(oldpwd));
        builder.append("newpassword", AesUtils.des3EncodeECB(newpwd));

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .cardEditPwd(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取交易记录
     */
    public static Observable<ResultData<List<TransactionRecord>>> getTradeRecord(String cardid, int pageindex, int tradetype) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("cardid", cardid);
        // pageindex is sent exactly as given, unlike the startindex-based lists that multiply by
        // PAGE_SIZE. With pageindex 2 the body carries pageindex=2 and pagesize=10, and the server
        // computes the offset.
        builder.append("pageindex", pageindex + "");
        builder.append("pagesize", PAGE_SIZE + "");
        // tradetype is also a field of getTradeRecordDetail, so a detail lookup can send the same
        // kind the row was listed under.
        builder.append("tradetype", tradetype + "");

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getTradeRecord(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取交易详情
     */
    public static Observable<ResultData<TransactionRecord>> getTradeRecordDetail(String tradeid, int tradetype) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The detail is addressed by tradeid rather than by card; cardid is not part of this
        // request.
        builder.append("tradeid", tradeid);
        builder.append("tradetype", tradetype + "");

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getTradeRecordDetail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 激活检测卡片
     */
    public static Observable<ResultData<ActiveCheckCardInfo>> activeCheckCard(String cardno) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Sends only the card number as typed or scanned, unencoded, with the member session added
        // by build.
        builder.append("cardno", cardno);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .activeCheckCard(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 激活并绑定充值卡
     */
    public static Observable<ResultData<CardBind>> activeChargeCard(int bindMethod, int cardId, String password, String photoPath, String verifyCode) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Both ints are turned into text: bindMethod 2 and cardId 105 become "2" and "105". cardId
        // is the server's numeric card id here, while activeCheckCard works from the printed card
        // number.
        builder.append("bindmethod", String.valueOf(bindMethod));
        builder.append("cardid", String.valueOf(cardId));
        //des3加密字符串
        if (TextUtils.isEmpty(password)) builder.append("password", "");
        else builder.append("password", AesUtils.des3EncodeECB(password));

        // As with the password just above, empty input is replaced by "" without calling the
        // encoder. A non-empty path is read and Base64-encoded by Base64Util.encodeImageFile on
        // the calling thread, before the IO scheduler is involved, so the whole image travels
        // inside the signed parameter string and inflates both the body and the MD5 input.
        if (TextUtils.isEmpty(photoPath)) builder.append("photo", "");
        else builder.append("photo", Base64Util.encodeImageFile(photoPath));
        // For verifycode the explicit check gives the same result that _append alone would
        // produce, since _append already maps null or empty to "".
        if (TextUtils.isEmpty(verifyCode)) builder.append("verifycode", "");
        else builder.append("verifycode", verifyCode);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .activeChargeCard(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户信息
     */
    public static Observable<ResultData<MemberInfo>> getMemberInfo() {
        // Session-only request like getCardlist; the member id and token added during build decide
        // whose profile comes back.
        String param = ParamsBuilder.create().build(encodeDes);
        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getMemberInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改昵称
     */
    public static Observable<ResultData<JsonObject>> alterNickname(String nickname) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The nickname is appended as given, with null or empty becoming an empty value; no length
        // or character check is made here.
        builder.append("nickname", nickname);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .alterNickname(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取收货人列表
     */
    public static Observable<ResultData<GetAddress>> getAddressList(int startindex) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Offset and take use a literal 10 rather than PAGE_SIZE. Page 2 gives startindex "20" and
        // take "10". The overload that takes pageSize lets the caller choose another page length.
        builder.append("startindex", String.valueOf(startindex * 10));
        builder.append("take", String.valueOf(10));
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getAddressList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //充值卡交易记录
    public static Observable<ResultData<BillFiltrateRecord>> getMemberChargeCardBill(String billtypes, int datefiltertype,
                                                                                     String filtermonth, String filterstartdate,
                                                                                     String filterenddate, int startindex,
                                                                                     int isgetsettings, String cardids,
                                                                                     int isgetunbindcard) {
        // Builds a filtered bill query. String filters such as filtermonth, the date range or
        // cardids may be null, and _append then sends them as empty values. The int flags are
        // always sent as digits, so they are never blank.
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("billtypes", billtypes);
        builder.append("datefiltertype", String.valueOf(datefiltertype));
        builder.append("filtermonth", filtermonth);
        builder.append("filterstartdate", filterstartdate);
        builder.append("filterenddate", filterenddate);
        // Zero-based page times PAGE_SIZE: page 1 becomes startindex "10" with take "10", page 0
        // becomes "0".
        builder.append("startindex", String.valueOf(startindex * PAGE_SIZE));
        builder.append("take", String.valueOf(PAGE_SIZE));
        // isgetsettings and isgetunbindcard are passed through without validation, for example 1
        // becomes "1".
        builder.append("isgetsettings", String.valueOf(isgetsettings));
        builder.append("cardids", cardids);
        builder.append("isgetunbindcard", String.valueOf(isgetunbindcard));
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getMemberChargeCardBill(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 通过二维码获取可用卡列表
     */

    public static Observable<ResultData<ScanCardList>> getScanPay(String qrcode) {

        // The scanned code text is sent unchanged. The service method invoked is getScanCard, so
        // the Java wrapper name and the service name differ.
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("qrcode", qrcode);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class).getScanCard(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取收货人列表
     */
    public static Observable<ResultData<GetAddress>> getAddressList(int startindex, int pageSize) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Offset is page times the caller's page size: startindex 2 with pageSize 20 gives
        // startindex "40" and take "20". A pageSize of 0 makes every page start at offset 0 and
        // request zero rows.
        builder.append("startindex", String.valueOf(startindex * pageSize));
        builder.append("take", String.valueOf(pageSize));
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getAddressList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取收货人详情
     */
    public static Observable<ResultData<AddressInfo>> getAddress(String id) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The address id goes under memberaddressid, the same key used by setDefaultAddress,
        // deleteAddress and editAddress.
        builder.append("memberaddressid", id);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getAddress(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置默认地址
     */
    public static Observable<ResultData<JsonObject>> setDefaultAddress(String id) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Same one-field shape as getAddress and deleteAddress; only the service method differs.
        builder.append("memberaddressid", id);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .setDefaultAddress(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除收货人
     */
    public static Observable<ResultData<JsonObject>> deleteAddress(String id) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Deletion is identified solely by memberaddressid plus the member session, so the server
        // decides whether the address belongs to this member.
        builder.append("memberaddressid", id);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .deleteAddress(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 编辑收货人
     */
    public static Observable<ResultData<JsonObject>> editAddress(String name, String phone, String province, String city,
                                                                 String district, String road, String address,
                                                                 String isdefault, String tag, String id) {
        // Every field is sent, and parameter names differ from keys: name goes out as contact and
        // phone as contactmobile. The order of append calls has no effect, because the values land
        // in a HashMap and formatUrlMap alone decides how they are laid out.
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("address", address);
        builder.append("city", city);
        builder.append("contact", name);
        builder.append("contactmobile", phone);
        builder.append("district", district);
        builder.append("isdefault", isdefault);
        builder.append("province", province);
        builder.append("road", road);
        builder.append("tag", tag);
        // memberaddressid is the only key that distinguishes this request from addAddress, which
        // otherwise sends the same nine fields.
        builder.append("memberaddressid", id);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .editAddress(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加收货人
     */
    public static Observable<ResultData<JsonObject>> addAddress(String name, String phone, String province, String city,
                                                                String district, String road, String address,
                                                                String isdefault, String tag) {
        // Same nine keys as editAddress but without memberaddressid, so the server creates a new
        // record instead of updating one.
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("address", address);
        builder.append("city", city);
        builder.append("contact", name);
        builder.append("contactmobile", phone);
        builder.append("district", district);
        // isdefault is a string passed through unchanged; the caller chooses its representation,
        // and the server interprets it.
        builder.append("isdefault", isdefault);
        builder.append("province", province);
        builder.append("road", road);
        builder.append("tag", tag);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .addAddress(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 实名认证
     */
    public static Observable<ResultData<JsonObject>> realnameAuthentication(String name, String cardnumber, String province,
                                                                            String city, String area, String address,
                                                                            String side, String face) {
        // All real-name data goes out in one signed request. The ID number parameter cardnumber is
        // sent under idcode.
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("name", name);
        builder.append("idcode", cardnumber);
        builder.append("province", province);
        builder.append("city", city);
        builder.append("area", area);
        builder.append("address", address);
        // side and face are sent as the caller's strings. This method does no image encoding of
        // its own, unlike activeChargeCard, so any encoding must already have been done.
        builder.append("side", side);
        builder.append("face", face);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .realnameAuthentication(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送解冻申请
     */
    public static Observable<ResultData<JsonObject>> cnpcCardUnFreeZereQuest(String cnpccardid, String receiptimg) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The card id and receipt image go out together. receiptimg is passed unchanged, so the
        // caller must supply it in the form the server expects.
        builder.append("cnpccardid", cnpccardid);
        builder.append("receiptimg", receiptimg);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .cnpcCardUnFreeZereQuest(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 申请解冻
     */
    public static Observable<ResultData<ThawCardInfo>> applyUnfreeze(String cnpccardid) {
        ParamsBuilder builder = ParamsBuilder.create();
        // A single-field request that returns ThawCardInfo. Sending the receipt is a separate
        // request, cnpcCardUnFreeZereQuest, which takes the same cnpccardid key.
        builder.append("cnpccardid", cnpccardid);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .applyUnfreeze(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取实名认证信息
     */
    public static Observable<ResultData<AuthenticationInfo>> getRealnameAuthentication() {
        // Session-only request; no fields beyond those added by build.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getRealnameAuthentication(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改头像
     */
    public static Observable<ResultData<JsonObject>> alterHeadImage(String imageUrlBase64) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The caller passes the image already Base64-encoded, and it is appended under photo as
        // is.
        builder.append("photo", imageUrlBase64);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .alterHeadImage(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取免密付信息
     */
    public static Observable<ResultData<NoPwdInfo>> getNoPwdInfo() {
        // Session-only request returning the member's current password-free payment settings.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getNoPwdInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 开启关闭免密付
     */
    public static Observable<ResultData<JsonObject>> setNoPwdInfo(int isopened, String quota) {
        ParamsBuilder builder = ParamsBuilder.create();
        // isopened is sent as digits and quota as the caller's text. For example isopened 1 with
        // quota "200" puts isopened=1 and quota=200 into the map before signing.
        builder.append("isopened", String.valueOf(isopened));
        builder.append("quota", quota);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .setNoPwdInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置支付密码or修改支付密码
     */
    public static Observable<ResultData<JsonObject>> setOrAlterPwd(int resetMethod, String newPwd, String oldPwd, String verifyKey) {
        // The new payment password is always encoded first. resetMethod then decides what goes
        // into verifykey in the branches below.
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("newpassword", AesUtils.des3EncodeECB(newPwd));
        // resetMethod 1 sends the verifyKey obtained from the verification-code flow, and
        // resetMethod 2 sends an empty verifykey. For any other value no verifykey key is added at
        // all.
        if (1 == resetMethod) {
            builder.append("oldpassword", "");
            builder.append("verifykey", verifyKey);
        } else if (2 == resetMethod) {
            builder.append("oldpassword", AesUtils.des3EncodeECB(oldPwd));
            builder.append("verifykey", "");
        }
        builder.append("oldpassword", AesUtils.des3EncodeECB(oldPwd));
        // resetmethod itself travels with the request as digits, for example "2", so the server
        // can tell the two paths apart.
        builder.append("resetmethod", String.valueOf(resetMethod));

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .setOrAlterPwd(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 忘记支付密码验证码接口
     */
    public static Observable<ResultData<PayVerCode>> getResetpwdVerfycode() {
        // Session-only request that asks for a verification code for the forgotten-password flow;
        // the returned PayVerCode carries what checkVerfycode later needs.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getResetpwdVerfycode(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 校验验证码接口
     */
    public static Observable<ResultData<JsonObject>> checkVerfycode(String verifykey, String verifycode) {
        ParamsBuilder builder = ParamsBuilder.create();
        // verifykey identifies the code issued earlier and verifycode is what the user typed; both
        // are required for the check.
        builder.append("verifykey", verifykey);
        builder.append("verifycode", verifycode);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .checkVerfycode(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the coordinates as strings, unchanged, so the caller controls their precision and
     * format. Null coordinates become empty values rather than being omitted.
     */
    public static Observable<ResultData<GetCategoryAndCity>> getCategoryAndCity(String lng, String lat) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("lng", lng);
        builder.append("lat", lat);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getCategoryAndCity(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取商户列表
     *
     * @param key          key word
     * @param cityid
     * @param categoryname
     * @param lng
     * @param lat
     * @param searchmethod 搜索类型
     * @param pageindex
     * @return
     */
    public static Observable<ResultData<GetRetailers>> getRetailers(String key, String cityid, String categoryname,
                                                                    String lng, String lat, String searchmethod, int pageindex) {
        // Each optional filter below gets the same treatment: null or empty becomes "". The
        // explicit branches give the same result _append would produce alone, so every key is
        // present in the signed map.
        ParamsBuilder builder = ParamsBuilder.create();
        if (!TextUtils.isEmpty(key)) {
            builder.append("key", key);
        } else {
            builder.append("key", "");
        }

        if (!TextUtils.isEmpty(categoryname)) {
            // categoryname is sent under the key category.
            builder.append("category", categoryname);
        } else {
            builder.append("category", "");
        }
        if (!TextUtils.isEmpty(cityid)) {
            builder.append("cityid", cityid);
        } else {
            builder.append("cityid", "");
        }

        // Zero-based page to offset: pageindex 0 gives startindex "0", pageindex 4 gives "40",
        // always with take "10".
        builder.append("startindex", String.valueOf(pageindex * PAGE_SIZE));
        builder.append("take", String.valueOf(PAGE_SIZE));
        if (!TextUtils.isEmpty(lng)) {
            builder.append("lng", lng);
        } else {
            builder.append("lng", "");
        }

        if (!TextUtils.isEmpty(lat)) {
            builder.append("lat", lat);
        } else {
            builder.append("lat", "");
        }
        builder.append("searchmethod", searchmethod + "");
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getRetailers(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取版本升级信息
     */
    public static Observable<ResultData<JsonObject>> getSysUpdateAppVersion(String appversion) {
        // Uses buildNoNeedLogin, so the version check can run before login. Only the stored appid,
        // app version, timestamp and sign are added, with no member id or token.
        String param = ParamsBuilder.create()
                .append("appversion", appversion)
                .buildNoNeedLogin(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getSysUpdateAppVersion(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取基础信息
     */
    public static Observable<ResultData<BaseInfo>> getBaseInfo(String appversion, String platform, String appid) {
        // Login-free request with appversion, appid and platform, plus the fields buildNoNeedLogin
        // adds.
        String param = ParamsBuilder.create()
                .append("appversion", appversion)
                .append("appid", appid)
                .append("platform", platform)
                .buildNoNeedLogin(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getBaseInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取首页信息
     */
    public static Observable<ResultData<GetHomePageData>> getHomePage() {
        // Passes the literal string "7" to build(String) instead of the boolean flag. This
        // request's version field is therefore "7" rather than BaseApplication.version, while the
        // signing steps are the same as in every other request.
        String param = ParamsBuilder.create().build(7 + "");

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getHomePage(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取付款码
    public static Observable<ResultData<GetMemberPaycodeData>> getMemberPaycode(String cardid) {
        ParamsBuilder builder = ParamsBuilder.create();

        // cardid selects which card's payment code the server returns.
        builder.append("cardid", cardid);
        String param = builder.build(encodeDes);
        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getMemberPaycode(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检测付款码接口
     *
     * @param paycode
     * @return
     */
    public static Observable<ResultData<GetCheckCodeInfo>> checkCode(String paycode) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The payment code is sent as received from the caller, with the member session added by
        // build.
        builder.append("paycode", paycode);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .checkCode(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 确认金额
     */
    public static Observable<ResultData<GetCheckCodeInfo>> confirmaAmount(String amount, String paycode) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Resends the same paycode together with the amount. amount is a string sent exactly as
        // the caller formats it, for example "12.50".
        builder.append("paycode", paycode);
        builder.append("amount", amount);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .confirmaAmount(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 改变支付方式
     * amount 支付金额
     * cardids以,分隔的卡片id
     * changetype 改变类型
     * couponids以,分隔的优惠券id
     * iscombine是否混合支付
     * isusecash 是否使用数字钱包
     * isuserebate 是否使用优惠余额
     * voucherids  以,分隔的电子劵id
     * paycode 付款码
     */
    public static Observable<ResultData<GetCheckCodeInfo>> changePaymentMethod(String amount, String cardids, String changetype, String couponids, String iscombine,
                                                                               String isusecash, String isuserebate, String voucherids, String paycode) {
        ParamsBuilder builder = ParamsBuilder.create();
        // All nine values are passed through as given. cardids, couponids and voucherids are
        // comma-joined id lists built by the caller; here voucher ids go out under voucherids.
        builder.append("amount", amount);
        builder.append("cardids", cardids);
        builder.append("changetype", changetype);
        builder.append("couponids", couponids);
        builder.append("iscombine", iscombine);
        builder.append("isusecash", isusecash);
        builder.append("isuserebate", isuserebate);
        builder.append("voucherids", voucherids);
        builder.append("paycode", paycode);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .changePaymentMethod(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 会员支付
     * amount  支付金额
     * cardids  卡片id列表
     * casesn  费用明细
     * couponids  优惠券id列表
     * iscombine  是否混合支付
     * isusecash  是否启用余额
     * isuserebate   是否启用优惠余额
     * voucherids  电子劵id列表，以 vouchers 提交
     * paycode  付款码
     * password   支付密码，提交前经3des加密
     *
     * @return
     */
    public static Observable<ResultData<GetPaySuccessInfo>> payPay(String amount, String cardids, String casesn, String couponids, String iscombine,
                                                                   String isusecash, String isuserebate, String voucherids, String paycode, String password) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Payment submission. Each flag and id list is sent as given, and casesn carries the fee
        // detail returned earlier by the server.
        builder.append("amount", amount);
        builder.append("cardids", cardids);
        builder.append("casesn", casesn);
        builder.append("couponids", couponids);
        builder.append("iscombine", iscombine);
        builder.append("isusecash", isusecash);
        builder.append("isuserebate", isuserebate);
        // The voucher ids are sent under vouchers here, while changePaymentMethod sends the same
        // kind of list under voucherids.
        builder.append("vouchers", voucherids);
        builder.append("paycode", paycode);
        // The payment password passes through AesUtils.des3EncodeECB before it enters the map, so
        // the signature covers only the encoded form.
        builder.append("password", AesUtils.des3EncodeECB(password));
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .payPay(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 判断是否设置支付密码
     */
    public static Observable<ResultData<IsSetPayPwd>> isSetPayPwd() {

        // Session-only request; the IsSetPayPwd result tells whether the member already has a
        // payment password.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .isSetPayPwd(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交预定单号
     */
    public static Observable<ResultData<GetPaySuccessInfo>> confirmprepay(String prepayid, String password) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Confirms an earlier prepay order by id. The payment password is encoded the same way as
        // in payPay.
        builder.append("prepayid", prepayid);
        builder.append("password", AesUtils.des3EncodeECB(password));
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .confirmprepay(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 实名绑卡，补全用户信息提交的接口
     */
    public static Observable<ResultData<JsonObject>> completememberinfo(String realname,
                                                                        String recommendermobile,
                                                                        String platenumber) {
        ParamsBuilder builder = ParamsBuilder.create();
        // realname is appended as is. The two optional fields below default to empty strings,
        // using android.text.TextUtils rather than the imported helper, with the same result for
        // empty input.
        builder.append("realname", realname);
        if (!android.text.TextUtils.isEmpty(recommendermobile)) {
            builder.append("recommendermobile", recommendermobile);
        } else {
            builder.append("recommendermobile", "");
        }
        // An absent plate number is sent as an empty value, so the key is always present in the
        // signed map.
        if (!android.text.TextUtils.isEmpty(platenumber)) {
            builder.append("platenumber", platenumber);
        } else {
            builder.append("platenumber", "");
        }
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .completememberinfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //通过二维码获取卡片信息
    public static Observable<ResultData<JsonObject>> getcardinfo(String cardtype, String cardkey) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Both values come from a scanned code and are sent unchanged.
        builder.append("cardtype", cardtype);
        builder.append("cardkey", cardkey);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getcardinfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取公告通知列表
    public static Observable<ResultData<GetNoticeInfo>> getnotify() {
        // Session-only request for the notice list.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getnotify(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取验证码
     *
     * @param mobile
     * @return
     */
    public static Observable<ResultData<VerfyCodeInfo>> getPwdVerfyCode(String mobile) {
        // Appends the mobile number, then build adds the member session as well.
        String param = ParamsBuilder.create().append("mobile", mobile)
                .build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getPwdVerfyCode(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 校验验证码
     *
     * @param verifyCode     验证码
     * @param verifyKey      验证码id
     * @param verifyCodeType 验证码类型
     * @return
     */
    public static Observable<ResultData<JsonObject>> pwdVerify(String verifyCode, String verifyKey, String verifyCodeType) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The type tells the server which flow the code belongs to, alongside the code and its
        // key.
        builder.append("verifycode", verifyCode);
        builder.append("verifykey", verifyKey);
        builder.append("verifycodetype", verifyCodeType);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .pwdVerify(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置/重置登录密码
     *
     * @param newPwd      新密码
     * @param verifyCode  验证码
     * @param verifyKey   验证码id
     * @param oldpassword 旧密码
     * @param resetmethod 重置方式
     * @return
     */
    public static Observable<ResultData<JsonObject>> setLoginPwd(String newPwd, String verifyCode, String verifyKey, String oldpassword, String resetmethod) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The new login password is always encoded. The old one is encoded only when present;
        // otherwise an empty value is sent, so an empty old password is never passed to the
        // encoder.
        builder.append("newpassword", AesUtils.des3EncodeECB(newPwd));

        if (!android.text.TextUtils.isEmpty(oldpassword)) {
            builder.append("oldpassword", AesUtils.des3EncodeECB(oldpassword));
        } else {
            builder.append("oldpassword", "");
        }

        // resetmethod is a String here, unlike the int taken by setOrAlterPwd, and is passed
        // through unchanged.
        builder.append("resetmethod", resetmethod);

        // A missing code is sent as an empty value rather than being left out.
        if (!android.text.TextUtils.isEmpty(verifyCode)) {
            builder.append("verifycode", verifyCode);
        } else {
            builder.append("verifycode", "");
        }

        // Same defaulting for the verification key.
        if (!android.text.TextUtils.isEmpty(verifyKey)) {
            builder.append("verifykey", verifyKey);
        } else {
            builder.append("verifykey", "");
        }

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .setLoginPwd(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户证件列表
     *
     * @return
     */
    public static Observable<ResultData<GetIDData>> getmemberlicenselist() {
        // Session-only request for the member's stored licenses.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getmemberlicenselist(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取优惠券列表
     */
    public static Observable<ResultData<CouponsBean>> getCouponList(int startIndex, int status) {
        ParamsBuilder builder = ParamsBuilder.create();
        // status is sent as digits, and the page becomes an offset: startIndex 2 gives startindex
        // "20", take "10".
        builder.append("status", String.valueOf(status));
        builder.append("startindex", String.valueOf(startIndex * PAGE_SIZE));
        builder.append("take", String.valueOf(PAGE_SIZE));
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getCoupon(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取电子劵列表
     */
    public static Observable<ResultData<VouchersBean>> getVouchersList(int startIndex, int status) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Same paging and status handling as getCouponList, sent to getVouchers.
        builder.append("status", String.valueOf(status));
        builder.append("startindex", String.valueOf(startIndex * PAGE_SIZE));
        builder.append("take", String.valueOf(PAGE_SIZE));
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getVouchers(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取提货卡列表
     */

    public static Observable<ResultData<PhysicalCouponBean>> getPhysicalCouponList(int startIndex, int status) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Same paging and status handling, sent to getPhysicalCoupon.
        builder.append("status", String.valueOf(status));
        builder.append("startindex", String.valueOf(startIndex * PAGE_SIZE));
        builder.append("take", String.valueOf(PAGE_SIZE));
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getPhysicalCoupon(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取优惠券详情
     */
    public static Observable<ResultData<CouponDetailBean>> getCouponDetail(int couponType, String couponId) {
        ParamsBuilder builder = ParamsBuilder.create();
        // couponType, sent as digits, tells the server which kind of item couponId refers to.
        builder.append("coupontype", String.valueOf(couponType));
        builder.append("couponid", couponId);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getCouponDetail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取充值页面信息
     */
    public static Observable<ResultData<RechargePreBean>> getRechargePage() {
        // Session-only request for the recharge page data.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getRechargePage(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 充值
     *
     * @param payAmount     支付金额
     * @param platform      支付平台
     * @param rewardAmount  奖励金额
     */
    public static Observable<ResultData<RechargeResultBean>> recharge(String payAmount, String platform, String rewardAmount) {
        ParamsBuilder builder = ParamsBuilder.create();
        // All three values are strings passed through unchanged; no arithmetic is done here
        // between pay amount and reward amount.
        builder.append("payamount", payAmount);
        builder.append("platform", platform);
        builder.append("rewardamount", rewardAmount);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .recharge(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 识别驾驶证
     *
     * @param pic      图片的base64字符串
     * @param typename 证件类型名
     * @return
     */
    public static Observable<ResultData<DriverCardInfo>> licenserecognize(String pic, String typename) {
        StringUtils.saveFile(pic, typename + "base64" + ".txt");
        ParamsBuilder builder = ParamsBuilder.create();
        // pic is the full Base64 image and typename the license type name; both are sent
        // unchanged, so a large image makes a large signed body.
        builder.append("pic", pic);
        builder.append("typename", typename);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .licenserecognize(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 识别身份证信息
     * pic       图片的base64字符串
     * typename  证件类型名
     *
     * @return
     */
    public static Observable<ResultData<ReginizeIdInfo>> recognizeIDcard(String pic, String typename) {
        StringUtils.saveFile(pic, typename + "base64" + ".txt");
        ParamsBuilder builder = ParamsBuilder.create();
        // Same shape as licenserecognize, sent to recognizeIDcard.
        builder.append("pic", pic);
        builder.append("typename", typename);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .recognizeIDcard(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交驾驶证信息
     *
     * @param birth               出生日期，yyyy-mm-dd
     * @param gender              性别
     * licenseimage     证件正面照的base64字符串
     * licensenumber    证件号
     * licensetype     驾驶证类型，以 drivingtype 提交
     * realname        姓名
     * secondaryimagefile    副面或副页base64字符串
     * validperiodstart  证件有效期开始
     * validperiodend    证件有效期结束
     * @return
     */
    public static Observable<ResultData<JsonObject>> submitmemberdrivinglicense(String birth, String gender,
                                                                                String licenseimage,
                                                                                String licensenumber,
                                                                                String licensetype,
                                                                                String realname,
                                                                                String secondaryimagefile,
                                                                                String validperiodstart,
                                                                                String validperiodend) {
        ParamsBuilder builder = ParamsBuilder.create();

        // Nine fields, with the license type sent under drivingtype; the other keys match the
        // parameter names.
        builder.append("birth", birth);
        builder.append("gender", gender);
        builder.append("licenseimage", licenseimage);
        builder.append("licensenumber", licensenumber);
        // The parameter licensetype is renamed to the key drivingtype here and in
        // savememberdrivinglicense.
        builder.append("drivingtype", licensetype);
        builder.append("realname", realname);
        builder.append("secondaryimagefile", secondaryimagefile);
        builder.append("validperiodstart", validperiodstart);
        builder.append("validperiodend", validperiodend);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .submitmemberdrivinglicense(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //保存驾驶证信息通过id修改
    public static Observable<ResultData<JsonObject>> savememberdrivinglicense(String licenseid,
                                                                              String birth,
                                                                              String gender,
                                                                              String licenseimage,
                                                                              String licensenumber,
                                                                              String licensetype,
                                                                              String realname,
                                                                              String secondaryimagefile,
                                                                              String validperiodstart,
                                                                              String validperiodend) {
        ParamsBuilder builder = ParamsBuilder.create();
        // licenseid identifies which stored license to update; apart from it the keys match
        // submitmemberdrivinglicense.
        builder.append("licenseid", licenseid);
        builder.append("birth", birth);
        builder.append("gender", gender);
        builder.append("licenseimage", licenseimage);
        builder.append("licensenumber", licensenumber);
        builder.append("drivingtype", licensetype);
        builder.append("realname", realname);
        builder.append("secondaryimagefile", secondaryimagefile);
        builder.append("validperiodstart", validperiodstart);
        builder.append("validperiodend", validperiodend);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .savememberdrivinglicense(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //添加行驶证信息
    public static Observable<ResultData<JsonObject>> addLicense(String plateno,
                                                                String vehicletype,
                                                                String owner,
                                                                String address,
                                                                String model,
                                                                String vin,
                                                                String engineno,
                                                                String registerdate,
                                                                String issuedate,
                                                                String licenseimage,
                                                                String usecharacter) {

        ParamsBuilder builder = ParamsBuilder.create();
        // Eleven fields sent as given. The alphabetical order of these calls has no effect, since
        // the HashMap keeps no order.
        builder.append("address", address);
        builder.append("engineno", engineno);
        builder.append("issuedate", issuedate);
        builder.append("licenseimage", licenseimage);
        builder.append("model", model);
        builder.append("owner", owner);
        builder.append("plateno", plateno);
        builder.append("registerdate", registerdate);
        builder.append("usecharacter", usecharacter);
        builder.append("vehicletype", vehicletype);
        builder.append("vin", vin);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .addLicense(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //编辑行驶证信息
    public static Observable<ResultData<JsonObject>> editLicense(String licenseid,
                                                                 String plateno,
                                                                 String vehicletype,
                                                                 String owner,
                                                                 String address,
                                                                 String model,
                                                                 String vin,
                                                                 String engineno,
                                                                 String registerdate,
                                                                 String issuedate,
                                                                 String licenseimage,
                                                                 String usecharacter) {

        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("address", address);
        builder.append("engineno", engineno);
        builder.append("issuedate", issuedate);
        // licenseid is the only key that distinguishes this request from addLicense.
        builder.append("licenseid", licenseid);
        builder.append("licenseimage", licenseimage);
        builder.append("model", model);
        builder.append("owner", owner);
        builder.append("plateno", plateno);
        builder.append("registerdate", registerdate);
        builder.append("usecharacter", usecharacter);
        builder.append("vehicletype", vehicletype);
        builder.append("vin", vin);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .editLicense(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //识别二维码类型
    public static Observable<ResultData<QrcodeType>> qrcodeRecognize(String qrcode, int scan) {
        ParamsBuilder builder = ParamsBuilder.create();
        // scan is sent as digits together with the raw qrcode text.
        builder.append("qrcode", qrcode);
        builder.append("scan", String.valueOf(scan));

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .qrcodeRecognize(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改手机号校验
     *
     * @param isAuthentication 是否实名认证
     * @param idCard           实名认证时的证件号 未认证 ""
     * @param payPwd           支付密码，提交前经3des加密
     * @param oldMobile        原手机号
     * @param verifycode       原手机验证码
     * @param verifykey        原手机验证码id
     * @return
     */
    public static Observable<ResultData<JsonObject>> modifyMobileCheck(int isAuthentication, String idCard, String
            payPwd, String oldMobile, String verifycode, String verifykey) {
        ParamsBuilder builder = ParamsBuilder.create();
        // isAuthentication is sent as digits; idCard is expected to be empty for a member who has
        // not completed real-name authentication.
        builder.append("isauthentication", String.valueOf(isAuthentication));
        builder.append("idcode", idCard);
        // The payment password is encoded before it enters the map, as in the other payment calls.
        builder.append("paypwd", AesUtils.des3EncodeECB(payPwd));
        builder.append("oldmobile", oldMobile);
        builder.append("verifycode", verifycode);
        builder.append("verifykey", verifykey);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .modifyMobileCheck(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登录后调用获取验证码
     *
     * @param verifyCodeType 验证码类型
     * @return
     */
    public static Observable<ResultData<VerfyCodeInfo>> getVerifyCodeLoginAfter(int verifyCodeType) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Only the code type is sent. The member session added by build identifies which phone
        // receives the code, so this form is for logged-in members.
        builder.append("verifycodetype", String.valueOf(verifyCodeType));

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getVerifyCodeLoginAfter(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户未登录时获取验证码
     *
     * @param mobile         手机号
     * @param verifyCodeType 验证码类型
     * @return
     */
    public static Observable<ResultData<VerfyCodeInfo>> getunloginverifycode(String mobile, int verifyCodeType) {
        // Login-free code request, so the mobile number is required here instead of the session.
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("verifycodetype", String.valueOf(verifyCodeType));
        builder.append("mobile", mobile);

        // buildNoNeedLogin adds the stored appid instead of member id and token.
        String param = builder.buildNoNeedLogin(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getunloginverifycode(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改手机号
     *
     * @param newMobile 新手机号
     * @param verifyCode 新手机验证码
     * @param verifyKey 新手机验证码id
     * @return
     */
    public static Observable<ResultData<JsonObject>> modifyMobile(String newMobile, String verifyCode, String verifyKey) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The new number is sent together with the key and code issued for that new number.
        builder.append("newmobile", newMobile);
        builder.append("verifykey", verifyKey);
        builder.append("verifycode", verifyCode);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .modifyMobile(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登出
     */
    public static Observable<ResultData<JsonObject>> logout() {
        // Only sends the request; it does not change the stored member id or token that build
        // reads.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .logout(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取卡包列表以及订单列表条数
     */
    public static Observable<ResultData<CardBagCount>> getCardBagCount() {
        // Session-only request returning card-bag and order counts.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .cardBagCount(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //授权登录
    public static Observable<ResultData<JsonObject>> authorize() {
        // No request fields. buildAuthorize adds the fixed appid Constant.APPID_YST plus the
        // member session, and takes no flag.
        ParamsBuilder builder = ParamsBuilder.create();
        String param = builder.buildAuthorize();

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .authhorize(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 请求商城UID
     */
    public static Observable<ResultData<JsonObject>> getMallUserId() {
        // Session-only request for the member's shop user id.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getMallUserId(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取首页菜单列表
     */

    public static Observable<ResultData<GetMenuListData>> getappmenulist(int startindex, int take) {
        ParamsBuilder builder = ParamsBuilder.create();
        // startindex and take are passed as given, not multiplied. The caller supplies a row
        // offset, for example startindex 20 with take 10.
        builder.append("startindex", startindex + "");
        builder.append("take", take + "");

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getappmenulist(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 招行支付
     */
    public static Observable<Object> cmbePay(String payUrl, HashMap<String, String> map) {
        // Stores payUrl in the static field ApiCommon.CMBPAY_URL before the service is created
        // from CMBPayManager. The call then sends the caller's map with an empty first argument.
        // No ParamsBuilder or signature is involved, and the stream emits a plain Object rather
        // than ResultData.
        ApiCommon.CMBPAY_URL = payUrl;
        return CMBPayManager.getInstance().create(ApiServiceMain.class)
                .cmbePay("", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 意见反馈
     */
    public static Observable<ResultData<JsonObject>> feedback(String title,
                                                              String type,
                                                              String content,
                                                              String images) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The parameter names differ from the keys: type is sent as feedbacktype and content as
        // notes.
        builder.append("title", title);
        builder.append("feedbacktype", type);
        builder.append("notes", content);
        builder.append("images", images);
        // The appid is read from SharedPreferences under "appid" at call time and added alongside
        // the member session.
        builder.append("appid", SharedPreferencesUtils.getString("appid"));

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .tuCao(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 消费
     */
    public static Observable<ResultData<JsonObject>> consume(String amount,
                                                             String payPassword) {
        ParamsBuilder builder = ParamsBuilder.create();
        // amount is sent as the caller's text and the payment password is encoded, as in payPay.
        builder.append("amount", amount);
        builder.append("password", AesUtils.des3EncodeECB(payPassword));

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .consume(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取可办理的中石油加油卡信息
     */
    public static Observable<ResultData<CnpcCardInfoBean>> oilCardInfo() {
        // Session-only request for the fuel-card offer details.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .oilCardInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取中石油卡状态
     */
    public static Observable<ResultData<CnpcCardStatus>> cnpcCardStatus() {
        // Session-only request for the member's current fuel-card status.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .cnpcCardStatus(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交中石油卡申请
     */
    public static Observable<ResultData<JsonObject>> cnpcCardSubmit(String platenumber,
                                                                    String cids,
                                                                    String name,
                                                                    String address,
                                                                    String mobile,
                                                                    String idCode,
                                                                    String realname,
                                                                    String verifyKey,
                                                                    String verifyCode,
                                                                    String isSaveMemberAddress,
                                                                    String provinceId,
                                                                    String cityId,
                                                                    String districtId,
                                                                    //收货人手机号
                                                                    String contactMobile,
                                                                    String isAuthentication,
                                                                    String addressId,
                                                                    String deliveryMethod,
                                                                    String agentId
    ) {
        // Eighteen values are sent, several under keys that differ from their parameters:
        // provinceId becomes province, cityId becomes city, districtId becomes district and
        // agentId becomes customerid.
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("platenumber", platenumber);
        builder.append("cids", cids);
        builder.append("name", name);
        builder.append("mobile", mobile);
        builder.append("address", address);
        builder.append("idcode", idCode);
        builder.append("realname", realname);
        builder.append("verifykey", verifyKey);
        builder.append("verifycode", verifyCode);
        builder.append("issavememberaddress", isSaveMemberAddress);
        builder.append("contactmobile", contactMobile);
        builder.append("isauthentication", isAuthentication);
        builder.append("province", provinceId);
        builder.append("city", cityId);
        builder.append("district", districtId);
        // This key is spelled addressId with a capital I, unlike the lowercase keys around it, and
        // must match what the server expects exactly.
        builder.append("addressId", addressId);
        builder.append("deliverymethod", deliveryMethod);
        builder.append("customerid", agentId);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .cnpcCardSubmit(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 中石油加油卡充值记录
     */
    public static Observable<ResultData<CnpcRechargeRecordBean>> getGasCardRechargeList(int startindex) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Uses a literal 10 for offset and take: page 1 gives startindex "10", take "10".
        builder.append("startindex", String.valueOf(startindex * 10));
        builder.append("take", String.valueOf(10));
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .gasCardRechargeList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 中石油加油卡充值
     */
    public static Observable<ResultData<JsonObject>> gasCardRecharge(String gasCardNo,
                                                                     String rechargeAmount) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("gascardno", gasCardNo);
        builder.append("rechargeamount", rechargeAmount);
        // platform is fixed at "40" for every fuel-card recharge; the caller cannot choose it.
        builder.append("platform", "40");
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .gasCardRecharge(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks a prepay order raised by another app. openappid and prepayid are sent with the member
     * session, and the result is GetNewCheckCodeInfo, the same type changeownerapppaymentmethod
     * returns.
     */
    public static Observable<ResultData<GetNewCheckCodeInfo>> checkownerappprepay(String openappid, String prepayid) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("openappid", openappid);
        builder.append("prepayid", prepayid);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .checkownerappprepay(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Recalculates the payment for such a prepay order. The id lists and flags are strings passed
     * through unchanged, and the order is identified by openappid plus prepayid.
     */
    public static Observable<ResultData<GetNewCheckCodeInfo>> changeownerapppaymentmethod(String openappid, String prepayid,
                                                                                          String cardids,
                                                                                          String changetype,
                                                                                          String couponids,
                                                                                          String iscombine,
                                                                                          String isusecash,
                                                                                          String isuserebate,
                                                                                          String voucherids) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("openappid", openappid);
        builder.append("prepayid", prepayid);
        builder.append("cardids", cardids);
        builder.append("couponids", couponids);
        builder.append("iscombine", iscombine);
        builder.append("isusecash", isusecash);
        // The parameter isuserebate is sent under the key isusebalance, matching the key
        // ownerapppay uses.
        builder.append("isusebalance", isuserebate);
        builder.append("voucherids", voucherids);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .changeownerapppaymentmethod(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //预订单确认付款
    public static Observable<ResultData<GetNewPaySuccessInfo>> ownerapppay(String caseAmount, String openappid, String prepayid,
                                                                           String cardids,
                                                                           String casesn,
                                                                           String couponids,
                                                                           String iscombine,
                                                                           String isusecash,
                                                                           String isusebalance,
                                                                           String voucherids,
                                                                           String paycode,
                                                                           String password) {
        // Final payment for a prepay order. The case amount and casesn come from the earlier
        // check, and the id lists are sent as given.
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("caseamount", caseAmount);
        builder.append("openappid", openappid);
        builder.append("prepayid", prepayid);
        builder.append("cardids", cardids);
        builder.append("casesn", casesn);
        builder.append("couponids", couponids);
        builder.append("iscombine", iscombine);
        builder.append("isusecash", isusecash);
        builder.append("isusebalance", isusebalance);
        builder.append("voucherids", voucherids);
        // The payment password is encoded before it enters the map.
        builder.append("password", AesUtils.des3EncodeECB(password));
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .ownerapppay(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取所有石油基础卡类型
    public static Observable<ResultData<GetCardtypeInfos>> getcnpcbasecards() {
        // Session-only request for the available fuel-card base types.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getcnpcbasecards(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取转让页面所需数据
    public static Observable<ResultData<GettransferpagedataInfo>> gettransferpagedata() {
        ParamsBuilder builder = ParamsBuilder.create();
        // Latitude and longitude are read from the static BaseApplication fields at call time.
        // Whatever they hold then is sent, and an empty or null value becomes "".
        builder.append("lat", BaseApplication.lat);
        builder.append("lng", BaseApplication.lng);
        String param = builder.build(encodeDes);
        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .gettransferpagedata(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //转账提交
    public static Observable<ResultData<GettransferInfo>> transfersubmit(String cardid,
                                                                         String transferamount) {
        // First transfer submission: only the card and amount are sent.
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("cardid", cardid);
        builder.append("transferamount", transferamount);

        String param = builder.build(encodeDes);
        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .transfersubmit(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //转让提交 二次提交
    public static Observable<ResultData<GettransferInfo>> transfersubmit(String cardid,
                                                                         String transferamount,
                                                                         String scanretailerid,
                                                                         int isconfirm) {
        // Second submission to the same transfersubmit endpoint. It adds the scanned retailer id
        // and the isconfirm flag to the card and amount.
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("cardid", cardid);
        builder.append("transferamount", transferamount);
        builder.append("scanretailerid", scanretailerid);
        // isconfirm is sent as digits, for example 1 becomes "1".
        builder.append("isconfirm", String.valueOf(isconfirm));

        String param = builder.build(encodeDes);
        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .transfersubmit(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //	获取会员偏好设置信息
    public static Observable<ResultData<MemberSettings>> getMemberSettings(String requestype) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The request type is sent under the key requestype, spelled as in the code.
        builder.append("requestype", requestype);

        String param = builder.build(encodeDes);
        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getMemberSettings(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //确定选择当前使用的石油卡
    public static Observable<ResultData<JsonObject>> getChooseCnpcCard(String cids) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The selected card ids are sent as one string under cids.
        builder.append("cids", cids);

        String param = builder.build(encodeDes);
        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getChooseCnpcCard(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Session-only request for the fuel-card list, sent through the service method
     * getCNPCCARDList.
     */
    public static Observable<ResultData<CNPCCardBean>> getCNPCCardList() {
        String param = ParamsBuilder.create().build(encodeDes);
        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getCNPCCARDList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ResultData<CNPCCardDetailBean>> getCNPCCardDetail(String cardId) {
        // The card id goes under cardid, and the service method is getCNPCCARDDetail.
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("cardid", cardId);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getCNPCCARDDetail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 绑定中石油卡
     */
    public static Observable<ResultData<JsonObject>> bindcnpccard(String cardno,
                                                                  String verifycode,
                                                                  String carnum) {
        // Card number, code and plate number are sent together; carnum goes out under platenumber.
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("cardno", cardno);
        builder.append("verifycode", verifycode);
        builder.append("platenumber", carnum);
        // Builds with BaseApplication.bindVersion, so this request's version field comes from that
        // static rather than from BaseApplication.version.
        String param = builder.build(BaseApplication.bindVersion);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .bindcnpccard(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 卡券延期申请
     */

    public static Observable<ResultData<JsonObject>> applyDelay(String orderId) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The order id is sent under orderid with the member session.
        builder.append("orderid", orderId);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .applyDelay(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Session-only request returning the message types shown on the main message screen.
     */
    public static Observable<ResultData<GetAppMessageTypeInfo>> getmembermsgmain() {

        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getmembermsgmain(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //按类型获消息列表
    public static Observable<ResultData<GetAppMessageListInfo>> getmembermessages(String msgstatus, String tid, int startIndex) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Zero-based page to offset: startIndex 3 gives startindex "30", take "10".
        builder.append("startindex", String.valueOf(startIndex * PAGE_SIZE));
        builder.append("take", String.valueOf(PAGE_SIZE));
        // msgstatus and tid narrow the list to a status and a message type; null values are sent
        // as empty strings.
        builder.append("msgstatus", msgstatus);
        builder.append("tid", tid);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getmembermessages(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 会员取货列表
     */
    public static Observable<ResultData<SelfPickUpBean>> getSelfPickUp(int startIndex) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Same paging as the other list requests; page 0 asks for rows 0 to 9.
        builder.append("startindex", String.valueOf(startIndex * PAGE_SIZE));
        builder.append("take", String.valueOf(PAGE_SIZE));
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .selfPickUp(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //设置为已读
    public static Observable<ResultData<MsgunreadtotalInfo>> setmembermsgtoread(String msgid) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Marks one message read. The result has the same type that getunreadmessagetotal returns.
        builder.append("msgid", msgid);

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .setmembermsgtoread(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取用户的消息条数的接口
    public static Observable<ResultData<MsgunreadtotalInfo>> getunreadmessagetotal() {
        // Session-only request for the member's message counts.
        String param = ParamsBuilder.create().build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getunreadmessagetotal(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the position and a retailer id and returns ScanCardList, the same type getScanPay
     * returns for a scanned code.
     */
    public static Observable<ResultData<ScanCardList>> getcnpcretailerconsumepage(String lat, String lng, String retailerid) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.append("lat", lat);
        builder.append("lng", lng);
        builder.append("retailerid", retailerid);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getcnpcretailerconsumepage(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取允许付款的商户列表
     *
     * @param provice        省
     * @param city           城市
     * @param district       区县
     * @param road           街道
     * @param lat            纬度
     * @param lng            经度
     * @param keyword        关键字
     * @param startindex     页码，从0开始，每页10个
     * @return
     */
    public static Observable<ResultData<Retailers>> getGasStationList(String provice, String city, String district, String road,
                                                                      String lat, String lng, String keyword, int startindex) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The province parameter is sent under the key provice, spelled as in the code.
        builder.append("provice", provice);
        builder.append("city", city);
        builder.append("district", district);
        builder.append("road", road);
        builder.append("lat", lat);
        builder.append("lng", lng);
        builder.append("keyword", keyword);
        // Matches the documented paging: page 2 gives startindex "20" with take "10".
        builder.append("startindex", String.valueOf(startindex * PAGE_SIZE));
        builder.append("take", String.valueOf(PAGE_SIZE));

        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getGasStationList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取允许的付款方式
     */
    public static Observable<ResultData<Getallowconsumemethod>> getallowconsumemethod(String lat, String lng) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Only the position is sent; the allowed payment methods come back in
        // Getallowconsumemethod.
        builder.append("lat", lat);
        builder.append("lng", lng);
        String param = builder.build(encodeDes);

        return RRetrofitCommon.getInstance().create(ApiServiceMain.class)
                .getallowconsumemethod(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Gathers key-value pairs into a map. A build method then adds identity fields, signs the map
     * and turns it into the request string. Each instance is single-use: it is created, given its
     * fields through append, built once and then discarded.
     */
    private static class ParamsBuilder {
        /**
         * SPLIT and AND join only the trailing sign pair; the other pairs are joined by
         * StringUtils.formatUrlMap.
         */
        public static final String SPLIT = "=";
        public static final String AND = "&";
        /**
         * Receives the formatted pairs and the sign. It is never reset, so a second build on the
         * same instance would append a second copy after the first.
         */
        private StringBuilder sb = new StringBuilder();
        /**
         * A repeated key keeps only the last value written, and no insertion order is kept; the
         * layout of the output depends entirely on formatUrlMap.
         */
        private Map<String, String> mParamsMap = new HashMap<>();

        /**
         * Factory used by every request method so that each request starts with an empty map and
         * buffer.
         */
        public static ParamsBuilder create() {
            return new ParamsBuilder();
        }

        /**
         * Standard build for logged-in requests. It adds the identity fields, signs, then writes
         * the body followed by the sign.
         */
        public String build(boolean isSign) {
            // Member id and token are read from SharedPreferences at build time. They are added
            // after the caller's fields, so they replace any caller value stored under the same
            // key.
            append("memberid", SharedPreferencesUtils.getString(BaseApplication.SP_memberid));
            append("membertoken", SharedPreferencesUtils.getString(BaseApplication.SP_usertoken));
            append("version", BaseApplication.version);
            // The timestamp is in whole seconds: 12345678 ms becomes "12345". It is part of the
            // signed map, so the signature changes every second.
            append("timestamp", System.currentTimeMillis() / 1000 + "");

            // stringA is the form that gets signed; it covers every field, including the identity
            // fields added just above.
            String stringA = StringUtils.formatUrlMap(mParamsMap, true, true, true);
            // The secret key is appended as &secretkey=... only to the MD5 input and is never
            // written into sb, so it does not appear in the request string.
            String stringSignTemp = stringA + "&secretkey=" + SignKeyUtil.getSignKey();
            // The digest covers the pairs and the key, so changing any value after this point
            // would break the match with the server's own calculation.
            String signValue = MD5Utils.md5(stringSignTemp);
            Logger.e("signValue:--->" + signValue);
            // stringB uses the same map but a different third flag to formatUrlMap, and it becomes
            // the body that is actually sent.
            String stringB = StringUtils.formatUrlMap(mParamsMap, true, false, true);

            sb.append(stringB);

            // Adds the sign last: if stringB were "a=1&b=2", the result would be "a=1&b=2&sign="
            // followed by the MD5 digest.
            sb.append(AND).append("sign").append(SPLIT).append(signValue);

            Logger.e("Params:--->" + sb.toString());
            return sb.toString();
        }

        /**
         * Same steps as build(boolean), except that the version value comes from the argument.
         * getHomePage passes "7" and bindcnpccard passes BaseApplication.bindVersion.
         */
        public String build(String apiVersion) {
            append("memberid", SharedPreferencesUtils.getString(BaseApplication.SP_memberid));
            append("membertoken", SharedPreferencesUtils.getString(BaseApplication.SP_usertoken));
            append("version", apiVersion);
            append("timestamp", System.currentTimeMillis() / 1000 + "");

            String stringA = StringUtils.formatUrlMap(mParamsMap, true, true, true);
            String stringSignTemp = stringA + "&secretkey=" + SignKeyUtil.getSignKey();
            String signValue = MD5Utils.md5(stringSignTemp);
            Logger.e("signValue:--->" + signValue);
            String stringB = StringUtils.formatUrlMap(mParamsMap, true, false, true);

            sb.append(stringB);

            sb.append(AND).append("sign").append(SPLIT).append(signValue);

            Logger.e("Params:--->" + sb.toString());
            return sb.toString();
        }

        //授权登录，附带 appid
        public String buildAuthorize() {
            // Fixed appid from Constant.APPID_YST, added alongside the member session; the rest of
            // the signing matches build.
            append("appid", Constant.APPID_YST);
            append("memberid", SharedPreferencesUtils.getString(BaseApplication.SP_memberid));
            append("membertoken", SharedPreferencesUtils.getString(BaseApplication.SP_usertoken));
            append("version", BaseApplication.version);
            append("timestamp", (System.currentTimeMillis() / 1000) + "");

            String stringA = StringUtils.formatUrlMap(mParamsMap, true, true, true);

            String stringSignTemp = stringA + "&secretkey=" + SignKeyUtil.getSignKey();

            String signValue = MD5Utils.md5(stringSignTemp);
            Logger.e("signValue:--->" + signValue);
            String stringB = StringUtils.formatUrlMap(mParamsMap, true, false, true);
            sb.append(stringB);

            sb.append(AND).append("sign").append(SPLIT).append(signValue);
            Logger.e("Params:--->" + sb.toString());
            return sb.toString();
        }

        /**
         * 不需要登录的接口
         */
        public String buildNoNeedLogin(boolean isSign) {
            // Login-free variant: the appid comes from SharedPreferences under "appid", and no
            // member id or token is added, so it can run before a session exists.
            append("appid", SharedPreferencesUtils.getString("appid"));
            append("version", BaseApplication.version);
            append("timestamp", System.currentTimeMillis() / 1000 + "");

            String stringA = StringUtils.formatUrlMap(mParamsMap, true, true, true);

            String stringSignTemp = stringA + "&secretkey=" + SignKeyUtil.getSignKey();

            String signValue = MD5Utils.md5(stringSignTemp);
            Logger.e("signValue:--->" + signValue);
            String stringB = StringUtils.formatUrlMap(mParamsMap, true, false, true);
            sb.append(stringB);

            sb.append(AND).append("sign").append(SPLIT).append(signValue);
            Logger.e("Params:--->" + sb.toString());
            return sb.toString();
        }

        /**
         * Returns this so calls can be chained, as in getSysUpdateAppVersion and getPwdVerfyCode.
         */
        public ParamsBuilder append(String key, String value) {
            _append(key, value);
            return this;
        }

        private void _append(String key, String value) {
            // Null and empty both become "", so a key is never dropped from the signed map, and
            // the server cannot tell a null argument from an empty one.
            String s = TextUtils.isEmpty(value) ? "" : value;
            // HashMap.put replaces any earlier value under the same key, so the last append for a
            // key wins.
            mParamsMap.put(key, s);
        }

    }

}
