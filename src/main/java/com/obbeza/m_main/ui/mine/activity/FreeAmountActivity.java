/*
 * Offers five fixed payment-free amounts and marks the one that matches the "money" extra. Tapping
 * an unmarked amount returns it to the caller under result code 4 and closes the screen, while
 * tapping the marked amount does nothing.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.FreeAmountInfo;
import com.obbeza.m_main.ui.mine.adapter.FreeAmountAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置免密支付金额
 */
@Route(path = "/main/FreeAmountActivity")
public class FreeAmountActivity extends RecyclerListActivity {

    private FreeAmountAdapter mAdapter;
    private List<FreeAmountInfo> mData = new ArrayList<>();

    /**
     * Builds the list and adapter only once. Later calls return the same adapter, so the five
     * amounts are never added twice.
     */
    @Override
    protected RecyclerView.Adapter setAdapter() {
        if (mAdapter == null) {

            mData.add(new FreeAmountInfo("200", false));
            mData.add(new FreeAmountInfo("500", false));
            mData.add(new FreeAmountInfo("800", false));
            mData.add(new FreeAmountInfo("1000", false));
            mData.add(new FreeAmountInfo("2000", false));

            mAdapter = new FreeAmountAdapter(mData, R.layout.item_freeamount);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping the already selected amount is ignored, so the caller only gets a
                    // result when the choice changes. Callers must check for result code 4, not
                    // RESULT_OK.
                    if (!mData.get(position).isCheck()) {
                        Intent i = new Intent();
                        i.putExtra("money", mData.get(position).getAmount());
                        setResult(4, i);
                        finish();
                    }
                }
            });
        }
        return mAdapter;
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("免密金额");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        // Marks every entry whose amount string equals the extra, for example "500" marks the
        // second entry. notifyDataSetChanged then needs mAdapter, so setAdapter must already have
        // run by this point.
        String money = getIntent().getStringExtra("money");
        for (int i = 0; i < mData.size(); i++) {
            if (money.equals(mData.get(i).getAmount())) {
                mData.get(i).setCheck(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
