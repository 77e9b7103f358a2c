/*
 * Shows a paged list of physical coupons fetched through HttpManager, using the pull-to-refresh
 * and load-more hooks of RecyclerListActivity. initView, pullDownRefresh and loadMore all call
 * getPhysicalCoupon, which fills the shared mData list that the adapter renders. A request for
 * page 0 clears the list and resets pageCount, while any other page is appended, so pageCount both
 * counts the pages received and gives the next page to request. Tapping a used coupon opens its
 * detail screen, and taps on other rows do nothing.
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
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.PhysicalCoupon;
import com.obbeza.m_main.bean.PhysicalCouponBean;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.mine.adapter.PhysicalCouponAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 实物券列表页面
 */
@Route(path = "/main/PhysicalCouponActivity")
public class PhysicalCouponActivity extends RecyclerListActivity {

    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter sees each
     * change after notifyDataSetChanged.
     */
    private List<PhysicalCoupon> mData = new ArrayList<>();

    private PhysicalCouponAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        setTitle("实物券");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setSwipeRefreshLayoutBackground(R.color.common_bg);
        showDialog("加载中...");
        getPhysicalCoupon(0);
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {

        // The adapter is built once and returned on later calls, so it always renders this same
        // mData instance.
        if (mAdapter == null) {
            mAdapter = new PhysicalCouponAdapter(mData, R.layout.item_physicalcoupons);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Only rows whose status equals the used marker open the detail page. The
                    // position indexes mData directly, which matches the adapter because both read
                    // the same list.
                    if("已使用".equals(mData.get(position).getStatus())){
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("couponDetailActivity", 3);
                        mBundle.putString("couponDetailActivity_id", mData.get(position).getId());
                        ARouterUtil.jumpTo("/main/CouponDetailActivity", mBundle);
                    }
                }
            });
        }
        return mAdapter;
    }

    /**
     * Next page to request. It is reset to 0 by a page-0 response and raised after each page whose
     * coupon list is non-null. For example, after the first load it is 1, so the next loadMore
     * asks for page 1, and a successful reply makes it 2.
     */
    private int pageCount = 0;
    @Override
    protected void loadMore() {
        super.loadMore();
        getPhysicalCoupon(pageCount);
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        getPhysicalCoupon(0);
    }

    private void getPhysicalCoupon(final int page) {

            HttpManager.getPhysicalCouponList(page, -1).subscribe(new ResultDataSubscriber<PhysicalCouponBean>(this) {
                @Override
                public void onSuccess(String msg, PhysicalCouponBean physicalCouponBean) {
                    if (physicalCouponBean != null) {
                        // A first-page response replaces the rows instead of appending to them,
                        // which is what lets pull-to-refresh drop stale rows.
                        if (page == 0) {
                            pageCount = 0;
                            mData.clear();
                        }
                        if (physicalCouponBean.getPhysicalCoupons() != null) {
                            pageCount++;
                            mData.addAll(physicalCouponBean.getPhysicalCoupons());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    // Runs even when the response body is null, so the empty hint reflects the
                    // rows already held.
                    if (mData.size() > 0) {
                        hideEmptyViewLayout();
                    } else {
                        setEmptyViewText("暂无实物券呀～", R.mipmap.main_coupon_no_data);
                    }
                }
            });
    }

}
