/*
 * Binds each CardInfo into one list row through the header- and footer-capable recycler adapter,
 * filling in the type, status, cash balance, rebate balance and card number, and choosing a status
 * badge background by exact text match.
 */
package com.obbeza.m_main.ui.card.adapter;

import android.widget.TextView;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CardInfo;

import java.util.List;

public class CardAdapter extends HeaderAndFooterRecyclerAdapter<CardInfo> {

    /**
     * Hands the data list and row layout id to the base adapter unchanged.
     */
    public CardAdapter(List<CardInfo> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, CardInfo cardInfo, RecyclViewHolder holder) {
        // 设置卡类型
        holder.setText(R.id.tv_card_type, cardInfo.getCardType());
        // 设置卡状态
        TextView cardStatus = holder.bind(R.id.tv_card_status);
        cardStatus.setText(cardInfo.getCardStatus());
        // Equals is called on the literal, so a null status does not throw. The normal value gets
        // green, the under-review value gets red, and any other text, including null, falls
        // through to yellow.
        if ("正常".equals(cardInfo.getCardStatus())) {
            cardStatus.setBackgroundResource(R.mipmap.bg_card_status_green);
        } else if ("审核中".equals(cardInfo.getCardStatus())) {
            cardStatus.setBackgroundResource(R.mipmap.bg_card_status_red);
        } else {
            cardStatus.setBackgroundResource(R.mipmap.bg_card_status_yellow);
        }
        // 设置卡余额
        holder.setText(R.id.tv_balance, cardInfo.getCashBalance());
        // 设置返利余额
        holder.setText(R.id.tv_rebatebalance, cardInfo.getRebatebalance());
        // 设置卡号
        holder.setText(R.id.tv_cardno, cardInfo.getCardNo());
    }
}
