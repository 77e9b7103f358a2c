/*
 * Shows a list of self-pickup points with their name, address and phone number. A tick marks the
 * row whose agent id equals the one set through setAgentId, and a divider appears only on the
 * first row.
 */
package com.obbeza.m_main.ui.cnpccard.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.SelfPickUp;

import java.util.List;

/**
 * 自提点列表适配器
 */
public class ChoiceSelfPickUpAdapter extends HeaderAndFooterRecyclerAdapter<SelfPickUp> {

    private static final int REQUEST_CODE = 111;

    /**
     * An empty value means no row is ticked, because the check below needs a non-empty id.
     */
    private String agentId = "";

    public ChoiceSelfPickUpAdapter(List<SelfPickUp> mData, int layoutId) {
        super(mData, layoutId);
    }

    /**
     * The new id only affects rows bound after this call, since this method does not refresh the
     * list.
     */
    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    @Override
    public void onBind(int position, SelfPickUp itemData, RecyclViewHolder holder) {
        TextView tvAgentName = (TextView) holder.bind(R.id.tv_agent_name);
        TextView tvAgentAddress = (TextView) holder.bind(R.id.tv_agent_address);
        TextView tvAgentPhone = (TextView) holder.bind(R.id.tv_agent_phone);
        ImageView ivCheck = (ImageView) holder.bind(R.id.iv_check);
        View line = holder.bind(R.id.line);

        // Binding sets the divider's visibility both ways, so a recycled first-row view never
        // keeps it on another row.
        if (position == 0){
            line.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
        }

        // Empty or null fields are written as "" so that a recycled view does not keep the text of
        // another pickup point; the same applies to the address and phone below.
        if (!TextUtils.isEmpty(itemData.getAgentName())){
            tvAgentName.setText(itemData.getAgentName());
        }else{
            tvAgentName.setText("");
        }


        if (!TextUtils.isEmpty(itemData.getAddress())){
            tvAgentAddress.setText(itemData.getAddress());
        }else{
            tvAgentAddress.setText("");
        }


        if (!TextUtils.isEmpty(itemData.getPhone())){
            tvAgentPhone.setText(itemData.getPhone());
        }else{
            tvAgentPhone.setText("");
        }

        // A row is ticked only when the selected id is non-empty and equal to the item's agent id;
        // every other row gets the unchecked image.
        if (!TextUtils.isEmpty(agentId) && agentId.equals(itemData.getAgentId())) {
            ivCheck.setImageResource(R.mipmap.main_ic_address_true);
        } else {
            ivCheck.setImageResource(R.mipmap.main_ic_address_false);
        }
    }
}
