/*
 * Binds each city to a checkbox whose checked state and label come straight from the item.
 */
package com.obbeza.m_main.ui.business.adapter;

import android.widget.CheckBox;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CategoryCitys;

import java.util.List;

public class MerChantCityAdapter extends HeaderAndFooterRecyclerAdapter<CategoryCitys> {

    public MerChantCityAdapter(List<CategoryCitys> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, CategoryCitys categoryCitys, RecyclViewHolder holder) {
        // The layout must hold a CheckBox under this id, or the cast fails.
        CheckBox mCheckBox=(CheckBox) holder.bind(R.id.tv_cityname);
        mCheckBox.setChecked( categoryCitys.isChecked());
        mCheckBox.setText(categoryCitys.getName());
    }
}
