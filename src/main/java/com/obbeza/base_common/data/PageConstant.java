/*
 * Holds the route path strings, one public constant per page, that navigation uses to open screens
 * by path. Each path has the form "/group/Name". The group is gradeandlogin, main, updateversion,
 * share, yxt or circle. The name part mostly repeats the constant name without its "PG_" prefix.
 * Constants are laid out by feature, but the group comes from the path text, not from where a
 * constant is declared. Nothing is computed or read inside the class.
 */
package com.obbeza.base_common.data;

/**
 * 类名称: PageConstant
 * 类描述: 页面路由路径
 */

public class PageConstant {
    /**
     * Only the login, registration, password-recovery and grade pages use the "/gradeandlogin"
     * group. Every route from the launcher down to the Cnpc card detail page uses "/main", except
     * the update and share pages.
     */
    public static final String PG_UserLoginActivity = "/gradeandlogin/UserLoginActivity";//登录页
    public static final String PG_RegisterActivity = "/gradeandlogin/RegisterActivity";//注册第一步
    /**
     * The path keeps the spelling "Regster" used in the constant name. Any code that builds or
     * compares this path must use the same spelling.
     */
    public static final String PG_RegsterSuccessActivity = "/gradeandlogin/RegsterSuccessActivity";//注册成功后页面
    public static final String PG_ForgetPwdActivity = "/gradeandlogin/ForgetPwdActivity";//忘记密码页面
    public static final String PG_ForgetPwdConfirmActivity = "/gradeandlogin/ForgetPwdConfirmActivity";//忘记密码
    public static final String PG_GradeActivity = "/gradeandlogin/GradeActivity";//注册第二步，设置等级


    /**
     * The first "/main" route: the launcher page, followed by the pages for adding an ID card, a
     * vehicle licence and a driving licence.
     */
    public static final String PG_LauncherActivity = "/main/LauncherActivity";//启动页
    public static final String PG_AddIDActivity = "/main/AddIDActivity";//添加身份证
    public static final String PG_AddDrivingLicenseActivity = "/main/AddDrivingLicenseActivity";//添加行驶证
    public static final String PG_AddDriversLicenseActivity = "/main/AddDriversLicenseActivity";//添加驾驶证
    /**
     * The Cnpc routes cover the fuel package flow: review, recharge success, address editing and
     * management, card type and self pick-up choice, card list, card applications with and without
     * real name, card management and recharge history.
     */
    public static final String PG_CnpcUnderReviewActivity = "/main/CnpcUnderReviewActivity";//加油包订单正在审核页面
    public static final String PG_CnpcRechargeSuccessActivity = "/main/CnpcRechargeSuccessActivity";//加油包充值成功页面
    public static final String PG_CnpcAddOrEditAddressActivity = "/main/CnpcAddOrEditAddressActivity";//加油包充值添加或编辑地址页面
    public static final String PG_CnpcAddressManagerActivity = "/main/CnpcAddressManagerActivity";//加油包充值地址管理页面
    public static final String PG_CnpcChoiceCardTypeActivity = "/main/CnpcChoiceCardTypeActivity";//加油包选择类型页面
    public static final String PG_CnpcChoiceSelfPickUpActivity = "/main/CnpcChoiceSelfPickUpActivity";//加油包选择自提页面
    public static final String PG_CnpcCardListActivity = "/main/CnpcCardListActivity";//加油包绑定卡列表页面
    public static final String PG_CnpcApplyCardRealNameActivity = "/main/CnpcApplyCardRealNameActivity";//加油包申请卡实名页面
    public static final String PG_CnpcApplyCardUnRealNameActivity = "/main/CnpcApplyCardUnRealNameActivity";//加油包申请卡不实名页面
    public static final String PG_CnpcCardManagementActivity = "/main/CnpcCardManagementActivity";//加油包卡管理页面
    public static final String PG_CnpcRechargeRecordActivity = "/main/CnpcRechargeRecordActivity";//加油包充值记录页面
    /**
     * This route puts "Cnpc" after "Choice", so it does not sit with the other Cnpc-prefixed names
     * when searched by prefix.
     */
    public static final String PG_ChoiceCnpcCardActivity = "/main/ChoiceCnpcCardActivity";//选择加油卡页面


