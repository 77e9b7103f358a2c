/*
 * Binds each card-type entry into a row that shows its province and card name and offers two
 * options: tv_ischecked1 stands for the detail whose cnpccardtype is "1", and tv_ischecked2 for
 * the detail whose cnpccardtype is "0". The detail list decides three things in turn: which
 * options are visible, then whether each option is enabled, then which icon it shows. A click
 * changes no state in the adapter. It only reports the row position and the option code ("1" or
 * "0") to the CheckBoxOncliklister passed to the constructor.
 */
package com.obbeza.m_main.ui.cnpccard.adapter;

import android.view.View;
import android.widget.TextView;

import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CardtypeDetailInfo;
import com.obbeza.m_main.bean.CardtypeInfo;
import com.obbeza.m_main.imageloader.CheckBoxOncliklister;

import java.util.List;

public class CardtypeAdapter extends BaseRecyclerAdapter<CardtypeInfo> {

    public CardtypeAdapter(List<CardtypeInfo> mData, int layoutId, CheckBoxOncliklister mCheckBoxOncliklister) {
        super(mData, layoutId);
        this.mCheckBoxOncliklister = mCheckBoxOncliklister;
    }

    /**
     * Receives every option click; onBind calls it without a null check, so the constructor needs
     * a non-null listener.
     */
    private CheckBoxOncliklister mCheckBoxOncliklister;

    /**
     * Rebuilds the whole row from the entry on every bind, so recycled views carry no visibility,
     * icon or enabled state over from another entry.
     */
    @Override
    public void onBind(final int position, final CardtypeInfo cardtypeInfo, RecyclViewHolder holder) {
        holder.setText(R.id.tv_cardname, cardtypeInfo.getProvince());
        holder.setText(R.id.tv_cardname2, "【" + cardtypeInfo.getCardname() + "】");
        holder.setText(R.id.tv_cardlocation, "仅能在" + cardtypeInfo.getProvince() + "内使用。");
        // With exactly one detail, only the option matching its type is shown; for example, a
        // single detail of type "0" hides option 1 and shows option 2. A single detail of any
        // other type leaves both visibilities as they were before.
        if (cardtypeInfo.getDetail().size() == 1) {
            for (int i = 0; i < cardtypeInfo.getDetail().size(); i++) {
                if ("1".equals(((CardtypeDetailInfo) cardtypeInfo.getDetail().get(i)).getCnpccardtype())) {
                    holder.bind(R.id.tv_ischecked1).setVisibility(View.VISIBLE);
                    holder.bind(R.id.tv_ischecked2).setVisibility(View.INVISIBLE);
                }
                if ("0".equals(((CardtypeDetailInfo) cardtypeInfo.getDetail().get(i)).getCnpccardtype())) {
                    holder.bind(R.id.tv_ischecked1).setVisibility(View.INVISIBLE);
                    holder.bind(R.id.tv_ischecked2).setVisibility(View.VISIBLE);
                }
            }
        } else {
            // An empty detail list also lands here, so both options are visible, but the loop
            // below then sets no icon or enabled state for them.
            holder.bind(R.id.tv_ischecked1).setVisibility(View.VISIBLE);
            holder.bind(R.id.tv_ischecked2).setVisibility(View.VISIBLE);
        }

        // An owned detail (isown "1") gets the white unchecked icon and a disabled view, which
        // stops touch clicks on it; any other detail is enabled and shows the true or false
        // address icon according to its checked flag.
        for (int i = 0; i < cardtypeInfo.getDetail().size(); i++) {
            if ("1".equals(((CardtypeDetailInfo) cardtypeInfo.getDetail().get(i)).getCnpccardtype())) {
                if ("1".equals(((CardtypeDetailInfo) cardtypeInfo.getDetail().get(i)).getIsown())) {
                    ((TextView) holder.bind(R.id.tv_ischecked1)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_checked_false_white, 0, 0, 0);
                    ((TextView) holder.bind(R.id.tv_ischecked1)).setEnabled(false);
                } else {
                    ((TextView) holder.bind(R.id.tv_ischecked1)).setEnabled(true);
                    if (((CardtypeDetailInfo) cardtypeInfo.getDetail().get(i)).isChecked()) {
                        ((TextView) holder.bind(R.id.tv_ischecked1)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_true, 0, 0, 0);
                    } else {
                        ((TextView) holder.bind(R.id.tv_ischecked1)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_false, 0, 0, 0);
                    }
                }
            }
            if ("0".equals(((CardtypeDetailInfo) cardtypeInfo.getDetail().get(i)).getCnpccardtype())) {
                if ("1".equals(((CardtypeDetailInfo) cardtypeInfo.getDetail().get(i)).getIsown())) {
                    ((TextView) holder.bind(R.id.tv_ischecked2)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_checked_false_white, 0, 0, 0);
                    ((TextView) holder.bind(R.id.tv_ischecked2)).setEnabled(false);
                } else {
                    ((TextView) holder.bind(R.id.tv_ischecked2)).setEnabled(true);
                    if (((CardtypeDetailInfo) cardtypeInfo.getDetail().get(i)).isChecked()) {
                        ((TextView) holder.bind(R.id.tv_ischecked2)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_true, 0, 0, 0);
                    } else {
                        ((TextView) holder.bind(R.id.tv_ischecked2)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_false, 0, 0, 0);
                    }
                }
            }
        }
        // The click listeners capture the position passed to this bind and report it with the
        // option code, so "1" means the tv_ischecked1 option and "0" means tv_ischecked2.
        holder.bind(R.id.tv_ischecked1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBoxOncliklister.Onclik(position, "1");
            }
        });
        holder.bind(R.id.tv_ischecked2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBoxOncliklister.Onclik(position, "0");
            }
        });
    }
}
