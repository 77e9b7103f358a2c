/*
 * Shows recharge amount options, each with its face value in 元 and its sale price. The option
 * whose checked flag is set gets the theme colour and a blue rounded background, while the others
 * are gray.
 */
package com.obbeza.m_main.ui.cnpccard.adapter;

import android.widget.TextView;

import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.TransferMoneyInfo;

import java.util.List;

/**
 * 转账金额实现类
 */

public class TransferMoneyAdapter extends BaseRecyclerAdapter<TransferMoneyInfo> {

    public TransferMoneyAdapter(List<TransferMoneyInfo> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, TransferMoneyInfo transferMoneyInfo, RecyclViewHolder holder) {

        // The face value is followed by "元", and the price is preceded by "售价" and an en-quad
        // space (U+2000).
        holder.setText(R.id.tv_oldmoney, transferMoneyInfo.getOldmoney() + "元");
        holder.setText(R.id.tv_newmoney, "售价\u2000" + transferMoneyInfo.getNewmoney());
        // The look depends only on each item's checked flag, so several options can look selected
        // at once if more than one item is flagged.
        if (transferMoneyInfo.isChecked()) {
            ((TextView) holder.bind(R.id.tv_oldmoney)).setTextColor(mContext.getResources().getColor(R.color.themecolor));
            ((TextView) holder.bind(R.id.tv_newmoney)).setTextColor(mContext.getResources().getColor(R.color.themecolor));
            // Both branches set the background and both text colours, so a recycled view keeps no
            // styling from its previous option.
            holder.bind(R.id.ly_root).setBackgroundResource(R.drawable.bg_blue_round);
        } else {
            holder.bind(R.id.ly_root).setBackgroundResource(R.drawable.bg_white_round_gray);
            ((TextView) holder.bind(R.id.tv_oldmoney)).setTextColor(mContext.getResources().getColor(R.color.textcolor_5D));
            ((TextView) holder.bind(R.id.tv_newmoney)).setTextColor(mContext.getResources().getColor(R.color.textcolor_5D));
        }
    }
}
