/*
 * Binds nearby retailer rows with an image, name, address and distance, plus a choice button. Taps
 * on the button go to the BtnWithPostionOnclikLister given in the constructor, along with the row
 * position. isShowed decides the R.id.view element: when it is true every row shows it, and when
 * it is false the first row hides it and the rest show it.
 */
package com.obbeza.m_main.ui.homepage.adapter;

import android.view.View;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.Retailer;
import com.obbeza.m_main.utils.BtnWithPostionOnclikLister;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @Description:附近的加油站
 */

public class RangeGasStationAdapter extends HeaderAndFooterRecyclerAdapter<Retailer> {
    private BtnWithPostionOnclikLister mBtnWithPostionOnclikLister;
    /**
     * The default of true is always replaced by the constructor argument.
     */
    private boolean isShowed = true;

    public RangeGasStationAdapter(List<Retailer> mData, int layoutId, BtnWithPostionOnclikLister mBtnWithPostionOnclikLister, boolean isShowed) {
        super(mData, layoutId);
        this.mBtnWithPostionOnclikLister = mBtnWithPostionOnclikLister;
        this.isShowed = isShowed;

    }

    @Override
    public void onBind(final int position, Retailer retailers, RecyclViewHolder holder) {
        if (isShowed) {
            View view = (View) holder.bind(R.id.view);
            view.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the visibility because holders are recycled. Setting it only for
            // position 0 would leave a hidden view on a later row that reuses that holder.
            if (position == 0) {
                View view = (View) holder.bind(R.id.view);
                view.setVisibility(View.GONE);
            } else {
                View view = (View) holder.bind(R.id.view);
                view.setVisibility(View.VISIBLE);
            }
        }


        SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) holder.bind(R.id.iv_image);
        // The photo address from the retailer is used as given, with no base URL prefix.
        mSimpleDraweeView.setImageURI(retailers.getRetialerphotourl());


        holder.setText(R.id.tv_name, retailers.getName());
        holder.setText(R.id.tv_address, retailers.getAddress());
        // The distance text is shown as the retailer supplies it, without formatting or a unit
        // added here.
        holder.setText(R.id.tv_distance, retailers.getDistance());
        holder.bind(R.id.tv_choice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is the one captured at bind time. The listener from the constructor
                // must be non-null, or the tap throws.
                mBtnWithPostionOnclikLister.onclik(position);

            }
        });
    }
}
