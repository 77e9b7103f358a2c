/*
 * Shows one fleet sub-card's details and its transfer records. On start it reads "cardId" from the
 * intent extras and fetches the card detail. It then fills the header text views from the card
 * info and replaces the shared list with the returned transfers. The same id is used again by
 * pull-down refresh, by message events 12 or 13, and by the header's consume button, which opens
 * the balance-transfer screen for this card. Tapping a row opens a web page whose address is the
 * detailUrl from the last response followed by that row's id.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.view.SwipeRefreshRecyclerLayout;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CNPCCardDetailBean;
import com.obbeza.m_main.bean.CNPCCardInfo;
import com.obbeza.m_main.bean.CNPCCardTransfers;
import com.obbeza.m_main.bean.GetNewCheckCodeInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.cnpccard.adapter.CnpcCardDetailAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/CnpcCardDetailActivity")
public class CnpcCardDetailActivity extends RecyclerListActivity implements CnpcCardDetailAdapter.OnViewClickListener {

    private TextView tvCardCategory;
    private TextView tvCardType;
    private TextView tvCardNo;

    private CnpcCardDetailAdapter adapter;
    /**
     * The adapter is built on this same list instance, so updates clear and refill it in place and
     * then notify the adapter, without replacing the reference.
     */
    private List<CNPCCardTransfers> data = new ArrayList<>();

    private String cardId;
    /**
     * Starts empty, so row taps do nothing until a detail response supplies a URL.
     */
    private String detailUrl = "";

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The adapter is created once, but the listeners are attached again on every call.
        if (adapter == null) {
            adapter = new CnpcCardDetailAdapter(data, R.layout.item_cnpc_card_detail);
        }
        adapter.setOnViewClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The size check guards against a stale position, and the empty check blocks
                // navigation before the first successful fetch.
                if (data.size() > position && !TextUtils.isEmpty(detailUrl)) {
                    CNPCCardTransfers cnpcCardTransfers = data.get(position);
                    Bundle mBundle = new Bundle();
                    // The id is appended with no separator, so a detailUrl ending in "id=" and an
                    // id of 42 yield "...id=42".
                    String finalUrl = detailUrl + cnpcCardTransfers.getId();
                    mBundle.putBoolean("isTitleHidden", true);
                    mBundle.putString("url", finalUrl);
                    ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("车队子卡详情");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setSwipeRefreshLayoutBackground(R.color.common_bg);
        // The id is read only here; every later fetch and the consume button reuse this field.
        cardId = getIntent().getExtras().getString("cardId");
        showDialog("加载中...");
        getCardDetailData(cardId);
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.Top;
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Clears the swipe spinner at once instead of waiting for the response.
        setRefreshing(false);
        getCardDetailData(cardId);
    }

    @Override
    protected View addTopView() {
        View topView = LayoutInflater.from(this).inflate(R.layout.layout_cnpc_card_detail_top, null, false);
        tvCardCategory = (TextView) topView.findViewById(R.id.tv_card_category);
        tvCardType = (TextView) topView.findViewById(R.id.tv_card_type);
        tvCardNo = (TextView) topView.findViewById(R.id.tv_card_no);
        TextView tvConsume = (TextView) topView.findViewById(R.id.tv_consume);
        tvConsume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cardId", cardId);
                ARouterUtil.jumpTo("/main/CnpcBalanceTransferActivity", bundle);
            }
        });
        return topView;
    }

    private void getCardDetailData(String cardId) {
        HttpManager.getCNPCCardDetail(cardId).subscribe(new ResultDataSubscriber<CNPCCardDetailBean>(this) {
            @Override
            public void onSuccess(String msg, CNPCCardDetailBean cnpcCardDetailBean) {
                // The header and detailUrl change only when card info is present; otherwise they
                // keep the values from the previous response.
                if (cnpcCardDetailBean != null && cnpcCardDetailBean.getCardInfo() != null) {
                    CNPCCardInfo cnpcCardInfo = cnpcCardDetailBean.getCardInfo();
                    detailUrl = cnpcCardDetailBean.getDetailUrl();
                    tvCardCategory.setText(cnpcCardInfo.getCategoryName());
                    tvCardType.setText(cnpcCardInfo.getCardType());
                    tvCardNo.setText(cnpcCardInfo.getCardNo());
                }
                // A null transfer list leaves the previous rows in place, and an empty list clears
                // them.
                if (cnpcCardDetailBean != null && cnpcCardDetailBean.getTransfers() != null) {
                    data.clear();
                    data.addAll(cnpcCardDetailBean.getTransfers());
                    adapter.notifyDataSetChanged();
                }
                // The empty state is decided from the list as it stands after the update, so it
                // also covers the case where the transfers were null.
                if (data.size() > 0) {
                    hideEmptyViewLayout();
                } else {
                    setEmptyViewText("此卡暂无消费记录", R.mipmap.cnpc_no_card);
                }
            }
        });
    }

    @Override
    public void onViewClick(View v, Object object) {

    }

    /**
     * Asks the server to check the prepay ids. A non-null result is forwarded together with both
     * ids to the pay screen, and a null result only shows a toast.
     */
    private void getPrePayData(final String openappid, final String prepayid) {
        showDialog("跳转支付中...");
        HttpManager.checkownerappprepay(openappid, prepayid).subscribe(new ResultDataSubscriber<GetNewCheckCodeInfo>(CnpcCardDetailActivity.this) {
            @Override
            public void onSuccess(String msg, GetNewCheckCodeInfo getCheckCodeInfo) {
                //检查收款码
                if (getCheckCodeInfo != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("GetNewCheckCodeInfo", getCheckCodeInfo);
                    mBundle.putString("openappid", openappid);
                    mBundle.putString("prepayid", prepayid);
                    ARouterUtil.jumpTo("/main/ELPayActivity", mBundle);
                } else {
                    showToast("数据为空，请联系客服");
                }
            }
        });
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }

    @Override
    public void onReceiveMessage(@NonNull MessageEvent event) {
        super.onReceiveMessage(event);
        // A message event with code 12 or 13 reloads the detail for the current card.
        if (event.what == 12 || event.what == 13) {
            getCardDetailData(cardId);
        }
    }
}
