/*
 * Screen where the user enters an amount to pay at a fuel station with a chosen fleet sub-card,
 * then confirms it and moves on to payment. The station, cards and tips come from a ScanCardList
 * intent extra. When location is required, they come instead from a location fix sent to
 * getallowconsumemethod, which may forward to the code-scan screen. The fields retailerinfo,
 * cardList, basecards and iscanlocation are rewritten by each load and read by the commit handler.
 * Submitting runs a confirm dialog, then transfersubmit, then getPrePayData, which opens the
 * payment screen; a PAY_SUCCESS event closes this screen.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.data.Constant;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.ViewRepeatClickUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.Basecards;
import com.obbeza.m_main.bean.GetNewCheckCodeInfo;
import com.obbeza.m_main.bean.Getallowconsumemethod;
import com.obbeza.m_main.bean.GettransferInfo;
import com.obbeza.m_main.bean.MemberSettings;
import com.obbeza.m_main.bean.RetailerInfo;
import com.obbeza.m_main.bean.ScanCardList;
import com.obbeza.m_main.bean.ThawCardInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.utils.IsHavePayPwdListener;
import com.obbeza.m_main.utils.LocationOnclikLister;
import com.obbeza.m_main.utils.PayPwdCheckUtil;
import com.obbeza.m_main.utils.TempLocationUtil;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫码支付金额
 */
@RequiresApi(api = Build.VERSION_CODES.M)
@Route(path = "/main/ScanPayMoneyActivity")
public class ScanPayMoneyActivity extends TitleActivity {
    //小数点后两位
    private static final int DECIMAL_DIGITS = 2;
    /**
     * The pattern has only optional digits and no grouping, so trailing zeros are dropped: "12.50"
     * parses to 12.5 and formats as "12.5", and "12.00" formats as "12". The same formatted string
     * is shown in the confirm dialog and sent to transfersubmit.
     */
    DecimalFormat decimalFormat = new DecimalFormat("###################.###########");

    @Override
    protected int setContentId() {
        return R.layout.activity_scan_pay_moeny;
    }

    private TextView name, commit, desc, tv_cardno, tv_status_notice;
    private EditText money;
    private LinearLayout ly_paycard, ly_location_tips;
    /**
     * Cards offered for payment. Each data load clears and refills this list, the card picker
     * receives it whole, and onActivityResult updates its check flags.
     */
    private List<Basecards> cardList;
    private String tips;
    private String placeholdertips;
    private RetailerInfo retailerinfo;
    /**
     * Currently chosen sub-card. It starts as an empty Basecards and is reset to one on every
     * reload, so the commit handler's empty card id check blocks submission until a real card is
     * assigned.
     */
    private Basecards basecards = new Basecards();

    /**
     * Read from the extras in initView. When true, page data is loaded by location through
     * hanldeLocation instead of from the ScanCardList extra.
     */
    private boolean isneedlocation = false;
    /**
     * Whether the current station allows location-based payment. It is set from the extras and
     * overwritten by each location lookup. With isshowreloadlocation true and this false, commit
     * only shows an unsupported dialog.
     */
    private boolean iscanlocation = false;
    /**
     * Defaults to true when the extra is absent. It shows the refresh-location views and decides
     * whether iscanlocation is enforced on commit and reflected in tv_status_notice.
     */
    private boolean isshowreloadlocation = true;
    private TextView tv_change_oilstation;
    /**
     * Taken from the extras. It only decides whether getCnpcPayMethod may forward to the code-scan
     * screen, and is passed along there.
     */
    private MemberSettings memberSettings;

