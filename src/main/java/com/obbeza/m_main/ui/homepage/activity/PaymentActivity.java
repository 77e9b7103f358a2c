/*
 * Runs the payment screen for one pay code: it shows the merchant, amount, pay card, voucher,
 * coupon, cash and rebate options from a GetCheckCodeInfo passed in the intent, lets the user
 * change them, and submits the payment. Every change, whether a checkbox click or a pick returned
 * from a chooser screen, goes through changePaymentMethod. That method sends the whole current
 * selection to the server with one field altered, then replaces mGetCheckCodeInfo with the reply
 * and redraws everything through changeDataOnView. Paying goes through gotoPay, either at once or
 * after the password screen returns a password to onActivityResult. On success the merchant is
 * notified over SignalR, the result web page opens, an event is posted and the screen closes.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CardInfo;
import com.obbeza.m_main.bean.CouponsInfo;
import com.obbeza.m_main.bean.GetCheckCodeInfo;
import com.obbeza.m_main.bean.GetPaySuccessInfo;
import com.obbeza.m_main.bean.VoucherInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_signalr.utils.SignalR;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付页
 */
@Route(path = "/main/PaymentActivity")
public class PaymentActivity extends TitleActivity {
    private TextView tv_merchatname, tv_moneynum, //店名,金额
            tv_checkvouchers, tv_checkcoupons, //代金券,优惠券
            tv_cardno,//支付卡
            tv_vouchers_show, tv_coupons_show, tv_servicecharge, tv_paid;

    private Button btn_pay;
    private RelativeLayout rl_vouchers, rl_coupons;
    private CheckBox cb_usecashbalance, cb_userebate, cb_checkvouchers, cb_checkcoupons;
    private LinearLayout ly_vouchers_show, ly_coupons_show, ly_paycard;
    /**
     * Current payment state as last returned by the server. Every listener and request reads its
     * card, coupon, voucher, cash and rebate values from here, and only a successful reply in
     * changePaymentMethod replaces it.
     */
    private GetCheckCodeInfo mGetCheckCodeInfo;


