/*
 * Shows system message rows whose summary is rendered as HTML, with an edit mode that shows a
 * selection marker on each row. The host switches isEditMode and supplies the click listener, and
 * onBind reads both, so a mode change shows only after the rows are rebound. Tapping a marker
 * passes the row position to the listener, which must be set before any tap. The adapter never
 * changes isChecked itself. Items whose allowdeleted is "0" get a disabled marker.
 */
package com.obbeza.m_main.ui.mine.adapter;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AppMessageListInfo;
import com.obbeza.m_main.imageloader.CheckBoxOncliklister;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Description:系统消息adapter
 */
public class AppMessageListAdapter extends HeaderAndFooterRecyclerAdapter<AppMessageListInfo> {
    /**
     * Receives the position of a tapped marker. It is null until the host sets it.
     */
    private CheckBoxOncliklister mCheckBoxOncliklister;
    /**
     * False at first, which hides the markers and adds left padding to each row.
     */
    private boolean isEditMode = false;


    public AppMessageListAdapter(List<AppMessageListInfo> mList, int layoutId) {
        super(mList, layoutId);
    }

    public CheckBoxOncliklister getmCheckBoxOncliklister() {
        return mCheckBoxOncliklister;
    }

    public void setmCheckBoxOncliklister(CheckBoxOncliklister mCheckBoxOncliklister) {
        this.mCheckBoxOncliklister = mCheckBoxOncliklister;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    @Override
    public void onBind(final int position, AppMessageListInfo appMessageListInfo, RecyclViewHolder holder) {
        if (!isEditMode) {
            // Outside edit mode the marker is hidden and the row gets 20dp of left padding.
            holder.bind(R.id.ly_root).setPadding(DensityUtil.dip2px(mContext, 20), 0, 0, 0);
            ((TextView) holder.bind(R.id.tv_ischecked)).setVisibility(View.GONE);

        } else {
            ((TextView) holder.bind(R.id.tv_ischecked)).setVisibility(View.VISIBLE);
            // "0" marks a message that can't be deleted. It shows the unchecked icon and is
            // disabled, so taps don't reach the listener.
            if ("0".equals(appMessageListInfo.getAllowdeleted())) {
                ((TextView) holder.bind(R.id.tv_ischecked)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_checked_false_white, 0, 0, 0);
                ((TextView) holder.bind(R.id.tv_ischecked)).setEnabled(false);
            } else {
                ((TextView) holder.bind(R.id.tv_ischecked)).setEnabled(true);
                // The icon follows the isChecked flag stored on the item, so the host has to
                // change the flag and rebind the row.
                if (appMessageListInfo.isChecked()) {
                    ((TextView) holder.bind(R.id.tv_ischecked)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_true, 0, 0, 0);
                } else {
                    ((TextView) holder.bind(R.id.tv_ischecked)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_false, 0, 0, 0);
                }
            }
        }

        //使文本控件显示富文本
        String strDecode = StringEscapeUtils.unescapeHtml4(appMessageListInfo.getMsgsummary());
        // The summary is unescaped before parsing, so "&lt;b&gt;" reaches fromHtml as "<b>" and is
        // treated as markup. FROM_HTML_MODE_COMPACT needs API 24. On older versions the + "" turns
        // the Spanned into a String, so only the text, not its styling, is shown.
        if (Build.VERSION.SDK_INT >= 24) {
            ((TextView) holder.bind(R.id.tv_html5)).setText(Html.fromHtml(strDecode, Html.FROM_HTML_MODE_COMPACT));
        } else {
            ((TextView) holder.bind(R.id.tv_html5)).setText(Html.fromHtml(strDecode) + "");
        }
        ((TextView) holder.bind(R.id.tv_ischecked)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, with an empty string as the second
                // argument.
                mCheckBoxOncliklister.Onclik(position, "");
            }
        });

    }
}