    /**
     * Sets up the title bar. The right button first runs the pay-password check, and only its
     * hadPayPwd callback fetches member settings and opens the card list.
     */
    private void initActionBar() {
        setTitle("消费");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        addRightButton("子卡管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PayPwdCheckUtil(ScanPayMoneyActivity.this, new IsHavePayPwdListener() {
                    @Override
                    public void hadPayPwd() {
                        getCardInfo(1, "0");
                    }
                }).checkIsHavePayPwd();

            }
        });
        // Index 0 is the button added just above, so this line must run after addRightButton.
        getRightButton(0).setTextColor(ContextCompat.getColor(this, R.color.themecolor));
    }

    @Override
    protected void initView() {
        super.initView();
        tv_change_oilstation = (TextView) findViewById(R.id.tv_change_oilstation);
        name = (TextView) findViewById(R.id.name);
        money = (EditText) findViewById(R.id.input_money);
        commit = (TextView) findViewById(R.id.bt_commit);
        desc = (TextView) findViewById(R.id.desc);
        tv_cardno = (TextView) findViewById(R.id.tv_cardno);
        ly_paycard = (LinearLayout) findViewById(R.id.ly_paycard);
        ly_location_tips = (LinearLayout) findViewById(R.id.ly_location_tips);
        tv_status_notice = (TextView) findViewById(R.id.tv_status_notice);

        //按钮不可用状态
        commit.setBackground(ContextCompat.getDrawable(ScanPayMoneyActivity.this, R.drawable.bg_disablecolor_round));
        // Submit starts disabled. Only the amount TextWatcher enables it, once the text parses
        // above zero.
        commit.setEnabled(false);

        cardList = new ArrayList<>();
        // With no extras none of the page data is set and the views keep their layout contents;
        // only the action bar and the listeners are installed.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            isneedlocation = mBundle.getBoolean("isneedlocation", false);
            iscanlocation = mBundle.getBoolean("iscanlocation", false);
            isshowreloadlocation = mBundle.getBoolean("isshowreloadlocation", true);
            memberSettings = (MemberSettings) getIntent().getExtras().getSerializable("memberSettings");
            if (isshowreloadlocation) {
                ly_location_tips.setVisibility(View.VISIBLE);
                tv_change_oilstation.setVisibility(View.VISIBLE);

            } else {
                tv_change_oilstation.setVisibility(View.GONE);
                ly_location_tips.setVisibility(View.GONE);
            }
            // In location mode the loading dialog is shown first and getCnpcPayMethod fills the
            // page asynchronously. Otherwise the page is filled right here from the ScanCardList
            // extra.
            if (isneedlocation) {
                showDialog("定位中...");
                hanldeLocation();
            } else {
                ScanCardList mScanCardList = (ScanCardList) getIntent().getSerializableExtra("ScanCardList");
                if (mScanCardList != null) {
                    if (mScanCardList.getBasecards() != null && mScanCardList.getBasecards().size() > 0) {
                        cardList.addAll(mScanCardList.getBasecards());
                    }
                    if (mScanCardList.getRetailerinfo() != null) {
                        retailerinfo = mScanCardList.getRetailerinfo();
                    }
                    if (mScanCardList.getTips() != null) {
                        tips = mScanCardList.getTips();
                    }
                    if (mScanCardList.getPlaceholdertips() != null) {
                        placeholdertips = mScanCardList.getPlaceholdertips();
                    }
                    // A station counts as found only with a non-empty retailer id. The status
                    // notice appears only when the refresh views are on and the station does not
                    // allow location payment.
                    if (null != retailerinfo && !TextUtils.isEmpty(retailerinfo.getRetailerid())) {
                        name.setText(retailerinfo.getRetailername());
                        if (isshowreloadlocation) {
                            if (iscanlocation) {
                                tv_status_notice.setVisibility(View.GONE);
                            } else {
                                tv_status_notice.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        name.setText("当前区域暂无可用油站，请刷新定位后重试！");
                    }

                    money.setHint(placeholdertips);
                    // A null or empty tips string clears the description; any other value is
                    // rendered as HTML.
                    desc.setText(TextUtils.isEmpty(tips) ? "" : Html.fromHtml(tips));
                    //赋值第一张有效子卡
                    if (null != cardList && cardList.size() != 0) {
                        // Takes the first card whose status key is not "1". For statuses
                        // "1","0","0" it picks index 1. If every card has "1", basecards stays
                        // empty and submission is blocked.
                        for (int i = 0; i < cardList.size(); i++) {
                            if (!"1".equals(cardList.get(i).getStatuskey())) {
                                basecards = cardList.get(i);
                                tv_cardno.setText(basecards.getCardno() + "\n" + basecards.getCategoryname() + "-" + basecards.getCardtype());
                                break;
                            }
                        }
                    }
                    //消费金额录入页提示
                    if (!TextUtils.isEmpty(mScanCardList.getPopuptips())) {
                        // The popup is informational only: both callbacks are empty, so closing it
                        // changes nothing.
                        DialogUtils.createInfoWithHtmlDialog(ScanPayMoneyActivity.this, mScanCardList.getPopuptips(), "我知道了", false, new GoToNormalListener() {
                            @Override
                            public void cancle() {

                            }

                            @Override
                            public void sure() {

                            }
                        });
                    }


                } else {
                    name.setText("当前区域暂无可用油站，请刷新定位后重试！");
                }

            }
        }


        // Runs after the extras are handled in every branch, so the title bar and listeners exist
        // even while location data is still loading.
        initActionBar();
        initClick();
    }

    /**
     * Fetches member settings for requestType and opens the card list with them only when
     * requestCode is 1; any other code just fetches.
     */
    private void getCardInfo(final int requestCode, String requestType) {
        showDialog("请稍等...");
        HttpManager.getMemberSettings(requestType).subscribe(new ResultDataSubscriber<MemberSettings>(this) {

            @Override
            public void onSuccess(String msg, MemberSettings memberSettings) {
                if (requestCode == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("memberSettings", memberSettings);
                    ARouterUtil.jumpTo("/main/CnpcCardListActivity", bundle);
                }
            }
        });
    }


    /**
     * Wires the submit button, the amount filter, the card picker and the refresh-location link.
     */
    private void initClick() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when isFastClick returns true; otherwise the too-frequent toast is
                // shown and nothing is submitted.
                if (ViewRepeatClickUtils.isFastClick()) {
                    if (null != retailerinfo && !TextUtils.isEmpty(retailerinfo.getRetailerid())) {
                        // A station was found but location payment is off while the refresh views
                        // are on, so an info dialog is shown instead of submitting.
                        if (isshowreloadlocation && !iscanlocation) {
                            DialogUtils.createInfoDialog(ScanPayMoneyActivity.this, "很抱歉,此油站不支持定位消费", "我知道了", false, new GoToNormalListener() {
                                @Override
                                public void cancle() {

                                }

                                @Override
                                public void sure() {

                                }
                            });

                        } else {
                            String money_value = money.getText().toString().trim();
                            if (TextUtils.isEmpty(money_value)) {
                                showToast("请输入消费金额");
                            } else if (Double.parseDouble(money_value) == 0) {
                                showToast("消费金额不能小于零");
                            } else if (TextUtils.isEmpty(basecards.getCardid())) {
                                showToast("请先选择车队子卡！");
                            } else {
                                // The amount is normalised once and reused for the message and
                                // span lengths, so the highlighted range matches the shown text.
                                final String finalMoneyValue = decimalFormat.format(Double.parseDouble(money_value));
                                String msg = "您确认本次在" + retailerinfo.getRetailername() + "消费" + finalMoneyValue + "元吗?";
                                SpannableStringBuilder str = new SpannableStringBuilder(msg);
                                // The prefix before the name is 6 characters and "消费" adds 2 more.
                                // For a 2-character name and amount "12.5", the name span is 6 to
                                // 8 and the amount span is 10 to 14, both in the fixed ARGB
                                // colour.
                                str.setSpan(new ForegroundColorSpan(0xff1E82D2), 6, retailerinfo.getRetailername().length() + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                str.setSpan(new ForegroundColorSpan(0xff1E82D2), retailerinfo.getRetailername().length() + 8, retailerinfo.getRetailername().length() + finalMoneyValue.length() + 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                                DialogUtils.createPromptNormalDialog(ScanPayMoneyActivity.this,
                                        str, "温馨提示", new GoToNormalListener() {
                                            @Override
                                            public void cancle() {

                                            }

                                            @Override
                                            public void sure() {
                                                // Only the dialog's confirm button submits, with
                                                // isConfirm 0 for the first attempt.
                                                transfersubmit(0);
                                            }
                                        });

                            }
                        }

                    } else {
                        // No retailer id means no station was found nearby, so submission is
                        // refused with an info dialog.
                        DialogUtils.createInfoDialog(ScanPayMoneyActivity.this, "很抱歉，您附近3公里范围内未搜索到油站,请刷新定位试试", "我知道了", false, new GoToNormalListener() {
                            @Override
                            public void cancle() {

                            }

                            @Override
                            public void sure() {

                            }
                        });

                    }
                } else {
                    showToast("操作过于频繁，请稍后再试！");
                }
            }
        });

        // Keeps the amount text in a money shape and toggles the submit button after every edit.
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除“.”后面超过2位后就不再让输入
                if (s.toString().contains(".")) {
                    // Counts the characters after the point. For "12.345" the point is at 2, 6 - 1
                    // - 2 = 3 > 2, so the text is cut to "12.34" with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        // setText runs this watcher again; the shortened text no longer exceeds
                        // two decimals, so the nested call leaves it alone.
                        money.setText(s);
                        money.setSelection(s.length());
                    }
                }
                //只输入了小数点时前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    money.setText(s);
                    money.setSelection(2);
                }

                //如果第一个数字为0的话，则只能再输入小数点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero may only be followed by a point: "05" is reset to "0" and
                    // "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        money.setText(s.subSequence(0, 1));
                        money.setSelection(1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String money_value = money.getText().toString().trim();
                // Submit is enabled only for text that parses above zero, so "0", "0." and "0.0"
                // all keep it disabled.
                if (!TextUtils.isEmpty(money_value) && Double.parseDouble(money_value) > 0) {
                    commit.setBackground(ContextCompat.getDrawable(ScanPayMoneyActivity.this, R.drawable.bg_theme_round));
                    commit.setClickable(true);
                    commit.setEnabled(true);

                } else {
                    commit.setBackground(ContextCompat.getDrawable(ScanPayMoneyActivity.this, R.drawable.bg_disablecolor_round));
                    commit.setClickable(false);
                    commit.setEnabled(false);

                }

            }
        });

        // Opens the card picker with the full list under request code 124; its answer is handled
        // in onActivityResult.
        ly_paycard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("cardList", (Serializable) cardList);
                ARouterUtil.jumpTo("/main/ScanPayCardActivity", bundle, ScanPayMoneyActivity.this, 124);


            }
        });

        // Reruns the location lookup, which reloads the station, cards and tips through
        // getCnpcPayMethod.
        tv_change_oilstation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("刷新定位中...");
                hanldeLocation();

            }
        });


    }

    /**
     * Handles only request code 124 from the card picker. RESULT_OK means a card was chosen, and
     * 1111 means the returned card should go to unfreezing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("requestCode===" + requestCode);
        Logger.e("resultCode===" + resultCode);
        Logger.e("RESULT_OK===" + Activity.RESULT_OK);
        if (requestCode == 124 && resultCode == Activity.RESULT_OK && data != null) {
            basecards = (Basecards) data.getSerializableExtra("basecards");
            // The returned card replaces the selection, so transfersubmit uses its id from now on.
            tv_cardno.setText(basecards.getCardno() + "\n" + basecards.getCategoryname() + "-" + basecards.getCardtype());
            // Only the card with the same id is marked checked, so the picker shows the current
            // choice when cardList is passed to it again.
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).getCardid().equals(basecards.getCardid())) {
                    cardList.get(i).setCheck(true);
                } else {
                    cardList.get(i).setCheck(false);
                }
            }
        }
        // The local variable shadows the field, so unfreezing leaves the current payment card
        // unchanged.
        if (requestCode == 124 && resultCode == 1111 && data != null) {
            Basecards basecards = (Basecards) data.getSerializableExtra("basecards");
            goToRelieveCard(basecards.getCardid(), basecards.getCardno(), basecards.getCategoryname(), basecards.getCardtype());
        }

    }


    @Override
    public void onReceiveMessage(@NonNull MessageEvent event) {
        super.onReceiveMessage(event);
        // The pay success event closes this screen.
        if (event.what == Constant.MessageEventKey.PAY_SUCCESS) {
            finish();
        }
    }

    /**
     * 解卡
     */
    public void goToRelieveCard(final String cardId, final String cardNo, final String categoryName, final String cardType) {
        // Requests unfreezing for the card and copies the card fields onto the reply before
        // routing. An isalreadysubmit of 0 opens the apply screen and 1 opens the details screen;
        // a null reply or other values open nothing.
        showDialog("请稍候...");
        HttpManager.applyUnfreeze(cardId).subscribe(new ResultDataSubscriber<ThawCardInfo>(this) {


            @Override
            public void onSuccess(String msg, ThawCardInfo cardInfo) {

                if (cardInfo != null) {
                    cardInfo.setCardId(cardId);
                    cardInfo.setCardNo(cardNo);
                    cardInfo.setCategoryName(categoryName);
                    cardInfo.setCardType(cardType);
                }
                if (cardInfo != null && cardInfo.getIsalreadysubmit() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", cardInfo);
                    ARouterUtil.jumpTo("/main/RelieveCardActivity", bundle);

                } else if (cardInfo != null && cardInfo.getIsalreadysubmit() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", cardInfo);
                    ARouterUtil.jumpTo("/main/RelieveCardDetailsActivity", bundle);

                }
            }
        });


    }


    /**
     * Submits the transfer for the chosen card, amount and station; isConfirm is 0 on the first
     * try and 1 after the user accepts the server's warning.
     */
    public void transfersubmit(int isConfirm) {
        showDialog("请稍等...");
        // The amount is read again from the field and formatted the same way as in the confirm
        // dialog, so both show the same value.
        final String finalMoneyValue = decimalFormat.format(Double.parseDouble(money.getText().toString()));

        HttpManager.transfersubmit(basecards.getCardid(), finalMoneyValue, retailerinfo.getRetailerid(), isConfirm).subscribe(new ResultDataSubscriber<GettransferInfo>(this) {

            @Override
            public void onSuccess(String msg, GettransferInfo gettransferInfo) {
                // Event 13 is broadcast before the pre-pay request starts. This screen itself
                // closes only on the pay success event.
                sendMessage(new MessageEvent(13));
                //预下单
                getPrePayData(gettransferInfo.getOpenappid(), gettransferInfo.getPrepayid());
            }

            @Override
            protected void onError(String code, String msg) {
                // Error "4052" shows the server message in a dialog whose confirm resubmits with
                // isConfirm 1; every other error goes to the default handling.
                if ("4052".equals(code)) {
                    DialogUtils.createNormalDialog(ScanPayMoneyActivity.this, msg, new GoToNormalListener() {
                        @Override
                        public void cancle() {

                        }

                        @Override
                        public void sure() {
                            transfersubmit(1);

                        }
                    });

                } else {
                    super.onError(code, msg);
                }

            }
        });

    }

    /**
     * Checks the pre-pay order returned by transfersubmit and, when the reply is non-null, opens
     * the payment screen with it and both ids.
     */
    private void getPrePayData(final String openappid, final String prepayid) {
        showDialog("请稍等...");
        HttpManager.checkownerappprepay(openappid, prepayid).subscribe(new ResultDataSubscriber<GetNewCheckCodeInfo>(this) {

            @Override
            public void onSuccess(String msg, GetNewCheckCodeInfo getCheckCodeInfo) {
                if (getCheckCodeInfo != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("GetNewCheckCodeInfo", getCheckCodeInfo);
                    mBundle.putString("openappid", openappid);
                    mBundle.putString("prepayid", prepayid);
                    // Request code 1818 is not handled in onActivityResult; this screen closes
                    // through the PAY_SUCCESS event instead.
                    ARouterUtil.jumpTo("/main/ELPayActivity", mBundle, ScanPayMoneyActivity.this, 1818);
                } else {
                    showToast("数据为空，请联系客服");
                }
            }
        });

    }

    /**
     * Starts a one-off location fix. Success passes the coordinates to getCnpcPayMethod, and
     * failure closes the loading dialog and offers the system location settings.
     */
    private void hanldeLocation() {
        TempLocationUtil tempLocationUtil = new TempLocationUtil(ScanPayMoneyActivity.this, new LocationOnclikLister() {

            @Override
            public void locationSuce(String lat, String lng) {
                getCnpcPayMethod(lat, lng);
            }

            @Override
            public void locationFail() {
                dismissDialog();
                DialogUtils.createDialogLocationSetting(ScanPayMoneyActivity.this, "此功能需要手机开启定位功能", new GoToNormalListener() {
                    @Override
                    public void cancle() {

                    }

                    @Override
                    public void sure() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });


            }

        });
        tempLocationUtil.startLocation();
    }

    /**
     * Asks which payment methods the station at these coordinates allows. Scan-code payment
     * forwards away from this screen, and any other answer reloads the page state in place.
     */
    private void getCnpcPayMethod(String lat, String lng) {
        HttpManager.getallowconsumemethod(lat, lng).subscribe(new ResultDataSubscriber<Getallowconsumemethod>(this) {
            @Override
            public void onSuccess(String msg, Getallowconsumemethod getallowconsumemethod) {
                if (null != getallowconsumemethod && null != getallowconsumemethod.getRetailerconsumepage()) {
                    // Forwarding needs both the scan-code flag "1" and member settings, because
                    // the code-scan screen receives them together.
                    if ("1".equals(getallowconsumemethod.getAllowscancodeconsume()) && null != memberSettings) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Getallowconsumemethod", getallowconsumemethod);
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CodeScanActivity", bundle);
                        // Finishing removes this screen, so going back from code scanning does not
                        // return here.
                        finish();
                    } else {
                        //iscanlocation 标识刚定位的时候的能不能定位加油状态
                        if ("1".equals(getallowconsumemethod.getAllowpositionconsume())) {
                            iscanlocation = true;
                        } else {
                            iscanlocation = false;
                        }
                        // scan becomes the server's retailer page, which the outer check has
                        // already found non-null.
                        ScanCardList scan = new ScanCardList();
                        scan = getallowconsumemethod.getRetailerconsumepage();
                        // Clearing first stops cards from a previous station from staying in the
                        // list after a refresh.
                        cardList.clear();
                        if (scan.getBasecards() != null && scan.getBasecards().size() > 0) {
                            cardList.addAll(scan.getBasecards());
                        }

                        retailerinfo = scan.getRetailerinfo();
                        tips = scan.getTips();
                        placeholdertips = scan.getPlaceholdertips();

                        // The old card is dropped so a card from the previous station cannot be
                        // submitted at the new one.
                        basecards = new Basecards();
                        tv_cardno.setText("请选择车队子卡");
                        //有可用油站时显示油站名称
                        if (null != retailerinfo && !TextUtils.isEmpty(retailerinfo.getRetailerid())) {
                            name.setText(retailerinfo.getRetailername());
                            if (isshowreloadlocation) {
                                if (iscanlocation) {
                                    tv_status_notice.setVisibility(View.GONE);
                                } else {
                                    tv_status_notice.setVisibility(View.VISIBLE);

                                }
                            }

                        } else {
                            name.setText("当前区域暂无可用油站，请刷新定位后重试！");
                        }
                        money.setHint(placeholdertips);
                        desc.setText(TextUtils.isEmpty(tips) ? "" : Html.fromHtml(tips));

                        // Same rule as in initView: the first card whose status key is not "1"
                        // becomes the default choice.
                        if (null != cardList && cardList.size() != 0) {
                            for (int i = 0; i < cardList.size(); i++) {
                                if (!"1".equals(cardList.get(i).getStatuskey())) {
                                    basecards = cardList.get(i);
                                    tv_cardno.setText(basecards.getCardno() + "\n" + basecards.getCategoryname() + "-" + basecards.getCardtype());
                                    break;
                                }
                            }
                        }


                    }
                } else {
                    showToast("获取数据失败，请稍后再试");
                }
            }
        });
    }


    /**
     * Loads the consume page for one retailer id with empty coordinates and resets the card
     * choice. A single card is selected at once, showing only its number; several cards open the
     * picker under request code 124.
     */
    private void getCnpConsumePageDataFromLocation(String retailerid) {
        showDialog("请稍等...");
        // The empty string prefix turns retailerid into a String, so a null id is sent as "null".
        HttpManager.getcnpcretailerconsumepage("", "", "" + retailerid).subscribe(new ResultDataSubscriber<ScanCardList>(this) {
            @Override
            public void onSuccess(String msg, ScanCardList scan) {
                if (scan != null) {
                    cardList.clear();
                    if (scan.getBasecards() != null && scan.getBasecards().size() > 0) {
                        cardList.addAll(scan.getBasecards());

                    }

                    retailerinfo = scan.getRetailerinfo();
                    tips = scan.getTips();
                    placeholdertips = scan.getPlaceholdertips();
                    name.setText(retailerinfo.getRetailername());
                    money.setHint(placeholdertips);
                    desc.setText(TextUtils.isEmpty(tips) ? "" : Html.fromHtml(tips));
                    basecards = new Basecards();
                    tv_cardno.setText("请选择车队子卡");
                    if (null != cardList && cardList.size() != 0) {
                        // With exactly one card no picker is needed; with more, the choice comes
                        // back through onActivityResult.
                        if (cardList.size() == 1) {
                            basecards = cardList.get(0);
                            tv_cardno.setText(basecards.getCardno());
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cardList", (Serializable) cardList);
                            ARouterUtil.jumpTo("/main/ScanPayCardActivity", bundle, ScanPayMoneyActivity.this, 124);

                        }
                    }
                }
            }
        });

    }
}
