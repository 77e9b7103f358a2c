package com.obbeza.m_main.ui.mine.adapter;

import android.view.View;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.FreeAmountInfo;

import java.util.List;

public class FreeAmountAdapter extends HeaderAndFooterRecyclerAdapter<FreeAmountInfo> {

    public FreeAmountAdapter(List<FreeAmountInfo> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, FreeAmountInfo freeAmountInfo, RecyclViewHolder holder) { //列表每项的数据
        holder.setText(R.id.tv_name, freeAmountInfo.getAmount() + "　　元/笔");
        // Both branches set visibility, so a reused row drops an earlier tick.
        if (freeAmountInfo.isCheck()) {
            holder.bind(R.id.iv_ischecked).setVisibility(View.VISIBLE);
        } else {
            holder.bind(R.id.iv_ischecked).setVisibility(View.GONE);
        }
    }
}
