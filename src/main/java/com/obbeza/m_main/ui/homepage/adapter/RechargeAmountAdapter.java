/*
 * Adapter for a list of recharge amounts. setData copies the given list into the adapter's own
 * list and refreshes. getView fills a reused view holder with the face amount and a price line
 * that adds the reward only when it is positive.
 */
package com.obbeza.m_main.ui.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.RechargeRamounts;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:充值金额的Adapter，每格显示面额、支付金额和赠送金额
 */

public class RechargeAmountAdapter extends BaseAdapter {
    /**
     * Never null. setData replaces its contents instead of the reference, so later changes to a
     * list passed in don't reach the adapter.
     */
    private List<RechargeRamounts> data;

    private LayoutInflater inflater;

    public RechargeAmountAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    /**
     * 换成当前支付方式可用的金额；复制到自己的列表里
     */
    public void setData(List<RechargeRamounts> list) {
        // A null list empties the adapter.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RechargeRamounts getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids don't follow items across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AmountViewHolder holder;
        // A view is inflated only when none is offered for reuse. The holder is kept as the tag so
        // reuse skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recharge_amount, parent, false);
            holder = new AmountViewHolder();
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.tvPay = (TextView) convertView.findViewById(R.id.tv_pay);
            convertView.setTag(holder);
        } else {
            holder = (AmountViewHolder) convertView.getTag();
        }

        RechargeRamounts amount = data.get(position);
        holder.tvAmount.setText(amount.getAmount() + "元");
        String pay = "售价" + amount.getPay() + "元";
        // Example: amount "100", pay "98" and reward "5" show "100元" and "售价98元 赠5元". With reward
        // "0" or "", the line stops at "售价98元".
        if (hasReward(amount.getReward())) {
            pay = pay + " 赠" + amount.getReward() + "元";
        }
        holder.tvPay.setText(pay);

        return convertView;
    }

    /**
     * 赠送金额为空或为0时不显示
     */
    private boolean hasReward(String reward) {
        if (TextUtils.isEmpty(reward)) {
            return false;
        }
        // Non-numeric reward text counts as no reward instead of throwing.
        try {
            return Double.parseDouble(reward) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static class AmountViewHolder {
        private TextView tvAmount;//面额
        private TextView tvPay;//支付金额和赠送金额
    }
}
