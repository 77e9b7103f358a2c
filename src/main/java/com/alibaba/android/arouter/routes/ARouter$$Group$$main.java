/*
 * Fills the route table for ARouter group "main" by copying a fixed set of path-to-activity
 * bindings into a map that the router passes in. The caller owns the map, and loadInto only adds
 * to it. Each key is a mixed-case path string, and each value is a RouteMeta holding an activity
 * class, a lowercase path, group "main" and three constant fields. Callers that navigate to a
 * "/main/..." path depend on the key here matching their string exactly. Renaming a key therefore
 * breaks every caller using the old string, while renaming an activity class affects only its
 * import and class literal. There is no state, so calling loadInto twice leaves the map with the
 * same 110 keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obbeza.m_main.CompleteInfoActivity;
import com.obbeza.m_main.JPushCustomMessageActivity;
import com.obbeza.m_main.LauncherActivity;
import com.obbeza.m_main.MainActivity;
import com.obbeza.m_main.MainWebViewActivity;
import com.obbeza.m_main.SelectPhotoActivity;
import com.obbeza.m_main.scan.activity.CaptureActivity;
import com.obbeza.m_main.ui.business.activity.MerchantDetailActivity;
import com.obbeza.m_main.ui.business.activity.MerchantNetworkActivity;
import com.obbeza.m_main.ui.business.activity.NavgationActivity;
import com.obbeza.m_main.ui.business.activity.SearchActivity;
import com.obbeza.m_main.ui.card.activity.AlterPayPwdActivity;
import com.obbeza.m_main.ui.card.activity.BindCardActivationActivity;
import com.obbeza.m_main.ui.card.activity.BindCardActivationNeedCodeActivity;
import com.obbeza.m_main.ui.card.activity.BindCardActivationNotNeedCodeActivity;
import com.obbeza.m_main.ui.card.activity.CardLossActivity;
import com.obbeza.m_main.ui.card.activity.CardManagerActivity;
import com.obbeza.m_main.ui.card.activity.CardManagerSettingActivity;
import com.obbeza.m_main.ui.cnpccard.BindCnpcCardActivity;
import com.obbeza.m_main.ui.cnpccard.ChoiceCnpcCardActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcAddOrEditAddressActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcAddressManagerActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcApplyCardRealNameActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcApplyCardUnRealNameActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcBalanceTransferActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcCardDetailActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcCardListActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcCardManagementActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcChoiceCardTypeActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcChoiceSelfPickUpActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcRechargeActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcRechargeRecordActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcRechargeSuccessActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcRefuelActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcUnderReviewActivity;
import com.obbeza.m_main.ui.homepage.activity.CardTypeForScanActivity;
import com.obbeza.m_main.ui.homepage.activity.ChoiceCouponsActivity;
import com.obbeza.m_main.ui.homepage.activity.ChoicePaycardActivity;
import com.obbeza.m_main.ui.homepage.activity.ChoiceVouchersActivity;
import com.obbeza.m_main.ui.homepage.activity.ConsumptionRecordActivity;
import com.obbeza.m_main.ui.homepage.activity.ConsumptionRecordDetailActivity;
import com.obbeza.m_main.ui.homepage.activity.ELPayActivity;
import com.obbeza.m_main.ui.homepage.activity.InputPayPwdActivity;
import com.obbeza.m_main.ui.homepage.activity.LookPaymentCodeNumActivity;
import com.obbeza.m_main.ui.homepage.activity.MyPropertyActivity;
import com.obbeza.m_main.ui.homepage.activity.NoScanCodeActivity;
import com.obbeza.m_main.ui.homepage.activity.PaymentActivity;
import com.obbeza.m_main.ui.homepage.activity.PaymentCodeHadSetPwdActivity;
import com.obbeza.m_main.ui.homepage.activity.PaymentCodeNoSetPwdActivity;
import com.obbeza.m_main.ui.homepage.activity.RangeGasStationActivity;
import com.obbeza.m_main.ui.homepage.activity.RechargeActivity;
import com.obbeza.m_main.ui.homepage.activity.RechargeRecordActivity;
import com.obbeza.m_main.ui.homepage.activity.ScanCodeActivity;
import com.obbeza.m_main.ui.homepage.activity.TipsActivity;
import com.obbeza.m_main.ui.homepage.activity.TransactionRecordActivity;
import com.obbeza.m_main.ui.homepage.activity.TransferAccountsActivity;
import com.obbeza.m_main.ui.mine.activity.AboutActivity;
import com.obbeza.m_main.ui.mine.activity.AddDriversLicenseActivity;
import com.obbeza.m_main.ui.mine.activity.AddDrivingLicenseActivity;
import com.obbeza.m_main.ui.mine.activity.AddIDActivity;
import com.obbeza.m_main.ui.mine.activity.AddOrEditAddressActivity;
import com.obbeza.m_main.ui.mine.activity.AddressManagerActivity;
import com.obbeza.m_main.ui.mine.activity.AddressManagerTestActivity;
import com.obbeza.m_main.ui.mine.activity.AlterLoginPwdActivity;
import com.obbeza.m_main.ui.mine.activity.AlterLoginPwdConfirmActivity;
import com.obbeza.m_main.ui.mine.activity.AlterLoginPwdWithOldPwdActivity;
import com.obbeza.m_main.ui.mine.activity.AlterNickNameActivity;
import com.obbeza.m_main.ui.mine.activity.AppMessageActivity;
import com.obbeza.m_main.ui.mine.activity.AppMessageListActivity;
import com.obbeza.m_main.ui.mine.activity.AppSettingActivity;
import com.obbeza.m_main.ui.mine.activity.AuthenticationInfoActivity;
import com.obbeza.m_main.ui.mine.activity.BillActivity;
import com.obbeza.m_main.ui.mine.activity.BillCardActivity;
import com.obbeza.m_main.ui.mine.activity.BillFiltrateActivity;
import com.obbeza.m_main.ui.mine.activity.BillFiltrateDateActivity;
import com.obbeza.m_main.ui.mine.activity.CardBagActivity;
import com.obbeza.m_main.ui.mine.activity.ChoiceDriverCardModeActivity;
import com.obbeza.m_main.ui.mine.activity.ChoiceIsRememberLoginPwdActivity;
import com.obbeza.m_main.ui.mine.activity.CouponActivity;
import com.obbeza.m_main.ui.mine.activity.CouponDetailActivity;
import com.obbeza.m_main.ui.mine.activity.CouponQrcodeActivity;
import com.obbeza.m_main.ui.mine.activity.DriverLicenseActivity;
import com.obbeza.m_main.ui.mine.activity.DrivingLicenseActivity;
import com.obbeza.m_main.ui.mine.activity.FreeAmountActivity;
import com.obbeza.m_main.ui.mine.activity.IDManagerActivity;
import com.obbeza.m_main.ui.mine.activity.IdPhotoActivity;
import com.obbeza.m_main.ui.mine.activity.IdentityAuthenticationActivity;
import com.obbeza.m_main.ui.mine.activity.JPushMsgActivity;
import com.obbeza.m_main.ui.mine.activity.ModifyMobileActivity;
import com.obbeza.m_main.ui.mine.activity.ModifyMobileNonVerifiedActivity;
import com.obbeza.m_main.ui.mine.activity.ModifyMobileVerifiedActivity;
import com.obbeza.m_main.ui.mine.activity.MySelectPhotoActivity;
import com.obbeza.m_main.ui.mine.activity.PasswordResetActivity;
import com.obbeza.m_main.ui.mine.activity.PasswordResetWithOldPwdActivity;
import com.obbeza.m_main.ui.mine.activity.PasswordSettingActivity;
import com.obbeza.m_main.ui.mine.activity.PasswordVerCodeActivity;
import com.obbeza.m_main.ui.mine.activity.PayNoPwdSettingActivity;
import com.obbeza.m_main.ui.mine.activity.PaySettingActivity;
import com.obbeza.m_main.ui.mine.activity.PhotoViewActivity;
import com.obbeza.m_main.ui.mine.activity.PhysicalCouponActivity;
import com.obbeza.m_main.ui.mine.activity.PwdSettingActivity;
import com.obbeza.m_main.ui.mine.activity.RealNameAuthenticationActivity;
import com.obbeza.m_main.ui.mine.activity.RelieveCardActivity;
import com.obbeza.m_main.ui.mine.activity.RelieveCardDetailsActivity;
import com.obbeza.m_main.ui.mine.activity.SafeCenterActivity;
import com.obbeza.m_main.ui.mine.activity.ScanPayCardActivity;
import com.obbeza.m_main.ui.mine.activity.ScanPayMoneyActivity;
import com.obbeza.m_main.ui.mine.activity.TuCaoActivity;
import com.obbeza.m_main.ui.mine.activity.UserInfoActivity;
import com.obbeza.m_main.ui.mine.activity.VouchersActivity;

import java.util.Map;

/**
 * Implements IRouteGroup, whose single method fills a caller-supplied route map. The class has no
 * fields, so any instance gives the same result and one instance can be reused. Adding a screen to
 * group "main" means adding an import and one put line here. Removing a line makes that path
 * unknown to any lookup that relies on this map, even though the activity class still compiles.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  /**
   * Adds every route of group "main" to atlas with Map.put, so a key already present is
   * overwritten rather than duplicated, and keys not listed here are left untouched. A null atlas
   * throws NullPointerException at the first put, before anything is added. The method neither
   * reads nor clears the map, so it never checks whether the group was loaded before. The result
   * is the same either way, because each put stores a RouteMeta built from the same arguments for
   * the same key.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Most puts follow one pattern: the key is "/main/" plus the class's simple name in its
    // original case, and the third build argument is that string lowercased, so
    // "/main/AboutActivity" becomes "/main/aboutactivity". Map lookup therefore uses the
    // mixed-case form, while the RouteMeta carries the lowercase one, so a caller must pass the
    // key exactly as written here, capitals included. The last three arguments are null, -1 and
    // -2147483648 (Integer.MIN_VALUE) on every line, so no route differs from another in those
    // fields.
    atlas.put("/main/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/main/aboutactivity", "main", null, -1, -2147483648));
    // Keys run in ASCII order, where every capital letter sorts before every lowercase one.
    // "AddDriversLicenseActivity" comes before "AddDrivingLicenseActivity" because at the first
    // difference 'e' (101) is less than 'i' (105). Keeping new lines in this order makes a
    // repeated key easy to spot, which matters because a second put with the same key would
    // silently replace the first binding.
    atlas.put("/main/AddDriversLicenseActivity", RouteMeta.build(RouteType.ACTIVITY, AddDriversLicenseActivity.class, "/main/adddriverslicenseactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AddDrivingLicenseActivity", RouteMeta.build(RouteType.ACTIVITY, AddDrivingLicenseActivity.class, "/main/adddrivinglicenseactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AddIDActivity", RouteMeta.build(RouteType.ACTIVITY, AddIDActivity.class, "/main/addidactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AddOrEditAddressActivity", RouteMeta.build(RouteType.ACTIVITY, AddOrEditAddressActivity.class, "/main/addoreditaddressactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AddressManagerActivity", RouteMeta.build(RouteType.ACTIVITY, AddressManagerActivity.class, "/main/addressmanageractivity", "main", null, -1, -2147483648));
    // AddressManagerTestActivity sorts right after AddressManagerActivity because the 'A' (65) of
    // "Activity" is below the 'T' (84) of "Test". The two keys are separate entries, and a lookup
    // for one never returns the other, since the map matches whole strings only.
    atlas.put("/main/AddressManagerTestActivity", RouteMeta.build(RouteType.ACTIVITY, AddressManagerTestActivity.class, "/main/addressmanagertestactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AlterLoginPwdActivity", RouteMeta.build(RouteType.ACTIVITY, AlterLoginPwdActivity.class, "/main/alterloginpwdactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AlterLoginPwdConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, AlterLoginPwdConfirmActivity.class, "/main/alterloginpwdconfirmactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AlterLoginPwdWithOldPwdActivity", RouteMeta.build(RouteType.ACTIVITY, AlterLoginPwdWithOldPwdActivity.class, "/main/alterloginpwdwitholdpwdactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AlterNickNameActivity", RouteMeta.build(RouteType.ACTIVITY, AlterNickNameActivity.class, "/main/alternicknameactivity", "main", null, -1, -2147483648));
    // AlterPayPwdActivity is imported from a different package than its neighbours, yet it joins
    // the same group. The group recorded is the fourth build argument, "main", not anything
    // derived from where the class sits.
    atlas.put("/main/AlterPayPwdActivity", RouteMeta.build(RouteType.ACTIVITY, AlterPayPwdActivity.class, "/main/alterpaypwdactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AppMessageActivity", RouteMeta.build(RouteType.ACTIVITY, AppMessageActivity.class, "/main/appmessageactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AppMessageListActivity", RouteMeta.build(RouteType.ACTIVITY, AppMessageListActivity.class, "/main/appmessagelistactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AppSettingActivity", RouteMeta.build(RouteType.ACTIVITY, AppSettingActivity.class, "/main/appsettingactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AuthenticationInfoActivity", RouteMeta.build(RouteType.ACTIVITY, AuthenticationInfoActivity.class, "/main/authenticationinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/BillActivity", RouteMeta.build(RouteType.ACTIVITY, BillActivity.class, "/main/billactivity", "main", null, -1, -2147483648));
    atlas.put("/main/BillCardActivity", RouteMeta.build(RouteType.ACTIVITY, BillCardActivity.class, "/main/billcardactivity", "main", null, -1, -2147483648));
    atlas.put("/main/BillFiltrateActivity", RouteMeta.build(RouteType.ACTIVITY, BillFiltrateActivity.class, "/main/billfiltrateactivity", "main", null, -1, -2147483648));
    atlas.put("/main/BillFiltrateDateActivity", RouteMeta.build(RouteType.ACTIVITY, BillFiltrateDateActivity.class, "/main/billfiltratedateactivity", "main", null, -1, -2147483648));
    // The three BindCardActivation keys share a prefix but are distinct strings, so each binds its
    // own class. The lowercase path of the longest one is
    // "/main/bindcardactivationnotneedcodeactivity", produced by lowercasing each letter of the
    // key and keeping the slashes.
    atlas.put("/main/BindCardActivationActivity", RouteMeta.build(RouteType.ACTIVITY, BindCardActivationActivity.class, "/main/bindcardactivationactivity", "main", null, -1, -2147483648));
    atlas.put("/main/BindCardActivationNeedCodeActivity", RouteMeta.build(RouteType.ACTIVITY, BindCardActivationNeedCodeActivity.class, "/main/bindcardactivationneedcodeactivity", "main", null, -1, -2147483648));
    atlas.put("/main/BindCardActivationNotNeedCodeActivity", RouteMeta.build(RouteType.ACTIVITY, BindCardActivationNotNeedCodeActivity.class, "/main/bindcardactivationnotneedcodeactivity", "main", null, -1, -2147483648));
    atlas.put("/main/BindCnpcCardActivity", RouteMeta.build(RouteType.ACTIVITY, BindCnpcCardActivity.class, "/main/bindcnpccardactivity", "main", null, -1, -2147483648));
    // CaptureActivity is imported from a scan subpackage, but its key carries no package
    // information. Two activities with the same simple name in different packages could not both
    // follow the "/main/<SimpleName>" pattern without one key replacing the other.
    atlas.put("/main/CaptureActivity", RouteMeta.build(RouteType.ACTIVITY, CaptureActivity.class, "/main/captureactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CardBagActivity", RouteMeta.build(RouteType.ACTIVITY, CardBagActivity.class, "/main/cardbagactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CardLossActivity", RouteMeta.build(RouteType.ACTIVITY, CardLossActivity.class, "/main/cardlossactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CardManagerActivity", RouteMeta.build(RouteType.ACTIVITY, CardManagerActivity.class, "/main/cardmanageractivity", "main", null, -1, -2147483648));
    atlas.put("/main/CardManagerSettingActivity", RouteMeta.build(RouteType.ACTIVITY, CardManagerSettingActivity.class, "/main/cardmanagersettingactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CardTypeForScanActivity", RouteMeta.build(RouteType.ACTIVITY, CardTypeForScanActivity.class, "/main/cardtypeforscanactivity", "main", null, -1, -2147483648));
    // Entries from one package interleave with those of others because the order follows the key
    // text alone. ChoiceCnpcCardActivity sits between CardTypeForScanActivity and
    // ChoiceCouponsActivity because "ChoiceC" ties and then 'n' (110) comes before 'o' (111).
    atlas.put("/main/ChoiceCnpcCardActivity", RouteMeta.build(RouteType.ACTIVITY, ChoiceCnpcCardActivity.class, "/main/choicecnpccardactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ChoiceCouponsActivity", RouteMeta.build(RouteType.ACTIVITY, ChoiceCouponsActivity.class, "/main/choicecouponsactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ChoiceDriverCardModeActivity", RouteMeta.build(RouteType.ACTIVITY, ChoiceDriverCardModeActivity.class, "/main/choicedrivercardmodeactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ChoiceIsRememberLoginPwdActivity", RouteMeta.build(RouteType.ACTIVITY, ChoiceIsRememberLoginPwdActivity.class, "/main/choiceisrememberloginpwdactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ChoicePaycardActivity", RouteMeta.build(RouteType.ACTIVITY, ChoicePaycardActivity.class, "/main/choicepaycardactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ChoiceVouchersActivity", RouteMeta.build(RouteType.ACTIVITY, ChoiceVouchersActivity.class, "/main/choicevouchersactivity", "main", null, -1, -2147483648));
    // This run of keys shares one four-letter prefix, and inside it the order again follows plain
    // character codes. "CnpcAddOrEditAddressActivity" comes before "CnpcAddressManagerActivity"
    // because after "CnpcAdd" the 'O' (79) sorts below 'r' (114).
    atlas.put("/main/CnpcAddOrEditAddressActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcAddOrEditAddressActivity.class, "/main/cnpcaddoreditaddressactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcAddressManagerActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcAddressManagerActivity.class, "/main/cnpcaddressmanageractivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcApplyCardRealNameActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcApplyCardRealNameActivity.class, "/main/cnpcapplycardrealnameactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcApplyCardUnRealNameActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcApplyCardUnRealNameActivity.class, "/main/cnpcapplycardunrealnameactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcBalanceTransferActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcBalanceTransferActivity.class, "/main/cnpcbalancetransferactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcCardDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcCardDetailActivity.class, "/main/cnpccarddetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcCardListActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcCardListActivity.class, "/main/cnpccardlistactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcCardManagementActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcCardManagementActivity.class, "/main/cnpccardmanagementactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcChoiceCardTypeActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcChoiceCardTypeActivity.class, "/main/cnpcchoicecardtypeactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcChoiceSelfPickUpActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcChoiceSelfPickUpActivity.class, "/main/cnpcchoiceselfpickupactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcRechargeActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcRechargeActivity.class, "/main/cnpcrechargeactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcRechargeRecordActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcRechargeRecordActivity.class, "/main/cnpcrechargerecordactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcRechargeSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcRechargeSuccessActivity.class, "/main/cnpcrechargesuccessactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcRefuelActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcRefuelActivity.class, "/main/cnpcrefuelactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CnpcUnderReviewActivity", RouteMeta.build(RouteType.ACTIVITY, CnpcUnderReviewActivity.class, "/main/cnpcunderreviewactivity", "main", null, -1, -2147483648));
    // Here the key and the class differ: "/main/CodeScanActivity" is bound to ScanCodeActivity,
    // and the lowercase path "/main/codescanactivity" follows the key, not the class. Callers must
    // navigate with "/main/CodeScanActivity"; a lookup for "/main/ScanCodeActivity" finds no entry
    // in this map. Sorting also follows the key, which is why this line sits among the "Co" keys
    // instead of near ScanPayCardActivity.
    atlas.put("/main/CodeScanActivity", RouteMeta.build(RouteType.ACTIVITY, ScanCodeActivity.class, "/main/codescanactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CompleteInfoActivity", RouteMeta.build(RouteType.ACTIVITY, CompleteInfoActivity.class, "/main/completeinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ConsumptionRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ConsumptionRecordActivity.class, "/main/consumptionrecordactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ConsumptionRecordDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ConsumptionRecordDetailActivity.class, "/main/consumptionrecorddetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CouponActivity", RouteMeta.build(RouteType.ACTIVITY, CouponActivity.class, "/main/couponactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CouponDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CouponDetailActivity.class, "/main/coupondetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CouponQrcodeActivity", RouteMeta.build(RouteType.ACTIVITY, CouponQrcodeActivity.class, "/main/couponqrcodeactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DriverLicenseActivity", RouteMeta.build(RouteType.ACTIVITY, DriverLicenseActivity.class, "/main/driverlicenseactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DrivingLicenseActivity", RouteMeta.build(RouteType.ACTIVITY, DrivingLicenseActivity.class, "/main/drivinglicenseactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ELPayActivity", RouteMeta.build(RouteType.ACTIVITY, ELPayActivity.class, "/main/elpayactivity", "main", null, -1, -2147483648));
    atlas.put("/main/FreeAmountActivity", RouteMeta.build(RouteType.ACTIVITY, FreeAmountActivity.class, "/main/freeamountactivity", "main", null, -1, -2147483648));
    // "IDManagerActivity" comes before "IdPhotoActivity" because 'D' (68) sorts before 'd' (100).
    // "IdPhotoActivity" then comes before "IdentityAuthenticationActivity" because 'P' (80) is
    // below 'e' (101). The ordering is case-sensitive, like the map lookup itself, in which
    // "/main/IdManagerActivity" would not match this key.
    atlas.put("/main/IDManagerActivity", RouteMeta.build(RouteType.ACTIVITY, IDManagerActivity.class, "/main/idmanageractivity", "main", null, -1, -2147483648));
    atlas.put("/main/IdPhotoActivity", RouteMeta.build(RouteType.ACTIVITY, IdPhotoActivity.class, "/main/idphotoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/IdentityAuthenticationActivity", RouteMeta.build(RouteType.ACTIVITY, IdentityAuthenticationActivity.class, "/main/identityauthenticationactivity", "main", null, -1, -2147483648));
    atlas.put("/main/InputPayPwdActivity", RouteMeta.build(RouteType.ACTIVITY, InputPayPwdActivity.class, "/main/inputpaypwdactivity", "main", null, -1, -2147483648));
    atlas.put("/main/JPushCustomMessageActivity", RouteMeta.build(RouteType.ACTIVITY, JPushCustomMessageActivity.class, "/main/jpushcustommessageactivity", "main", null, -1, -2147483648));
    atlas.put("/main/JPushMsgActivity", RouteMeta.build(RouteType.ACTIVITY, JPushMsgActivity.class, "/main/jpushmsgactivity", "main", null, -1, -2147483648));
    // LauncherActivity and MainActivity are registered like every other screen, with the same
    // route type and the same constant fields. Nothing in this map marks one entry as a starting
    // point, so any such choice is made outside loadInto.
    atlas.put("/main/LauncherActivity", RouteMeta.build(RouteType.ACTIVITY, LauncherActivity.class, "/main/launcheractivity", "main", null, -1, -2147483648));
    atlas.put("/main/LookPaymentCodeNumActivity", RouteMeta.build(RouteType.ACTIVITY, LookPaymentCodeNumActivity.class, "/main/lookpaymentcodenumactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MerchantDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MerchantDetailActivity.class, "/main/merchantdetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MerchantNetworkActivity", RouteMeta.build(RouteType.ACTIVITY, MerchantNetworkActivity.class, "/main/merchantnetworkactivity", "main", null, -1, -2147483648));
    // The three ModifyMobile keys end in "Activity", "NonVerifiedActivity" and "VerifiedActivity".
    // Because 'A' < 'N' < 'V', they appear in that order, and each binds the class with the same
    // simple name.
    atlas.put("/main/ModifyMobileActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyMobileActivity.class, "/main/modifymobileactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ModifyMobileNonVerifiedActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyMobileNonVerifiedActivity.class, "/main/modifymobilenonverifiedactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ModifyMobileVerifiedActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyMobileVerifiedActivity.class, "/main/modifymobileverifiedactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MyPropertyActivity", RouteMeta.build(RouteType.ACTIVITY, MyPropertyActivity.class, "/main/mypropertyactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MySelectPhotoActivity", RouteMeta.build(RouteType.ACTIVITY, MySelectPhotoActivity.class, "/main/myselectphotoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/NavgationActivity", RouteMeta.build(RouteType.ACTIVITY, NavgationActivity.class, "/main/navgationactivity", "main", null, -1, -2147483648));
    atlas.put("/main/NoScanCodeActivity", RouteMeta.build(RouteType.ACTIVITY, NoScanCodeActivity.class, "/main/noscancodeactivity", "main", null, -1, -2147483648));
    // The PasswordReset, PasswordResetWithOldPwd, PasswordSetting and PasswordVerCode keys differ
    // only after "Password". Their paths drop all capitals, for example
    // "/main/passwordresetwitholdpwdactivity". The lowercase forms are still unique, so no two
    // RouteMeta objects here carry the same path.
    atlas.put("/main/PasswordResetActivity", RouteMeta.build(RouteType.ACTIVITY, PasswordResetActivity.class, "/main/passwordresetactivity", "main", null, -1, -2147483648));
    atlas.put("/main/PasswordResetWithOldPwdActivity", RouteMeta.build(RouteType.ACTIVITY, PasswordResetWithOldPwdActivity.class, "/main/passwordresetwitholdpwdactivity", "main", null, -1, -2147483648));
    atlas.put("/main/PasswordSettingActivity", RouteMeta.build(RouteType.ACTIVITY, PasswordSettingActivity.class, "/main/passwordsettingactivity", "main", null, -1, -2147483648));
    atlas.put("/main/PasswordVerCodeActivity", RouteMeta.build(RouteType.ACTIVITY, PasswordVerCodeActivity.class, "/main/passwordvercodeactivity", "main", null, -1, -2147483648));
    // PayNoPwdSettingActivity, PaySettingActivity and PaymentActivity follow one another because
    // after "Pay" the characters compare as 'N' (78), 'S' (83) and 'm' (109). Every capital ranks
    // below every lowercase letter, so "Payment" lands after both capitalised continuations.
    atlas.put("/main/PayNoPwdSettingActivity", RouteMeta.build(RouteType.ACTIVITY, PayNoPwdSettingActivity.class, "/main/paynopwdsettingactivity", "main", null, -1, -2147483648));
    atlas.put("/main/PaySettingActivity", RouteMeta.build(RouteType.ACTIVITY, PaySettingActivity.class, "/main/paysettingactivity", "main", null, -1, -2147483648));
    atlas.put("/main/PaymentActivity", RouteMeta.build(RouteType.ACTIVITY, PaymentActivity.class, "/main/paymentactivity", "main", null, -1, -2147483648));
    // Another key that differs from its class: "/main/PaymentCodeHadNoSetPwdActivity" starts
    // PaymentCodeNoSetPwdActivity, while the next line binds PaymentCodeHadSetPwdActivity under
    // its own name. Both keys begin "/main/PaymentCodeHad", so "No" versus "Set" decides their
    // order, and 'N' (78) below 'S' (83) puts this line first. Navigation must use the key text
    // exactly, because "/main/PaymentCodeNoSetPwdActivity" is not a key in this map.
    atlas.put("/main/PaymentCodeHadNoSetPwdActivity", RouteMeta.build(RouteType.ACTIVITY, PaymentCodeNoSetPwdActivity.class, "/main/paymentcodehadnosetpwdactivity", "main", null, -1, -2147483648));
    atlas.put("/main/PaymentCodeHadSetPwdActivity", RouteMeta.build(RouteType.ACTIVITY, PaymentCodeHadSetPwdActivity.class, "/main/paymentcodehadsetpwdactivity", "main", null, -1, -2147483648));
    atlas.put("/main/PhotoViewActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoViewActivity.class, "/main/photoviewactivity", "main", null, -1, -2147483648));
    atlas.put("/main/PhysicalCouponActivity", RouteMeta.build(RouteType.ACTIVITY, PhysicalCouponActivity.class, "/main/physicalcouponactivity", "main", null, -1, -2147483648));
    atlas.put("/main/PwdSettingActivity", RouteMeta.build(RouteType.ACTIVITY, PwdSettingActivity.class, "/main/pwdsettingactivity", "main", null, -1, -2147483648));
    atlas.put("/main/RangeGasStationActivity", RouteMeta.build(RouteType.ACTIVITY, RangeGasStationActivity.class, "/main/rangegasstationactivity", "main", null, -1, -2147483648));
    atlas.put("/main/RealNameAuthenticationActivity", RouteMeta.build(RouteType.ACTIVITY, RealNameAuthenticationActivity.class, "/main/realnameauthenticationactivity", "main", null, -1, -2147483648));
    atlas.put("/main/RechargeActivity", RouteMeta.build(RouteType.ACTIVITY, RechargeActivity.class, "/main/rechargeactivity", "main", null, -1, -2147483648));
    atlas.put("/main/RechargeRecordActivity", RouteMeta.build(RouteType.ACTIVITY, RechargeRecordActivity.class, "/main/rechargerecordactivity", "main", null, -1, -2147483648));
    atlas.put("/main/RelieveCardActivity", RouteMeta.build(RouteType.ACTIVITY, RelieveCardActivity.class, "/main/relievecardactivity", "main", null, -1, -2147483648));
    atlas.put("/main/RelieveCardDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, RelieveCardDetailsActivity.class, "/main/relievecarddetailsactivity", "main", null, -1, -2147483648));
    atlas.put("/main/SafeCenterActivity", RouteMeta.build(RouteType.ACTIVITY, SafeCenterActivity.class, "/main/safecenteractivity", "main", null, -1, -2147483648));
    atlas.put("/main/ScanPayCardActivity", RouteMeta.build(RouteType.ACTIVITY, ScanPayCardActivity.class, "/main/scanpaycardactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ScanPayMoneyActivity", RouteMeta.build(RouteType.ACTIVITY, ScanPayMoneyActivity.class, "/main/scanpaymoneyactivity", "main", null, -1, -2147483648));
    atlas.put("/main/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/main/searchactivity", "main", null, -1, -2147483648));
    // SelectPhotoActivity, from the top-level package, and MySelectPhotoActivity, from a
    // subpackage, have different simple names and so different keys: "/main/SelectPhotoActivity"
    // and "/main/MySelectPhotoActivity". A caller chooses between them only by the path string.
    atlas.put("/main/SelectPhotoActivity", RouteMeta.build(RouteType.ACTIVITY, SelectPhotoActivity.class, "/main/selectphotoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/TipsActivity", RouteMeta.build(RouteType.ACTIVITY, TipsActivity.class, "/main/tipsactivity", "main", null, -1, -2147483648));
    atlas.put("/main/TransactionRecordActivity", RouteMeta.build(RouteType.ACTIVITY, TransactionRecordActivity.class, "/main/transactionrecordactivity", "main", null, -1, -2147483648));
    atlas.put("/main/TransferAccountsActivity", RouteMeta.build(RouteType.ACTIVITY, TransferAccountsActivity.class, "/main/transferaccountsactivity", "main", null, -1, -2147483648));
    // TuCaoActivity follows the same name-to-key rule, giving the path "/main/tucaoactivity". The
    // capital C is kept in the key, so a lookup for "/main/TucaoActivity" would find nothing.
    atlas.put("/main/TuCaoActivity", RouteMeta.build(RouteType.ACTIVITY, TuCaoActivity.class, "/main/tucaoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/UserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/main/userinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/VouchersActivity", RouteMeta.build(RouteType.ACTIVITY, VouchersActivity.class, "/main/vouchersactivity", "main", null, -1, -2147483648));
    // This is the last binding and the third where key and class differ: "/main/WebViewActivity"
    // starts MainWebViewActivity, and its path "/main/webviewactivity" is taken from the key. It
    // ends the sequence because 'W' (87) is the highest first letter among the keys; a new key
    // whose part after "/main/" starts with a lowercase letter would sort after it. After this
    // put, atlas holds these 110 keys plus whatever the caller had already put there.
    atlas.put("/main/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, MainWebViewActivity.class, "/main/webviewactivity", "main", null, -1, -2147483648));
  }
}
