/*
 * Picker built on DialogActivity that lists payment cards from the mCardInfos extra and returns
 * the card the user picks. initView reads openAppId and isShowrebate from the intent, binds the
 * views, builds the adapter and divider, then attaches a click listener that filters taps before
 * returning a card with result code 4. Empty useable or using values fall back to defaults: an
 * empty useable shows dark text, and an empty using defers to the card's ischeck flag for both the
 * check mark and the already-used test. When openAppId is "-3" the pay tip is hidden and the title
 * changes.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.DialogActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CardInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择支付卡
 */

@Route(path = "/main/ChoicePaycardActivity")
public class ChoicePaycardActivity extends DialogActivity {
    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter<CardInfo> mAdapter;
    private RecyclerView.ItemDecoration defaultItemDecoration;
    private ArrayList<CardInfo> mCardInfos;
    private ImageView iv_close;
    private TextView tvPayTip;
    private TextView tvPayTitle;
    /**
     * Defaults to true, both here and when the extra is absent, so the points balance is shown
     * unless the caller passes false.
     */
    private boolean isShowrebate = true;
    /**
     * Compared with "-3" at the end of initView to choose the title.
     */
    private String openAppId = "";

    @Override
    protected int setContentLayout() {
        return R.layout.activity_choice_paycard;
    }

    @Override
    protected void initView() {
        openAppId = getIntent().getExtras().getString("openAppId");
        mRecyclerView = (RecyclerView) bind(R.id.dialog_recyclerView);
        iv_close = (ImageView) bind(R.id.iv_close);
        tvPayTip = (TextView) bind(R.id.tv_pay_tip);
        tvPayTitle = (TextView) bind(R.id.tv_pay_title);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCardInfos = new ArrayList<>();
        mCardInfos = (ArrayList<CardInfo>) getIntent().getSerializableExtra("mCardInfos");
        isShowrebate = getIntent().getBooleanExtra("isShowrebate", true);
        mAdapter = new BaseRecyclerAdapter<CardInfo>(mCardInfos, R.layout.item_choicepaycard) {

            @Override
            public void onBind(int position, CardInfo cardInfo, RecyclViewHolder holder) {
                // An empty or null card number shows the placeholder text for no card number.
                if (!TextUtils.isEmpty(cardInfo.getCardNo())) {
                    holder.setText(R.id.tv_cardno, cardInfo.getCardNo());
                } else {
                    holder.setText(R.id.tv_cardno, "暂无卡号");
                }
                // Empty useable counts as usable and gets dark text; otherwise only "1" is dark
                // and every other value is grey.
                if (TextUtils.isEmpty(cardInfo.getUseable())) {
                    TextView mTextView = (TextView) holder.bind(R.id.tv_cardno);
                    mTextView.setTextColor(getResources().getColor(R.color.textcolor_33));
                } else {
                    if ("1".equals(cardInfo.getUseable())) {
                        TextView mTextView = (TextView) holder.bind(R.id.tv_cardno);
                        mTextView.setTextColor(getResources().getColor(R.color.textcolor_33));
                    } else {
                        TextView mTextView = (TextView) holder.bind(R.id.tv_cardno);
                        mTextView.setTextColor(getResources().getColor(R.color.textcolor_99));
                    }
                }
                if (isShowrebate) {
                    if (!TextUtils.isEmpty(cardInfo.getCashBalance())) {
                        holder.setText(R.id.tv_amount, "账户余额：" + '￥' + cardInfo.getCashBalance() +"　"+ "账户积分：" + '￥' + cardInfo.getRebatebalance());
                    } else {
                        holder.setText(R.id.tv_amount, "账户余额：" + '￥' + "0 " + "账户积分：" + '￥' + "0 ");
                    }
                } else {
                    if (!TextUtils.isEmpty(cardInfo.getCashBalance())) {
                        holder.setText(R.id.tv_amount, "账户余额：" + '￥' + cardInfo.getCashBalance());
                    } else {
                        holder.setText(R.id.tv_amount, "账户余额：" + '￥' + "0 ");
                    }
                }

                // An empty using value falls back to ischeck; otherwise only using "1" shows the
                // check mark.
                if (TextUtils.isEmpty(cardInfo.getUsing())) {
                    if (cardInfo.ischeck()) {
                        holder.bind(R.id.iv_ischecked).setVisibility(View.VISIBLE);
                    } else {
                        holder.bind(R.id.iv_ischecked).setVisibility(View.GONE);
                    }
                } else {
                    if ("1".equals(cardInfo.getUsing())) {
                        holder.bind(R.id.iv_ischecked).setVisibility(View.VISIBLE);
                    } else {
                        holder.bind(R.id.iv_ischecked).setVisibility(View.GONE);
                    }
                }
            }
        };
        defaultItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dividing_line_color)
                .marginResId(R.dimen.size_16dp, R.dimen.size_16dp)
                .size(1)
                .build();
        mRecyclerView.addItemDecoration(defaultItemDecoration);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rules run in order and the first match refuses the tap with a toast: useable
                // "0", then the already-used test, which reads ischeck when using is empty and
                // using "1" otherwise.
                if ("0".equals(mCardInfos.get(position).getUseable())) {
                    showToast("当前选择的卡片不可用");
                    return;
                } else if (TextUtils.isEmpty(mCardInfos.get(position).getUsing())) {
                    if (mCardInfos.get(position).ischeck()) {
                        showToast("当前选择的卡片已使用");
                        return;
                    }
                } else if ("1".equals(mCardInfos.get(position).getUsing())) {
                    showToast("当前选择的卡片已使用");
                    return;
                }
                // A card is refused only when both balances are exactly the string "0.00"; e.g.
                // "0" with "0.00", or "0.00" with "1.00", both pass.
                if ("0.00".equals(mCardInfos.get(position).getCashBalance()) && "0.00".equals(mCardInfos.get(position).getRebatebalance())) {
                    showToast("该卡无余额，不可选");
                    return;
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("mCardInfos", (Serializable) mCardInfos.get(position));
                // Result code 4, with the card as a Serializable under mCardInfos, the same key
                // the list arrived under.
                setResult(4, mIntent);
                finish();
            }
        });
        // The isEmpty test guards the equals call against a null openAppId; for "-3" the tip is
        // hidden and the title reads 选择消费卡.
        if (!TextUtils.isEmpty(openAppId) && openAppId.equals("-3")) {
            tvPayTip.setVisibility(View.GONE);
            tvPayTitle.setText("选择消费卡");
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);//设置为竖向就行了
    }


}
