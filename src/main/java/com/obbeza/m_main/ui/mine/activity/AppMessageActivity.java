/*
 * Lists the member's message categories, all loaded in one request through
 * HttpManager.getmembermsgmain with no paging. Each load replaces the whole list. Tapping a row
 * passes that category object as a Serializable extra to AppMessageListActivity.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.view.SwipeRefreshRecyclerLayout;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AppMessageInfo;
import com.obbeza.m_main.bean.GetAppMessageTypeInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.mine.adapter.AppMessageAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/AppMessageActivity")
public class AppMessageActivity extends RecyclerListActivity {
    private AppMessageAdapter mAdapter;
    /**
     * Shared with the adapter and changed in place, so the adapter sees every reload.
     */
    private List<AppMessageInfo> mData = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // A new adapter is built on each call, so mAdapter always refers to the one most recently
        // returned.
        mAdapter = new AppMessageAdapter(mData, R.layout.item_all_app_message_type);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle mBundle = new Bundle();
                // The cast needs the element to be Serializable at runtime. position indexes mData
                // directly, so rows must stay in the same order as the list.
                mBundle.putSerializable("AppMessageInfo", (Serializable) mData.get(position));
                ARouterUtil.jumpTo("/main/AppMessageListActivity", mBundle);
            }
        });
        return mAdapter;
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("消息");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setSwipeRefreshLayoutBackground(R.color.common_bg);

        showDialog();
        getData();
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        // Only Top is returned, so this screen relies on pull-down refresh alone and overrides no
        // loadMore.
        return SwipeRefreshRecyclerLayout.Mode.Top;
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        getData();
    }


    private void getData() {
        HttpManager.getmembermsgmain().subscribe(new ResultDataSubscriber<GetAppMessageTypeInfo>(this) {
            @Override
            public void onSuccess(String msg, GetAppMessageTypeInfo getAppMessageTypeInfo) {
                // Cleared before the response is checked, so a null or empty result also empties
                // the list instead of leaving the previous rows.
                mData.clear();
                if (getAppMessageTypeInfo != null && getAppMessageTypeInfo.getMsgtypes() != null && getAppMessageTypeInfo.getMsgtypes().size() != 0) {
                    mData.addAll(getAppMessageTypeInfo.getMsgtypes());
                } else {
                    setLoadMoreText("暂无数据");
                }
                // Called on every success, including the empty case, so the cleared list is shown.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

}
