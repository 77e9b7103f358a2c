/*
 * Fills a merchant row with the merchant's image, name, address, optional discount and distance,
 * using fixed fallback text for any empty field. Each bind also attaches two click handlers that
 * act on the bound item. The call button first asks for the call-phone permission and then opens
 * the dialer with the merchant's number. The navigation button turns the merchant's coordinates
 * into a map point and routes to the navigation screen, or shows a toast when a coordinate is
 * missing.
 */
package com.obbeza.m_main.ui.business.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.MerChantInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

public class MerChantInfoAdapter extends HeaderAndFooterRecyclerAdapter<MerChantInfo> {

    /**
     * Kept so that both the permission request and the dialer can run against an activity.
     */
    private Activity mActivity;

    public MerChantInfoAdapter(List<MerChantInfo> mData, int layoutId, Activity activity) {
        super(mData, layoutId);
        mActivity =activity;
    }

    @Override
    public void onBind(final int position, final MerChantInfo data, RecyclViewHolder holder) {
        SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) holder.bind(R.id.iv_headiamge);
        mSimpleDraweeView.setImageURI(data.getImgUrl());
        if (!TextUtils.isEmpty(data.getName()))
            holder.setText(R.id.tv_merchatname, data.getName());
        else
            holder.setText(R.id.tv_merchatname, "暂无商户名称");

        if (!TextUtils.isEmpty(data.getAddress()))
            holder.setText(R.id.tv_location, data.getAddress());
        else
            holder.setText(R.id.tv_location, "暂无地址");

        //是否显示优惠信息
        if ("1".equals(data.getIsShowRebate())) {
            // Only the string "1" shows the discount view. Any other value, null included, hides
            // it with INVISIBLE, so the view still keeps its space in the row.
            holder.bind(R.id.tv_preferential_information).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getDiscount()))
                holder.setText(R.id.tv_preferential_information, data.getDiscount());
            else
                holder.setText(R.id.tv_preferential_information, "暂无优惠");
        } else
            holder.bind(R.id.tv_preferential_information).setVisibility(View.INVISIBLE);


        if (!TextUtils.isEmpty(data.getDistance()))
            holder.setText(R.id.tv_distance, data.getDistance());
        else
            holder.setText(R.id.tv_distance, " ");
        // Listeners are set again on every bind and replace the previous ones. A recycled row
        // therefore always acts on the item it currently shows.
        holder.bind(R.id.ly_callphone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                    @Override
                    public void grant() {
                        // ACTION_DIAL opens the dialer with the number already filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + data.getPhone()));
                        mActivity.startActivity(intent);
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });

        holder.bind(R.id.ly_navagation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatLng endPoint = null;
                // Both strings must be non-empty before parsing. For example, lat "39.9" and lng
                // "116.4" give LatLng(39.9, 116.4). If either is empty, endPoint stays null.
                if (!TextUtils.isEmpty(data.getLat()) && !TextUtils.isEmpty(data.getLng())) {
                    endPoint = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLng()));
                }

                if (endPoint == null) {
                    showToast("暂无商户位置信息");
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("endPoint", endPoint);
                    ARouterUtil.jumpTo("/main/NavgationActivity", mBundle);
                }
            }
        });
    }
}
