/*
 * Bottom-anchored popup where the user picks cards for the bill filter, from either the bound or
 * the unbound list, at most three at a time. The intent gives the selected ids as a
 * comma-separated cardids, the mode isgetunbindcard and the full cardList. setCardData splits the
 * cards by their isunbind value, marks those whose id is in cardids, inserts a "全部" row at index 0
 * and makes sure one row is checked. The two tabs switch which list is shown and the mode. OK
 * posts event 100001 with that mode and the checked card numbers, then closes the screen.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CardDatas;
import com.obbeza.m_main.ui.mine.adapter.BillCardAdapter;
import com.obbeza.m_main.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.M)
@Route(path = "/main/BillCardActivity")
public class BillCardActivity extends BaseActivity {
    /**
     * Only one of the two lists is visible at a time; the other is GONE.
     */
    private RecyclerView bindCardRecycler, historyCardRecycler;
    private LinearLayout emptyLayout;
    private TextView emptyView;
    private TextView bindTv, unBindTv;
    private LinearLayout bindTabLayout, unBindTabLayout;
    private Button okBtn;

    /**
     * Rows shown by the two adapters; index 0 of each non-empty list is the added "全部" row.
     */
    private List<CardDatas> bindCard, historyCard;
    private List<CardDatas> cardList;
    private BillCardAdapter bindCardAdapter, historyCardAdapter;

    private String cardids = "";
    /**
     * Replaced by the intent value in initViews, before onCreate reads it to pick the first tab.
     */
    private int isGetUnBindCard = 0; // =0，绑定的卡片；=1，已解绑的卡片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_card);

        // Full width, height fitted to content.
        setLayout();

        // Touching outside the window does not close it.
        setFinishOnTouchOutside(false);

        initViews();

        setViewOnClickListener();

        // initViews has already read the caller's mode, so the matching tab opens first.
        if (isGetUnBindCard == 0) {
            bindClick();
        } else {
            unBindClick();
        }
    }

    private void initViews() {
        bindCard = new ArrayList<>();
        historyCard = new ArrayList<>();
        // All three are read before setCardData, which needs cardids and cardList.
        cardids = getIntent().getStringExtra("cardids");
        isGetUnBindCard = getIntent().getIntExtra("isgetunbindcard", 0);
        cardList = (ArrayList<CardDatas>) getIntent().getSerializableExtra("cardList");
        // Only touches the lists, so it can run before the views are found; setRecyclerView later
        // builds the adapters on these same lists.
        setCardData();

        getWindow().setGravity(Gravity.BOTTOM);

        bindTabLayout = findViewById(R.id.card_tab);
        unBindTabLayout = findViewById(R.id.filtrate_tab);
        bindTv = findViewById(R.id.bill_tv_card);
        unBindTv = findViewById(R.id.bill_tv_filtrate);
        okBtn = findViewById(R.id.okBtn);

        emptyLayout = findViewById(R.id.ly_emptyview);
        emptyView = findViewById(R.id.emptyView);

        bindCardRecycler = findViewById(R.id.bindCard);
        historyCardRecycler = findViewById(R.id.historyCard);

        setRecyclerView();
    }

    // 设置绑定、已解绑卡片数据
    public void setCardData() {
        if (cardList != null && cardList.size() > 0) {
            for (CardDatas card : cardList) {
                card.setCheck(isHasCheck(card.getCardid()));
                // Cards whose isunbind is neither "0" nor "1" go to neither list.
                if ("0".equals(card.getIsunbind())) {
                    bindCard.add(card);
                } else if ("1".equals(card.getIsunbind())) {
                    historyCard.add(card);
                }
            }
        }

        // The "全部" row is added only to a list that has cards, so an empty list stays empty and
        // its tab shows the empty view.
        if (bindCard != null && bindCard.size() > 0) {
            CardDatas cardDatas = new CardDatas();
            cardDatas.setCardno("全部");
            cardDatas.setCheck(false);
            bindCard.add(0, cardDatas);
        }

        if (historyCard != null && historyCard.size() > 0) {
            CardDatas cardDatas = new CardDatas();
            cardDatas.setCardno("全部");
            cardDatas.setCheck(false);
            historyCard.add(0, cardDatas);
        }

        setbindCard();
    }

    /**
     * Splits cardids on commas and matches each id exactly: with "12,34", id "34" gives true and
     * "3" gives false.
     */
    public boolean isHasCheck(String id) {
        if (!"".equals(cardids)) {
            String[] s = cardids.split(",");
            if (s != null && s.length > 0) {
                for (int i = 0; i < s.length; i++) {
                    if (s[i].equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 特殊处理  如果选中项 全部没有  则默认选中第一个  全部
    public void setbindCard() {
        // "全部" was inserted unchecked, so if no real card matched cardids, nothing is checked and
        // row 0 is selected instead.
        int bindCardCheckcount = 0;
        if (bindCard != null && bindCard.size() > 0) {
            for (CardDatas card : bindCard) {
                if (card.isCheck()) {
                    bindCardCheckcount++;
                }
            }
            if (bindCardCheckcount == 0) {
                bindCard.get(0).setCheck(true);
            }
        }

        int historyCardCheckcount = 0;
        if (historyCard != null && historyCard.size() > 0) {
            for (CardDatas card : historyCard) {
                if (card.isCheck()) {
                    historyCardCheckcount++;
                }
            }
            if (historyCardCheckcount == 0) {
                historyCard.get(0).setCheck(true);
            }
        }
    }

    private void setRecyclerView() {
        // Each RecyclerView needs its own LayoutManager; one instance cannot be shared.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        bindCardRecycler.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        historyCardRecycler.setLayoutManager(linearLayoutManager2);

        bindCardAdapter = new BillCardAdapter(bindCard, R.layout.item_bill_card);
        bindCardRecycler.setAdapter(bindCardAdapter);
        bindCardAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                changeCheck(position, bindCard, bindCardAdapter);
            }
        });

        historyCardAdapter = new BillCardAdapter(historyCard, R.layout.item_bill_card);
        historyCardRecycler.setAdapter(historyCardAdapter);
        historyCardAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                changeCheck(position, historyCard, historyCardAdapter);
            }
        });
    }

    /**
     * 重新设置 选中状态
     */
    public synchronized void changeCheck(int position, List<CardDatas> mData, BillCardAdapter mAdapter) {
        // Tapping "全部" clears every row and checks only that row.
        if (position == 0) {
            retCheckItemData(mData);
            mData.get(position).setCheck(true);
        } else {
            // Read before this tap changes anything.
            int checkCount = mAdapter.getCheckCount();
            if (mData.get(position).isCheck()) {
                // Unchecking the only checked card falls back to "全部", so one row always stays
                // checked.
                if (checkCount == 1) { // 保证剩余的选中item不小于1，内部逻辑：若仅剩1个选中item再次点击时，取消该item并选中“全部”
                    mData.get(position).setCheck(false);
                    mData.get(0).setCheck(true); // 如果该item是唯一选中的item，重新使“全部”改变选中状态
                } else {
                    mData.get(position).setCheck(false);
                }
            } else {
                // "全部" is cleared before the limit test; once three rows count as checked, the new
                // card is refused with a toast.
                mData.get(0).setCheck(false);
                if (checkCount >= 3) {
                    showToast("最多只能选择3张卡片");
                    return;
                }
                mData.get(position).setCheck(true);
            }
        }
        // Several rows may have changed, so the whole list is redrawn.
        mAdapter.notifyDataSetChanged();
    }

    // 清除item选中状态
    public void retCheckItemData(List<CardDatas> mDatas) {
        if (mDatas != null && mDatas.size() > 0) {
            for (CardDatas datas : mDatas) {
                datas.setCheck(false);
            }
        }
    }

    private void setViewOnClickListener() {
        // The bound list is shown first; onCreate then picks the tab from the caller's mode.
        bindCardRecycler.setVisibility(View.VISIBLE);
        historyCardRecycler.setVisibility(View.GONE);
        bindTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindClick();
            }
        });
        unBindTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBindClick();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends only when the list for the current mode has rows; otherwise the screen
                // closes without an event and BillActivity keeps its filter.
                if (isGetUnBindCard == 0 && bindCard.size() > 0) { // isgetunbindcard  =0,绑定卡
                    EventBusUtils.sendEvent(new MessageEvent(100001, isGetUnBindCard, bindCardAdapter.getCheckCardNo()));
                } else if (isGetUnBindCard == 1 && historyCard.size() > 0) { // isgetunbindcard  =1,已解绑卡
                    EventBusUtils.sendEvent(new MessageEvent(100001, isGetUnBindCard, historyCardAdapter.getCheckCardNo()));
                }
                finish();
            }
        });
    }

    private void bindClick() {
        setUnBindTabStyle(false);
        setBindTabStyle(true);
        historyCardRecycler.setVisibility(View.GONE);

        // The mode follows the visible tab, and OK reads it to pick which adapter's selection to
        // send.
        isGetUnBindCard = 0;
        if (bindCard != null && bindCard.size() > 0) {
            hideEmptyViewLayout();
            bindCardRecycler.setVisibility(View.VISIBLE);
        } else {
            setEmptyViewText("无绑定卡片", R.mipmap.bill_card_no_data);
            bindCardRecycler.setVisibility(View.GONE);
        }
    }

    private void unBindClick() {
        setUnBindTabStyle(true);
        setBindTabStyle(false);
        // Needed after setBindTabStyle, which shows the bound list whatever its argument.
        bindCardRecycler.setVisibility(View.GONE);

        isGetUnBindCard = 1;
        if (historyCard != null && historyCard.size() > 0) {
            hideEmptyViewLayout();
            historyCardRecycler.setVisibility(View.VISIBLE);
        } else {
            setEmptyViewText("无已解绑卡片", R.mipmap.bill_card_no_data);
            historyCardRecycler.setVisibility(View.GONE);
        }
    }

    private void setBindTabStyle(boolean select) {
        bindTabLayout.setBackgroundColor(getColor(select ? R.color.themecolor : R.color.white));
        bindTv.setTextColor(getColor(select ? R.color.white : R.color.themecolor));
        // These visibility changes run for both true and false.
        bindCardRecycler.setVisibility(View.VISIBLE);
        historyCardRecycler.setVisibility(View.GONE);
    }

    private void setUnBindTabStyle(boolean select) {
        unBindTabLayout.setBackgroundColor(getColor(select ? R.color.themecolor : R.color.white));
        unBindTv.setTextColor(getColor(select ? R.color.white : R.color.themecolor));
    }

    protected void setLayout() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    protected void hideEmptyViewLayout() {
        emptyLayout.setVisibility(View.GONE);
    }

    protected void setEmptyViewText(String message, int imgfile) {
        emptyView.setText(message);
        // The image is placed above the message text.
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, imgfile, 0, 0);
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
