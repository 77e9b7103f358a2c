/*
 * Compound LinearLayout for an address form: contact name, contact mobile, a
 * province/city/district label, detail address and a switch. init inflates the layout and forwards
 * clicks on the region row to a SelectListener, which lets the host pick a region and pass it back
 * through setProvinceCityDistrict. The stored region string is split on single spaces to give the
 * province, city and district names. The text getters return trimmed input, and the raw views are
 * exposed for hosts that need to prefill them or watch them.
 */
package com.obbeza.m_main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbeza.m_main.R;

/**
 * 修改地址使用
 */

public class CnpcAddress extends LinearLayout {

    private EditText etContact;//收货人
    /**
     * Null until setProvinceCityDistrict receives a non-empty string. The name getters return ""
     * while it is unset.
     */
    private String value;//记录省市区等的基本信息
    private EditText etContactMobile;//收货人手机号
    private TextView tvProvinceCityArea;//省市区
    private EditText etAddressDetail;//具体地址信息
    private LinearLayout llAddre;//选择地址回调
    private SelectListener selectListener;
    private SwitchView btnToggle;//开关

    public CnpcAddress(Context context) {
        super(context);
        init();
    }

    public CnpcAddress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CnpcAddress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_cnpc_card_address, this, true);
        tvProvinceCityArea = (TextView) findViewById(R.id.tv_province_city_area);
        etAddressDetail = (EditText) findViewById(R.id.et_address_detail);
        btnToggle = (SwitchView) findViewById(R.id.btn_toggle);
        llAddre = (LinearLayout) findViewById(R.id.ll_addre);
        llAddre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click with no listener set does nothing.
                if (selectListener != null) selectListener.select();
            }
        });
        etContact = (EditText) findViewById(R.id.et_contact);
        etContactMobile = (EditText) findViewById(R.id.et_contact_mobile);
    }

    /**
     * 获取具体地址
     */
    public String getAddressDetail() {
        return etAddressDetail.getText().toString().trim();
    }

    /**
     * 获取收货人
     */
    public String getContact() {
        return etContact.getText().toString().trim();
    }

    /**
     * 获取收货人手机号 *
     */
    public String getContactMobile() {
        return etContactMobile.getText().toString().trim();
    }

    //获取开关是否打开
    public boolean isAddToMemeberAddress() {
        return btnToggle.isOpened();
    }

    public EditText getEtContact() {
        return etContact;
    }

    public EditText getEtContactMobile() {
        return etContactMobile;
    }

    public TextView getTvProvinceCityArea() {
        return tvProvinceCityArea;
    }

    public EditText getEtAddressDetail() {
        return etAddressDetail;
    }

    /**
     * 设置选择省市区的情况
     */
    public void setProvinceCityDistrict(String provinceCityDistrict) {
        // Null or empty input is ignored, so both the previous value and the label text are kept.
        if (!TextUtils.isEmpty(provinceCityDistrict)) {
            value = provinceCityDistrict;
            tvProvinceCityArea.setText(provinceCityDistrict);
        }
    }

    /**
     * 返回省的名称 *
     */
    public String getProvinceName() {
        if (TextUtils.isEmpty(value)) return "";
        // For "A B C" the split gives ["A","B","C"], so this returns "A". Consecutive spaces
        // create empty tokens: "A  B" gives ["A","","B"].
        String[] provinceArray = value.split(" ");
        if (provinceArray.length > 0) return provinceArray[0];
        return "";
    }

    /**
     * 返回市的名称 *
     */
    public String getCityName() {
        if (TextUtils.isEmpty(value)) return "";
        String[] provinceArray = value.split(" ");
        // For "A B" this returns "B", while getDistrictName returns "" because there is no third
        // token.
        if (provinceArray.length > 1) return provinceArray[1];
        return "";
    }

    /**
     * 返回区的名称 *
     */
    public String getDistrictName() {
        if (TextUtils.isEmpty(value)) return "";
        String[] provinceArray = value.split(" ");
        // Any tokens after the third are ignored; "A B C D" still gives "C".
        if (provinceArray.length > 2) return provinceArray[2];
        return "";
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void select();
    }
}
