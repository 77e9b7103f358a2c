/*
 * Shows one merchant's details from a serialized MerChantInfo in the launching intent, and lets
 * the user navigate to the merchant or dial its phone. initView binds the views, reads the
 * "MerChantInfo" extra and fills the screen through bindDataToView, which also derives endPoint
 * from the latitude and longitude strings. The two click handlers then rely on that state:
 * navigation reads endPoint, and the call button reads the stored merchant. The extra must be
 * present, because bindDataToView and the call handler both dereference it without a null check.
 */
package com.obbeza.m_main.ui.business.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.MerChantInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions.RxPermissions;

@Route(path = "/main/MerchantDetailActivity")
public class MerchantDetailActivity  extends TitleActivity{
    /**
     * Merchant read from the intent; it is kept so the call button can check the phone at click
     * time.
     */
    private MerChantInfo         mMerChantInfo;
    private SimpleDraweeView     iv_merchatimage;
    private TextView             tv_name;
    private TextView             tv_distance;
    private TextView             tv_address;
    private TextView             tv_tel;
    private TextView             tv_category;
    private TextView             tv_location;
    private TextView             tv_discount;
    /**
     * Merchant coordinates; null unless both the lat and lng strings were non-empty.
     */
    private LatLng               endPoint;
    private LinearLayout         layout_discount;
    private ImageView            iv_callphone;
    private ImageView fab;

    @Override
    protected int setContentId() {
        return R.layout.activity_merchant_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("商户信息");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        iv_merchatimage = (SimpleDraweeView)bind(R.id.iv_merchatimage);
        tv_name = (TextView) bind(R.id.tv_name);
        tv_distance = (TextView)bind(R.id.tv_distance);
        tv_address = (TextView)bind(R.id.tv_address);
        tv_tel = (TextView)bind(R.id.tv_tel);
        tv_category = (TextView)bind(R.id.tv_category);
        tv_location = (TextView)bind(R.id.tv_location);
        tv_discount = (TextView)bind(R.id.tv_discount);
        iv_callphone = (ImageView)bind(R.id.iv_callphone);
        fab = (ImageView)bind(R.id.fab);
        layout_discount = (LinearLayout)bind(R.id.layout_discount);
        // Must run after all views are bound, because bindDataToView writes into them straight
        // away.
        mMerChantInfo = (MerChantInfo) getIntent().getSerializableExtra("MerChantInfo");
        bindDataToView(mMerChantInfo);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endPoint==null){
                    showToast("暂无商户位置信息");
                }else {
                    // The coordinates travel as a Parcelable under the key "endPoint", which the
                    // navigation route must read with the same key.
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("endPoint",endPoint);
                    ARouterUtil.jumpTo("/main/NavgationActivity",mBundle);
                }
            }
        });
        // Created once here so every click of the call button uses the same permission helper tied
        // to this activity.
        final RxPermissions rxPermissions = new RxPermissions(this);
        iv_callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the raw merchant phone rather than tv_tel, because tv_tel holds
                // placeholder text when the phone is empty.
                if (TextUtils.isEmpty(mMerChantInfo.getPhone())){
                    showToast("暂无联系方式");
                    return;
                }
                // The dial intent is built only inside grant(), so this handler starts nothing
                // unless Utils.getPermissions calls that callback.
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                            @Override
                            public void grant() {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // The number is whatever tv_tel currently displays, which is the
                                // merchant phone; an empty phone is stopped before the permission
                                // request.
                                intent.setData(Uri.parse("tel:"+tv_tel.getText().toString()));
                                startActivity(intent);
                            }
                        }
                        , Manifest.permission.CALL_PHONE);
            }
        });
    }

    /**
     * Each text field falls back to a fixed placeholder when empty, so no view is left with its
     * layout default; the image URI is passed as it is.
     */
    private void bindDataToView(MerChantInfo data) {
        // without coordinates endPoint stays null and navigation shows a hint instead
        if (!TextUtils.isEmpty(data.getLat()) && !TextUtils.isEmpty(data.getLng())){
            // Double.parseDouble throws NumberFormatException for non-numeric text, so non-empty
            // lat and lng must be numbers such as "39.9" and "116.4".
            endPoint = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLng()));
        }
        iv_merchatimage.setImageURI(data.getImgUrl());
        if (!TextUtils.isEmpty(data.getName())){
            tv_name.setText(data.getName());
        }else {
            tv_name.setText("暂无商户名称");
        }
        if (!TextUtils.isEmpty(data.getPhone())){
            tv_tel.setText(data.getPhone());
        }else {
            tv_tel.setText("暂无联系方式");
        }
        if (!TextUtils.isEmpty(data.getAddress())){
            tv_address.setText(data.getAddress());
        }else {
            tv_address.setText("暂无地址");
        }
        if (!TextUtils.isEmpty(data.getCategory())){
            tv_category.setText("类别:"+data.getCategory());
        }else {
            tv_category.setText("类别:暂无");
        }
        if (!TextUtils.isEmpty(data.getCity())){
            tv_location.setText("地区:"+data.getCity());
        }else {
            tv_location.setText("地区:暂无");
        }
        // "1".equals(...) also treats a null flag as off, so only the exact string "1" shows the
        // discount row.
        if ("1".equals(data.getIsShowRebate())){
            layout_discount.setVisibility(View.VISIBLE);
            tv_discount.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getDiscount())){
                tv_discount.setText(data.getDiscount());
            }else {
                tv_discount.setText("暂无优惠");
            }
        }else {
            // INVISIBLE rather than GONE keeps the discount row's space in the layout.
            layout_discount.setVisibility(View.INVISIBLE);
            tv_discount.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(data.getDistance())){
            tv_distance.setText(data.getDistance());
        }else {
            // An empty distance is shown as zero metres.
            tv_distance.setText("0M");
        }
    }

}
