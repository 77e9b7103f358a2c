/*
 * Picker built on DialogActivity that lists the coupons passed in the CouponsInfos extra and
 * returns the one the user taps. initView binds the close icon, builds an adapter over the extra's
 * list, adds a 1-unit divider inset 16dp on each side and a vertical layout manager, then attaches
 * a click listener. Each row shows name and amount, dark or grey by useable, with a check mark by
 * using; a tap on a coupon that passes the checks returns it with result code 7 and finishes.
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
import com.obbeza.m_main.bean.CouponsInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择优惠券
 */

@Route(path = "/main/ChoiceCouponsActivity")
public class ChoiceCouponsActivity extends DialogActivity {
    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter<CouponsInfo> mAdapter;
    private RecyclerView.ItemDecoration defaultItemDecoration;
    private ArrayList<CouponsInfo> mDatas;
    private ImageView iv_close;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_choice_coupons;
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
        // The intent's list replaces the empty one, and the adapter and the click listener both
        // index into this same list, so row positions and data positions match.
        mDatas = (ArrayList<CouponsInfo>)getIntent().getSerializableExtra("CouponsInfos");

        mAdapter = new BaseRecyclerAdapter<CouponsInfo>(mDatas, R.layout.item_choicecoupons) {

            @Override
            public void onBind(int position, CouponsInfo data, RecyclViewHolder holder) {
                holder.setText(R.id.tv_coupons_show, data.getName()+data.getAmount()+"元");
                // Only useable "1" gets the dark text; any other value, null included, shows grey.
                if ("1".equals(data.getUseable())){
                    TextView tv_vouchers_show = (TextView)holder.bind(R.id.tv_coupons_show);
                    tv_vouchers_show.setTextColor(getResources().getColor(R.color.textcolor_33));
                }else {
                    TextView tv_vouchers_show = (TextView)holder.bind(R.id.tv_coupons_show);
                    tv_vouchers_show.setTextColor(getResources().getColor(R.color.textcolor_99));
                }
                // Both visibilities are set explicitly because a recycled holder keeps the state
                // of the row it last showed.
                if ("1".equals(data.getUsing())){
                    holder.bind(R.id.iv_ischecked).setVisibility(View.VISIBLE);
                }else {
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
                // Checks run in order: useable "0" is refused first, then using "1"; any other
                // combination, such as useable null with using "0", is returned.
                if ("0".equals(mDatas.get(position).getUseable())) {
                    showToast("当前选择的优惠券不可用");
                } else if("1".equals(mDatas.get(position).getUsing())){
                    showToast("当前选择的优惠券已使用");
                }else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("CouponsInfo", (Serializable) mDatas.get(position));
                    // Result code 7 here, 6 in the voucher picker and 4 in the pay-card picker;
                    // the coupon travels as a Serializable under the CouponsInfo key.
                    setResult(7, mIntent);
                    finish();
                }
            }
        });
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);//设置为竖向就行了
    }
}
