/*
 * Shows a paged list of bill records from the server, filtered by bill type, chosen cards, and
 * either a month or a day range. The filter values live in fields, and getData sends all of them
 * with a page index. Its response replaces or extends mDatas, and refreshes the cached bill types
 * and cards that the two filter screens receive. The card tab, the filter tab and the date button
 * each open a screen with the current filter through ARouter. Those screens post a MessageEvent
 * back, onReceiveMessage updates the matching fields, and startLoading reloads from page 0.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.BillDatas;
import com.obbeza.m_main.bean.BillFiltrateRecord;
import com.obbeza.m_main.bean.BillTypeDatas;
import com.obbeza.m_main.bean.CardDatas;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.mine.adapter.BillRecordAdapter;
import com.obbeza.m_main.utils.EventBusUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Context.getColor(int) and getDrawable(int), used by the tab styling, need API 23.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
@Route(path = "/main/BillActivity")
public class BillActivity extends RecyclerListActivity {
    /**
     * Built lazily in setAdapter and bound to mDatas, so changes to that list show after
     * notifyDataSetChanged.
     */
    private BillRecordAdapter mAdapter;
    /**
     * getData appends each page here and clears it when page 0 is loaded, so a refresh replaces
     * rather than extends.
     */
    private List<BillDatas> mDatas = new ArrayList<>();
    /**
     * Both caches are filled from responses and handed as Serializable extras to the filter
     * screens; initView makes them non-null before the first request.
     */
    private List<BillTypeDatas> billTypeDatas;
    private List<CardDatas> cardList;

    private LinearLayout cardTabLayout;
    private LinearLayout filtrateTabLayout;
    private TextView cardTv;
    private TextView filtrateTv;
    private ImageView cardIv;
    private ImageView filtrateIv;
    private TextView billTitle;

    /**
     * Filter state sent with every request; billtypes starts as "0" and filtermonth is set to the
     * current month by initBill.
     */
    private String billtypes = "0";
    private String filtermonth = "";
    private String filterstartdate = "";
    private String filterenddate = "";
    private String cardids = "";
    /**
     * In month mode filtermonth is used and the start and end dates are empty; in day mode it is
     * the reverse, as onReceiveMessage enforces.
     */
    private int datefiltertype = 1; //1-按月查询(默认)  2-按天查询

    /**
     * Count of pages received with non-null billdatas, which is also the zero-based index of the
     * next page: after the first page it is 1, so loadMore requests page 1.
     */
    private int pageCount = 0;
    /**
     * Starts at 1 and drops to 0 once a response brings bill types, so later requests send 0.
     */
    private int isgetsettings = 1;
    /**
     * 0 until a card selection event arrives, which then decides whether bound or unbound cards
     * are queried.
     */
    private int isgetunbindcard = 0;


    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Created only once; later calls return the same adapter and listener.
        if (mAdapter == null) {
            mAdapter = new BillRecordAdapter(mDatas, R.layout.item_bill);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle = new Bundle();
                    // Bills of type "4" open the detail page with the title bar hidden.
                    if (mDatas.get(position).getBilltype().equals("4")) {
                        bundle.putBoolean("isTitleHidden", true);
                    }
                    // The detail url is relative and is joined to BASE_HTML5_URL.
                    bundle.putString("url", ApiCommon.BASE_HTML5_URL + mDatas.get(position).getDetailurl());
                    ARouterUtil.jumpTo("/main/WebViewActivity", bundle);
                }
            });
        }
        return mAdapter;
    }

    @Override
    protected int setContentId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initView() {
        super.initView();

        // Registered before the first request; onDestroy unregisters it.
        EventBusUtils.register(this);
        billTypeDatas = new ArrayList<>();
        cardList = new ArrayList<>();

        // Runs before setData so the first request carries the current month.
        initBill();

        initActionBar();
        initViews();
        // The card tab starts styled as selected; the filter tab keeps the layout's own look.
        setCardTabStyle(true);

        setViewOnClickListener();
        // Called last because onSuccess writes to billTitle, which initViews must have found
        // first.
        setData();
    }

    private void initActionBar() {
        setTitle("账单");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        addRightButton("选择日期", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("datefiltertype", datefiltertype);
                bundle.putString("filtermonth", filtermonth);
                bundle.putString("filterstartdate", filterstartdate);
                bundle.putString("filterenddate", filterenddate);
                ARouterUtil.jumpTo("/main/BillFiltrateDateActivity", bundle);
            }
        });
        // Index 0 is the date button added just above.
        getRightButton(0).setTextColor(ContextCompat.getColor(this, R.color.themecolor));
        setSwipeRefreshLayoutBackground(R.color.common_bg);
    }

    private void initViews() {
        cardTabLayout = findViewById(R.id.card_tab);
        filtrateTabLayout = findViewById(R.id.filtrate_tab);
        cardTv = findViewById(R.id.bill_tv_card);
        filtrateTv = findViewById(R.id.bill_tv_filtrate);
        cardIv = findViewById(R.id.bill_iv_card);
        filtrateIv = findViewById(R.id.bill_iv_filtrate);
        billTitle = findViewById(R.id.tv_bill_title);
    }

    private void initBill() {
        Calendar calendar = Calendar.getInstance();
        int getYear = calendar.get(Calendar.YEAR);
        int getMonth = calendar.get(Calendar.MONTH) + 1;
        // Calendar.MONTH is zero-based, hence the +1; single-digit months are padded, so month 3
        // becomes "03".
        filtermonth = getYear + "-" + (getMonth < 10 ? "0" + getMonth : getMonth);
    }

    private void setData() {
        showDialog("加载中...");
        getData(0);
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // The swipe spinner is stopped at once instead of when the response arrives.
        setRefreshing(false);

        getData(0);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // pageCount already equals the index of the next unseen page.
        getData(pageCount);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The shared flag triggers one reload on return to this screen and is cleared, so it fires
        // only once.
        if (BaseApplication.isRefreshAddressList) {
            pullDownRefresh();
            BaseApplication.isRefreshAddressList = false;
        }
    }

    private void getData(final int page) {
        HttpManager.getMemberChargeCardBill(billtypes, datefiltertype, filtermonth, filterstartdate, filterenddate, page, isgetsettings, cardids, isgetunbindcard)
                .subscribe(new ResultDataSubscriber<BillFiltrateRecord>(this) {
                    @Override
                    public void onSuccess(String msg, BillFiltrateRecord bill) {
                        hideEmptyViewLayout();
                        if (bill != null) {
                            // Page 0 resets the counter and clears both the field list and the
                            // adapter before new rows are added.
                            if (page == 0) {
                                pageCount = 0;
                                mDatas.clear();
                                mAdapter.clear();
                            }
                            // A non-null list counts as a page even when it is empty.
                            if (bill.getBilldatas() != null) {
                                pageCount++;
                                mDatas.addAll(bill.getBilldatas());
                            } else if (pageCount == 0) {
                                setEmptyViewText("抱歉,您还没有账单呢～", R.mipmap.bill_list_no_data);
                            } else {
                                setLoadMoreText("没有更多了");
                            }

                            if ((billTypeDatas != null || billTypeDatas.size() == 0)
                                    && bill.getBilltypedatas() != null && bill.getBilltypedatas().size() > 0) {
                                // The bill-type cache is replaced only when the response carries a
                                // non-empty list, and isgetsettings then drops to 0.
                                billTypeDatas.clear();
                                billTypeDatas.addAll(bill.getBilltypedatas());
                                isgetsettings = 0;
                            }

                            mAdapter.notifyDataSetChanged();
                            // The title arrives as HTML and is rendered with Html.fromHtml.
                            if (bill.getTitle() != null && !"".equals(bill.getTitle())) {
                                billTitle.setText(Html.fromHtml(bill.getTitle()));
                            }
                            // Cards are replaced only by a non-empty list, so an empty one keeps
                            // the earlier cards for the card screen.
                            if (bill.getCarddatas() != null && bill.getCarddatas().size() > 0) {
                                cardList.clear();
                                cardList.addAll(bill.getCarddatas());
                            }
                        }
                    }
                });
    }

    private void setViewOnClickListener() {
        cardTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab styles switch before the card screen opens.
                setCardTabStyle(true);
                setFiltrateTabStyle(false);
                Bundle bundle = new Bundle();
                bundle.putString("cardids", cardids);
                bundle.putInt("isgetunbindcard", isgetunbindcard);
                // The cast holds because cardList is always an ArrayList.
                bundle.putSerializable("cardList", (Serializable) cardList);
                ARouterUtil.jumpTo("/main/BillCardActivity", bundle);
            }
        });

        filtrateTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFiltrateTabStyle(true);
                setCardTabStyle(false);
                Bundle bundle = new Bundle();
                bundle.putString("billtypes", billtypes);
                bundle.putSerializable("billTypeDatas", (Serializable) billTypeDatas);
                ARouterUtil.jumpTo("/main/BillFiltrateActivity", bundle);
            }
        });
    }

    @Override
    public void onReceiveMessage(@NonNull MessageEvent event) {
        super.onReceiveMessage(event);
        // Event 100001 is the one BillCardActivity's OK button posts, with the chosen card numbers
        // in argStr1 and the bound/unbound mode in arg1.
        if (event.what == 100001) { // 点击账单顶部中  卡片  通知刷新  更新数据
            if (event.argStr1 == null) {
                cardids = "";
            } else {
                cardids = event.argStr1;
            }
            if (event.argStr1 == null) {
                isgetunbindcard = 1;
            } else {
                isgetunbindcard = event.arg1;
            }
            startLoading();
        } else if (event.what == 100002) { // 点击账单顶部中  筛选  通知刷新  更新数据
            if (event.argStr1 == null) {
                billtypes = "";
            } else {
                billtypes = event.argStr1;
            }
            startLoading();
        } else if (event.what == 100003) { // 点击账单顶部右上角  选择日期  后  按月筛选查询  通知刷新  更新数据
            // Month mode clears the day range so only one date filter is sent.
            datefiltertype = 1;
            filterstartdate = "";
            filterenddate = "";
            if (event.argStr1 == null) {
                filtermonth = "";
            } else {
                filtermonth = event.argStr1;
            }
            startLoading();
        } else if (event.what == 100004) { // 点击账单顶部右上角  选择日期  后  按天筛选查询  通知刷新  更新数据
            // Day mode clears the month so only the range is sent.
            datefiltertype = 2;
            filtermonth = "";
            if (event.argStr1 == null) {
                filterstartdate = "";
            } else {
                filterstartdate = event.argStr1;
            }
            if (event.argStr2 == null) {
                filterenddate = "";
            } else {
                filterenddate = event.argStr2;
            }
            startLoading();
        }
    }

    /**
     * Clears the rows, asks for page 0 through pullDownRefresh, then shows the loading dialog.
     */
    public void startLoading() {
        mDatas.clear();
        pullDownRefresh();
        showDialog("加载中...");
    }

    /**
     * Selected means theme background, white text and the pressed icon; unselected is the reverse.
     */
    private void setCardTabStyle(boolean select) {
        cardTabLayout.setBackgroundColor(getColor(select ? R.color.themecolor : R.color.white));
        cardTv.setTextColor(getColor(select ? R.color.white : R.color.themecolor));
        cardIv.setBackground(getDrawable(select ? R.mipmap.bill_btn_card_press : R.mipmap.bill_btn_card_normal));
    }

    private void setFiltrateTabStyle(boolean select) {
        filtrateTabLayout.setBackgroundColor(getColor(select ? R.color.themecolor : R.color.white));
        filtrateTv.setTextColor(getColor(select ? R.color.white : R.color.themecolor));
        filtrateIv.setBackground(getDrawable(select ? R.mipmap.bill_btn_filtrate_press : R.mipmap.bill_btn_filtrate_normal));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here to match the registration in initView.
        EventBusUtils.unregister(this);
    }
}
