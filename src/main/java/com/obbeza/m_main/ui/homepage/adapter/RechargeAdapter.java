/*
 * ListView adapter for recharge platforms. Each row shows the platform name, an icon from the base
 * image URL plus the platform's icon path, and a checked or unchecked mark taken from isSelected.
 * setData replaces the list contents and refreshes the view. getData returns the same list object,
 * so selection flags changed on its items appear after the next notifyDataSetChanged. Rows reuse
 * convertView, with an RTViewHolder kept in its tag.
 */
package com.obbeza.m_main.ui.homepage.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.RechargePlatform;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:充值方式的Adapter
 */

public class RechargeAdapter extends BaseAdapter {
    /**
     * Created in the constructor and never reassigned, so in this code the null check in getCount
     * does not trigger.
     */
    private List<RechargePlatform> data;

    private LayoutInflater inflater;

    public RechargeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    public void setData(List<RechargePlatform> list) {
        // The list is cleared before copying, so passing the list returned by getData would leave
        // the adapter empty. A null argument makes addAll throw after the clear.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RechargePlatform getItem(int position) {
        // There is no bounds check, so a position outside zero to getCount minus one throws.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across setData calls.
        return position;
    }

    public List<RechargePlatform> getData() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RTViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recharge_type, null);
            holder = new RTViewHolder();
            // The holder is tagged before its views are found. This is harmless because the tag
            // holds the same object that is filled in below.
            convertView.setTag(holder);

            holder.tvPlatformName = (TextView) convertView.findViewById(R.id.tv_platform_name);
            holder.simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.simpleDraweeView);
            holder.ivcheck = (ImageView) convertView.findViewById(R.id.iv_check);

        } else {
            // A reused row already carries its holder, so findViewById runs only once per inflated
            // row.
            holder = (RTViewHolder) convertView.getTag();
        }

        RechargePlatform rechargePlatform = data.get(position);
        holder.tvPlatformName.setText(rechargePlatform.getPname());
        holder.simpleDraweeView.setImageURI(Uri.parse(ApiCommon.BASE_IMAGE_URL + rechargePlatform.getIcon()));

        // Both branches set an image so a recycled row does not keep the previous item's mark.
        if (rechargePlatform.isSelected()) {
            holder.ivcheck.setImageResource(R.mipmap.ic_checked);
        } else {
            holder.ivcheck.setImageResource(R.mipmap.ic_unchecked);
        }

        return convertView;
    }

    public static class RTViewHolder {
        private TextView tvPlatformName;
        private SimpleDraweeView simpleDraweeView;
        private ImageView ivcheck; //打钩标识
    }
}
