/*
 * Binds each bill record's title, amount and date, and picks a logo background from its bill type
 * code.
 */
package com.obbeza.m_main.ui.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.BillDatas;

import java.util.List;

public class BillRecordAdapter extends HeaderAndFooterRecyclerAdapter<BillDatas> {
    private int mPosition = -1;

    public BillRecordAdapter(List<BillDatas> mList, int layoutId) {
        super(mList, layoutId);
    }

    public void clear() {
        mPosition = -1;
    }

    @Override
    public void onBind(int position, BillDatas data, RecyclViewHolder holder) {
        // The type icon is set as the view background, not its image. Rows reuse this view, so
        // every branch below sets the background.
        ImageView logo = (ImageView) holder.bind(R.id.logo);
        TextView name = (TextView) holder.bind(R.id.tv_name);
        TextView date = (TextView) holder.bind(R.id.tv_date);
        TextView money = (TextView) holder.bind(R.id.tv_money);
        name.setText(data.getTitle());
        // Appending "" turns the amount into a string for setText.
        money.setText(data.getAmount() + "");
        date.setText(data.getBilldatetime());
        // getBilltype() must not be null, since equals is called on it. Types other than "1" to
        // "4" clear the background of this view.
        if(data.getBilltype().equals("1")){
            logo.setBackgroundResource(R.mipmap.ic_xf_bag);
        }else if(data.getBilltype().equals("2")){
            logo.setBackgroundResource(R.mipmap.ic_money_bag);
        } else if(data.getBilltype().equals("3")){
            logo.setBackgroundResource(R.mipmap.ic_zz_bag);
        }else if(data.getBilltype().equals("4")){
            logo.setBackgroundResource(R.mipmap.ic_lt_bag);
        }else{
            logo.setBackgroundResource(0);
        }
    }
}
