/*
 * Lists cards, each with a checkbox that shows the item's check flag, and gives the host the
 * number of checked cards and their ids joined by commas. No click listener is set here, so a
 * selection changes only when other code sets isCheck and the rows are rebound.
 */
package com.obbeza.m_main.ui.mine.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CardDatas;

import java.util.List;

public class BillCardAdapter extends HeaderAndFooterRecyclerAdapter<CardDatas> {
    private int mPosition = -1;

    public BillCardAdapter(List<CardDatas> mList, int layoutId) {
        super(mList, layoutId);
    }

    public void clear() {
        mPosition = -1;
    }

    @Override
    public void onBind(int position, CardDatas data, RecyclViewHolder holder) {
        CheckBox check = (CheckBox) holder.bind(R.id.cb_check);
        TextView name = (TextView) holder.bind(R.id.tv_name);
        TextView date = (TextView) holder.bind(R.id.tv_date);
        name.setText(data.getCardno());
        date.setText(data.getCardtype());
        check.setChecked(data.isCheck());
    }

    /**
     * Counts the items whose isCheck is true. Null or empty data gives 0.
     */
    public int getCheckCount() {
        int count = 0;
        if (mData != null && mData.size() > 0) {
            for (CardDatas cardInfo : mData) {
                if (cardInfo.isCheck()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Joins the ids of checked cards with commas, so checked ids "a" and "b" give "a,b". An id
     * equal to "" is not appended, but once the output is non-empty a comma is still added before
     * it.
     */
    public String getCheckCardNo() {
        StringBuilder checkCardStr = new StringBuilder("");
        if (mData != null && mData.size() > 0) {
            for (CardDatas cardInfo : mData) {
                if (cardInfo.isCheck()) {
                    if(!"".equals(checkCardStr.toString())){
                        checkCardStr.append(",");
                    }
                    if(!"".equals(cardInfo.getCardid())){
                        checkCardStr.append(cardInfo.getCardid());
                    }
                }
            }
        }
        return checkCardStr.toString();
    }
}