    /**
     * These three routes carry no description. "Navgation" is spelled the same way in the name and
     * the path, so refer to this constant rather than retyping the path.
     */
    public static final String PG_TipsActivity = "/main/TipsActivity";
    public static final String PG_BindCnpcCardActivity = "/main/BindCnpcCardActivity";//绑定加油卡页面
    public static final String PG_NavgationActivity = "/main/NavgationActivity";
    public static final String PG_CaptureActivity = "/main/CaptureActivity";
    /**
     * Its last segment, MainActivity, is also used by PG_YXT_MainActivity. The two paths stay
     * distinct only because their group segments differ.
     */
    public static final String PG_MainActivity = "/main/MainActivity";//用户登录后界面
    public static final String PG_SearchActivity = "/main/SearchActivity";//搜索
    public static final String PG_PhysicalCouponActivity = "/main/PhysicalCouponActivity";//实物券核销
    public static final String PG_CouponDetailActivity = "/main/CouponDetailActivity";//券码详情
    public static final String PG_CouponQrcodeActivity = "/main/CouponQrcodeActivity";//券码二维码
    public static final String PG_AppMessageActivity = "/main/AppMessageActivity";//更新配置
    public static final String PG_AppSettingActivity = "/main/AppSettingActivity";//app设置
    public static final String PG_AppMessageListActivity = "/main/AppMessageListActivity";//app消息界面
    public static final String PG_CodeScanActivity = "/main/CodeScanActivity";//数字码扫一扫
    public static final String PG_TransactionRecordActivity = "/main/TransactionRecordActivity";//交易记录
    public static final String PG_BillActivity = "/main/BillActivity";//账单界面
    public static final String PG_BillCardActivity = "/main/BillCardActivity";//卡账单
    public static final String PG_BillFiltrateActivity = "/main/BillFiltrateActivity";//账单筛选
    public static final String PG_BillFiltrateDateActivity = "/main/BillFiltrateDateActivity";//账单按日期筛选
    public static final String PG_CardBagActivity = "/main/CardBagActivity";//卡包
    public static final String PG_UserInfoActivity = "/main/UserInfoActivity";//用户信息界面
    public static final String PG_AlterNickNameActivity = "/main/AlterNickNameActivity";//修改昵称
    public static final String PG_AlterLoginPwdActivity = "/main/AlterLoginPwdActivity";//修改登录密码
    public static final String PG_PaySettingActivity = "/main/PaySettingActivity";//支付设置
    public static final String PG_ChoicePaycardActivity = "/main/ChoicePaycardActivity";//选择支付方式
    public static final String PG_InputPayPwdActivity = "/main/InputPayPwdActivity";//输入支付密码页面
    public static final String PG_AboutActivity = "/main/AboutActivity";//关于我们
    public static final String PG_PhotoViewActivity = "/main/PhotoViewActivity";//查看图片
    public static final String PG_SelectPhotoActivity = "/main/SelectPhotoActivity";//选择图片
    public static final String PG_IdPhotoActivity = "/main/IdPhotoActivity";//身份证照片
    /**
     * Both address manager routes carry the same description, but they are separate paths that
     * open separate pages. Both also differ from PG_CnpcAddressManagerActivity.
     */
    public static final String PG_AddressManagerActivity = "/main/AddressManagerActivity";//地址管理
    public static final String PG_AddressManagerTestActivity = "/main/AddressManagerTestActivity";//地址管理
    public static final String PG_AddOrEditAddressActivity = "/main/AddOrEditAddressActivity";//添加或编辑地址
    public static final String PG_IDManagerActivity = "/main/IDManagerActivity";//身份证管理界面
    public static final String PG_AuthenticationInfoActivity = "/main/AuthenticationInfoActivity";//认证信息
    public static final String PG_CouponActivity = "/main/CouponActivity";//优惠券
    public static final String PG_VouchersActivity = "/main/VouchersActivity";//代金券
    public static final String PG_ChoiceVouchersActivity = "/main/ChoiceVouchersActivity";//选择代金券
    public static final String PG_ChoiceCouponsActivity = "/main/ChoiceCouponsActivity";//选择优惠券
    public static final String PG_CardLossActivity = "/main/CardLossActivity";//挂失
    public static final String PG_BindCardActivationActivity = "/main/BindCardActivationActivity";//绑卡激活
    /**
     * Card activation has three routes: a general one, one for the flow that needs a verification
     * code, and one for the flow that does not. The caller picks which path to open.
     */
    public static final String PG_BindCardActivationNeedCodeActivity = "/main/BindCardActivationNeedCodeActivity";//绑卡激活(需要验证码)
    public static final String PG_BindCardActivationNotNeedCodeActivity = "/main/BindCardActivationNotNeedCodeActivity";//绑卡激活(不需要验证码)
    public static final String PG_RelieveCardActivity = "/main/RelieveCardActivity";//解挂
    public static final String PG_RelieveCardDetailsActivity = "/main/RelieveCardDetailsActivity";//解挂详情
    public static final String PG_CompleteInfoActivity = "/main/CompleteInfoActivity";//完善信息
    public static final String PG_ChoiceDriverCardModeActivity = "/main/ChoiceDriverCardModeActivity";//司机主页选择卡展示模式活动
    public static final String PG_WebViewActivity = "/main/WebViewActivity";//webView
    public static final String PG_CardManagerActivity = "/main/CardManagerActivity";//卡包管理
    public static final String PG_IdentityAuthenticationActivity = "/main/IdentityAuthenticationActivity";//身份认证
    /**
     * This route and PG_RealNameActivity both carry the real-name authentication description, yet
     * their paths differ, so each opens its own page.
     */
    public static final String PG_RealNameAuthenticationActivity = "/main/RealNameAuthenticationActivity";//实名认证
    /**
     * Its note describes a page that receives custom push messages and uses them to open app
     * pages. The push id itself is stored under Constant.SharePreferenceKey.JPUSHID.
     */
    public static final String PG_JPushCustomMessageActivity = "/main/JPushCustomMessageActivity";//JPush自定义消息用于调着app页面的Activity
    public static final String PG_JPushMsgActivity = "/main/JPushMsgActivity";//JPush消息页面
    public static final String PG_CardTypeForScanActivity = "/main/CardTypeForScanActivity";//扫码选择卡类型
    /**
     * This is the only "/updateversion" route, even though it is declared among the "/main" pages.
     */
    public static final String PG_UpdateVersionActivity = "/updateversion/UpdateVersionActivity";//首页更新提示
    public static final String PG_MyPropertyActivity = "/main/MyPropertyActivity";//我的省心钱
    public static final String PG_ELPayActivity = "/main/ELPayActivity";//支付管理
    public static final String PG_MySelectPhotoActivity = "/main/MySelectPhotoActivity";//相册选择
    /**
     * Likewise, this is the only "/share" route.
     */
    public static final String PG_ShareActivity = "/share/ShareActivity";//分享
    public static final String PG_TuCaoActivity = "/main/TuCaoActivity";//吐槽
    public static final String PG_ConsumptionRecordActivity = "/main/ConsumptionRecordActivity";//消费记录
    public static final String PG_ConsumptionRecordDetailActivity = "/main/ConsumptionRecordDetailActivity";//消费记录详情

