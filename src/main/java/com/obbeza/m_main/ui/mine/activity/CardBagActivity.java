/*
 * Shows the coupon wallet screen. It has three tiles whose counts come from a single
 * HttpManager.getCardBagCount request, and each tile opens its own list screen through
 * ARouterUtil. initView binds the views and starts the request. While the request runs,
 * PageStatusView shows a loading state. When it returns, the screen either hides that view and
 * fills in the counts, or shows an error state whose retry calls onReload, which repeats the
 * request.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.widget.PageStatusView;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CardBagCount;
import com.obbeza.m_main.network.HttpManager;

@Route(path = "/main/CardBagActivity")
public class CardBagActivity extends TitleActivity implements View.OnClickListener, PageStatusView.OnReloadListener {

    private FrameLayout flCashCoupon;
    private TextView tvCashCouponCount;

    private FrameLayout flCoupon;
    private TextView tvCouponCount;

    private LinearLayout llPhysicalCoupon;
    private TextView tvPhysicalCoupon;

    private PageStatusView pageStatusView;

    @Override
    protected int setContentId() {
        return R.layout.activity_card_bag;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("卡券包");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        // The status view covers the content while loading and on errors.
        pageStatusView = (PageStatusView)bind(R.id.page_status_view);

        flCashCoupon = (FrameLayout)bind(R.id.fl_cash_coupon);
        flCashCoupon.setOnClickListener(this);

        flCoupon = (FrameLayout)bind(R.id.fl_coupon);
        flCoupon.setOnClickListener(this);

        llPhysicalCoupon = (LinearLayout)bind(R.id.ll_physical_coupon);
        llPhysicalCoupon.setOnClickListener(this);

        tvCashCouponCount = (TextView)bind(R.id.tv_cash_coupon_count);
        tvCouponCount = (TextView)bind(R.id.tv_coupon_count);
        tvPhysicalCoupon = (TextView)bind(R.id.tv_physical_coupon_count);

        // The counts are fetched once when the view is built; onReload repeats the fetch.
        getCardBagCount();
    }

    @Override
    public void onClick(View v) {
        // Each tile routes to its own screen by path; clicks from other views do nothing.
        if (v.getId() == R.id.fl_cash_coupon) {
            ARouterUtil.jumpTo("/main/VouchersActivity");
        }else if (v.getId() == R.id.fl_coupon) {
            ARouterUtil.jumpTo("/main/CouponActivity");
        }else if (v.getId() == R.id.ll_physical_coupon) {
            ARouterUtil.jumpTo("/main/PhysicalCouponActivity");
        }
    }

    /**
     * 描述：获取卡券包数量
     */
    private void getCardBagCount(){
        pageStatusView.showLoadingStatus();
        HttpManager.getCardBagCount().subscribe(new ResultDataSubscriber<CardBagCount>(this) {
            @Override
            public void onSuccess(String msg, CardBagCount cardBagCount) {
                // A null body shows the failure state, which offers a retry.
                if (cardBagCount != null) {
                    pageStatusView.hide();
                    // A count that is empty or null leaves the layout's text in that counter.
                    if (!TextUtils.isEmpty(cardBagCount.getCouponcount())) {
                        tvCouponCount.setText(cardBagCount.getCouponcount());
                    }
                    if (!TextUtils.isEmpty(cardBagCount.getPhysicalcouponcount())) {
                        tvPhysicalCoupon.setText(cardBagCount.getPhysicalcouponcount());
                    }
                    if (!TextUtils.isEmpty(cardBagCount.getVouchercount())) {
                        tvCashCouponCount.setText(cardBagCount.getVouchercount());
                    }
                } else {
                    pageStatusView.showFailStatus(msg, CardBagActivity.this);
                }
            }

            @Override
            protected void onError(String code, String msg) {
                // Code "90" gets the network-error layout and any other code the generic failure
                // layout. Both pass this activity as the reload listener.
                if (code.equals("90")) {
                    pageStatusView.showNetworkErrorStatus(msg, CardBagActivity.this);
                } else {
                    pageStatusView.showFailStatus(msg, CardBagActivity.this);
                }
            }
        });
    }

    @Override
    public void onReload(View v) {
        // Called by the status view's retry; it shows the loading state and sends the same request
        // again.
        getCardBagCount();
    }
}
