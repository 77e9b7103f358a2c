/*
 * Picker built on DialogActivity that lists the vouchers passed in the VoucherInfos extra and
 * returns the one tapped. initView wires the close icon to finish, builds an adapter over the
 * extra's list, adds a 1-unit divider inset 16dp on each side and a vertical layout, then attaches
 * a click listener. Rows show name followed by amount and 元, dark when useable is "1" and grey
 * otherwise, with a check mark when using is "1"; a tap on any voucher that passes the checks
 * returns it with result code 6.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.DialogActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.VoucherInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择代金券
 */

@Route(path = "/main/ChoiceVouchersActivity")
public class ChoiceVouchersActivity extends DialogActivity {

    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter<VoucherInfo> mAdapter;
    private RecyclerView.ItemDecoration defaultItemDecoration;
    private ArrayList<VoucherInfo> mDatas;
    private ImageView iv_close;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_choice_vouchers;
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) bind(R.id.dialog_recyclerView);
        iv_close = (ImageView) bind(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDatas = new ArrayList<>();
        // Replaces the empty list; adapter rows and click positions both index this list, so they
        // stay aligned.
        mDatas = (ArrayList<VoucherInfo>) getIntent().getSerializableExtra("VoucherInfos");

        mAdapter = new BaseRecyclerAdapter<VoucherInfo>(mDatas, R.layout.item_choicevoucher) {
            @Override
            public void onBind(int position, VoucherInfo data, RecyclViewHolder holder) {
                // Name and amount are joined with no separator, so name "Gift" and amount 10
                // display as Gift10元.
                holder.setText(R.id.tv_vouchers_show, data.getName() + data.getAmount() + "元");
                if ("1".equals(data.getUseable())) {
                    TextView tv_vouchers_show = (TextView) holder.bind(R.id.tv_vouchers_show);
                    tv_vouchers_show.setTextColor(getResources().getColor(R.color.textcolor_33));
                } else {
                    TextView tv_vouchers_show = (TextView) holder.bind(R.id.tv_vouchers_show);
                    tv_vouchers_show.setTextColor(getResources().getColor(R.color.textcolor_99));
                }
                // Both visibilities are set explicitly because a recycled holder keeps the state
                // of the row it last showed.
                if ("1".equals(data.getUsing())) {
                    holder.bind(R.id.iv_ischecked).setVisibility(View.VISIBLE);
                } else {
                    holder.bind(R.id.iv_ischecked).setVisibility(View.GONE);
                }
            }
        };
        defaultItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dividing_line_color)
                .marginResId(R.dimen.size_16dp, R.dimen.size_16dp)
                .size(1)
                .build();
        mRecyclerView.addItemDecoration(defaultItemDecoration);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Refusals run in order, useable "0" then using "1"; anything else, such as a null
                // useable with using "0", is returned.
                if ("0".equals(mDatas.get(position).getUseable())) {
                    showToast("当前选择的代金券不可用");
                } else if ("1".equals(mDatas.get(position).getUsing())) {
                    showToast("当前选择的代金券已使用");
                } else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("VoucherInfo", (Serializable) mDatas.get(position));
                    // Result code 6, with the voucher stored as a Serializable under the
                    // VoucherInfo key, then the dialog closes.
                    setResult(6, mIntent);
                    finish();
                }
            }
        });
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);//设置为竖向就行了
    }
}
