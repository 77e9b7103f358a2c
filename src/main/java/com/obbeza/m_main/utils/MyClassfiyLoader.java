/*
 * A banner page loader for a fixed shortcut layout. createImageView inflates item_classify, and
 * displayImage wires each shortcut without reading its path argument. Four shortcuts only show a
 * toast saying the feature is still being developed, tv_tyre is handed to the
 * MerchatNetworkOnclikLister, and the rest open fixed routes for transaction records, fast card
 * binding and recharge.
 */
package com.obbeza.m_main.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.ToastUtils;
import com.obbeza.m_main.R;
import com.youth.banner.loader.ImageLoaderInterface;

public class MyClassfiyLoader implements ImageLoaderInterface<View> {

    /**
     * Optional; while it is unset, taps on tv_tyre do nothing.
     */
    MerchatNetworkOnclikLister merchatNetworkOnclikLister;



    @Override
    public void displayImage(Context context, Object path, View mView) {

        // This shortcut, tv_games, tv_phone and tv_insurance only show the development-in-progress
        // toast.
        mView.findViewById(R.id.tv_yixintong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShortToastSafeInCenter("该功能火速开发中,敬请期待");
            }
        });

        mView.findViewById(R.id.tv_games).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShortToastSafeInCenter("该功能火速开发中,敬请期待");
            }
        });
        mView.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShortToastSafeInCenter("该功能火速开发中,敬请期待");
            }
        });
        // The only shortcut whose action is left to the caller; the tapped view is passed along.
        mView.findViewById(R.id.tv_tyre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (merchatNetworkOnclikLister != null) {
                    merchatNetworkOnclikLister.OnclikLister(v);
                }
            }
        });
        mView.findViewById(R.id.tv_insurance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShortToastSafeInCenter("该功能火速开发中,敬请期待");
            }
        });
        mView.findViewById(R.id.tv_transactionrecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // The trade page opens in WebViewActivity; its address is BASE_HTML5_URL followed
                // by trade/tradeIndex and is passed under the key url.
                mBundle.putString("url", ApiCommon.BASE_HTML5_URL + "trade/tradeIndex");
                ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
            }
        });

        mView.findViewById(R.id.tv_fastbindcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/BindCardActivationActivity");
            }
        });
        mView.findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/RechargeActivity");
            }
        });
    }

    @Override
    public View createImageView(Context context) {
        // Inflated with a null parent, so the layout params on the XML root are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify, null);
        return view;
    }

    public void setMerchatNetworkOnclikLister(MerchatNetworkOnclikLister merchatNetworkOnclikLister) {
        this.merchatNetworkOnclikLister = merchatNetworkOnclikLister;
    }
}
