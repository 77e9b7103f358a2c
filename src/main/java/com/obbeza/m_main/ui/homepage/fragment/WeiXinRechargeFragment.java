/*
 * Recharge screen that shows a three-column grid of amount choices and the same two navigation
 * controls as the card screen. On first visibility it fills mData with eight blank
 * ChoiceRechargeNumberInfo entries, wraps them in a ChoiceRechargeNumberAdapter and attaches that
 * adapter to the grid. The card-choice text opens ChoicePaycardActivity and the recharge button
 * opens RechargeDetailActivity, and neither passes any extras.
 */
package com.obbeza.m_main.ui.homepage.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obbeza.base_common.adapter.GridSpacingItemDecoration;
import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.ChoiceRechargeNumberInfo;
import com.obbeza.m_main.ui.homepage.activity.ChoicePaycardActivity;
import com.obbeza.m_main.ui.homepage.activity.RechargeDetailActivity;
import com.obbeza.m_main.ui.homepage.adapter.ChoiceRechargeNumberAdapter;

import java.util.ArrayList;
import java.util.List;

public class WeiXinRechargeFragment extends BaseLazyFragment {
    private RecyclerView rv_rechargenum;
    private Button bt_gotorecharge;
    private List<ChoiceRechargeNumberInfo> mData = new ArrayList<>();
    private ChoiceRechargeNumberAdapter mAdapter;
    private TextView tv_choicecard;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fm_weixinrecharge;
    }

    @Override
    protected void onVisibleToUser() {
    }

    @Override
    protected void onInvisibleToUser() {
    }

    @Override
    protected void onFirstVisibleToUser() {

        // The null check stops the list and adapter from being rebuilt, so a repeat call reuses
        // the same eight items instead of adding eight more to mData.
        if (mAdapter == null) {
            mData.add(new ChoiceRechargeNumberInfo());
            mData.add(new ChoiceRechargeNumberInfo());
            mData.add(new ChoiceRechargeNumberInfo());
            mData.add(new ChoiceRechargeNumberInfo());
            mData.add(new ChoiceRechargeNumberInfo());
            mData.add(new ChoiceRechargeNumberInfo());
            mData.add(new ChoiceRechargeNumberInfo());
            mData.add(new ChoiceRechargeNumberInfo());
            mAdapter = new ChoiceRechargeNumberAdapter(mData, R.layout.item_choicerechargenumber);
        }


        rv_rechargenum = (RecyclerView) bind(R.id.rv_rechargenum);
        bt_gotorecharge = (Button) bind(R.id.bt_gotorecharge);

        // The column count 3 goes to both the spacing decoration and the GridLayoutManager, and
        // the two must stay equal. With eight items the grid has rows of 3, 3 and 2. The 10 dp gap
        // is converted to pixels for the current screen before the decoration gets it.
        rv_rechargenum.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(getActivity(), 10), false));
        rv_rechargenum.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_rechargenum.setAdapter(mAdapter);

        tv_choicecard = (TextView) bind(R.id.tv_choicecard);
        tv_choicecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChoicePaycardActivity.class);
                startActivity(intent);
            }
        });
        bt_gotorecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RechargeDetailActivity.class);
                startActivity(intent);
            }
        });
    }

}
