/*
 * Runs the card purchase screen. It loads the card number, the payment platforms and the
 * purchasable amounts, lets the user pick a platform and an amount, then requests a prepaid order
 * and passes it to the matching payment call. getRechargePreData fills the platform grid and sorts
 * the amounts into one list per platform by their usable flags. The field platform holds the
 * selected platform code and decides which list the amount grid shows. A tap on an amount sends
 * that code to recharge, and for code "50" the order is posted on through cmbePay, whose HTML
 * reply opens in the web view route.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.CMBEPaySubscriber;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.base_common.widget.ExpandGridView;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.RechargePlatform;
import com.obbeza.m_main.bean.RechargePreBean;
import com.obbeza.m_main.bean.RechargeRamounts;
import com.obbeza.m_main.bean.RechargeResultBean;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.pay.AliPay;
import com.obbeza.m_main.pay.WXPay;
import com.obbeza.m_main.ui.homepage.adapter.RechargeAdapter;
import com.obbeza.m_main.ui.homepage.adapter.RechargeAmountAdapter;
import com.szeltec.app.ykt.util.AesUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered under this ARouter path so other modules can open it by path string through
 * ARouterUtil.
 */
@Route(path = "/main/RechargeActivity")
public class RechargeActivity extends TitleActivity {

    private TextView tvTel;
    private TextView tvCardno;
    private TextView tvRate;
    private ExpandGridView rechargeType;
    private ExpandGridView rechargeGrid;

    private RechargeAdapter rechargeAdapter;
    private RechargeAmountAdapter amountAdapter;

    /**
     * One amount list per platform code, filled in getRechargePreData. The same RechargeRamounts
     * object can sit in several lists when more than one of its usable flags is 1.
     */
    private List<RechargeRamounts> wpay = new ArrayList<>();
    private List<RechargeRamounts> alipay = new ArrayList<>();
    private List<RechargeRamounts> unionPay = new ArrayList<>();
    private List<RechargeRamounts> wallet = new ArrayList<>();
    private List<RechargeRamounts> ywt = new ArrayList<>();

    /**
     * 当前选中的支付方式
     */
    private String platform = "";

    /**
     * "#.#" keeps at most one decimal and drops a trailing zero. It formats the platform rate
     * times ten, so prate "0.85" shows as "8.5" and "0.9" shows as "9".
     */
    private DecimalFormat df = new DecimalFormat("#.#");

