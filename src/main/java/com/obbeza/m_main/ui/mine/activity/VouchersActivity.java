/*
 * Shows the user's vouchers as a paged list, with a header that offers to buy more, using the
 * refresh and load-more hooks of RecyclerListActivity. initView styles the screen and fetches the
 * first page. pullDownRefresh asks for page 0, and loadMore asks for the page held in pageCount.
 * getVouchersList is the one path to the server: on page 0 it resets the count and the list, then
 * appends the results to mList, which the adapter shares, and shows or hides the empty view.
 * Tapping a row that has a detail URL opens that URL in WebViewActivity.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.Vouchers;
import com.obbeza.m_main.bean.VouchersBean;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.mine.adapter.VouchersAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 代金券
 */
@Route(path = "/main/VouchersActivity")
public class VouchersActivity extends RecyclerListActivity {
    /**
     * The adapter is given this list by reference, and getVouchersList changes it in place and
     * then notifies the adapter, so the field must not be reassigned.
     */
    private List<Vouchers> mList = new ArrayList<>();
    private VouchersAdapter vouchersAdapter;
    /**
     * Zero-based index of the next page to request. It starts at 0 and goes up by one for each
     * response that carries a non-null voucher list, so after two loaded pages it is 2.
     */
    private int pageCount = 0;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The adapter and its header are built only once, so a later call returns the same
        // instance and the header is not added again.
        if (vouchersAdapter == null) {
            vouchersAdapter = new VouchersAdapter(mList, R.layout.item_voucher);
            vouchersAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Rows with an empty or null detail URL ignore the tap.
                    if (!TextUtils.isEmpty(mList.get(position).getDetailurl())) {
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("isTitleHidden", false);
                        mBundle.putString("url", mList.get(position).getDetailurl());
                        ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
                    }
                }
            });

            // Must run after the adapter is assigned, because initHeaderView calls setHeaderView
            // on it.
            initHeaderView();
        }
        return vouchersAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("代金券");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setSwipeRefreshLayoutBackground(R.color.common_bg);
        // Leaves 12dp gaps in the bg_eeeeee color between voucher rows.
        setItemDecoration(new HorizontalDividerItemDecoration.Builder(getApplicationContext()).size(DensityUtil.dip2px(this,12)).color(ContextCompat.getColor(this, R.color.bg_eeeeee)).build());
        showDialog("加载中...");
        // pageCount is still 0 here, so this loads the first page and onSuccess starts from an
        // empty list.
        getVouchersList(pageCount);
    }


    private void initHeaderView() {
        // The view is inflated without a parent, so the layout params below give it full width and
        // wrap-content height.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_voucher, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        headerView.setLayoutParams(params);
        vouchersAdapter.setHeaderView(headerView);
        TextView tv_buy = (TextView) headerView.findViewById(R.id.tv_voucher_buy);
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy button only shows a toast.
                showToast("购买更多");
            }
        });

    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Stops the refresh spinner at once, so the request runs without it.
        setRefreshing(false);
        // Page 0 makes onSuccess reset pageCount and clear mList before it appends, so a refresh
        // replaces the list instead of adding duplicates.
        getVouchersList(0);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // pageCount equals the number of pages already loaded, so it is the index of the next
        // page.
        getVouchersList(pageCount);
    }

    /**
     * 获取用户代金券列表
     */
    private void getVouchersList(final int page) {
        HttpManager.getVouchersList(page, -1)
                .subscribe(new ResultDataSubscriber<VouchersBean>(this) {
                    @Override
                    public void onSuccess(String msg, VouchersBean vouchersBean) {
                        // A null response leaves the list as it is, but the empty-view check below
                        // still runs.
                        if (vouchersBean != null) {
                            if (page == 0) {
                                pageCount = 0;
                                mList.clear();
                            }
                            // A null voucher list does not advance pageCount, so the next loadMore
                            // asks for the same page again. An empty but non-null list does
                            // advance it.
                            if (vouchersBean.getVouchers() != null) {
                                pageCount++;
                                mList.addAll(vouchersBean.getVouchers());
                            }
                            vouchersAdapter.notifyDataSetChanged();
                        }

                        // The empty view depends on the whole list, not on this page. For example,
                        // an empty second page still hides it when page 0 had vouchers.
                        if (mList.size() > 0) {
                            hideEmptyViewLayout();
                        } else {
                            setEmptyViewText("暂无代金券呀～", R.mipmap.main_coupon_no_data);
                        }
                    }
                });
    }

}
