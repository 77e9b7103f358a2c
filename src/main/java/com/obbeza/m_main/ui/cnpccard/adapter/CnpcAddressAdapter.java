/*
 * Shows a list of delivery addresses with the contact, mobile number and address text. Each row
 * shows a default tag when isdefault is "1" and a selection mark when its id matches the one set
 * through setAddressId. The edit icon passes the clicked view and its address to an optional
 * OnViewClickListener.
 */
package com.obbeza.m_main.ui.cnpccard.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AddressInfo;

import java.util.List;

/**
 * 收货地址列表适配器
 */

public class CnpcAddressAdapter extends HeaderAndFooterRecyclerAdapter<AddressInfo> {

    private static final int REQUEST_CODE = 111;

    /**
     * Id of the selected address; while it is empty no row shows the selection mark.
     */
    private String addressId = "";
    private OnViewClickListener onViewClickListener;

    public CnpcAddressAdapter(List<AddressInfo> mData, int layoutId) {
        super(mData, layoutId);
    }

    /**
     * Affects only rows bound after this call, because the adapter does not refresh itself here.
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public void onBind(int position, final AddressInfo data, RecyclViewHolder holder) {
        holder.setText(R.id.tv_name, data.getContact());
        holder.setText(R.id.tv_mobile, data.getContactmobile());
        holder.setText(R.id.tv_address_detail, data.getAddress());

        //是否默认地址
        TextView tvDefault = (TextView) holder.bind(R.id.tv_default);
        // getIsdefault() must not be null because equals is called on it; any value other than "1"
        // hides the tag.
        if (data.getIsdefault().equals("1")) {
            tvDefault.setVisibility(View.VISIBLE);
        } else {
            tvDefault.setVisibility(View.GONE);
        }

        //是否选中
        ImageView ivSelected = (ImageView) holder.bind(R.id.iv_selected);
        // An unselected row uses INVISIBLE rather than GONE, so the mark keeps its space and the
        // row layout does not shift.
        if (!TextUtils.isEmpty(addressId) && addressId.equals(data.getId())) {
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            ivSelected.setVisibility(View.INVISIBLE);
        }

        //编辑地址
        holder.bind(R.id.iv_address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; until it is set, taps on the edit icon do nothing.
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(v, data);
                }
            }
        });
    }

    /**
     * The data argument is the AddressInfo bound to the row, passed as Object, so the receiver has
     * to cast it.
     */
    public interface OnViewClickListener {
        void onViewClick(View view, Object data);
    }
}
