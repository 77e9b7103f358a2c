/*
 * Shows the user's cards in a pull-to-refresh list loaded through HttpManager.getCardlist, and
 * routes taps to other screens by ARouter path. The first time the fragment becomes visible, it
 * builds the title bar and starts the first load. Later loads come from pulling down, from tapping
 * the empty view's text, or from becoming visible again while the static
 * BaseApplication.isRefreshCardList flag is set. The bind screens share that flag: a successful
 * bind sets it, and a successful load clears it.
 */
package com.obbeza.m_main.ui.card;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.fragment.RecyclerViewWithTitleFragment;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.view.SwipeRefreshRecyclerLayout;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CardInfo;
import com.obbeza.m_main.bean.GetCards;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.card.adapter.CardAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardFragment extends RecyclerViewWithTitleFragment {

    /**
     * Created once in setAdapter and then reused; getData notifies it, so it must exist before a
     * response arrives.
     */
    private CardAdapter mCardAdapter;
    /**
     * Cleared and refilled in place on each load, and item clicks read from it by position, so it
     * must match what the list shows.
     */
    private List<CardInfo> mData = new ArrayList<>();

    @Override
    protected void onFirstVisibleToUser() {
        setTitle("卡片管理");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);

        addRightButton("添加卡片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCard();
            }
        });

        // Index 0 is the button added just above, the only right button this fragment adds.
        getRightButton(0).setTextColor(ContextCompat.getColor(getContext(),R.color.themecolor));

        showDialog("获取数据中");
        getData();

        //再次加载
        setEmptyViewTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("获取数据中");
                getData();
            }
        });
    }

    @Override
    protected void onVisibleToUser() {
        // Set after a successful bind elsewhere, so returning here reloads the list; otherwise the
        // current data stays.
        if (BaseApplication.isRefreshCardList) {
            pullDownRefresh();
        }
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        getData();
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.Top;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The null check keeps repeated calls from building a second adapter and footer.
        if (mCardAdapter == null) {
            mCardAdapter = new CardAdapter(mData, R.layout.item_card);
            mCardAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A card whose status is "审核中" (under review) only shows a toast; any other
                    // status opens the card manager with its cardId.
                    if ("审核中".equals(mData.get(position).getCardStatus())) {
                        showToast("审核中...");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("cardId", mData.get(position).getCardId());
                        ARouterUtil.jumpTo("/main/CardManagerActivity", bundle);
                    }
                }
            });
            // The footer's add icon opens the same bind screen as the title bar button.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_card_list_footer, null);
            view.findViewById(R.id.iv_card_item_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addCard();
                }
            });
            mCardAdapter.setFooterView(view);
        }
        return mCardAdapter;
    }

    private void addCard() {
        ARouterUtil.jumpTo("/main/BindCardActivationActivity");
    }

    private void getData() {
        HttpManager.getCardlist().subscribe(new ResultDataSubscriber<GetCards>(CardFragment.this) {
            @Override
            public void onSuccess(String msg, GetCards cardInfos) {
                // Cleared on any successful response, so a refresh requested by a bind runs once.
                BaseApplication.isRefreshCardList = false;
                // A null or empty card list clears mData before returning, so no stale cards
                // stay visible.
                if (cardInfos == null || cardInfos.getCards().size() == 0) {
                    mData.clear();
                    mCardAdapter.notifyDataSetChanged();
                    return;
                } else {
                    mData.clear();
                    mData.addAll(cardInfos.getCards());
                    mCardAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag here stops a pending refresh request from outliving this view.
        BaseApplication.isRefreshCardList = false;
    }
}
