/*
 * Lists the user's cards with a checkbox each, and uses the last list element only as a footer
 * row. The caller marks cards chosen through each Basecards' check flag. getCheckCount and
 * getCheckCardNo then read those flags across the whole list to report how many cards are chosen
 * and which card ids they are.
 */
package com.obbeza.m_main.ui.mine.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.Basecards;

import java.util.List;

public class ScanPayCardAdapter extends HeaderAndFooterRecyclerAdapter<Basecards> {
    private int mPosition = -1;

    public ScanPayCardAdapter(List<Basecards> mData, int layoutId) {
        super(mData, layoutId);
    }

    public void clear () {
        mPosition = -1;
    }

    @Override
    public void onBind(final int position, Basecards data, final RecyclViewHolder holder) {
        final CheckBox check = (CheckBox) holder.bind(R.id.cb_check);
        final TextView name = (TextView) holder.bind(R.id.tv_name);
        final TextView date = (TextView) holder.bind(R.id.tv_date);
        final TextView tv_gotocanlebind = (TextView) holder.bind(R.id.tv_gotocanlebind);
        final TextView tv_status_text = (TextView) holder.bind(R.id.tv_status_text);
        final RelativeLayout footer_layout = (RelativeLayout) holder.bind(R.id.footer_layout);
        final RelativeLayout item = (RelativeLayout) holder.bind(R.id.item);
        name.setText(data.getCardno());
        date.setText(data.getCategoryname()+"-"+data.getCardtype());
        check.setChecked(data.isCheck());

        // 最后一项只显示底部布局
        if (position == mData.size() - 1) {
            footer_layout.setVisibility(View.VISIBLE);
            item.setVisibility(View.GONE);
        } else {
            footer_layout.setVisibility(View.GONE);
            item.setVisibility(View.VISIBLE);
            // Cards whose statuskey is "1" show the unbind link and status text in place of the
            // checkbox, so that row offers no checkbox to tick.
            if("1".equals(data.getStatuskey())){
                tv_gotocanlebind.setVisibility(View.VISIBLE);
                tv_status_text.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
            }else {
                tv_gotocanlebind.setVisibility(View.GONE);
                tv_status_text.setVisibility(View.GONE);
                check.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取选中的个数
     */
    public int getCheckCount(){
        int count = 0;
        // Null or empty data gives 0, and the last element's flag is counted like any other.
        if (mData != null && mData.size() > 0) {
            for (Basecards data : mData) {
                if(data.isCheck()){
                    count++;
                }
            }
        }
        return count;
    }

    public String getCheckCardNo() {
        StringBuilder stringBuilder = new StringBuilder("");
        if (mData != null && mData.size() > 0) {
            for (Basecards data : mData) {
                if(data.isCheck()){
                    // A comma goes before every id except the first, so checked ids 7 and 9 give
                    // "7,9", and nothing checked gives an empty string.
                    if(!"".equals(stringBuilder.toString())){
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(data.getCardid());
                }
            }
        }
        return stringBuilder.toString();
    }
}
