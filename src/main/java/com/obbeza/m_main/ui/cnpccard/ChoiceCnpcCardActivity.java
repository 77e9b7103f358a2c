/*
 * Shows a dialog-style list of the cards passed in through the mCardInfos extra, each row with its
 * number, type and a check mark, and returns the position of the tapped row. The caller supplies
 * the list and reads result code 4 with the position extra. Closing through the icon finishes
 * without setting a result.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.DialogActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CnpcCardsBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

/**
 * 选择车队子卡
 */
@Route(path = "/main/ChoiceCnpcCardActivity")
public class ChoiceCnpcCardActivity extends DialogActivity {

    private RecyclerView mRecyclerView;
    /**
     * Rows show the check mark for cards whose ischecked flag is set. The flag is only read here,
     * never changed.
     */
    private BaseRecyclerAdapter<CnpcCardsBean> mAdapter;
    private ArrayList<CnpcCardsBean> mCardInfos;
    private RecyclerView.ItemDecoration defaultItemDecoration;
    private ImageView iv_close;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_choice_cnpc_card;
    }

    @Override
    protected void initView() {
        mRecyclerView = bind(R.id.dialog_recyclerView);
        iv_close = bind(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCardInfos = new ArrayList<>();
        // The list arrives as a Serializable ArrayList under the mCardInfos key, and the adapter
        // shows it in the order received.
        mCardInfos = (ArrayList<CnpcCardsBean>) getIntent().getSerializableExtra("mCardInfos");
        //创建适配器
        mAdapter = new BaseRecyclerAdapter<CnpcCardsBean>(mCardInfos, R.layout.item_choicecnpccard) {
            @Override
            public void onBind(int position, CnpcCardsBean cardInfo, RecyclViewHolder holder) {
                // An empty or null card number or type falls back to placeholder text instead of
                // leaving a blank cell.
                if (!TextUtils.isEmpty(cardInfo.getCardno())) {
                    holder.setText(R.id.tv_cardno, "" + cardInfo.getCardno());
                } else {
                    holder.setText(R.id.tv_cardno, "暂无卡号");
                }
                if (!TextUtils.isEmpty(cardInfo.getCardtype())) {
                    holder.setText(R.id.tv_cardtypename, "" + cardInfo.getCardtype());
                } else {
                    holder.setText(R.id.tv_cardtypename, "暂无卡片类型");
                }
                // INVISIBLE rather than GONE keeps the mark's layout space, so rows line up
                // whether or not they are checked.
                if (cardInfo.ischecked()) {
                    holder.bind(R.id.iv_ischecked).setVisibility(View.VISIBLE);
                } else {
                    holder.bind(R.id.iv_ischecked).setVisibility(View.INVISIBLE);
                }
            }
        };
        //给RecyclerView添加ItemDecoration，绘制分割线
        defaultItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dividing_line_color)
                .marginResId(R.dimen.size_16dp, R.dimen.size_16dp)
                .size(1)
                .build();
        // Draws a 1-pixel divider between rows, inset by 16dp on each side.
        mRecyclerView.addItemDecoration(defaultItemDecoration);

        //指定LayoutManager，RecyclerView需要指定两个必须的组件：1、LayoutManager，2、Adapter
        mRecyclerView.setLayoutManager(getLayoutManager());
        //绑定适配器
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the position is returned, so the caller indexes its own copy of the same
                // list. Code 4 tells this pick apart from a close, which sets no result.
                Intent mIntent = new Intent();
                mIntent.putExtra("position", position);
                setResult(4, mIntent);
                finish();
            }
        });
    }

    /**
     * Gives a vertical, non-reversed linear layout; because the method is protected, a subclass
     * can override it.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }
}
