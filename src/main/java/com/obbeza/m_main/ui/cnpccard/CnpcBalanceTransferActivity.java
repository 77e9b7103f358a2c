/*
 * Lets the user spend a fuel-card balance on an amount picked from a grid, on one of their fleet
 * sub-cards, then hands the order to a payment screen. initView wires the views and reads the
 * passed card id and member settings, then getData loads the balance, the card list and the preset
 * amounts, picks the current card and prices each amount with that card's rate. Confirming runs a
 * chain: a cached identity code must equal 4, else a real-name check runs first. Then card, chosen
 * amount and balance are checked, a confirm dialog is shown, and transfersubmit is sent, whose
 * prepay ids feed getPrePayData. Choosing or binding a card returns through onActivityResult,
 * which re-prices the grid or reloads the page.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AuthenticationInfo;
import com.obbeza.m_main.bean.CnpcCardsBean;
import com.obbeza.m_main.bean.GetNewCheckCodeInfo;
import com.obbeza.m_main.bean.GettransferInfo;
import com.obbeza.m_main.bean.GettransferpagedataInfo;
import com.obbeza.m_main.bean.MemberSettings;
import com.obbeza.m_main.bean.TransferMoneyInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.cnpccard.adapter.TransferMoneyAdapter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Reached by ARouter path; the launching code must put a "memberSettings" Serializable and a
 * "cardId" string in the extras, since initView reads both from getExtras().
 */
@Route(path = "/main/CnpcBalanceTransferActivity")
public class CnpcBalanceTransferActivity extends TitleActivity implements View.OnClickListener {
    //绑定中石油油卡
    private TextView tv_bind_card;
    private RecyclerView rv_transfermoney;
    /**
     * tv_petrolcash shows the spendable balance and tv_tips shows server tips rendered from HTML.
     */
    private TextView tv_applyforcnpccard,tv_petrolcash,tv_tips;
    /**
     * Backs the amount grid; at most one item is checked at a time, enforced by the item click
     * listener.
     */
    private List<TransferMoneyInfo> mData = new ArrayList<>();
    private TransferMoneyAdapter mAdapter;
    //卡号，卡类型
    private TextView  tv_oil_cardno, tv_card_type,tv_card_type_second;
    //切换卡
    private TextView tv_choicecard;

    /**
     * The card that transfers are submitted for and whose rate prices the grid; starts as an empty
     * bean until getData or a card choice replaces it.
     */
    private CnpcCardsBean mCnpcCardsBean = new CnpcCardsBean();
    /**
     * Cards from the last page load; empty means the user has no sub-card, which blocks switching
     * and confirming.
     */
    private ArrayList<CnpcCardsBean> mCardInfos = new ArrayList<>();
    /**
     * Balance as a decimal string; "0.00" until getData replaces it, so a check made before
     * loading compares against zero.
     */
    private String petrolcash = "0.00";
    /**
     * Card id passed in by the caller; when it matches a loaded card, that card is selected in
     * preference to the default one.
     */
    private String cardId;
    //确认消费提示文字
    private String confirmtips = "【温馨提示】请选择和自己需求接近的消费金额，数额过大有资金损失的风险！";
    private Button bt_sure_transfer;
    private TextView tv_transferrecord;
    /**
     * Passed on to the bind screen and replaced each time getMemberSetting succeeds.
     */
    private MemberSettings memberSettings;

