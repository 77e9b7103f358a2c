/*
 * Lets the user pick card entries to apply for from a list supplied by the server, then submits
 * that choice. getData fetches the card types. The entry whose cardtype is "1" is held in
 * mCardtypeInfo and shown in a fixed header with two toggles, while every other entry goes into
 * mData for the RecyclerView. Toggling in either place flips the isChecked flag on the detail
 * objects themselves, and the next-step button reads those flags, joins the checked card ids with
 * commas, requires the agreement box, posts the ids, then reloads member settings and opens one of
 * two apply screens chosen by auth status. memberSettings must arrive in the launching intent,
 * because autherDialog can read it before any reload.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.BaseInfo;
import com.obbeza.m_main.bean.CardtypeDetailInfo;
import com.obbeza.m_main.bean.CardtypeInfo;
import com.obbeza.m_main.bean.GetCardtypeInfos;
import com.obbeza.m_main.bean.MemberSettings;
import com.obbeza.m_main.imageloader.CheckBoxOncliklister;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.cnpccard.adapter.CardtypeAdapter;
import com.obbeza.m_signalr.utils.SignalR;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/CnpcChoiceCardTypeActivity")
public class CnpcChoiceCardTypeActivity extends TitleActivity  implements View.OnClickListener {

    private RecyclerView rv_cardtype;
    private CardtypeAdapter mAdapter;
    /**
     * Entries whose cardtype is not "1". getData clears and refills this same list instance
     * instead of assigning a new one, because this instance was handed to the adapter when it was
     * built.
     */
    private List<CardtypeInfo> mData= new ArrayList<>();
    /**
     * Header entry with cardtype "1". It starts as an empty object and is replaced in bindData;
     * the next-step handler checks its detail list for null before reading it.
     */
    private CardtypeInfo mCardtypeInfo= new CardtypeInfo();

    private TextView tv_cardname,tv_cardname2,tv_cardlocation,tv_ischecked1,tv_ischecked2;
    private LinearLayout ly_all,ly_title;
    private Button bt_next_step;
    private TextView tvTips;

    private TextView tv_bind_card;
    private CheckBox cbAgree;
    private TextView tvAgreement;

    /**
     * Taken first from the launching intent's extras and replaced by each successful
     * getMemberSetting; its auth status chooses the target screen in autherDialog and
     * getMemberSetting.
     */
    private MemberSettings memberSettings;


    @Override
    protected int setContentId() {
        return R.layout.activity_cnpc_choice_card_type;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择车队子卡");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        rv_cardtype=(RecyclerView)bind(R.id.rv_cardtype);
        tv_cardname=(TextView)bind(R.id.tv_cardname);
        tv_cardname2=(TextView)bind(R.id.tv_cardname2);
        tv_cardlocation=(TextView)bind(R.id.tv_cardlocation);
        tv_ischecked1=(TextView)bind(R.id.tv_ischecked1);
        tv_ischecked2=(TextView)bind(R.id.tv_ischecked2);
        ly_all=(LinearLayout)bind(R.id.ly_all);
        bt_next_step=(Button)bind(R.id.bt_next_step);
        ly_title=(LinearLayout)bind(R.id.ly_title);

        tvTips = (TextView) bind(R.id.tv_tips);

        tv_bind_card = (TextView) bind(R.id.tv_bind_card);
        tv_bind_card.setOnClickListener(this);

        cbAgree = (CheckBox) bind(R.id.cb_agree);

        tvAgreement = (TextView) bind(R.id.tv_agreement);
        tvAgreement.setOnClickListener(this);

        // The adapter reports a row position and a cnpccardtype value.
        mAdapter=new CardtypeAdapter(mData,R.layout.item_choicecardtype, new CheckBoxOncliklister() {
            @Override
            public void Onclik(int position, String type) {
                // Every detail in that row whose type matches has its checked flag flipped, so a
                // row with two details of the same type toggles both; the whole list is then
                // redrawn to show the new icons.
                for(int i=0;i<mData.get(position).getDetail().size();i++){
                    if(type.equals(mData.get(position).getDetail().get(i).getCnpccardtype())){
                        mData.get(position).getDetail().get(i).setChecked(!mData.get(position).getDetail().get(i).isChecked());
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        rv_cardtype.setLayoutManager(new LinearLayoutManager(this));
        rv_cardtype.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getApplicationContext())
                .size(1).color(ContextCompat.getColor(this, R.color.dividing_line_color)).build());
        rv_cardtype.setAdapter(mAdapter);

        // getExtras() must be non-null here: the screen expects a Bundle holding "memberSettings".
        memberSettings = (MemberSettings) getIntent().getExtras().getSerializable("memberSettings");

        // Called after the adapter is attached, so notifyDataSetChanged in onSuccess can draw the
        // refilled list.
        getData();

        bt_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects checked ids from the list rows first, then from the header entry. Each
                // id is followed by a comma, so checked ids 12 and 15 give "12,15,".
                StringBuffer mStr= new StringBuffer();
                boolean isHaveChecked=false;
                for(int i=0;i<mData.size();i++){
                    for(int j=0;j<mData.get(i).getDetail().size();j++){
                        if(mData.get(i).getDetail().get(j).isChecked()){
                            isHaveChecked=true;
                            mStr.append(""+mData.get(i).getDetail().get(j).getCardid());
                            mStr.append(",");
                        }
                    }
                }
                // If the server sent no cardtype "1" entry, mCardtypeInfo is still the empty
                // placeholder, hence the null guards.
                if(mCardtypeInfo!=null && mCardtypeInfo.getDetail()!=null){
                    for(int j=0;j<mCardtypeInfo.getDetail().size();j++){
                        if(mCardtypeInfo.getDetail().get(j).isChecked()){
                            isHaveChecked=true;
                            mStr.append(""+mCardtypeInfo.getDetail().get(j).getCardid());
                            mStr.append(",");
                        }
                    }
                }
                // With nothing checked in either place, only a toast is shown and no request is
                // made.
                if(!isHaveChecked){
                    showToast("请选择您要申领的车队子卡！");
                }else {
                    // Nothing is sent while the agreement box is unchecked; both dialog callbacks
                    // are empty, so the dialog only informs.
                    if (!cbAgree.isChecked())
                    {
                        String msg = "申领需要阅读并同意<font color='#1e82d2'>《易卡通车队子卡服务协议》</font>，请您阅读并勾选后继续操作";
                        DialogUtils.createInfoDialog(CnpcChoiceCardTypeActivity.this, Html.fromHtml(msg), "返回修改", false, new GoToNormalListener() {
                            @Override
                            public void cancle() {

                            }

                            @Override
                            public void sure() {

                            }
                        });
                    }else {

                        // isHaveChecked means at least one id and one comma were appended, so
                        // removing the last character strips the trailing comma and leaves every
                        // id intact: "12,15," becomes "12,15".
                        final String cardids = mStr.deleteCharAt(mStr.length()-1).toString();
                        Logger.e("cardids--->" + cardids);
                        showDialog("请稍等...");
                        // cardids is final so this callback can pass the same string on to
                        // getMemberSetting.
                        HttpManager.getChooseCnpcCard(cardids).subscribe(new ResultDataSubscriber<JsonObject>(CnpcChoiceCardTypeActivity.this) {
                            @Override
                            public void onSuccess(String msg, JsonObject data) {
                                // Because cardids is non-empty here, the settings reload ends by
                                // opening an apply screen.
                                getMemberSetting("0", cardids);
                            }

                            @Override
                            protected void onError(String code, String msg) {
                                // Server code "4057" is diverted to autherDialog with the server's
                                // message; any other code falls back to the subscriber's default
                                // handling.
                                if ("4057".equals(code)) {
                                    autherDialog(msg);
                                } else {
                                    super.onError(code, msg);
                                }
                            }
                        });
                    }
                }
            }
        });
        tv_ischecked1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips header details with cnpccardtype "1" and redraws only this view's icon.
                // bindData disables this view when that detail has isown "1", so owned cards
                // cannot be toggled.
                for(int i=0;i<mCardtypeInfo.getDetail().size();i++){
                    if("1".equals(mCardtypeInfo.getDetail().get(i).getCnpccardtype())){
                        mCardtypeInfo.getDetail().get(i).setChecked(!mCardtypeInfo.getDetail().get(i).isChecked());
                        if(mCardtypeInfo.getDetail().get(i).isChecked()){
                            tv_ischecked1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_true,0,0,0);
                        }else {
                            tv_ischecked1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_false,0,0,0);

                        }
                    }
                }
            }

        });
        tv_ischecked2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the toggle above, but for cnpccardtype "0" and tv_ischecked2.
                for(int i=0;i<mCardtypeInfo.getDetail().size();i++){
                    if("0".equals(mCardtypeInfo.getDetail().get(i).getCnpccardtype())){
                        mCardtypeInfo.getDetail().get(i).setChecked(!mCardtypeInfo.getDetail().get(i).isChecked());
                        if(mCardtypeInfo.getDetail().get(i).isChecked()){
                            tv_ischecked2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_true,0,0,0);
                        }else {
                            tv_ischecked2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_false,0,0,0);
                        }
                    }
                }
            }

        });


    }

    /**
     * Confirming the dialog opens IdentityAuthenticationActivity when the auth status is 1 and
     * RealNameAuthenticationActivity for any other value; cancelling does nothing.
     */
    private void autherDialog(String msg) {
        DialogUtils.createNoAutherDialog(this, msg, Gravity.CENTER, "取消", "去实名", new GoToNormalListener() {
            @Override
            public void cancle() {

            }

            @Override
            public void sure() {
                //判断用户认证信息跳转页面
                if (memberSettings.getAuthStatus() == 1){
                    ARouterUtil.jumpTo("/main/IdentityAuthenticationActivity");
                }else{
                    ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity");
                }
            }
        });
    }

    /**
     * Each list entry with at least one detail that is checked or owned (isown "1") adds its
     * province followed by "、". With none, the all-provinces text is shown.
     */
    private void changeAllProvinceData() {
        StringBuffer mStr= new StringBuffer();
        for(int i=0;i<mData.size();i++){
            boolean isadd=false;
            for(int j=0;j<mData.get(i).getDetail().size();j++){
                if(mData.get(i).getDetail().get(j).isChecked() || mData.get(i).getDetail().get(j).isChecked() || "1".equals(mData.get(i).getDetail().get(j).getIsown()) ||  "1".equals(mData.get(i).getDetail().get(j).getIsown()) ){
                    isadd=true;
                    break;
                }
            }
            if(isadd){
                mStr.append(""+mData.get(i).getProvince());
                mStr.append("、");
            }
        }
        if(TextUtils.isEmpty(mStr.toString())){
            tv_cardlocation.setText("全国其他各省均可消费");
        }else {
            // The trailing separator is removed, so provinces A and B give "除A、B无法消费外，全国其他各省均可消费".
            String location=mStr.deleteCharAt(mStr.length()-1).toString();
            tv_cardlocation.setText("除"+location+"无法消费外，全国其他各省均可消费");
        }
    }

    /**
     * Shows a progress dialog, then fetches the card types.
     */
    private void getData() {
        showDialog("获取中...");
        HttpManager.getcnpcbasecards().subscribe(new ResultDataSubscriber<GetCardtypeInfos>(CnpcChoiceCardTypeActivity.this) {
            @Override
            public void onSuccess(String msg, GetCardtypeInfos cardtypeInfos) {
                // Tips are rendered as HTML and only replace the current text when non-empty.
                if(cardtypeInfos != null && !TextUtils.isEmpty(cardtypeInfos.getTips()) ){
                    tvTips.setText(Html.fromHtml(cardtypeInfos.getTips()));
                }
                if(cardtypeInfos!=null && cardtypeInfos.getmCardtypeInfos()!=null){
                    mData.clear();
                    // isallapply starts true and becomes false as soon as any detail of any entry
                    // has isown "0". An empty list therefore leaves it true.
                    boolean isallapply=true;
                    boolean ishaveallprovincecard=false;
                    for(int i=0;i<cardtypeInfos.getmCardtypeInfos().size();i++){
                        // Entries with cardtype "1" go to the header through bindData, and if
                        // several arrive the last one becomes mCardtypeInfo; the others are added
                        // to the list in server order.
                        if("1".equals(cardtypeInfos.getmCardtypeInfos().get(i).getCardtype())){
                            ishaveallprovincecard=true;
                            bindData(cardtypeInfos.getmCardtypeInfos().get(i));
                        }else {
                            mData.add(cardtypeInfos.getmCardtypeInfos().get(i));
                        }
                        // The break leaves only this entry's detail loop; the outer loop still
                        // runs, so every entry is sorted into header or list.
                        for(int j=0;j<cardtypeInfos.getmCardtypeInfos().get(i).getDetail().size();j++){
                            if("0".equals(cardtypeInfos.getmCardtypeInfos().get(i).getDetail().get(j).getIsown()) || "0".equals(cardtypeInfos.getmCardtypeInfos().get(i).getDetail().get(j).getIsown()) ){
                                isallapply=false;
                                break;
                            }
                        }
                    }
                    // The button is disabled only when no detail anywhere has isown "0", including
                    // the empty case.
                    if(isallapply) {
                        bt_next_step.setEnabled(false);
                    }else {
                        bt_next_step.setEnabled(true);
                    }
                    // Header rows are shown only when a cardtype "1" entry arrived; otherwise they
                    // are hidden and mCardtypeInfo keeps its earlier value.
                    if(ishaveallprovincecard){
                        ly_title.setVisibility(View.VISIBLE);
                        ly_all.setVisibility(View.VISIBLE);
                    }else {
                        ly_title.setVisibility(View.GONE);
                        ly_all.setVisibility(View.GONE);
                    }

                    mAdapter.notifyDataSetChanged();
                }
            }

        });

    }

    /**
     * Fills the header entry's name and province and sets up the two toggles.
     */
    private void bindData(CardtypeInfo cardtypeInfo){
        mCardtypeInfo=cardtypeInfo;
        tv_cardname.setText(""+cardtypeInfo.getProvince());
        tv_cardname2.setText("【"+cardtypeInfo.getCardname()+"】");
        // With exactly one detail, only the toggle for its cnpccardtype is visible. INVISIBLE
        // rather than GONE keeps the layout space. Any other count shows both toggles.
        if(cardtypeInfo.getDetail().size()==1){
            for(int i=0;i<cardtypeInfo.getDetail().size();i++){
                if("1".equals(cardtypeInfo.getDetail().get(i).getCnpccardtype())){
                    tv_ischecked1.setVisibility(View.VISIBLE);
                    tv_ischecked2.setVisibility(View.INVISIBLE);
                }
                if("0".equals(cardtypeInfo.getDetail().get(i).getCnpccardtype())){
                    tv_ischecked1.setVisibility(View.INVISIBLE);
                    tv_ischecked2.setVisibility(View.VISIBLE);
                }
            }
        }else {
            tv_ischecked1.setVisibility(View.VISIBLE);
            tv_ischecked2.setVisibility(View.VISIBLE);
        }
        // Owned details (isown "1") get the main_ic_checked_false_white icon and a disabled
        // toggle. Other details are enabled and show the icon matching their current isChecked
        // flag.
        for(int i=0;i<cardtypeInfo.getDetail().size();i++){
            if("1".equals(cardtypeInfo.getDetail().get(i).getCnpccardtype())){
                if("1".equals(cardtypeInfo.getDetail().get(i).getIsown())){
                    tv_ischecked1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_checked_false_white,0,0,0);
                    tv_ischecked1.setEnabled(false);
                }else {
                    tv_ischecked1.setEnabled(true);
                    if (cardtypeInfo.getDetail().get(i).isChecked()){
                        tv_ischecked1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_true,0,0,0);
                    }else {
                        tv_ischecked1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_false,0,0,0);
                    }
                }
            }
            if("0".equals(cardtypeInfo.getDetail().get(i).getCnpccardtype())){
                if("1".equals(cardtypeInfo.getDetail().get(i).getIsown())){
                    tv_ischecked2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_checked_false_white,0,0,0);
                    tv_ischecked2.setEnabled(false);
                }else {
                    tv_ischecked2.setEnabled(true);
                    if (cardtypeInfo.getDetail().get(i).isChecked()){
                        tv_ischecked2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_true,0,0,0);
                    }else {
                        tv_ischecked2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_address_false,0,0,0);
                    }
                }
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 1001 from an apply screen opened with request 101 closes this screen as well.
        if(requestCode==101 && resultCode==1001){
            finish();
        }

        // When BindCnpcCardActivity returns RESULT_OK for request 123, the list is reloaded;
        // getData then shows its own progress dialog.
        if(requestCode==123 && resultCode== Activity.RESULT_OK){
            showDialog("刷新中...");
            getData();
        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_bind_card){
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("memberSettings",memberSettings);
            ARouterUtil.jumpTo("/main/BindCnpcCardActivity",mBundle,this,123);

        }else if(v.getId() == R.id.tv_agreement){
            // The agreement URL is cached in BaseApplication. When it is empty, getBaseInfo
            // fetches it and opens the page once it arrives.
            if (TextUtils.isEmpty(BaseApplication.cnpcUserLicense)){
                getBaseInfo();
            }else {
                Bundle bundle2 = new Bundle();
                bundle2.putString("url",BaseApplication.cnpcUserLicense);
                ARouterUtil.jumpTo("/main/WebViewActivity",bundle2);
            }
        }
    }

    /**
     * Reloads the app's base info and copies each non-empty field into its static holder, leaving
     * the old value in place when a field comes back empty.
     */
    private void getBaseInfo(){
        showDialog("请稍等...");
        String appversion = DensityUtil.getAppVersion(this);
        String appId = SharedPreferencesUtils.getString("appid");
        HttpManager.getBaseInfo(appversion, BaseApplication.platform, appId).subscribe(new ResultDataSubscriber<BaseInfo>(this) {
            @Override
            public void onSuccess(String msg, BaseInfo baseInfo) {
                if(baseInfo!=null){
                    if(!TextUtils.isEmpty(baseInfo.getServicetel())){
                        BaseApplication.servicephone =baseInfo.getServicetel();
                    }
                    if(!TextUtils.isEmpty(baseInfo.getUserlicense())){
                        BaseApplication.userlicense =baseInfo.getUserlicense();
                    }
                    if(!TextUtils.isEmpty(baseInfo.getAppversiondes())){
                        BaseApplication.appversiondes =baseInfo.getAppversiondes();
                    }
                    //分享的链接
                    if(!TextUtils.isEmpty(baseInfo.getAppshareurl())){
                        BaseApplication.appshareurl =baseInfo.getAppshareurl();
                    }
                    //h5的前半链接
                    if(!TextUtils.isEmpty(baseInfo.getH5url())){
                        ApiCommon.BASE_HTML5_URL =baseInfo.getH5url();
                    }
                    //图片链接
                    if(!TextUtils.isEmpty(baseInfo.getPicrooturl())){
                        ApiCommon.BASE_IMAGE_URL =baseInfo.getPicrooturl();
                    }

                    //SignalR的链接
                    if(!TextUtils.isEmpty(baseInfo.getSignalrurl())){
                        SignalR.BASE_SIGNALR_URL =baseInfo.getSignalrurl();
                    }

                    //appshareicon
                    if(!TextUtils.isEmpty(baseInfo.getAppshareicon())){
                        BaseApplication.appshareicon =baseInfo.getAppshareicon();
                    }
                    //appsharetitle
                    if(!TextUtils.isEmpty(baseInfo.getAppsharetitle())){
                        BaseApplication.appsharetitle =baseInfo.getAppsharetitle();
                    }
                    //appsharecontent
                    if(!TextUtils.isEmpty(baseInfo.getAppsharecontent())){
                        BaseApplication.appsharecontent=baseInfo.getAppsharecontent();
                    }

                    //车队子卡协议
                    if(!TextUtils.isEmpty(baseInfo.getCnpcuserlicense())){
                        // The web page opens only from here, so an empty agreement URL in the
                        // response ends the tap with no page shown.
                        BaseApplication.cnpcUserLicense=baseInfo.getCnpcuserlicense();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("url",BaseApplication.cnpcUserLicense);
                        ARouterUtil.jumpTo("/main/WebViewActivity",bundle2);
                    }
                }
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
            }
        });
    }


    @Override
    public void onReceiveMessage(@NonNull MessageEvent event) {
        super.onReceiveMessage(event);
        // An event whose what is 100007 reloads member settings with an empty id string, which
        // refreshes memberSettings but never navigates.
        if (event.what == 100007){
            getMemberSetting("0","");
        }
    }

    /**
     * Loads member settings for requestType and stores them, whether or not navigation follows.
     */
    private void getMemberSetting(String requestType, final String cardids){
        showDialog("请稍等...");
        HttpManager.getMemberSettings(requestType).subscribe(new ResultDataSubscriber<MemberSettings>(this) {
            @Override
            public void onSuccess(String msg, MemberSettings ms) {
                memberSettings = ms;
                // Only a non-empty cardids leads to navigation. Auth status 2 opens the real-name
                // apply screen and any other value opens the un-real-name one. Both are opened
                // with request 101, so a 1001 result closes this screen in onActivityResult.
                if (!TextUtils.isEmpty(cardids)){
                    if (memberSettings.getAuthStatus() == 2){
                        Bundle bundle = new Bundle();
                        bundle.putString("cardIds", cardids);
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CnpcApplyCardRealNameActivity", bundle, CnpcChoiceCardTypeActivity.this, 101);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("cardIds", cardids);
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CnpcApplyCardUnRealNameActivity", bundle, CnpcChoiceCardTypeActivity.this, 101);
                    }
                }
            }
        });
    }
}
