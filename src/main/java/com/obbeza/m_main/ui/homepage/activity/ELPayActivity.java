/*
 * Shows one pending payment, or a consumption when openappid is "-3", from a GetNewCheckCodeInfo
 * passed in the intent, and lets the user change the card, voucher, coupon and the two deduction
 * switches before paying. Each change goes through changePaymentMethod, which sends the full
 * current selection with one value changed, stores the server's reply in mGetCheckCodeInfo and
 * redraws the screen through changeDataOnView. Card, voucher, coupon and password screens are
 * opened by route with request codes 5, 6, 7 and 11, and their results come back through
 * onActivityResult. gotoPay submits the stored selection with a serial kept in shared preferences
 * under "casesn". On a non-null reply it opens a web page, posts PAY_SUCCESS and finishes.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.data.Constant;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.base_common.utils.ViewRepeatClickUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CardInfo;
import com.obbeza.m_main.bean.CouponsInfo;
import com.obbeza.m_main.bean.GetNewCheckCodeInfo;
import com.obbeza.m_main.bean.GetNewPaySuccessInfo;
import com.obbeza.m_main.bean.VoucherInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_signalr.utils.SignalR;

import java.util.ArrayList;
import java.util.List;

/**
 * 更改支付方式/选择卡券、立即付款界面
 */
@Route(path = "/main/ELPayActivity")
public class ELPayActivity extends TitleActivity{
    /**
     * Views bound in initView; changeDataOnView rewrites their text, visibility and checked state
     * after every successful server reply.
     */
    private TextView tv_merchatname,tv_moneynum,tv_checkvouchers,tv_checkcoupons,tv_cardno,tv_vouchers_show,tv_coupons_show;
    private TextView tv_servicecharge,tv_paid;
    private CheckBox cb_checkvouchers,cb_checkcoupons;
    private RelativeLayout rl_vouchers,rl_coupons;
    private LinearLayout ly_paycard,ly_vouchers_show,ly_coupons_show;
    private CheckBox cb_userebate,cb_usecashbalance;
    private String prepayid;//赋码单号
    /**
     * Set to "" in initView when the extra is missing, so the later openappid.equals("-3") calls
     * do not run on null.
     */
    private String openappid;
    private Button btn_pay;
    /**
     * Latest payment state; every handler builds its request from these paymentmethod fields, and
     * changePaymentMethod replaces the object after each successful reply.
     */
    private GetNewCheckCodeInfo mGetCheckCodeInfo;

    @Override
    protected int setContentId() {
        return R.layout.activity_el_payment;
    }

    /**
     * Reads the extras, picks the title and button text by mode, binds the views, and attaches the
     * click handlers only when a GetNewCheckCodeInfo extra is present.
     */
    @Override
    protected void initView() {
        super.initView();
        // Null when the extra is absent; then no view is filled or given a listener below, and the
        // layout keeps its defaults.
        mGetCheckCodeInfo = (GetNewCheckCodeInfo)getIntent().getSerializableExtra("GetNewCheckCodeInfo");
        openappid = getIntent().getStringExtra("openappid");
        if(TextUtils.isEmpty(openappid)){//=-3为消费
            openappid = "";
        }

        if("-3".equals(openappid)){//显示标题
            setTitle("消费");
        }else{
            setTitle("付款");
        }
        setLeftButtonText("返回");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.textcolor_33);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        // Clears any serial left from an earlier screen, so the first gotoPay here generates a new
        // one.
        SharedPreferencesUtils.remove("casesn");//将消费流水号移除

        tv_merchatname = bind(R.id.tv_merchatname);
        tv_moneynum = bind(R.id.tv_moneynum);
        //代金券选择
        rl_coupons = bind(R.id.rl_coupons);
        rl_vouchers = bind(R.id.rl_vouchers);
        cb_checkvouchers = bind(R.id.cb_checkvouchers);
        tv_checkvouchers = bind(R.id.tv_checkvouchers);
        //优惠券选择
        cb_checkcoupons = bind(R.id.cb_checkcoupons);
        tv_checkcoupons =  bind(R.id.tv_checkcoupons);

        ly_paycard = bind(R.id.ly_paycard);
        tv_cardno = bind(R.id.tv_cardno);

        cb_usecashbalance = bind(R.id.cb_usecashbalance);
        cb_userebate = bind(R.id.cb_userebate);

        ly_vouchers_show = bind(R.id.ly_vouchers_show);
        tv_vouchers_show = bind(R.id.tv_vouchers_show);
        ly_coupons_show = bind(R.id.ly_coupons_show);
        tv_coupons_show = bind(R.id.tv_coupons_show);

