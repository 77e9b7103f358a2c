/*
 * Binds each app message's name, title, send time and icon URL into a row. Appending "" turns a
 * null field into the text "null" instead of failing.
 */
package com.obbeza.m_main.ui.mine.adapter;

import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AppMessageInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AppMessageAdapter extends BaseRecyclerAdapter<AppMessageInfo> {

    public AppMessageAdapter(List<AppMessageInfo> mList, int layoutId) {
        super(mList, layoutId);
    }

    @Override
    public void onBind(int position, AppMessageInfo appMessageInfo, RecyclViewHolder holder) {
        holder.setText(R.id.tv_message_title, appMessageInfo.getTname() + "");
        holder.setText(R.id.tv_message_content, appMessageInfo.getMsgtitle() + "");
        holder.setText(R.id.tv_send_time, appMessageInfo.getMsgdate() + "");
        // Fresco's drawee view loads the icon from the URL string that the message carries.
        SimpleDraweeView sdv = (SimpleDraweeView) holder.bind(R.id.sdv_icon);
        sdv.setImageURI(appMessageInfo.getTicon() + "");

    }
}
