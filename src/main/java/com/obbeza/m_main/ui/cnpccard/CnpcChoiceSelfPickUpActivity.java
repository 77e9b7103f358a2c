/*
 * Lists pickup points page by page and returns the chosen one to the caller. The caller's
 * "agentId" extra is handed to the adapter after every load to mark the current choice. Tapping a
 * row returns that row's agentId and agentName with result -1 and finishes. Pull-down and the
 * first load request page 0. Load-more requests currentPageNo, which counts the pages appended
 * since the last reset.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.SelfPickUp;
import com.obbeza.m_main.bean.SelfPickUpBean;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.cnpccard.adapter.ChoiceSelfPickUpAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 中石油选择自提点
 */

@Route(path = "/main/CnpcChoiceSelfPickUpActivity")
public class CnpcChoiceSelfPickUpActivity extends RecyclerListActivity {
    private ChoiceSelfPickUpAdapter adapter;
    private String agentId;
    /**
     * Next page to request. Page 0 resets it to 0 and then increments it, so after pages 0 and 1
     * it is 2. A pull-down then clears the list and sets it back to 1.
     */
    private int currentPageNo = 0;
    private List<SelfPickUp> data = new ArrayList<>();


    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Built once around the shared data list, so the clears and appends below reach the screen
        // through notifyDataSetChanged.
        if (adapter == null) {
            adapter = new ChoiceSelfPickUpAdapter(data, R.layout.item_choice_self_pick_up_list);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // This local agentId shadows the field; only the adapter's marking and the
                    // returned extras use the tapped value.
                    String agentId = data.get(position).getAgentId();
                    String agentName = data.get(position).getAgentName();
                    adapter.setAgentId(agentId);
                    adapter.notifyDataSetChanged();

                    Intent intent = new Intent();
                    intent.putExtra("agentId", agentId);
                    intent.putExtra("agentName", agentName);
                    // -1 is the value of Activity.RESULT_OK.
                    setResult(-1, intent);
                    finish();
                }
            });
        }
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择自提点");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setSwipeRefreshLayoutBackground(R.color.common_bg);

        // Getting the extras assumes the caller always launches this screen with a bundle.
        agentId = getIntent().getExtras().getString("agentId");

        showDialog("加载中...");//加载中
        getSelfPickUpData(0);
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // The swipe spinner is stopped at once; the list itself changes only when the response
        // arrives.
        setRefreshing(false);
        getSelfPickUpData(0);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        getSelfPickUpData(currentPageNo);
    }

    //自提点
    private void getSelfPickUpData(int pageNow) {
        HttpManager.getSelfPickUp(pageNow).subscribe(new ResultDataSubscriber<SelfPickUpBean>(this) {
            @Override
            public void onSuccess(String msg, SelfPickUpBean selfPickUpBean) {
                if (selfPickUpBean != null && selfPickUpBean.getPickUpDatas() != null) {
                    if (pageNow == 0) {
                        currentPageNo = 0;
                        data.clear();
                    }
                    currentPageNo++;
                    data.addAll(selfPickUpBean.getPickUpDatas());

                    adapter.setAgentId(agentId);
                    adapter.notifyDataSetChanged();
                }
                // Runs even when the response or its list is null, so an empty first load still
                // shows the empty view.
                if (data.size() == 0) {
                    setEmptyViewText("暂无自提点~", R.mipmap.main_ic_defend);
                } else {
                    hideEmptyViewLayout();
                }

            }
        });
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }


}
