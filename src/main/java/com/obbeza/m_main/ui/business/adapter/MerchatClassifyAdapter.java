/*
 * Binds each category to a name text and an icon image. The image loads from the address held in
 * the item's icon string.
 */
package com.obbeza.m_main.ui.business.adapter;

import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.ClassifyInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MerchatClassifyAdapter extends BaseRecyclerAdapter<ClassifyInfo> {


    public MerchatClassifyAdapter(List<ClassifyInfo> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, ClassifyInfo classifyInfo, RecyclViewHolder holder) {

        holder.setText(R.id.tv_name,classifyInfo.getName());

        SimpleDraweeView mSimpleDraweeView=(SimpleDraweeView) holder.bind(R.id.iv_icon);
        // The icon string is handed over as a URI string, so the picture only appears when it is a
        // loadable address.
        mSimpleDraweeView.setImageURI(classifyInfo.getIcon());
    }
}