    @Override
    protected int setContentId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("付款");
        setLeftButtonText("返回");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.textcolor_33);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        // Clears any payment serial left from an earlier screen, so the first gotoPay on this
        // screen generates a fresh one.
        SharedPreferencesUtils.remove("casesn");
        tv_merchatname = (TextView) bind(R.id.tv_merchatname);
        tv_moneynum = (TextView) bind(R.id.tv_moneynum);
        rl_coupons = (RelativeLayout) bind(R.id.rl_coupons);
        rl_vouchers = (RelativeLayout) bind(R.id.rl_vouchers);
        cb_checkvouchers = (CheckBox) bind(R.id.cb_checkvouchers);
        tv_checkvouchers = (TextView) bind(R.id.tv_checkvouchers);
        cb_checkcoupons = (CheckBox) bind(R.id.cb_checkcoupons);
        tv_checkcoupons = (TextView) bind(R.id.tv_checkcoupons);
        ly_paycard = (LinearLayout) bind(R.id.ly_paycard);
        tv_cardno = (TextView) bind(R.id.tv_cardno);
        cb_usecashbalance = (CheckBox) bind(R.id.cb_usecashbalance);
        cb_userebate = (CheckBox) bind(R.id.cb_userebate);
        ly_vouchers_show = (LinearLayout) bind(R.id.ly_vouchers_show);
        tv_vouchers_show = (TextView) bind(R.id.tv_vouchers_show);
        ly_coupons_show = (LinearLayout) bind(R.id.ly_coupons_show);
        tv_coupons_show = (TextView) bind(R.id.tv_coupons_show);
        tv_servicecharge = (TextView) bind(R.id.tv_servicecharge);
        tv_paid = (TextView) bind(R.id.tv_paid);
        btn_pay = (Button) bind(R.id.btn_pay);
        // Must be present: changeDataOnView dereferences it immediately and every handler below
        // reads from it.
        mGetCheckCodeInfo = (GetCheckCodeInfo) getIntent().getSerializableExtra("CheckCodeInfo");
        changeDataOnView(mGetCheckCodeInfo);
        ly_paycard.setOnClickListener(new View.OnClickListener() {//支付卡
            @Override
            public void onClick(View v) {
                // The chooser opens only when there is something to choose; its reply comes back
                // to onActivityResult as request 5 with result code 4.
                if (mGetCheckCodeInfo.getPaycards() == null || mGetCheckCodeInfo.getPaycards().size() == 0) {
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("mCardInfos", mGetCheckCodeInfo.getPaycards());
                ARouterUtil.jumpTo("/main/ChoicePaycardActivity", mBundle, PaymentActivity.this, 5);//选择卡
            }
        });
        rl_vouchers.setOnClickListener(new View.OnClickListener() {//代金券
            @Override
            public void onClick(View v) {
                if (mGetCheckCodeInfo.getVouchers() == null || mGetCheckCodeInfo.getVouchers().size() == 0) {
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("VoucherInfos", mGetCheckCodeInfo.getVouchers());
                ARouterUtil.jumpTo("/main/ChoiceVouchersActivity", mBundle, PaymentActivity.this, 6);//选取代金券
            }
        });
        rl_coupons.setOnClickListener(new View.OnClickListener() {//优惠券
            @Override
            public void onClick(View v) {
                if (mGetCheckCodeInfo.getCoupons() == null || mGetCheckCodeInfo.getCoupons().size() == 0) {
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("CouponsInfos", mGetCheckCodeInfo.getCoupons());
                ARouterUtil.jumpTo("/main/ChoiceCouponsActivity", mBundle, PaymentActivity.this, 7);//选择优惠券
            }
        });
        cb_userebate.setOnClickListener(new View.OnClickListener() {//多支付卡式，返利
            @Override
            public void onClick(View v) {
                // By the time onClick runs, Android has already toggled the box, so isChecked is
                // the state the user asked for. The box is set straight back, and only the server
                // reply redraws it through changeDataOnView.
                CheckBox mCheckBox = (CheckBox) v;
                boolean ischeck = mCheckBox.isChecked();
                mCheckBox.setChecked(!ischeck);
                String isuserebate;
                // Example: rebate box unchecked, user taps, isChecked becomes true, the box is
                // reset to unchecked, and "1" is sent. If the server accepts, changeDataOnView
                // checks it from isusebalance.
                if (ischeck) {
                    isuserebate = "1";
                } else {
                    isuserebate = "0";
                }
                // Sends change type "3" and keeps the card, coupons, cash and vouchers from the
                // current state. Only the rebate flag, passed in the isuserebate slot, comes from
                // the click.
                changePaymentMethod(mGetCheckCodeInfo.getPaymentmethod().getCardids(), "3", mGetCheckCodeInfo.getPaymentmethod().getCouponids(),
                        mGetCheckCodeInfo.getPaymentmethod().getIsusecash(), isuserebate, mGetCheckCodeInfo.getPaymentmethod().getVoucherids());

            }
        });
        cb_usecashbalance.setOnClickListener(new View.OnClickListener() {//可用现金
            @Override
            public void onClick(View v) {
                CheckBox mCheckBox = (CheckBox) v;
                boolean ischeck = mCheckBox.isChecked();
                mCheckBox.setChecked(!ischeck);
                String isusecash;
                if (ischeck) {
                    isusecash = "1";
                } else {
                    isusecash = "0";
                }
                // Same pattern as the rebate box, but only the cash flag changes; the rebate slot
                // is filled from the current isusebalance value.
                changePaymentMethod(mGetCheckCodeInfo.getPaymentmethod().getCardids(), "3", mGetCheckCodeInfo.getPaymentmethod().getCouponids(),
                        isusecash, mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(), mGetCheckCodeInfo.getPaymentmethod().getVoucherids());

            }
        });
        cb_checkcoupons.setOnClickListener(new View.OnClickListener() {
            @Override//优惠券
            public void onClick(View v) {
                CheckBox mCheckBox = (CheckBox) v;
                boolean ischeck = mCheckBox.isChecked();
                mCheckBox.setChecked(!ischeck);
                String isusecoupons;
                // Checking keeps the current coupon ids. Unchecking sends "-1", which
                // changeDataOnView treats as no coupon chosen, showing the prompt text and hiding
                // this box.
                if (ischeck) {
                    isusecoupons = mGetCheckCodeInfo.getPaymentmethod().getCouponids();
                } else {
                    isusecoupons = "-1";
                }
                changePaymentMethod(mGetCheckCodeInfo.getPaymentmethod().getCardids(), "2", isusecoupons,
                        mGetCheckCodeInfo.getPaymentmethod().getIsusecash(), mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(),
                        mGetCheckCodeInfo.getPaymentmethod().getVoucherids());
            }
        });
        cb_checkvouchers.setOnClickListener(new View.OnClickListener() {
            @Override//代金券
            public void onClick(View v) {
                CheckBox mCheckBox = (CheckBox) v;
                boolean ischeck = mCheckBox.isChecked();
                mCheckBox.setChecked(!ischeck);
                String isusevoucher;
                // Mirrors the coupon box: checking keeps the current voucher ids, unchecking sends
                // "-1".
                if (ischeck) {
                    isusevoucher = mGetCheckCodeInfo.getPaymentmethod().getVoucherids();
                } else {
                    isusevoucher = "-1";
                }
                changePaymentMethod(mGetCheckCodeInfo.getPaymentmethod().getCardids(), "2", mGetCheckCodeInfo.getPaymentmethod().getCouponids(),
                        mGetCheckCodeInfo.getPaymentmethod().getIsusecash(), mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(), isusevoucher);
            }
        });

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the server marks a password as needed, the password screen opens with
                // request 11 and its result calls gotoPay. Otherwise the payment goes out with an
                // empty password.
                String needpassword = mGetCheckCodeInfo.getPaymentmethod().getNeedpassword();
                if ("1".equals(needpassword)) {
                    ARouterUtil.jumpTo("/main/InputPayPwdActivity", PaymentActivity.this, 11);
                } else {
                    gotoPay("");
                }
            }
        });
    }


    /**
     * Redraws every field from a server reply. Voucher and coupon rows are hidden when their lists
     * are null or empty, and the summary amounts are reset to "-¥0.00" before any chosen item
     * overwrites them.
     */
    private void changeDataOnView(GetCheckCodeInfo data) {
        tv_merchatname.setText("店名：" + data.getRetailername());
        tv_moneynum.setText("金额：¥" + data.getAmount());
        // With no vouchers the checkbox is unchecked and made invisible, so it cannot be clicked.
        if (data.getVouchers() == null || data.getVouchers().size() == 0) {
            rl_vouchers.setVisibility(View.GONE);
            cb_checkvouchers.setChecked(false);
            cb_checkvouchers.setVisibility(View.INVISIBLE);
            tv_checkvouchers.setText("");

            ly_vouchers_show.setVisibility(View.GONE);
            tv_vouchers_show.setText("-¥0.00");
        } else {
            rl_vouchers.setVisibility(View.VISIBLE);
            ly_vouchers_show.setVisibility(View.VISIBLE);
            tv_vouchers_show.setText("-¥0.00");
            String voucherids = data.getPaymentmethod().getVoucherids();
            // "-1" means no voucher is chosen: the row shows the prompt and the checkbox stays
            // hidden.
            if ("-1".equals(voucherids)) {
                tv_checkvouchers.setText("请选择代金券");
                cb_checkvouchers.setChecked(false);
                cb_checkvouchers.setVisibility(View.INVISIBLE);

            } else {
                // Each voucher marked using "1" overwrites the texts, so with several marked the
                // last one in the list is shown. Example: vouchers A (using "1", 5) then B (using
                // "1", 8) leave "-¥8" in the summary.
                for (int i = 0; i < data.getVouchers().size(); i++) {
                    if ("1".equals(data.getVouchers().get(i).getUsing())) {
                        cb_checkvouchers.setChecked(true);
                        cb_checkvouchers.setVisibility(View.VISIBLE);
                        tv_checkvouchers.setText(data.getVouchers().get(i).getName() + "："
                                + data.getVouchers().get(i).getName() + data.getVouchers().get(i).getAmount() + "元");
                        tv_vouchers_show.setText("-¥" + data.getVouchers().get(i).getAmount());
                    }
                }
            }
        }
        // Same rules as for vouchers, applied to the coupon list and its "-1" marker.
        if (data.getCoupons() == null || data.getCoupons().size() == 0) {
            rl_coupons.setVisibility(View.GONE);
            ly_coupons_show.setVisibility(View.GONE);

            cb_checkcoupons.setChecked(false);
            cb_checkcoupons.setVisibility(View.INVISIBLE);
            tv_checkcoupons.setText("");
            tv_coupons_show.setText("-¥0.00");
        } else {
            rl_coupons.setVisibility(View.VISIBLE);
            ly_coupons_show.setVisibility(View.VISIBLE);
            tv_coupons_show.setText("-¥0.00");

            String couponids = data.getPaymentmethod().getCouponids();
            if ("-1".equals(couponids)) {
                tv_checkcoupons.setText("请选择优惠券");
                cb_checkcoupons.setChecked(false);
                cb_checkcoupons.setVisibility(View.INVISIBLE);
            } else {
                for (int i = 0; i < data.getCoupons().size(); i++) {
                    if ("1".equals(data.getCoupons().get(i).getUsing())) {
                        tv_checkcoupons.setText(data.getCoupons().get(i).getName() + "："
                                + data.getCoupons().get(i).getName() + data.getCoupons().get(i).getAmount() + "元");
                        tv_coupons_show.setText("-¥" + data.getCoupons().get(i).getAmount());
                        cb_checkcoupons.setChecked(true);
                        cb_checkcoupons.setVisibility(View.VISIBLE);

                    }
                }
            }
        }
        // The payment-method block is skipped on a null method, leaving card, cash, rebate, fee
        // and paid texts as they were.
        if (data.getPaymentmethod() != null) {
            if (data.getPaymentmethod().getIscombine() != null) {
                //多卡合并
                if ("1".equals(data.getPaymentmethod().getIscombine())) {
                    // When cards are combined, no single card is shown and the cash and rebate
                    // boxes are disabled, so their handlers cannot send changes.
                    tv_cardno.setText("支付卡：单卡余额不足，需多卡合并支付");
                    cb_userebate.setEnabled(false);
                    cb_usecashbalance.setEnabled(false);
                } else {
                    cb_userebate.setEnabled(true);
                    cb_usecashbalance.setEnabled(true);
                    // The null check sits in the loop condition, so a missing card list just
                    // leaves the card text unchanged. With several cards marked using "1", the
                    // last one wins.
                    for (int i = 0; data.getPaycards() != null && i < data.getPaycards().size(); i++) {
                        if ("1".equals(data.getPaycards().get(i).getUsing())) {
                            tv_cardno.setText("支付卡：" + data.getPaycards().get(i).getCardNo());
                        }
                    }
                }
            }
            Logger.e("isClickable-->" + ly_paycard.isClickable());
            // The rebate box mirrors isusebalance, the same field its click handler fills through
            // the isuserebate parameter. A null value leaves the box as it was.
            if (data.getPaymentmethod().getIsusebalance() != null) {//多支付卡式，返利
                if ("1".equals(data.getPaymentmethod().getIsusebalance())) {
                    cb_userebate.setChecked(true);
                } else {
                    cb_userebate.setChecked(false);
                }
            }
            if (data.getPaymentmethod().getIsusecash() != null) {//可用现金
                if ("1".equals(data.getPaymentmethod().getIsusecash())) {
                    cb_usecashbalance.setChecked(true);
                } else {
                    cb_usecashbalance.setChecked(false);
                }
            }
            // Missing or empty fee and paid amounts fall back to "0.00", so stale amounts are
            // never left on screen.
            if (!TextUtils.isEmpty(data.getPaymentmethod().getCasefee())) {//手续费
                tv_servicecharge.setText("+¥" + data.getPaymentmethod().getCasefee());
            } else {
                tv_servicecharge.setText("+¥0.00");
            }
            if (!TextUtils.isEmpty(data.getPaymentmethod().getCaseamoun())) {//实付款
                tv_paid.setText("实付款：¥" + data.getPaymentmethod().getCaseamoun());
            } else {
                tv_paid.setText("实付款：¥0.00");
            }
        }
    }

    /**
     * Each chooser is matched on both its request code and its result code, so a back press
     * without a pick, which gives another result code, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A voucher pick replaces the voucher ids with the picked id and sends change type "1".
        if (requestCode == 6 && resultCode == 6) {//代金券
            VoucherInfo mVoucherInfo = (VoucherInfo) data.getSerializableExtra("VoucherInfo");
            changePaymentMethod(mGetCheckCodeInfo.getPaymentmethod().getCardids(), "1", mGetCheckCodeInfo.getPaymentmethod().getCouponids(),
                    mGetCheckCodeInfo.getPaymentmethod().getIsusecash(), mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(), mVoucherInfo.getId());
        }
        if (requestCode == 7 && resultCode == 7) {//优惠券
            CouponsInfo mCouponsInfo = (CouponsInfo) data.getSerializableExtra("CouponsInfo");
            // A coupon pick sends change type "2" with only the coupon id replaced.
            changePaymentMethod(mGetCheckCodeInfo.getPaymentmethod().getCardids(), "2", mCouponsInfo.getId(),
                    mGetCheckCodeInfo.getPaymentmethod().getIsusecash(), mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(),
                    mGetCheckCodeInfo.getPaymentmethod().getVoucherids());
        }

        // The card chooser answers with result code 4 to request 5. The picked card id replaces
        // the card ids, with change type "3".
        if (requestCode == 5 && resultCode == 4) {//支付卡
            CardInfo mCardInfo = (CardInfo) data.getSerializableExtra("mCardInfos");
            changePaymentMethod(mCardInfo.getCardId(), "3", mGetCheckCodeInfo.getPaymentmethod().getCouponids(),
                    mGetCheckCodeInfo.getPaymentmethod().getIsusecash(), mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(),
                    mGetCheckCodeInfo.getPaymentmethod().getVoucherids());
        }
        if (requestCode == 11 && resultCode == 11) {//支付密码
            // The password entered on the password screen is passed to gotoPay unchanged.
            String pwd = data.getStringExtra("pwd");
            gotoPay(pwd);
        }
    }


    /**
     * Sends a selection change to the server. The amount, combine flag and pay code always come
     * from the current state; the arguments carry the rest. On success the reply becomes the new
     * state and the screen is redrawn.
     */
    private void changePaymentMethod(String cardids, String changetype,
                                     String couponids, String isusecash,
                                     String isuserebate, String voucherids) {
        // Shows a progress dialog while the change request runs.
        showDialog("更改中...");
        HttpManager.changePaymentMethod(mGetCheckCodeInfo.getAmount(), cardids, changetype, couponids,
                mGetCheckCodeInfo.getPaymentmethod().getIscombine(), isusecash, isuserebate, voucherids,
                mGetCheckCodeInfo.getPaycode())
                .subscribe(new ResultDataSubscriber<GetCheckCodeInfo>(PaymentActivity.this) {
                    @Override
                    public void onSuccess(String msg, GetCheckCodeInfo getCheckCodeInfo) {
                        // Replaces the whole state rather than merging, so any field the server
                        // recalculated, such as fee, paid amount or combine flag, is picked up.
                        mGetCheckCodeInfo = getCheckCodeInfo;
                        changeDataOnView(mGetCheckCodeInfo);
                    }
                });
    }

    /**
     * 支付
     */
    private void gotoPay(final String password) {
        // Disabled to block a second submission; only onError turns it back on, since success
        // finishes the screen.
        btn_pay.setEnabled(false);
        showDialog("支付中...");
        // The serial is reused while it stays in preferences and regenerated once it has been
        // removed, which happens on opening this screen and after a failed payment.
        String casesn = SharedPreferencesUtils.getString("casesn");
        if (TextUtils.isEmpty(casesn)) {
            casesn = StringUtils.getCaseSn();
            SharedPreferencesUtils.save("casesn", casesn);
        }
        // Every payment field is taken from mGetCheckCodeInfo, so the server gets exactly the
        // selection it last confirmed.
        HttpManager.payPay(mGetCheckCodeInfo.getAmount(), mGetCheckCodeInfo.getPaymentmethod().getCardids(), casesn,
                mGetCheckCodeInfo.getPaymentmethod().getCouponids(), mGetCheckCodeInfo.getPaymentmethod().getIscombine(),
                mGetCheckCodeInfo.getPaymentmethod().getIsusecash(), mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(),
                mGetCheckCodeInfo.getPaymentmethod().getVoucherids(), mGetCheckCodeInfo.getPaycode(), password)
                .subscribe(new ResultDataSubscriber<GetPaySuccessInfo>(PaymentActivity.this) {
                    @Override
                    public void onSuccess(String msg, GetPaySuccessInfo getPaySuccessInfo) {
                        // The merchant notice is sent only once the SignalR connection reports
                        // onConnected; the other two callbacks do nothing here.
                        SignalR.getInstance().connection(PaymentActivity.this, new SignalR.OnConnectionListener() {
                            @Override
                            public void onConnected() {
                                List<String> args = new ArrayList<>(2);
                                args.add(mGetCheckCodeInfo.getPaycode());
                                // Example: pay code P1 and amount 12.50 give the arguments P1 and
                                // "msg|P1|￥12.50|PaySuccess".
                                args.add("msg|" + mGetCheckCodeInfo.getPaycode() + "|￥" + mGetCheckCodeInfo.getAmount() + "|PaySuccess");
                                SignalR.getInstance().sendSendToMerchant(args);
                            }

                            @Override
                            public void success(String id) {

                            }

                            @Override
                            public void needPassword(String payCode, String id) {

                            }
                        });
                        showToast(msg);

                        // Pulls the caseid value out of the casedetail text and passes it, with
                        // the success page address, to the web view screen.
                        String caseid = StringUtils.getValueByName(getPaySuccessInfo.getCasedetail(), "caseid");
                        Bundle mBundle = new Bundle();
                        mBundle.putString("caseid", caseid);
                        mBundle.putString("url", ApiCommon.BASE_HTML5_URL + "trade/transactionsuccess");
                        ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);

                        // Posts event 13 before closing, so other screens listening for it learn
                        // the payment went through.
                        sendMessage(new MessageEvent(13));
                        finish();
                    }

                    @Override
                    protected void onError(String error, String message) {
                        super.onError(error, message);
                        // Drops the serial so the next attempt generates a new one. The null check
                        // guards against the view being gone when the error arrives.
                        SharedPreferencesUtils.remove("casesn");
                        if (btn_pay != null)
                            btn_pay.setEnabled(true);
                    }
                });
    }
}