    @Override
    protected int setContentId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("购卡");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        // Opens the recharge records HTML5 page in the web view route, the same page shown after a
        // WeChat payment returns 0.
        titleBar.addRightButton("购卡记录", 0, getResources().getColor(R.color.themecolor),
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", ApiCommon.BASE_HTML5_URL + "trade/recharge");
                ARouterUtil.jumpTo("/main/WebViewActivity", bundle);
            }
        });
        getRightButton(0).setTextColor(ContextCompat.getColor(Utils.getContext(), R.color.themecolor));

        tvTel = bind(R.id.tv_tel);
        tvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(RechargeActivity.this);
                // CALL_PHONE is requested through RxPermissions, and the dial intent is built only
                // inside grant(). The number is whatever text tv_tel holds at tap time, since this
                // class never sets it.
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                    @Override
                    public void grant() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + tvTel.getText().toString());
                        intent.setData(data);
                        startActivity(intent);
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });

        tvCardno = bind(R.id.tv_cardno);
        tvRate = bind(R.id.tv_rate);
        rechargeType = bind(R.id.recharge_type);

        rechargeAdapter = new RechargeAdapter(this);
        rechargeType.setAdapter(rechargeAdapter);
        rechargeType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A platform tap records its code in the field, updates the rate text, clears
                // every selected flag so only this item stays selected, then swaps the amount
                // list. An unmatched code leaves the grid on the previous list.
                RechargePlatform item = (RechargePlatform) parent.getItemAtPosition(position);
                if (item != null) {
                    platform = item.getPlatform();
                    if (!TextUtils.isEmpty(item.getPrate())) {
                        // An empty prate leaves the old rate text in place. A non-numeric one
                        // makes parseDouble throw NumberFormatException.
                        String rate = df.format(Double.parseDouble(item.getPrate()) * 10);
                        tvRate.setText(rate);
                    }
                    List<RechargePlatform> data = rechargeAdapter.getData();
                    // The loop variable shadows the platform field, so this loop only resets flags
                    // and does not change the stored code.
                    for (RechargePlatform platform : data) {
                        platform.setSelected(false);
                    }
                    item.setSelected(true);
                    rechargeAdapter.notifyDataSetChanged();

                    if (item.getPlatform().equals("10")) {
                        //微信
                        amountAdapter.setData(wpay);
                    } else if (item.getPlatform().equals("20")) {
                        //支付宝
                        amountAdapter.setData(alipay);
                    } else if (item.getPlatform().equals("30")) {
                        //银联
                        amountAdapter.setData(unionPay);
                    } else if (item.getPlatform().equals("40")) {
                        //钱包
                        amountAdapter.setData(wallet);
                    } else if (item.getPlatform().equals("50")) {
                        //永旺通
                        amountAdapter.setData(ywt);
                    }
                }
            }
        });

        rechargeGrid = bind(R.id.recharge_grid);
        amountAdapter = new RechargeAmountAdapter(this);
        rechargeGrid.setAdapter(amountAdapter);
        rechargeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the platform field as it stands at tap time. If no platform was marked
                // default and none was tapped, the field is still the empty string.
                RechargeRamounts item = (RechargeRamounts) parent.getItemAtPosition(position);
                if (item != null) {
                    showDialog("请稍等...");
                    recharge(item.getPay(), platform, item.getReward());
                }
            }
        });

        // The loading dialog is shown before the request so the grids are not tapped while empty.
        showDialog("加载中...");
        getRechargePreData();
    }

    /**
     * 获取充值信息
     */
    private void getRechargePreData() {
        // Fills the card number and platform grid, picks the default platform, then buckets the
        // amounts and shows the bucket for that default.
        HttpManager.getRechargePage()
                .subscribe(new ResultDataSubscriber<RechargePreBean>(this) {
            @Override
            public void onSuccess(String msg, RechargePreBean t) {
                if (t != null) {
                    tvCardno.setText(t.getMcard());
                    List<RechargePlatform> platformsList = t.getPlatforms();
                    if (platformsList != null) {
                        rechargeAdapter.setData(t.getPlatforms());
                        for (RechargePlatform platformsBean : platformsList) {
                            // Only the first platform with isdef 1 is taken because of the break.
                            // With none, the field keeps its earlier value and the rate text is
                            // not touched.
                            if (platformsBean.getIsdef() == 1) {
                                //默认支付方式的费率
                                if (!TextUtils.isEmpty(platformsBean.getPrate())) {
                                    String rate = df.format(Double.parseDouble(platformsBean.getPrate()) * 10);
                                    tvRate.setText(String.valueOf(rate));
                                }
                                platformsBean.setSelected(true);
                                platform = platformsBean.getPlatform();
                                break;
                            }
                        }
                    }

                    List<RechargeRamounts> rAmountsList = t.getRamounts();
                    // A null or empty amount list leaves the old buckets and grid as they were.
                    // Otherwise all five are cleared first, so a repeated load does not add
                    // duplicates.
                    if (rAmountsList != null && rAmountsList.size() > 0) {
                        wpay.clear();
                        alipay.clear();
                        unionPay.clear();
                        wallet.clear();
                        ywt.clear();

                        // Each flag is checked on its own. For example, an amount with aliusable 1
                        // and wxusable 1 lands in both the "20" and the "10" list.
                        for (RechargeRamounts ramountsBean : rAmountsList) {
                            if (ramountsBean.getAliusable() == 1) {
                                alipay.add(ramountsBean);
                            }
                            if (ramountsBean.getWxusable() == 1) {
                                wpay.add(ramountsBean);
                            }
                            if (ramountsBean.getUnionpayusable() == 1) {
                                unionPay.add(ramountsBean);
                            }
                            if (ramountsBean.getElusable() == 1) {
                                wallet.add(ramountsBean);
                            }
                            if (ramountsBean.getYwtusable() == 1) {
                                ywt.add(ramountsBean);
                            }
                        }

                        // Shows the bucket for the default platform found above. If no code
                        // matched, the amount grid stays empty.
                        if (platform.equals("10")) {
                            amountAdapter.setData(wpay);
                        } else if (platform.equals("20")) {
                            amountAdapter.setData(alipay);
                        } else if (platform.equals("30")) {
                            amountAdapter.setData(unionPay);
                        } else if (platform.equals("40")) {
                            amountAdapter.setData(wallet);
                        } else if (platform.equals("50")) {
                            amountAdapter.setData(ywt);
                        }
                    }
                }
            }

            // Nothing is done here, so on a failed load the card number and both grids stay
            // unfilled.
            @Override
            protected void onError(String code, String msg) {

            }
        });
    }

    /**
     * 充值
     *
     * @param payAmount    支付金额
     * @param platform     支付方式
     * @param rewardAmount 奖励金额
     */
    private void recharge(String payAmount, final String platform, String rewardAmount) {

        // The platform parameter is final, so the callbacks below branch on the code sent with
        // this request, not on later changes to the field.
        HttpManager.recharge(payAmount, platform, rewardAmount)
                .subscribe(new ResultDataSubscriber<RechargeResultBean>(this) {
            @Override
            public void onSuccess(String msg, RechargeResultBean t) {
                // A successful response with no body cannot start any payment, so only a toast is
                // shown.
                if (t == null) {
                    showToast("获取预支付订单失败");
                    return;
                }

                //10-微信；20-支付宝；30-银联；40-钱包；50-永旺通
                if (platform.equals("10")) {
                    String pinfo = t.getPinfo();
                    // mchid and mchkey arrive encoded and go through AesUtils.ees3DecodeECB before
                    // they are passed with pinfo to WXPay.sendPayReq.
                    String mchid = AesUtils.ees3DecodeECB(t.getMchid());
                    String mchkey = AesUtils.ees3DecodeECB(t.getMchkey());

                    //微信支付
                    WXPay wxPay = new WXPay(RechargeActivity.this, new WXPay.WXPayResultListener() {
                        @Override
                        public void wxPayResult(int ret) {
                            // Only result 0 opens the records page. Any other result does nothing
                            // here.
                            if (ret == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", ApiCommon.BASE_HTML5_URL + "trade/recharge");
                                ARouterUtil.jumpTo("/main/WebViewActivity", bundle);
                            }
                        }
                    });
                    wxPay.sendPayReq(pinfo, mchid, mchkey);

                } else if (platform.equals("20")) {
                    //支付宝支付
                    new AliPay().pay(RechargeActivity.this, t.getPinfo(),
                            new AliPay.AliPayResultListener() {
                        // The Alipay result callback takes no action, so the screen stays as it is
                        // after the payment returns.
                        @Override
                        public void aliPayResult(boolean isSuccess) {

                        }
                    });

                } else if (platform.equals("30")) {
                    //银联支付

                } else if (platform.equals("40")) {
                    //钱包支付

                } else if (platform.equals("50")) {
                    //永旺通支付
                    cmbePay(t.getThpayurl(), t.getPinfo());
                }
            }
        });
    }

    /**
     * 永旺通支付
     */
    private void cmbePay(String payUrl, String param) {
        // pinfo is a query-style string. For example, "a=1&b=x=y&c" becomes the map {a:"1",
        // b:"x=y", c:""}. With a repeated key, the last value wins.
        showDialog("请稍等...");

        HashMap<String, String> hashMap = new HashMap<>();
        String[] kvParam = param.split("&");
        for (int i = 0; i < kvParam.length; i++) {
            // 只按第一个 "=" 拆分，值中可能含有 "="
            String[] element = kvParam[i].split("=", 2);
            String key = element[0];
            String value = element.length > 1 ? element[1] : "";
            hashMap.put(key, value);
        }

        // The parameter map is posted to the URL given by the order, and the reply text goes to
        // the web view with isLoadHtml true, so the page renders it as HTML instead of loading a
        // URL.
        HttpManager.cmbePay(payUrl, hashMap).subscribe(new CMBEPaySubscriber<Object>(RechargeActivity.this) {
            @Override
            public void onSuccess(String t) {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isLoadHtml", true);
                mBundle.putString("html", t);
                ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
            }
        });
    }

}
