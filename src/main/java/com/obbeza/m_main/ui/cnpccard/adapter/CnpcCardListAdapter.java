/*
 * Shows the user's cards with their category, type and number. Status keys 1, 2 and 3 mark a card
 * as unavailable: such a row gets a different background and shows its status labels. Every other
 * key uses the normal background and hides both labels.
 */
package com.obbeza.m_main.ui.cnpccard.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CNPCCard;

import java.util.List;

/**
 * 加油卡列表实现类
 */

public class CnpcCardListAdapter extends HeaderAndFooterRecyclerAdapter<CNPCCard> {

    /**
     * true 实名认证
     * false 未实名认证
     */
    private boolean isRealName = true;

    public CnpcCardListAdapter(List<CNPCCard> mData, int layoutId) {
        super(mData, layoutId);
    }

    public void setRealName(boolean realName) {
        isRealName = realName;
    }

    public boolean isRealName() {
        return isRealName;
    }

    @Override
    public void onBind(int position, CNPCCard itemData, RecyclViewHolder holder) {
        // Joins the category name and card type with a hyphen, for example "A-B".
        holder.setText(R.id.tv_card_type, itemData.getCategoryName() + "-" + itemData.getCardType());

        //卡状态
        TextView tvCardCategory = (TextView) holder.bind(R.id.tv_card_category);
        // The category label first gets the card's status text; for status key 1 this text is
        // replaced below.
        tvCardCategory.setText(itemData.getCardStatus());

        holder.setText(R.id.tv_card_no, itemData.getCardNo());

        RelativeLayout rootLayout = (RelativeLayout) holder.bind(R.id.rl_root);
        TextView tvCardStatusTag = (TextView) holder.bind(R.id.tv_card_status_tag);

        // Each branch sets background, visibility and text together, so a recycled row never shows
        // the look of a previous card.
        int status = itemData.getStatusKey();
        if (status == 1 || status == 2 || status == 3){ //不可用
            rootLayout.setBackgroundResource(R.mipmap.bg_cnpccard_unable);
            tvCardStatusTag.setVisibility(View.VISIBLE);
            tvCardCategory.setVisibility(View.VISIBLE);

            // A frozen card (key 1) shows a fixed prompt to request unfreezing and the label
            // "已冻结". Keys 2 and 3 repeat the card's own status text in the tag.
            if (status == 1){
                tvCardStatusTag.setText("点击申请解冻");
                tvCardCategory.setText("已冻结");
            }else{
                tvCardStatusTag.setText(itemData.getCardStatus());
            }

        }else {
            // Usable cards hide both labels, so any text they still hold stays out of sight.
            rootLayout.setBackgroundResource(R.mipmap.bg_cnpccard_info);
            tvCardStatusTag.setVisibility(View.GONE);
            tvCardCategory.setVisibility(View.GONE);
        }
    }
}