    @Override
    protected int setContentId() {
        return R.layout.activity_cnpc_balance_transfer;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("余额消费");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        // The right button opens the card list; getMemberSetting with request code 0 always routes
        // there, whatever the card status.
        addRightButton("卡片列表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMemberSetting(0, "0");
            }
        });
        getRightButton(0).setTextColor(ContextCompat.getColor(this, R.color.themecolor));
        tv_bind_card = (TextView) bind(R.id.tv_bind_card);
        tv_bind_card.setOnClickListener(this);
        rv_transfermoney = (RecyclerView) bind(R.id.rv_transfermoney);
        tv_applyforcnpccard = (TextView) bind(R.id.tv_applyforcnpccard);
        tv_petrolcash = (TextView) bind(R.id.tv_petrolcash);
        tv_tips = (TextView) bind(R.id.tv_tips);
        tv_oil_cardno = (TextView) bind(R.id.tv_oil_cardno);
        tv_card_type = (TextView) bind(R.id.tv_card_type);
        tv_card_type_second = (TextView) bind(R.id.tv_card_type_second);
        tv_choicecard = (TextView) bind(R.id.tv_choicecard);
        bt_sure_transfer = (Button) bind(R.id.bt_sure_transfer);
        tv_transferrecord = (TextView) bind(R.id.tv_transferrecord);
        mAdapter = new TransferMoneyAdapter(mData, R.layout.item_transfermoney);
        // Single choice: every item is unchecked before the tapped one is checked, so the confirm
        // loop that takes the first checked item sees only one.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setChecked(false);
                }
                mData.get(position).setChecked(true);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Preset amounts are laid out three per row.
        rv_transfermoney.setLayoutManager(new GridLayoutManager(this, 3));
        rv_transfermoney.setAdapter(mAdapter);
        tv_applyforcnpccard.setOnClickListener(this);
        tv_choicecard.setOnClickListener(this);
        bt_sure_transfer.setOnClickListener(this);
        tv_transferrecord.setOnClickListener(this);
        memberSettings= (MemberSettings) getIntent().getExtras().getSerializable("memberSettings");
        cardId = getIntent().getExtras().getString("cardId");
        // getData is asynchronous; the UI fills in when its request returns.
        getData();
        // Identity code 4 is the only value that lets payment go ahead; for any other cached value
        // the status is refreshed on open, with isneedpay false so no payment is started.
        if (SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code)!=4) {
            getRealnameAuthentication(false);
        }
    }

    //获取是否实名
    private void getRealnameAuthentication(boolean isneedpay) {
        showDialog("获取中...");
        HttpManager.getRealnameAuthentication()
                .subscribe(new ResultDataSubscriber<AuthenticationInfo>(this) {
                    @Override
                    public void onSuccess(String msg, AuthenticationInfo authenticationInfo) {
                        if (authenticationInfo != null) {
                            // Status strings map to codes "0"→1, "1"→2, "2"→4, "3"→3; any other
                            // string leaves the previous cached code in place.
                            switch (authenticationInfo.getAuthenticationstatus()) {
                                case "0":
                                    SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 1);
                                    break;
                                case "1":
                                    SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 2);
                                    break;
                                case "2":
                                    SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 4);
                                    break;
                                case "3":
                                    SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 3);
                                    break;
                            }
                            // The check reads the value just saved, so only status "2" (code 4)
                            // reaches the payment branch.
                            if (SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code)!=4){
                                DialogUtils.createNoAutherDialog(CnpcBalanceTransferActivity.this, "申领车队子卡需要实名认证哟~", Gravity.CENTER, "取消", "去实名", new GoToNormalListener() {
                                    @Override
                                    public void cancle() {

                                    }

                                    @Override
                                    public void sure() {
                                        // Code 1 goes to the real-name screen, any other code to
                                        // the identity screen; this activity then finishes so
                                        // returning does not land on a stale page.
                                        if (SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code) == 1) {
                                            ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity");
                                        } else {
                                            ARouterUtil.jumpTo("/main/IdentityAuthenticationActivity");
                                        }
                                        finish();
                                    }
                                });
                            }else {
                                // Runs only when the user pressed confirm; the open-time call
                                // passes false and stops after caching the status.
                                if (isneedpay){
                                    if (mCardInfos==null||mCardInfos.size()==0){
                                        showToast("你暂无车队子卡");
                                        return;
                                    }
                                    boolean ischeckedMoney=false;
                                    String transferamount=null,trueamount=null;
                                    for (int i = 0; i < mData.size(); i++) {
                                        if (mData.get(i).isChecked()){
                                            ischeckedMoney=true;
                                            transferamount=mData.get(i).getOldmoney();
                                            trueamount=mData.get(i).getNewmoney();
                                            break;
                                        }
                                    }
                                    if (!ischeckedMoney){
                                        showToast("请先选择你要消费的金额");
                                        return;
                                    }
                                    // Compares the rate-adjusted price, not the face amount,
                                    // against the balance.
                                    if (!handleBalance(trueamount,petrolcash)){
                                        showToast("余额不足，请尽快充值或者更换消费金额");
                                        return;
                                    }
                                    // Copied to an effectively final local because the anonymous
                                    // listener below captures it.
                                    String finalTransferamount = transferamount;
                                    DialogUtils.createNormalDialog(CnpcBalanceTransferActivity.this, confirmtips, new GoToNormalListener() {
                                        @Override
                                        public void cancle() {
                                        }
                                        @Override
                                        public void sure() {
                                            showDialog("检测中...");
                                            HttpManager.transfersubmit(mCnpcCardsBean.getCardid(), finalTransferamount)
                                                    .subscribe(new ResultDataSubscriber<GettransferInfo>(CnpcBalanceTransferActivity.this) {
                                                        @Override
                                                        public void onSuccess(String msg, GettransferInfo gettransferInfo) {
                                                            // Event 13 is posted as soon as the submit succeeds,
                                                            // before the prepay step and whether or not that
                                                            // step later succeeds.
                                                            sendMessage(new MessageEvent(13));
                                                            getPrePayData(gettransferInfo.getOpenappid(), gettransferInfo.getPrepayid());
                                                        }
                                                    });
                                        }
                                    });

                                }
                            }
                        }
                    }

                    // On a failed status request, super.onError runs first, and the prompt then
                    // relies on the previously cached code because no new status arrived.
                    @Override
                    protected void onError(String code, String msg) {
                       super.onError(code,msg);
                        if (SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code)!=4){
                            DialogUtils.createNoAutherDialog(CnpcBalanceTransferActivity.this, "申领车队子卡需要实名认证哟~", Gravity.CENTER, "取消", "去实名", new GoToNormalListener() {
                                @Override
                                public void cancle() {

                                }

                                @Override
                                public void sure() {
                                    if (SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code) == 1) {
                                        ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity");
                                    } else {
                                        ARouterUtil.jumpTo("/main/IdentityAuthenticationActivity");
                                    }
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Loads the balance, tips, cards and preset amounts in one request; the card must be chosen
     * before the amounts are built because their prices use that card's rate.
     */
    private void getData() {
        HttpManager.gettransferpagedata().subscribe(new ResultDataSubscriber<GettransferpagedataInfo>(CnpcBalanceTransferActivity.this) {
            @Override
            public void onSuccess(String msg, GettransferpagedataInfo gettransferpagedataInfo) {
                if (gettransferpagedataInfo != null) {
                    // The server sends literal backslash-n and backslash-r sequences; they are
                    // turned into real line breaks before the HTML is parsed.
                    String tips = gettransferpagedataInfo.getTips().replace("\\n", "\n").replace("\\r", "\r");
                    confirmtips = gettransferpagedataInfo.getConfirmtips();
                    // Concatenating with "" turns the parsed HTML into a plain String, so tags are
                    // stripped and only the text is shown.
                    tv_tips.setText(""+Html.fromHtml(tips));
                    tv_tips.setClickable(true);
                    petrolcash = gettransferpagedataInfo.getPetrolcash();
                    tv_petrolcash.setText("" + gettransferpagedataInfo.getPetrolcash());
                    // With no cards, the current card and mCardInfos are left as they were.
                    if (gettransferpagedataInfo.getCards()!=null&&gettransferpagedataInfo.getCards().size()!=0){
                        boolean ishavedefult=false;
                        boolean ishavecard=false;
                        // First pass only records whether the passed card id exists in the list;
                        // the second pass uses that to decide whether a default card may be
                        // chosen.
                        for (int i = 0; i < gettransferpagedataInfo.getCards().size(); i++) {
                            if (!TextUtils.isEmpty(cardId)&&cardId.equals(gettransferpagedataInfo.getCards().get(i).getCardid())){
                                ishavecard=true;
                            }
                        }
                        for (int i = 0; i < gettransferpagedataInfo.getCards().size(); i++) {
                            // A card matching the cardId passed in wins wherever it is in the
                            // list. Only when no card matches is the first card with isdefault
                            // "1" chosen.
                            if (!TextUtils.isEmpty(cardId)){
                                if (cardId.equals(gettransferpagedataInfo.getCards().get(i).getCardid())){
                                    ishavedefult=true;
                                    gettransferpagedataInfo.getCards().get(i).setIschecked(true);
                                    mCnpcCardsBean = gettransferpagedataInfo.getCards().get(i);
                                    bindCardData(mCnpcCardsBean);
                                    break;
                                }
                            }
                            // Example: cards [A default, B] with cardId "B" gives ishavecard true,
                            // so A is skipped at index 0 and B is picked at index 1; with cardId
                            // "Z", ishavecard is false and A wins.
                            if (!ishavecard&&"1".equals(gettransferpagedataInfo.getCards().get(i).getIsdefault())){
                                ishavedefult=true;
                                gettransferpagedataInfo.getCards().get(i).setIschecked(true);
                                mCnpcCardsBean = gettransferpagedataInfo.getCards().get(i);
                                bindCardData(mCnpcCardsBean);
                                break;
                            }
                        }
                        // Neither a matching id nor a default card: the first card is selected.
                        if (!ishavedefult){
                            gettransferpagedataInfo.getCards().get(0).setIschecked(true);
                            mCnpcCardsBean = gettransferpagedataInfo.getCards().get(0);
                            bindCardData(mCnpcCardsBean);
                        }
                        // The list is replaced only after selection, and the chosen bean is the
                        // same object as its list entry, so its ischecked flag is visible to the
                        // chooser screen.
                        mCardInfos.clear();
                        mCardInfos.addAll(gettransferpagedataInfo.getCards());
                    }

                    if (!TextUtils.isEmpty(gettransferpagedataInfo.getTransferamount())) {
                        mData.clear();
                        // Amounts arrive comma separated, e.g. "100,200,500" makes three grid
                        // items; any earlier selection is lost because mData is rebuilt.
                        String[] arraystr = gettransferpagedataInfo.getTransferamount().split(",");
                        for (int i = 0; i < arraystr.length; i++) {
                            TransferMoneyInfo mTransferMoneyInfo = new TransferMoneyInfo();
                            mTransferMoneyInfo.setOldmoney(handlePriceScale(arraystr[i]));
                            // The displayed face value is the rounded whole number, while the
                            // payable price is computed from the raw string times the current
                            // card's rate.
                            mTransferMoneyInfo.setNewmoney(handlePrice(arraystr[i],mCnpcCardsBean.getCardrate()));
                            mData.add(mTransferMoneyInfo);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Shows the card number and splits the type on "-": "A-B" fills both type views, "A" fills
     * only the first and leaves the second with its previous text, and parts after the second are
     * ignored.
     */
    private void bindCardData(CnpcCardsBean mCnpcCardsBean) {
        tv_oil_cardno.setText("" + mCnpcCardsBean.getCardno());
        if (!TextUtils.isEmpty(mCnpcCardsBean.getCardtype())) {
            String[] strarray = mCnpcCardsBean.getCardtype().split("-");
            for (int i = 0; i < strarray.length; i++) {
                if (i == 0) {
                    tv_card_type.setText("" + strarray[0]);
                }
                if (i == 1) {
                    tv_card_type_second.setText("" + strarray[1]);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Request code 1 sends the user to the under-review screen when cnpcStatus is 4, otherwise
        // to card-type choice.
        if (v.getId() == R.id.tv_applyforcnpccard) {//申领车队子卡
            getMemberSetting(1,"0");
        } else if (v.getId() == R.id.tv_choicecard) {//切换车队子卡
            if (mCardInfos==null||mCardInfos.size()==0){
                showToast("你暂无车队子卡");
                return;
            }
            Bundle mBundle=new Bundle();
            mBundle.putSerializable("mCardInfos",mCardInfos);
            // Request code 3 pairs with the check in onActivityResult, which expects result code 4
            // and the chosen index in "position".
            ARouterUtil.jumpTo("/main/ChoiceCnpcCardActivity", mBundle,CnpcBalanceTransferActivity.this,3);
        } else if (v.getId() == R.id.bt_sure_transfer) {//确认转入
            // Without identity code 4 the status is refetched with isneedpay true, and payment
            // only continues from that callback.
            if (SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code)!=4) {
               getRealnameAuthentication(true);
            }else {
                // Checks run in order: a card must exist, an amount must be checked, and its
                // rate-adjusted price must not exceed the balance.
                if (mCardInfos==null||mCardInfos.size()==0){
                    showToast("你暂无车队子卡");
                    return;
                }
                boolean ischeckedMoney=false;
                String transferamount=null,trueamount=null;
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isChecked()){
                        ischeckedMoney=true;
                        transferamount=mData.get(i).getOldmoney();
                        trueamount=mData.get(i).getNewmoney();
                        break;
                    }
                }
                if (!ischeckedMoney){
                    showToast("请先选择你要消费的金额");
                    return;
                }
                if (!handleBalance(trueamount,petrolcash)){
                    showToast("余额不足，请尽快充值或者更换消费金额");
                    return;
                }
                String finalTransferamount = transferamount;
                DialogUtils.createNormalDialog(CnpcBalanceTransferActivity.this, confirmtips, new GoToNormalListener() {
                    @Override
                    public void cancle() {
                    }
                    @Override
                    public void sure() {
                        showDialog("检测中...");
                        HttpManager.transfersubmit(mCnpcCardsBean.getCardid(), finalTransferamount)
                                .subscribe(new ResultDataSubscriber<GettransferInfo>(CnpcBalanceTransferActivity.this) {
                                    @Override
                                    public void onSuccess(String msg, GettransferInfo gettransferInfo) {
                                        sendMessage(new MessageEvent(13));
                                        getPrePayData(gettransferInfo.getOpenappid(), gettransferInfo.getPrepayid());
                                    }
                                });
                    }
                });
            }
        } else if (v.getId() == R.id.tv_transferrecord) {//转入记录
            Bundle mBundle=new Bundle();
            mBundle.putBoolean("isTitleHidden",true);
            // Transfer records are a web page under the shared HTML5 base URL, opened with the
            // native title hidden.
            mBundle.putString("url",ApiCommon.BASE_HTML5_URL+"gascard/transferrecords");
            ARouterUtil.jumpTo("/main/WebViewActivity",mBundle);

        }else if (v.getId() == R.id.tv_bind_card) {//去绑定
            Bundle mBundle=new Bundle();
            mBundle.putSerializable("memberSettings",memberSettings);
            // Request code 123 pairs with the reload in onActivityResult when binding returns
            // RESULT_OK.
            ARouterUtil.jumpTo("/main/BindCnpcCardActivity", mBundle,CnpcBalanceTransferActivity.this,123);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Card chooser result: the index refers to mCardInfos as it was passed to the chooser, so
        // the list must not be reloaded in between.
        if (requestCode==3&&resultCode==4){
            int position=data.getIntExtra("position",0);
            for (int i = 0; i < mCardInfos.size(); i++) {
                mCardInfos.get(i).setIschecked(false);
            }
            mCardInfos.get(position).setIschecked(true);
            mCnpcCardsBean = mCardInfos.get(position);
            bindCardData(mCnpcCardsBean);
            // A new card may carry a different rate, so every grid price is recomputed from its
            // stored face value and the check marks on amounts are kept.
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setNewmoney(handlePrice(mData.get(i).getOldmoney(),mCnpcCardsBean.getCardrate()));
            }
            mAdapter.notifyDataSetChanged();
        }
        // After a successful bind the whole page is reloaded, which also rebuilds the card list
        // and the amount grid.
        if (requestCode==123&&resultCode==RESULT_OK){
            showDialog("加载中...");
            getData();
        }
    }
    /**
     * requestCode here is not an activity request code: 0 means open the card list, any other
     * value routes by cnpcStatus.
     */
    private void getMemberSetting(final int requestCode, String requestType) {
        showDialog("请稍等...");
        HttpManager.getMemberSettings(requestType)
                .subscribe(new ResultDataSubscriber<MemberSettings>(this) {
                    @Override
                    public void onSuccess(String msg, MemberSettings ms) {
                        // Stored for later bind-screen launches as well as forwarded in the
                        // bundle.
                        memberSettings=ms;
                        if (requestCode == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("memberSettings", memberSettings);
                            ARouterUtil.jumpTo("/main/CnpcCardListActivity", bundle);
                        } else if (memberSettings.getCnpcStatus() == 4) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("memberSettings", memberSettings);
                            ARouterUtil.jumpTo("/main/CnpcUnderReviewActivity", bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("memberSettings", memberSettings);
                            ARouterUtil.jumpTo("/main/CnpcChoiceCardTypeActivity", bundle);
                        }
                    }
                });
    }
    /**
     * Returns money × cardrate formatted to two decimals, e.g. "100" and "0.98" give "98.00";
     * empty money gives "0.00" and an empty rate returns money unchanged.
     */
    public String handlePrice(String money, String cardrate) {
        if (TextUtils.isEmpty(money)) {
            money = "0.00";
        } else {
            if (!TextUtils.isEmpty(cardrate)) {
                BigDecimal b1 = new BigDecimal(money);
                BigDecimal b2 = new BigDecimal(cardrate);
                // The exact BigDecimal product is turned into a double only for formatting.
                double result = b1.multiply(b2).doubleValue();
                DecimalFormat df = new DecimalFormat("#0.00");
                money = "" + df.format(result);
            }
        }
        return money;
    }
    /**
     * True when the price does not exceed the balance: "98.00" against "150.00" gives −52, so
     * true; equal values give 0, also true; if either string is empty it returns false.
     */
    public boolean handleBalance(String trueamount, String petrolcash) {
        boolean canbuy=false;
        if (!TextUtils.isEmpty(trueamount)&&!TextUtils.isEmpty(petrolcash)) {
            BigDecimal b1 = new BigDecimal(trueamount);
            BigDecimal b2 = new BigDecimal(petrolcash);
            double result = b1.subtract(b2).doubleValue();
            if (result<=0){
                canbuy=true;
            }else {
                canbuy=false;
            }
        }
        return canbuy;
    }
    /**
     * Formats to a whole number with DecimalFormat's default half-even rounding: "100.00" gives
     * "100", "100.5" gives "100", "101.5" gives "102"; empty input gives "0".
     */
    public String handlePriceScale(String money) {
        String money2 = "";
        if (TextUtils.isEmpty(money)) {
            money2 = "0";
        } else {
            DecimalFormat df = new DecimalFormat("#");
            money2 = df.format(new BigDecimal(money).doubleValue()).toString() + "";
        }
        return money2;
    }
    /**
     * Exchanges the submit result's app id and prepay id for checkout data, then opens the pay
     * screen with all three and finishes this one, so back does not return here.
     */
    private void getPrePayData(String openappid, String prepayid) {
        showDialog("跳转支付中...");
        HttpManager.checkownerappprepay(openappid, prepayid)
                .subscribe(new ResultDataSubscriber<GetNewCheckCodeInfo>(CnpcBalanceTransferActivity.this) {
                    @Override
                    public void onSuccess(String msg, GetNewCheckCodeInfo getCheckCodeInfo) {
                        if (getCheckCodeInfo != null) {
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("GetNewCheckCodeInfo", getCheckCodeInfo);
                            mBundle.putString("openappid", openappid);
                            mBundle.putString("prepayid", prepayid);
                            ARouterUtil.jumpTo("/main/ELPayActivity", mBundle);
                            finish();
                        } else {
                            // A successful response with no body leaves the user on this page with
                            // a toast and does not navigate.
                            showToast("数据为空，请联系客服");
                        }
                    }
                });
    }
}
