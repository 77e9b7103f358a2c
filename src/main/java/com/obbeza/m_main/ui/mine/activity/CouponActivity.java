/*
 * Paged list of the user's coupons. The first page loads on open and on pull-down, and further
 * pages load on load-more. All three go through getCouponList, which appends into the list that
 * backs the adapter. Tapping a coupon that has a detail URL opens it in WebViewActivity with the
 * title bar shown.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.Coupon;
import com.obbeza.m_main.bean.CouponsBean;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.mine.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/CouponActivity")
public class CouponActivity extends RecyclerListActivity {

    private CouponAdapter couponAdapter;
    /**
     * The adapter's backing data. It is changed in place and then announced with
     * notifyDataSetChanged, so it is never reassigned.
     */
    private List<Coupon> list = new ArrayList<>();
    /**
     * The number of pages loaded so far, which is also the next page number. With pages starting
     * at 0, one loaded page gives 1, so loadMore asks for page 1.
     */
    private int pageCount = 0;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Built once and cached, so repeated calls return the same adapter bound to the same list.
        if (couponAdapter == null) {
            couponAdapter = new CouponAdapter(list, R.layout.item_coupon);
            couponAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (!TextUtils.isEmpty(list.get(position).getDetailurl())) {
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("isTitleHidden", false);
                        mBundle.putString("url", list.get(position).getDetailurl());
                        ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
                    }
                }
            });
        }
        return couponAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("优惠券");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setSwipeRefreshLayoutBackground(R.color.common_bg);

        showDialog("加载中...");
        getCouponList(0);
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // The refresh spinner is stopped at once; the data arrives later from the async request.
        setRefreshing(false);
        getCouponList(0);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        getCouponList(pageCount);
    }

    private void getCouponList(int pageNo) {
        HttpManager.getCouponList(pageNo, -1).subscribe(new ResultDataSubscriber<CouponsBean>(this) {
            @Override
            public void onSuccess(String msg, CouponsBean couponsBean) {
                if (couponsBean != null) {
                    // A page-0 response resets the counter and clears the list, so a refresh
                    // replaces the old entries rather than adding to them.
                    if (pageNo == 0) {
                        pageCount = 0;
                        list.clear();
                    }
                    // A null coupon list leaves pageCount unchanged, so the next loadMore asks for
                    // the same page again.
                    if (couponsBean.getCoupons() != null) {
                        pageCount++;
                        list.addAll(couponsBean.getCoupons());
                    }
                    couponAdapter.notifyDataSetChanged();
                }
                // The empty view depends on the whole list, so a short later page never hides
                // coupons that were already loaded.
                if (list.size() > 0) {
                    hideEmptyViewLayout();
                } else {
                    setEmptyViewText("暂无优惠券呀～", R.mipmap.main_coupon_no_data);
                }
            }
        });
    }
}
