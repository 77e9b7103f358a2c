/*
 * Compound LinearLayout that shows a chosen address (name, mobile, address text and a default tag)
 * next to a "choose" text. init inflates the layout and binds the views. It registers this view as
 * the click handler only for tv_address_choose, and those clicks are forwarded to an optional
 * OnViewClickListener. setData fills the labels from an AddressInfo, and setShowAddressView shows
 * or hides the address block together with its two divider views. The text getters read back
 * whatever is currently displayed.
 */
package com.obbeza.m_main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AddressInfo;

/**
 * 地址选择
 */

public class CnpcAddressChoose extends LinearLayout implements View.OnClickListener {

    private TextView tvName;
    private TextView tvMobile;
    private TextView tvAddress;
    private TextView tvDefault;
    private View line;
    private TextView tvAddressChoose;
    private RelativeLayout rlAddress;
    private ImageView ivLine;

    public CnpcAddressChoose(Context context) {
        super(context);
        init();
    }

    public CnpcAddressChoose(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CnpcAddressChoose(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_cnpc_card_address_choose, this, true);
        tvAddressChoose = (TextView) findViewById(R.id.tv_address_choose);
        tvAddressChoose.setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvDefault = (TextView) findViewById(R.id.tv_default);
        line = findViewById(R.id.line);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        ivLine = (ImageView) findViewById(R.id.iv_line);
    }

    public void setData(AddressInfo addressInfo) {
        tvName.setText(addressInfo.getContact());
        tvMobile.setText(addressInfo.getContactmobile());
        tvAddress.setText(addressInfo.getAddress());
        // The tag shows only when the flag is exactly "1". getIsdefault must not return null, or
        // equals throws. INVISIBLE keeps the tag's space, so the row layout does not shift.
        if (addressInfo.getIsdefault().equals("1")) {
            tvDefault.setVisibility(View.VISIBLE);
        } else {
            tvDefault.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the displayed text: the last value setData wrote, or the layout's text before
     * setData is first called.
     */
    public String getContactName() {
        return tvName.getText().toString();
    }

    public String getMobile() {
        return tvMobile.getText().toString();
    }

    public String getAddress() {
        return tvAddress.getText().toString();
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvMobile() {
        return tvMobile;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    @Override
    public void onClick(View view) {
        // The id check is needed because this view implements OnClickListener itself. Only
        // tv_address_choose is registered, so other ids are never forwarded.
        int i = view.getId();
        if (i == R.id.tv_address_choose) {
            if (onViewClickListener != null) onViewClickListener.onViewClick(view);
        }
    }

    public void setShowAddressView(boolean isShowAddress) {
        if (isShowAddress) {
            line.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.VISIBLE);
            ivLine.setVisibility(View.VISIBLE);
        } else {
            // GONE takes the block and both dividers out of the layout entirely, unlike the
            // INVISIBLE used for the default tag.
            line.setVisibility(View.GONE);
            rlAddress.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);
        }
    }

    /**
     * Null until set; clicks on the choose text are then ignored.
     */
    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onViewClick(View view);
    }
}
