/*
 * Shows the card's recharge records as a paged list. Page 0 is requested at start, on pull-down,
 * and in onStart when a shared flag asks for it. Load-more requests currentPage, the count of
 * pages appended since the last reset. The empty view is shown whenever the list is empty after a
 * response.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CnpcRechargeRecord;
import com.obbeza.m_main.bean.CnpcRechargeRecordBean;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.cnpccard.adapter.CnpcRechargeRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 中石油充值记录
 */

@Route(path = "/main/CnpcRechargeRecordActivity")
public class CnpcRechargeRecordActivity extends RecyclerListActivity {
    private CnpcRechargeRecordAdapter adapter;
    private List<CnpcRechargeRecord> data = new ArrayList<>();
    /**
     * Next page to load-more. It rises only when a page carries a list, so a page without one is
     * requested again next time.
     */
    private int currentPage = 0;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        if (adapter == null) {
            adapter = new CnpcRechargeRecordAdapter(data, R.layout.item_oil_recharge_record);
        }
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("车队子卡充值记录");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setSwipeRefreshLayoutBackground(R.color.common_bg);

        getGasCardRechargeList(0);
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        setRefreshing(false);
        getGasCardRechargeList(0);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        getGasCardRechargeList(currentPage);
    }

    //充值记录
    private void getGasCardRechargeList(int pageNo) {
        HttpManager.getGasCardRechargeList(pageNo).subscribe(new ResultDataSubscriber<CnpcRechargeRecordBean>(this) {
            @Override
            public void onSuccess(String msg, CnpcRechargeRecordBean cnpcRechargeRecordBean) {
                // A null response leaves the list and adapter untouched, but the empty-view check
                // below still runs.
                if(cnpcRechargeRecordBean != null) {
                    // Page 0 clears old rows before appending, so a pull-down never duplicates
                    // rows already shown.
                    if (pageNo == 0) {
                        currentPage = 0;
                        data.clear();
                    }
                    if (cnpcRechargeRecordBean.getGasCardRecharge() != null) {
                        currentPage++;
                        data.addAll(cnpcRechargeRecordBean.getGasCardRecharge());
                    } else if (data.size() == 0) {}
                    adapter.notifyDataSetChanged();
                }

                if (data.size() > 0) {
                    hideEmptyViewLayout();
                } else {
                    setEmptyViewText("亲～您还没有任何充值记录哦～", R.mipmap.no_recharge_record);
                }
            }
        });
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads from page 0 once when BaseApplication.isRefreshAddressList is set, and clears it.
        if (BaseApplication.isRefreshAddressList) {
            pullDownRefresh();
            BaseApplication.isRefreshAddressList = false;
        }
    }

}
