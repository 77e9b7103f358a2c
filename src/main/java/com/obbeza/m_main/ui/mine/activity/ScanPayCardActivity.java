/*
 * Shows a bottom-anchored, dialog-style list of the cards passed in the "cardList" intent extra,
 * followed by one extra bind-entry row added locally. Picking a card returns it to the caller
 * under the "basecards" key. The result code is 1111 when the card's status key is "1" and
 * RESULT_OK otherwise. Picking the last row asks the server for member settings and, on success,
 * routes to the bind-card screen with them. Closing, pressing back and most choices post
 * MessageEvent values through EventBusUtils before finishing.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.Basecards;
import com.obbeza.m_main.bean.MemberSettings;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.mine.adapter.ScanPayCardAdapter;
import com.obbeza.m_main.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/ScanPayCardActivity")
@RequiresApi(api = Build.VERSION_CODES.M)
public class ScanPayCardActivity extends BaseActivity {

    private RecyclerView bindCardRecycler;

    private ScanPayCardAdapter bindCardAdapter;

    /**
     * Holds the intent's cards followed by one footer entry. The footer is appended after the list
     * is handed to the adapter, and itemClickListener treats the last index as that footer.
     */
    private List<Basecards> cardList; //绑定的卡

    private ImageView iv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_pay_card);
        setLayout();//设置弹出框尺寸
        // 点击窗口外部不消失
        this.setFinishOnTouchOutside(false);
        // initViews must run before addFooterData because it creates cardList; reversing them
        // would append to a null list.
        initViews();
        addFooterData();
    }

    /**
     * 添加底部的绑卡入口数据
     */
    private void addFooterData() {
        // The footer is a placeholder Basecards with only its card number set to the bind-entry
        // label.
        Basecards cardDatas1 = new Basecards();
        cardDatas1.setCardno("绑定车队子卡");
        cardList.add(cardDatas1);
    }

    private void initViews() {
        cardList = new ArrayList<>();
        // The extra is cast to ArrayList, so the caller must supply an ArrayList or nothing. A
        // null or empty extra leaves cardList empty until the footer is added.
        List<Basecards> intentList = (ArrayList<Basecards>) getIntent().getSerializableExtra("cardList");
        if (intentList != null && intentList.size() > 0) {
            cardList.addAll(intentList);
        }
        bindCardRecycler = findViewById(R.id.bindCard);
        setRecyclerView();

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button posts 100005 and then 100007, while the back key posts only
                // 100005.
                EventBusUtils.sendEvent(new MessageEvent(100005));
                EventBusUtils.sendEvent(new MessageEvent(100007));
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBusUtils.sendEvent(new MessageEvent(100005));
            finish();
            // For the back key super.onKeyDown is skipped, so only the event post and finish run.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void setLayout() {
        /* 以下设定让对话框保持在屏幕底部 */
        this.getWindow().setGravity(Gravity.BOTTOM);
        // Full width and wrapped height, combined with bottom gravity, make the window sit as a
        // sheet along the screen's lower edge.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);// 设置窗口大小
    }

    private void setRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bindCardRecycler.setLayoutManager(linearLayoutManager);
        bindCardAdapter = new ScanPayCardAdapter(cardList, R.layout.item_scan_pay_card);
        bindCardRecycler.setAdapter(bindCardAdapter);
        bindCardAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                itemClickListener(position, cardList);
            }
        });
    }

    /**
     * 点击卡集合的监听事件
     *
     * @param position 位置
     */
    public synchronized void itemClickListener(int position, List<Basecards> mData) {
        // Every index before the last is a real card, and the last index is the footer. Example:
        // two cards plus the footer give size 3, so positions 0 and 1 return a card and position 2
        // requests member settings.
        if (position < mData.size() - 1) {
            if ("1".equals(cardList.get(position).getStatuskey())) {
                Intent bundle = new Intent();
                bundle.putExtra("basecards", cardList.get(position));
                // Status key "1" returns result code 1111 and, unlike the other branch, posts no
                // event.
                setResult(1111, bundle);
                finish();
            } else {
                Intent bundle = new Intent();
                bundle.putExtra("basecards", cardList.get(position));
                setResult(Activity.RESULT_OK, bundle);
                finish();
                EventBusUtils.sendEvent(new MessageEvent(100005));
            }
        } else {
            getMemberSetting("0");
        }
    }

    /**
     * 请求服务器获取会员设置信息
     */
    private void getMemberSetting(final String requestType) {
        showDialog("请稍等...");
        HttpManager.getMemberSettings(requestType).subscribe(new ResultDataSubscriber<MemberSettings>(this) {
            @Override
            public void onSuccess(String msg, MemberSettings memberSettings) {
                //获取设置信息成功后跳转到绑卡选择界面
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("memberSettings", memberSettings);
                // The screen finishes only inside onSuccess, so if the request does not succeed it
                // stays open.
                ARouterUtil.jumpTo("/main/BindCnpcCardActivity", mBundle,
                        ScanPayCardActivity.this, 123);
                EventBusUtils.sendEvent(new MessageEvent(100005));
                finish();
            }
        });
    }
}