        tv_servicecharge = bind(R.id.tv_servicecharge);
        tv_paid = bind(R.id.tv_paid);
        btn_pay = bind(R.id.btn_pay);

        //显示页面
        if("-3".equals(openappid)){//消费 隐藏使用积分使用金钱
            btn_pay.setText("立即消费");
            cb_userebate.setVisibility(View.GONE);
            cb_usecashbalance.setVisibility(View.GONE);
        }else{
            btn_pay.setText("立即付款");
            cb_userebate.setVisibility(View.VISIBLE);
            cb_usecashbalance.setVisibility(View.VISIBLE);
        }

        // Sent unchanged with every change and pay request made from this screen.
        prepayid = getIntent().getStringExtra("prepayid");

        // Every listener below reads mGetCheckCodeInfo, so they are attached only when it is
        // non-null.
        if(mGetCheckCodeInfo != null) {
            changeDataOnView(mGetCheckCodeInfo);

            //切换支付卡
            ly_paycard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no cards listed, the picker is not opened.
                    if(mGetCheckCodeInfo.getPaycards() == null || mGetCheckCodeInfo.getPaycards().size() == 0){
                        return;
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putString("openAppId",openappid);
                    if("-3".equals(openappid))
                        mBundle.putBoolean("isShowrebate",true);
                    else
                        mBundle.putBoolean("isShowrebate",true);

                    mBundle.putSerializable("mCardInfos",mGetCheckCodeInfo.getPaycards());
                    // Uses request code 5; onActivityResult acts only on result code 4 and reads
                    // the chosen CardInfo under "mCardInfos".
                    ARouterUtil.jumpTo("/main/ChoicePaycardActivity",mBundle,ELPayActivity.this,5);
                }
            });

            //选择代金券
            rl_vouchers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no vouchers listed, the picker is not opened.
                    if(mGetCheckCodeInfo.getVouchers() == null || mGetCheckCodeInfo.getVouchers().size() == 0){
                        return;
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("VoucherInfos",mGetCheckCodeInfo.getVouchers());
                    // Uses request code 6; onActivityResult expects result code 6 with a
                    // VoucherInfo under "VoucherInfo".
                    ARouterUtil.jumpTo("/main/ChoiceVouchersActivity",mBundle,ELPayActivity.this,6);
                }
            });

            //选择优惠券
            rl_coupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mGetCheckCodeInfo.getCoupons() == null || mGetCheckCodeInfo.getCoupons().size() == 0){
                        return;
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("CouponsInfos",mGetCheckCodeInfo.getCoupons());
                    // Uses request code 7; onActivityResult expects result code 7 with a
                    // CouponsInfo under "CouponsInfo".
                    ARouterUtil.jumpTo("/main/ChoiceCouponsActivity",mBundle,ELPayActivity.this,7);
                }
            });

            //积分抵扣
            cb_userebate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox mCheckBox = (CheckBox)v;
                    boolean b =  mCheckBox.isChecked();
                    // A CheckBox toggles itself before its click listener runs, so b is the state
                    // the user asked for. Flipping it back keeps the old state on screen until the
                    // server reply redraws it; if the request fails, the box keeps its old state.
                    mCheckBox.setChecked(!b);
                    String isuserebate;//积分抵扣 1 / 0
                    // A box checked by the click sends "1", an unchecked one sends "0". For
                    // example, ticking it sends "1" with change type "3".
                    if(b){
                        isuserebate = "1";
                    }else{
                        isuserebate = "0";
                    }
                    // Only the rebate flag is taken from the click; card, coupon, cash and voucher
                    // values are the ones from the last server reply.
                    changePaymentMethod(mGetCheckCodeInfo.getPaymentmethod().getCardids(),"3",
                            mGetCheckCodeInfo.getPaymentmethod().getCouponids(),
                            mGetCheckCodeInfo.getPaymentmethod().getIsusecash(),
                            isuserebate,
                            mGetCheckCodeInfo.getPaymentmethod().getVoucherids());
                }
            });

            //现金抵扣
            cb_usecashbalance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox mCheckBox = (CheckBox)v;
                    boolean b =  mCheckBox.isChecked();
                    // Same revert-then-request pattern as the rebate box, so the box only changes
                    // when changeDataOnView applies the reply.
                    mCheckBox.setChecked(!b);
                    String isusecash;//累计金额可用  1 / 0
                    if(b){
                        isusecash = "1";
                    }else{
                        isusecash = "0";
                    }
                    // Here the cash flag comes from the click, while the rebate argument is
                    // getIsusebalance from the last reply.
                    changePaymentMethod(mGetCheckCodeInfo.getPaymentmethod().getCardids(),"3",
                            mGetCheckCodeInfo.getPaymentmethod().getCouponids(),
                            isusecash,
                            mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(),
                            mGetCheckCodeInfo.getPaymentmethod().getVoucherids());
                }
            });

            //选择优惠券-单击取消
            cb_checkcoupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox mCheckBox = (CheckBox)v;
                    boolean b =  mCheckBox.isChecked();
                    // Reverted for the same reason as the other checkboxes; the server reply
                    // decides the shown state.
                    mCheckBox.setChecked(!b);
                    String isusecoupons;//优惠券
                    // Re-checking resends the stored coupon id, and unchecking sends "0", which
                    // changeDataOnView shows as "请选择优惠券".
                    if(b){
                        isusecoupons = mGetCheckCodeInfo.getPaymentmethod().getCouponids();
                    }else{
                        isusecoupons = "0";
                    }
                    changePaymentMethod(mGetCheckCodeInfo.getPaymentmethod().getCardids(),"2",
                            isusecoupons,
                            mGetCheckCodeInfo.getPaymentmethod().getIsusecash(),
                            mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(),
                            mGetCheckCodeInfo.getPaymentmethod().getVoucherids());
                }
            });

            //选择代金券-单击取消
            cb_checkvouchers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox mCheckBox = (CheckBox)v;
                    boolean b =  mCheckBox.isChecked();
                    // Reverted like the other boxes so the shown state comes only from the server
                    // reply.
                    mCheckBox.setChecked(!b);
                    String isusevoucher;//代金券
                    // Re-checking resends the stored voucher id, and unchecking sends "0", which
                    // changeDataOnView treats as no voucher chosen.
                    if(b){
                        isusevoucher = mGetCheckCodeInfo.getPaymentmethod().getVoucherids();
                    }else{
                        isusevoucher = "0";
                    }
                    changePaymentMethod(mGetCheckCodeInfo.getPaymentmethod().getCardids(),"2",
                            mGetCheckCodeInfo.getPaymentmethod().getCouponids(),
                            mGetCheckCodeInfo.getPaymentmethod().getIsusecash(),
                            mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(),
                            isusevoucher);
                }
            });

            //立即付款
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The payment starts only when isFastClick returns true; otherwise a toast is
                    // shown and nothing is sent.
                    if(ViewRepeatClickUtils.isFastClick()){
                        // With needpassword "1" the password screen opens with request code 11,
                        // and gotoPay runs later from onActivityResult with the entered value.
                        // Otherwise it runs at once with an empty password.
                        if("1".equals(mGetCheckCodeInfo.getPaymentmethod().getNeedpassword())){
                            Bundle mBundle = new Bundle();
                            mBundle.putString("openAppId",openappid);
                            ARouterUtil.jumpTo("/main/InputPayPwdActivity",mBundle,ELPayActivity.this,11);
                        }else{
                            gotoPay("");
                        }
                    }else{
                        showToast("操作过于频繁，请稍后再试！");
                    }
                }
            });
        }
    }

    /**
     * Redraws the whole screen from one server reply: shop and amount, voucher and coupon rows,
     * the card label, the two deduction boxes, the fee and the final amount. It keeps no state of
     * its own, so calling it again with the same data gives the same screen.
     */
    private void changeDataOnView(GetNewCheckCodeInfo data){
        tv_merchatname.setText("店名："+data.getPaymentmethod().getRetailername()+"\n"+data.getPaymentmethod().getCasesubject());
        tv_moneynum.setText("金额：¥"+data.getPaymentmethod().getAmount());

        //代金券显示
        if(data.getVouchers() == null || data.getVouchers().size() == 0){
            rl_vouchers.setVisibility(View.GONE);
            cb_checkvouchers.setChecked(false);
            cb_checkvouchers.setVisibility(View.INVISIBLE);
            tv_checkvouchers.setText("");

            ly_vouchers_show.setVisibility(View.GONE);
            tv_vouchers_show.setText("-¥0.00");
        }else{
            rl_vouchers.setVisibility(View.VISIBLE);
            ly_vouchers_show.setVisibility(View.VISIBLE);
            // Reset to zero first, so the discount stays -¥0.00 unless a voucher flagged as in use
            // is found below.
            tv_vouchers_show.setText("-¥0.00");

            String voucherids = data.getPaymentmethod().getVoucherids();
            // A voucher id of "0" means none is chosen, and the checkbox is hidden.
            if("0".equals(voucherids)){//未选择代金券
                tv_checkvouchers.setText("请选择代金券");
                cb_checkvouchers.setChecked(false);
                cb_checkvouchers.setVisibility(View.INVISIBLE);
            }else{
                // Each voucher whose using flag is "1" rewrites the label and discount, so if
                // several are flagged the last one shown wins. Example: name "A" and amount "5.00"
                // give "代金券:A5.00元" and "-¥5.00".
                for(int i = 0;i < data.getVouchers().size();i++){
                    if("1".equals(data.getVouchers().get(i).getUsing())){//选中
                        cb_checkvouchers.setChecked(true);
                        cb_checkvouchers.setVisibility(View.VISIBLE);
                        tv_checkvouchers.setText("代金券:"+data.getVouchers().get(i).getName()+data.getVouchers().get(i).getAmount()+"元");
                        tv_vouchers_show.setText("-¥"+data.getVouchers().get(i).getAmount());
                    }
                }
            }
        }

        //优惠券显示
        if(data.getCoupons() == null || data.getCoupons().size() == 0){
            rl_coupons.setVisibility(View.GONE);
            ly_coupons_show.setVisibility(View.GONE);

            cb_checkcoupons.setChecked(false);
            cb_checkcoupons.setVisibility(View.INVISIBLE);
            tv_checkcoupons.setText("");
            tv_coupons_show.setText("-¥0.00");
        }else{
            rl_coupons.setVisibility(View.VISIBLE);
            ly_coupons_show.setVisibility(View.VISIBLE);
            // Reset to zero so the discount stays -¥0.00 unless a coupon flagged "1" is found
            // below.
            tv_coupons_show.setText("-¥0.00");
            String couponids = data.getPaymentmethod().getCouponids();
            if("0".equals(couponids)){//未选择优惠券
                tv_checkcoupons.setText("请选择优惠券");
                cb_checkcoupons.setChecked(false);
                cb_checkcoupons.setVisibility(View.INVISIBLE);
            }else{
                // Same rule as vouchers: the last coupon with using "1" sets the label and
                // discount shown.
                for(int i = 0;i < data.getCoupons().size();i++){
                    if("1".equals(data.getCoupons().get(i).getUsing())){//选中
                        tv_checkcoupons.setText("优惠券："+data.getCoupons().get(i).getName()+data.getCoupons().get(i).getAmount()+"元");
                        tv_coupons_show.setText("-¥"+data.getCoupons().get(i).getAmount());
                        cb_checkcoupons.setChecked(true);
                        cb_checkcoupons.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if(data.getPaymentmethod() != null) {
            //支付卡选择
            if(data.getPaymentmethod().getIscombine() != null){
                // iscombine "1" replaces the card number with a merge notice and disables both
                // deduction boxes, so they cannot be changed in this state.
                if("1".equals(data.getPaymentmethod().getIscombine())){//需要合并
                    if(openappid.equals("-3"))
                        tv_cardno.setText("消费卡：单卡余额不足，需多卡合并消费");
                    else
                        tv_cardno.setText("支付卡：单卡余额不足，需多卡合并支付");
                    cb_userebate.setEnabled(false);
                    cb_usecashbalance.setEnabled(false);
                }else{
                    // Deduction boxes are re-enabled here, because an earlier reply may have
                    // disabled them.
                    cb_userebate.setEnabled(true);
                    cb_usecashbalance.setEnabled(true);
                    // The null check sits in the loop condition, so a missing card list leaves the
                    // label unchanged instead of failing.
                    for(int i = 0;data.getPaycards() != null && i < data.getPaycards().size();i++){
                        if("1".equals(data.getPaycards().get(i).getUsing())){//选中
                            if(openappid.equals("-3"))
                                tv_cardno.setText("消费卡："+data.getPaycards().get(i).getCardNo());
                            else
                                tv_cardno.setText("支付卡："+data.getPaycards().get(i).getCardNo());
                        }
                    }
                }
            }

            //使用积分可用判定
            if(data.getPaymentmethod().getIsusebalance() != null){
                // The rebate box mirrors isusebalance; when the field is null the box keeps
                // whatever state it had.
                if("1".equals(data.getPaymentmethod().getIsusebalance())){//使用积分
                    cb_userebate.setChecked(true);
                }else{
                    cb_userebate.setChecked(false);
                }
            }

            //累计金额可用判定
            if(data.getPaymentmethod().getIsusecash() != null){
                // The cash box mirrors isusecash in the same way; a null value leaves it
                // unchanged.
                if("1".equals(data.getPaymentmethod().getIsusecash())){
                    cb_usecashbalance.setChecked(true);
                }else{
                    cb_usecashbalance.setChecked(false);
                }
            }

            // An empty or null fee is shown as +¥0.00; otherwise the server string is shown as
            // sent.
            if(!com.alibaba.android.arouter.utils.TextUtils.isEmpty(data.getPaymentmethod().getCasefee())){
                tv_servicecharge.setText("+¥"+data.getPaymentmethod().getCasefee());
            }else{
                tv_servicecharge.setText("+¥0.00");
            }

            String text= "";
            // The label wording depends on mode; the amount after it comes from the server.
            if(openappid.equals("-3")){
                text = "实际消费：";
            }else{
                text = "实付款：";
            }

            // caseamoun is shown exactly as the server returned it, with ¥0.00 used when it is
            // empty.
            if(!com.alibaba.android.arouter.utils.TextUtils.isEmpty(data.getPaymentmethod().getCaseamoun())){
                tv_paid.setText(text+"¥"+data.getPaymentmethod().getCaseamoun());
            }else{
                tv_paid.setText(text+"¥0.00");
            }
        }
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it.  The <var>resultCode</var> will be
     * {@link #RESULT_CANCELED} if the activity explicitly returned that,
     * didn't return any result, or crashed during its operation.
     * <p>
     * <p>You will receive this call immediately before onResume() when your
     * activity is re-starting.
     * </p>
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     * @see #onResume()
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs its matching result code, so a screen closed with RESULT_CANCELED
        // matches none of them and sends no request. For example, a voucher chosen returns 6/6 and
        // resends the selection with change type "1" and the new voucher id.
        if(requestCode == 6 && resultCode == 6){//选择代金券
            VoucherInfo mVoucherInfo = (VoucherInfo)data.getSerializableExtra("VoucherInfo");
            changePaymentMethod(mGetCheckCodeInfo.getPaymentmethod().getCardids(),"1",
                    mGetCheckCodeInfo.getPaymentmethod().getCouponids(),
                    mGetCheckCodeInfo.getPaymentmethod().getIsusecash(),
                    mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(),
                    mVoucherInfo.getId());
        }
        if(requestCode == 7 && resultCode == 7){//选择优惠券
            CouponsInfo mCouponsInfo = (CouponsInfo)data.getSerializableExtra("CouponsInfo");
            changePaymentMethod(mGetCheckCodeInfo.getPaymentmethod().getCardids(),"2",
                    mCouponsInfo.getId(),
                    mGetCheckCodeInfo.getPaymentmethod().getIsusecash(),
                    mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(),
                    mGetCheckCodeInfo.getPaymentmethod().getVoucherids());
        }
        // The card screen answers with result code 4, not its request code 5; the new card id is
        // sent with change type "3".
        if(requestCode == 5 && resultCode == 4){//选择支付卡
            CardInfo mCardInfo = (CardInfo)data.getSerializableExtra("mCardInfos");
            changePaymentMethod(mCardInfo.getCardId(),"3",
                    mGetCheckCodeInfo.getPaymentmethod().getCouponids(),
                    mGetCheckCodeInfo.getPaymentmethod().getIsusecash(),
                    mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(),
                    mGetCheckCodeInfo.getPaymentmethod().getVoucherids());

        }

        // The entered password goes straight into gotoPay; this is the only place a non-empty
        // password is passed.
        if(requestCode == 11 && resultCode == 11){//支付密码输入
            String pwd = data.getStringExtra("pwd");
            gotoPay(pwd);
        }
    }

    /**
     * 更改支付方式
     */
    private void changePaymentMethod(String cardids, String changetype, String couponids,
                                     String isusecash,String isuserebate,String voucherids){
        // The server reply decides the new state; on success, onSuccess redraws the screen from
        // it.
        showDialog("更改中...");
        // iscombine is resent from the current state; the caller supplies all other values, so one
        // call changes one field.
        HttpManager.changeownerapppaymentmethod(openappid,prepayid,cardids,changetype,couponids,
                mGetCheckCodeInfo.getPaymentmethod().getIscombine(),isusecash,isuserebate,voucherids)
                .subscribe(new ResultDataSubscriber<GetNewCheckCodeInfo>(this) {
                    @Override
                    public void onSuccess(String msg, GetNewCheckCodeInfo data) {
                        // Replaced before redrawing so the next handler builds its request from
                        // the ids the server just confirmed.
                        mGetCheckCodeInfo = data;
                        changeDataOnView(mGetCheckCodeInfo);
                    }
                });
    }

    /**
     * 付款
     */
    private void gotoPay(String password){
        // Once disabled, the button is turned back on in onError or when the reply has no data.
        btn_pay.setEnabled(false);//点击一次后按钮不可用，防止重复提交
        showDialog("请稍等...");
        // A serial already stored on this screen is reused, so a retry after an empty reply sends
        // the same serial. A new one is generated and saved only when none is stored.
        String casesn = SharedPreferencesUtils.getString("casesn");
        if(com.alibaba.android.arouter.utils.TextUtils.isEmpty(casesn)){//消费流水号
            casesn = StringUtils.getCaseSn();
            SharedPreferencesUtils.save("casesn",casesn);
        }
        // Every field comes from the last server reply in mGetCheckCodeInfo, so the screen's
        // choices and the request match.
        HttpManager.ownerapppay(mGetCheckCodeInfo.getPaymentmethod().getAmount(),
                openappid,prepayid,
                mGetCheckCodeInfo.getPaymentmethod().getCardids(),casesn,
                mGetCheckCodeInfo.getPaymentmethod().getCouponids(),
                mGetCheckCodeInfo.getPaymentmethod().getIscombine(),
                mGetCheckCodeInfo.getPaymentmethod().getIsusecash(),
                mGetCheckCodeInfo.getPaymentmethod().getIsusebalance(),
                mGetCheckCodeInfo.getPaymentmethod().getVoucherids(),"getPaycode",password)
                .subscribe(new ResultDataSubscriber<GetNewPaySuccessInfo>(this) {
                    @Override
                    public void onSuccess(String msg, final GetNewPaySuccessInfo data) {
                        showToast(msg);
                        if(data != null){
                            // In "-3" mode the detail page from the reply is opened; otherwise the
                            // pay code is sent to the merchant and the success page opens.
                            if(openappid.equals("-3")){//消费，跳转至详情页
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("isTitleHidden",true);
                                mBundle.putString("url",data.getDetailurl()+"");
                                ARouterUtil.jumpTo("/main/WebViewActivity",mBundle);
                            }else{//支付
                                SignalR.getInstance().connection(ELPayActivity.this, new SignalR.OnConnectionListener() {
                                    @Override
                                    public void onConnected() {
                                        List<String> args = new ArrayList<>(2);
                                        args.add(data.getPay_response().getRpaycode());
                                        // The message is the pay code and amount joined by "|".
                                        // Example: code "ABC" and amount "12.50" give
                                        // "msg|ABC|￥12.50|PaySuccess".
                                        args.add("msg|"+data.getPay_response().getRpaycode()+"|￥"+mGetCheckCodeInfo.getPaymentmethod().getAmount()+"|PaySuccess");
                                        SignalR.getInstance().sendSendToMerchant(args);
                                    }

                                    @Override
                                    public void needPassword(String payCode, String id) {
                                    }

                                    @Override
                                    public void success(String id) {
                                    }
                                });

                                // The trade id is passed to the success page as "caseid", together
                                // with the page path built on ApiCommon.BASE_HTML5_URL.
                                String caseid = data.getPay_response().getTradeid();
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("isTitleHidden",true);
                                mBundle.putString("caseid",caseid);
                                mBundle.putString("url", ApiCommon.BASE_HTML5_URL+"tire/online/paysuccess");
                                ARouterUtil.jumpTo("/main/WebViewActivity",mBundle);
                            }
                            // Posted in both modes before the screen closes, so other screens
                            // learn the payment has finished.
                            sendMessage(new MessageEvent(Constant.MessageEventKey.PAY_SUCCESS));//付款成功
                            finish();
                        }else{
                            // An empty reply re-enables the button but keeps the stored serial, so
                            // a retry sends the same serial.
                            showToast("返回数据为空！");
                            btn_pay.setEnabled(true);
                        }
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        super.onError(code, msg);
                        // Removing the serial on error makes the next attempt generate a new one.
                        SharedPreferencesUtils.remove("casesn");//失败时将消费流水号移除
                        // Checked for null before re-enabling, in case the views are no longer set
                        // when the error arrives.
                        if(btn_pay != null){btn_pay.setEnabled(true);}
                    }
                });
    }

}
