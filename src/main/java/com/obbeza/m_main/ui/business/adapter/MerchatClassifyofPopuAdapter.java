/*
 * Binds each category as a checkbox whose checked state and label come from the item, in the same
 * way the city adapter binds cities.
 */
package com.obbeza.m_main.ui.business.adapter;

import android.widget.CheckBox;

import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.ClassifyInfo;

import java.util.List;

public class MerchatClassifyofPopuAdapter extends BaseRecyclerAdapter<ClassifyInfo> {

    public MerchatClassifyofPopuAdapter(List<ClassifyInfo> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, ClassifyInfo classifyInfo, RecyclViewHolder holder) {
        // The layout must hold a CheckBox under this id, or the cast fails.
        CheckBox mCheckBox=(CheckBox) holder.bind(R.id.tv_cityname);
        mCheckBox.setChecked(classifyInfo.isChecked());
        mCheckBox.setText(classifyInfo.getName());
    }
}
