/*
 * A list screen built on RecyclerListActivity that only sets its title to the system-message label
 * and returns null from setAdapter.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.support.v7.widget.RecyclerView;

import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.m_main.ui.mine.adapter.SystemMessageListAdapter;

public class SystemMessageListActivity extends RecyclerListActivity {

    private SystemMessageListAdapter mAdapter;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("系统消息");
    }
}
