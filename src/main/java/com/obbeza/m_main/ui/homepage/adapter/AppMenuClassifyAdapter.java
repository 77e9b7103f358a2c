/*
 * Binds app menu entries to grid items, each showing a title, an icon from the base image URL plus
 * the entry's icon path, and a tip marker view. The marker is visible only when the entry has a
 * link tip and nothing is stored in SharedPreferences under "menu" plus the item position. Every
 * bound marker is collected in imageViews and exposed through getImageViews, so callers can reach
 * the markers after binding. errorCount is only stored and handed out through its getter and
 * setter.
 */
package com.obbeza.m_main.ui.homepage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.MenuListInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:App菜单分类
 */

public class AppMenuClassifyAdapter extends BaseRecyclerAdapter<MenuListInfo> {
    private int errorCount = 0;

    public List<ImageView> getImageViews() {
        return imageViews;
    }

    /**
     * The list grows on every onBind call, including rebinds of recycled holders, so it can hold
     * the same view more than once. The capacity of 8 is only a starting size, not a limit.
     */
    private List<ImageView> imageViews = new ArrayList<>(8);

    public AppMenuClassifyAdapter(List<MenuListInfo> mData, int layoutId) {
        super(mData, layoutId);
    }


    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    @Override
    public void onBind(int position, MenuListInfo menuListInfo, RecyclViewHolder holder) {
        holder.setText(R.id.tv_name, menuListInfo.getTitle());
        SimpleDraweeView icon = (SimpleDraweeView) holder.bind(R.id.iv_icon);
        icon.setImageURI(ApiCommon.BASE_IMAGE_URL + menuListInfo.getIcon());

        ImageView imageView = (ImageView) holder.bind(R.id.point_main_tip);
        // The literal text "null" is treated as having no link tip, the same as null or empty.
        if (!TextUtils.isEmpty(menuListInfo.getLinktip()) && !menuListInfo.getLinktip().equals("null")) {
            // The key uses the position, not an entry id. For example, the third item checks
            // "menu2", so reordering the menu moves the stored state to another entry.
            String titleValue = SharedPreferencesUtils.getString("menu" + position);
            if (TextUtils.isEmpty(titleValue)) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }

        imageViews.add(imageView);

    }


}
