/*
 * Shows bill types as selectable tabs and reads the selection back out of the same list. The
 * selection lives only in each item's check flag. onBind paints a tab as pressed or normal from
 * that flag. getCheckCount and getCheckTypeNo walk the whole list and collect the checked items.
 */
package com.obbeza.m_main.ui.business.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.BillTypeDatas;

import java.util.List;

public class BillFiltrateAdapter extends HeaderAndFooterRecyclerAdapter<BillTypeDatas> {

    public BillFiltrateAdapter(List<BillTypeDatas> mData, int layoutId) {
        super(mData, layoutId);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBind(int position, BillTypeDatas item, RecyclViewHolder holder) {
        LinearLayout title_bg = (LinearLayout) holder.bind(R.id.title_bg);
        TextView title = (TextView) holder.bind(R.id.title);
        title.setText(item.getTypename());
        // The background and the text colour are chosen by the same flag. A checked item gets the
        // pressed shape with white text, and an unchecked item gets the normal shape with grey
        // text.
        title_bg.setBackground(ContextCompat.getDrawable(mContext,item.isCheck()? R.drawable.shape_bill_tab_radius_press:R.drawable.shape_bill_tab_radius_normal));
        title.setTextColor(ContextCompat.getColor(mContext,item.isCheck()? R.color.white:R.color.bg_999999));
    }

    /**
     * 获取已选中的数量
     */
    public int getCheckCount(){
        // A null or empty list skips the loop and returns 0.
        int count = 0;
        if (mData!=null && mData.size()>0){
            for (BillTypeDatas card:mData) {
                if (card.isCheck()){
                    count++;
                }
            }
        }
        return count;
    }
    /**
     * 获取所有选中的typeid，以逗号分隔
     */
    public String getCheckTypeNo(){
        // Ids are joined in list order. For example, if the items with ids 3 and 7 are checked,
        // the result is "3,7"; if nothing is checked, the result is an empty string.
        StringBuilder builder = new StringBuilder("");
        if (mData!=null && mData.size()>0){
            for (BillTypeDatas card:mData) {
                if (card.isCheck()){
                    // A comma is added only when the builder already holds an id, so the result
                    // never starts with a comma.
                    if (!"".equals(builder.toString())){
                        builder.append(",");
                    }
                    builder.append(card.getTypeid());
                }
            }
        }
        return builder.toString();
    }
}