    /**
     * The two payment-code setup routes split on whether a payment password has already been set.
     * The caller chooses by that state.
     */
    public static final String PG_PaymentCodeHadSetPwdActivity = "/main/PaymentCodeHadSetPwdActivity";//设置虚拟金条已设置过支付密码

    public static final String PG_PaymentCodeHadNoSetPwdActivity = "/main/PaymentCodeHadNoSetPwdActivity";//设置虚拟金条未设置过支付密码

    public static final String PG_LookPaymentCodeNumActivity = "/main/LookPaymentCodeNumActivity";//查看支付码

    public static final String PG_ModifyMobileActivity = "/main/ModifyMobileActivity";//修改手机号

    public static final String PG_PasswordVerCodeActivity = "/main/PasswordVerCodeActivity";//验证手机号

    public static final String PG_ModifyMobileNonVerifiedActivity = "/main/ModifyMobileNonVerifiedActivity";//我的手机非认证页

    public static final String PG_ModifyMobileVerifiedActivity = "/main/ModifyMobileVerifiedActivity";//我的手机认证页

    public static final String PG_PasswordSettingActivity = "/main/PasswordSettingActivity";//设置密码(密码管理)

    public static final String PG_SafeCenterActivity = "/main/SafeCenterActivity";//安全中心

    public static final String PG_PasswordResetActivity = "/main/PasswordResetActivity";//密码重置(忘记密码)

    public static final String PG_PayNoPwdSettingActivity = "/main/PayNoPwdSettingActivity";//免密设置


    /**
     * These open the vehicle licence (Driving) and driving licence (Driver) pages. The add pages
     * are separate routes: PG_AddDrivingLicenseActivity and PG_AddDriversLicenseActivity.
     */
    public static final String PG_DrivingLicenseActivity = "/main/DrivingLicenseActivity";//行驶证
    public static final String PG_DriverLicenseActivity = "/main/DriverLicenseActivity";//驾驶证


