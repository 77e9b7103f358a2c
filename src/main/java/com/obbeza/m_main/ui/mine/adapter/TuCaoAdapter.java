/*
 * Shows a list of image strings, each loaded into its row by Glide, with a delete button per
 * image. Removal is left to whoever registers a RemoveClickListener. The adapter only forwards the
 * tapped row's holder, so the listener works out from the holder which image to remove.
 */
package com.obbeza.m_main.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;

import java.util.List;

public class TuCaoAdapter extends HeaderAndFooterRecyclerAdapter<String> {

    private RemoveClickListener removeClickListener;

    public void setRemoveClickListener(RemoveClickListener removeClickListener) {
        this.removeClickListener = removeClickListener;
    }

    public interface RemoveClickListener{
        void removeClick(RecyclViewHolder holder);
    }

    public TuCaoAdapter(List<String> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, String stirng, RecyclViewHolder holder) {
        ImageView imageView = (ImageView)holder.bind(R.id.imageView);
        Glide.with(mContext).load(stirng).into(imageView);
        holder.bind(R.id.imageView_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, a delete tap does nothing.
                if (removeClickListener!=null){
                    removeClickListener.removeClick(holder);
                }
            }
        });

    }
}
