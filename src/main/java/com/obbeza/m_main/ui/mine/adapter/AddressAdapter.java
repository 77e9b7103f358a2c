/*
 * Renders shipping addresses, each with a default checkbox and edit and delete actions, and tracks
 * on the client which row was made default. A row's checkbox first follows the server's isdefault
 * flag. Once a successful setDefaultAddress sets mPosition, that value overrides the flag for
 * every row, so the list updates without reloading its data. A delete removes the item from mData
 * and shifts mPosition so it still points at the same address. Both network calls cast mContext to
 * BaseActivity, so the adapter has to be hosted by one.
 */
package com.obbeza.m_main.ui.mine.adapter;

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
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Description:显示收获地址
 */
public class AddressAdapter extends HeaderAndFooterRecyclerAdapter<AddressInfo> {
    /**
     * Adapter position of the address made default in this session, or -1 when there is none. When
     * it is -1, each row follows its own isdefault value.
     */
    private int mPosition = -1;

    public AddressAdapter(List<AddressInfo> mList, int layoutId) {
        super(mList, layoutId);
    }

    /**
     * Going back to -1 lets the server's isdefault flags decide the checkbox state again.
     */
    public void clear(){
        mPosition = -1;
    }

    @Override
    public void onBind(final int position, final AddressInfo data, final RecyclViewHolder holder) {
        holder.setText(R.id.tv_name, data.getContact());
        holder.setText(R.id.tv_phone, data.getContactmobile());
        holder.setText(R.id.tv_address, data.getAddress());
        final CheckBox checkbox = (CheckBox) holder.bind(R.id.cb_setdefult);
        // Only the value "1" marks the default address. Any other value, null included, shows the
        // "set as default" state.
        if ("1".equals(data.getIsdefault())) {
            checkbox.setChecked(true);
            checkbox.setText("默认地址");
            checkbox.setTextColor(ContextCompat.getColor(mContext, R.color.themecolor));
        } else {
            checkbox.setChecked(false);
            checkbox.setText("设为默认");
            checkbox.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor_33));
        }
        // This overrides the server flag. For example, after row 3 is set as default, mPosition is
        // 3, so only row 3 shows as checked even if the data still marks another row.
        if (mPosition != -1){
            if (mPosition == holder.getAdapterPosition()){
                checkbox.setChecked(true);
                checkbox.setText("默认地址");
                checkbox.setTextColor(ContextCompat.getColor(mContext, R.color.themecolor));
            }else {
                checkbox.setChecked(false);
                checkbox.setText("设为默认");
                checkbox.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor_33));
            }
        }

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click has already toggled the box, so the row that mPosition marks is
                // checked again and can't be cleared. Any other row asks the server to become the
                // default.
                if (mPosition == holder.getAdapterPosition()){
                    checkbox.setChecked(true);
                }else {
                    setDefaultAddress(data.getId(),holder);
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
                        DialogUtils.createDeleteDialog(mContext, "确定要删除地址?", new GoToNormalListener() {
                            @Override
                            public void cancle() {

                            }

                            @Override
                            public void sure() {
                                deleteAddressById(data.getId(),holder);

                            }
                        });


                    }
                });
    }

    private void deleteAddressById(String id, final RecyclViewHolder holder) {
        showDialog("删除中...");
        HttpManager.deleteAddress(id)
                .subscribe(new ResultDataSubscriber<JsonObject>((BaseActivity) mContext) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        // Keeps mPosition on the same address. Deleting the default row resets it,
                        // and deleting a row above it moves it up by one, so with mPosition at 4
                        // and row 2 deleted it becomes 3.
                        if (mPosition == holder.getAdapterPosition()){
                            clear();
                        } else if (mPosition > holder.getAdapterPosition()) {
                            mPosition--;
                        }
                        // The index is the holder's adapter position read when the response
                        // arrives, not the position it was bound at.
                        mData.remove(holder.getAdapterPosition());
                        notifyItemRemoved(holder.getAdapterPosition());
                    }
                });
    }

    private void setDefaultAddress(String id, final RecyclViewHolder holder) {
        showDialog("设置中...");
        HttpManager.setDefaultAddress(id)
                .subscribe(new ResultDataSubscriber<JsonObject>((BaseActivity) mContext) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        // The new default is stored only after the server succeeds.
                        // notifyDataSetChanged rebinds every row, so the old default row unchecks.
                        mPosition = holder.getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });
    }
}