    /**
     * These are the scan-to-pay steps: enter the amount, a fallback page for when scanning fails,
     * and choosing the card to pay with. PG_CardTypeForScanActivity covers picking a card type
     * when scanning.
     */
    public static final String PG_ScanPayMoneyActivity = "/main/ScanPayMoneyActivity";//扫码支付金额
    public static final String PG_NoScanCodeActivity = "/main/NoScanCodeActivity";//无法扫码
    public static final String PG_RealNameActivity = "/main/RealNameActivity";//实名认证
    public static final String PG_ScanPayCardActivity = "/main/ScanPayCardActivity";//二维码支付-选择卡支付
    /**
     * Password routes split by situation. This one resets using the old password.
     * PG_PasswordResetActivity handles a forgotten password. The confirm route is the dialog page
     * shown after changing the login password.
     */
    public static final String PG_PasswordResetWithOldPwdActivity = "/main/PasswordResetWithOldPwdActivity";//密码重置的有旧密码(密码管理)
    public static final String PG_AlterLoginPwdWithOldPwdActivity = "/main/AlterLoginPwdWithOldPwdActivity";//登录密码重置有旧密码
    public static final String PG_AlterLoginPwdConfirmActivity = "/main/AlterLoginPwdConfirmActivity";//修改登录页密码点击确定弹出框
    public static final String PG_PwdSettingActivity = "/main/PwdSettingActivity";//密码修改(注册成功后)
    public static final String PG_AlterPayPwdActivity = "/main/AlterPayPwdActivity";//修改(设置)支付密码
    public static final String PG_ChoiceIsRememberLoginPwdActivity = "/main/ChoiceIsRememberLoginPwdActivity";//选择记住密码
    /**
     * This is the nearby gas station list, separate from the Cnpc fuel package pages below.
     */
    public static final String PG_RangeGasStationActivity = "/main/RangeGasStationActivity";//附近加油站
    public static final String PG_FreeAmountActivity = "/main/FreeAmountActivity";//免单数额列表
    public static final String PG_CardManagerSettingActivity = "/main/CardManagerSettingActivity";//卡包设置
    /**
     * The wallet routes cover payment and withdrawal, transfer, recharge, and recharge history.
     * PG_RechargeRecordActivity is a different path from PG_CnpcRechargeRecordActivity, which
     * covers the fuel package.
     */
    public static final String PG_PaymentActivity = "/main/PaymentActivity";//钱包支付体现
    public static final String PG_TransferAccountsActivity = "/main/TransferAccountsActivity";//钱包转账
    public static final String PG_RechargeActivity = "/main/RechargeActivity";//钱包充值
    public static final String PG_RechargeRecordActivity = "/main/RechargeRecordActivity";//钱包充值流水
    public static final String PG_MerchantDetailActivity = "/main/MerchantDetailActivity";//商户详情
    public static final String PG_MerchantNetworkActivity = "/main/MerchantNetworkActivity";//商户网点
    public static final String PG_CnpcBalanceTransferActivity = "/main/CnpcBalanceTransferActivity";//加油包余额转让

    /**
     * These three Cnpc routes are refuelling with an existing fuel card, package recharge, and
     * card detail. Per its key's note, the detail page is the one refreshed through
     * Constant.MessageEventKey.CNPC_CARD_DETAIL_ACTIVITY_REFRESH.
     */
    public static final String PG_CnpcRefuelActivity = "/main/CnpcRefuelActivity";//加油包原加油卡加油
    public static final String PG_CnpcRechargeActivity = "/main/CnpcRechargeActivity";//加油包加油包充值
    public static final String PG_CnpcCardDetailActivity = "/main/CnpcCardDetailActivity";//加油包卡详情




    /**
     * 开车管家 - 游信投
     */
    public static final String PG_YXT_MainActivity = "/yxt/MainActivity";//游信投首页|个人中心
    /**
     * The constant names keep "YXT_", but the paths drop it and use the "/yxt" group instead. Per
     * their notes, both loan pages switch among three layouts within the one page, so there is no
     * separate route per layout.
     */
    public static final String PG_YXT_LoanAllActivity = "/yxt/LoanAllActivity";//游信投首页-余额满额借款界面(一共三种样式，在此页面区分变化)
    public static final String PG_YXT_LoanSomeActivity = "/yxt/LoanSomeActivity";//游信投首页-余额部分借款界面(一共三种样式，在此页面区分变化)

    /**
     * 开车管家 - 朋友圈
     */
    public static final String PG_Circle_MainActivity = "/circle/CircleMainActivity";//主页
    /**
     * The circle constant names contain underscores, but the paths join the words without them.
     * For example, PG_Circle_Details_Activity maps to "/circle/CircleDetailsActivity". Take the
     * page name from the path string, not from the constant name.
     */
    public static final String PG_Circle_Details_Activity = "/circle/CircleDetailsActivity";//详情页
    public static final String PG_Circle_Release_Activity = "/circle/CircleReleaseActivity";//发布界面
    public static final String PG_My_Circle_Activity = "/circle/MyCircleActivity";//我的
    /**
     * PG_My_Circle_Activity and this route leave the "Circle_" prefix off the name, yet both still
     * live in the "/circle" group through their path text.
     */
    public static final String PG_Friend_Home_Activity = "/circle/FriendHomeActivity";//朋友空间

}
