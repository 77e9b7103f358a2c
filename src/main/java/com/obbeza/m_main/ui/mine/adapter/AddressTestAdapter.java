/*
 * Renders shipping addresses with a default checkbox, edit and delete actions, but keeps no
 * selection state of its own. After setting a default or deleting an address succeeds, it calls
 * refresh on the host activity, so every row's state comes from reloaded data. The context given
 * to the constructor is kept apart and cast to AddressManagerTestActivity, so that activity must
 * host this adapter. The network subscribers separately cast mContext to BaseActivity.
 */
package com.obbeza.m_main.ui.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AddressInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.mine.activity.AddressManagerTestActivity;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Description:显示收获地址
 */
public class AddressTestAdapter extends HeaderAndFooterRecyclerAdapter<AddressInfo> {
    /**
     * Used only to reach the host activity's refresh after a request succeeds.
     */
    private Context mTempContext;

    public AddressTestAdapter(Context mContext, List<AddressInfo> mList, int layoutId) {
        super(mList, layoutId);
        this.mTempContext = mContext;
    }

    @Override
    public void onBind(int position, final AddressInfo data, final RecyclViewHolder holder) {
        holder.setText(R.id.tv_name, data.getContact());
        holder.setText(R.id.tv_phone, data.getContactmobile());
        holder.setText(R.id.tv_address, data.getAddress());
        final CheckBox checkbox = (CheckBox) holder.bind(R.id.cb_setdefult);
        // A value of "1" marks the default address, and any other value shows "set as default".
        if ("1".equals(data.getIsdefault())) {
            checkbox.setChecked(true);
            checkbox.setText("默认地址");
            checkbox.setTextColor(ContextCompat.getColor(mContext, R.color.themecolor));
        } else {
            checkbox.setChecked(false);
            checkbox.setText("设为默认");
            checkbox.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor_33));
        }

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows that are not the default ask the server to change it. On the default row
                // the click has already unchecked the box, so it is checked again and a toast
                // explains why.
                if (!"1".equals(data.getIsdefault())) {
                    setDefaultAddress(data.getId());
                } else {
                    ((CheckBox)view).setChecked(true);
                    showToast("当前为默认地址不可取消");
                }
            }
        });

        holder.bind(R.id.tv_edit_address)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("isAddAddress", false);
                        mBundle.putString("id", data.getId());
                        ARouterUtil.jumpTo("/main/AddOrEditAddressActivity", mBundle);
                    }
                });

        holder.bind(R.id.tv_edit_delete)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete runs only when the user confirms in the dialog.
                        DialogUtils.createNormalDialog(mContext, "确定要删除地址?", new GoToNormalListener() {
                            @Override
                            public void cancle() {

                            }

                            @Override
                            public void sure() {
                                deleteAddressById(data.getId());

                            }
                        });


                    }
                });
    }

    /**
     * The row is not removed here. The list changes only through the host's refresh once the
     * server confirms.
     */
    private void deleteAddressById(String id) {
        showDialog("删除中...");
        HttpManager.deleteAddress(id)
                .subscribe(new ResultDataSubscriber<JsonObject>((BaseActivity) mContext) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        ((AddressManagerTestActivity) mTempContext).refresh();
                    }
                });
    }

    /**
     * The checkbox states stay as they are until the host's refresh reloads the list.
     */
    private void setDefaultAddress(String id) {
        showDialog("设置中...");
        HttpManager.setDefaultAddress(id)
                .subscribe(new ResultDataSubscriber<JsonObject>((BaseActivity) mContext) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        ((AddressManagerTestActivity) mTempContext).refresh();
                    }
                });
    }
}
