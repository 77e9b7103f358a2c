/*
 * Screen that collects a card application and submits it through HttpManager.cnpcCardSubmit: a
 * plate number, the applicant name, an SMS code, and either a delivery address or a pick-up point.
 * initView reads MemberSettings and the card ids from the launching intent and loads the
 * province/city/district tree from the areas.json asset. It then picks one of two address layouts:
 * a saved address shown in cnpcAddressChoose when addressStatus is 1 or 2, or the manual form in
 * cnpcAddress otherwise. The delivery toggle and the layout choice decide, through addWatch, which
 * fields TextChangeUtil2 watches for the apply button. check refuses to submit until getVerifyCode
 * has stored a verifyKey, and onActivityResult feeds addressId and agentId back in from the
 * address-list and pick-up screens.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.OptionsPickerView;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.m_gradeandlogin.bean.VerfyCodeInfo;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AddressInfo;
import com.obbeza.m_main.bean.Areas;
import com.obbeza.m_main.bean.CnpcAddressInfo;
import com.obbeza.m_main.bean.MemberSettings;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.utils.EventBusUtils;
import com.obbeza.m_main.utils.TextChangeUtil2;
import com.obbeza.m_main.widget.CnpcAddress;
import com.obbeza.m_main.widget.CnpcAddressChoose;
import com.obbeza.m_main.widget.SelfPickUpView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 中石油申领未实名认证界面
 */

@Route(path = "/main/CnpcApplyCardUnRealNameActivity")
public class CnpcApplyCardUnRealNameActivity extends TitleActivity implements View.OnClickListener, CnpcAddress.SelectListener, CnpcAddressChoose.OnViewClickListener{
    private EditText etRealName;
    private EditText etVerifyCode;
    private EditText etIdNo;
    private TextView tvGetVerifyCode;
    private TextView tvMobile;
    private Button btnApply;
    private CnpcAddress cnpcAddress;
    private CnpcAddressChoose cnpcAddressChoose;
    private EditText et_carnum;//车牌号
    private SelfPickUpView selfPickUpView;

    /**
     * Comes from the "cardIds" intent extra and is passed unchanged to the submit call.
     */
    private String cids;
    /**
     * Set only by a successful code request; check stops with a toast while it is still empty.
     */
    private String verifyKey;
    //分页查询参数
    private int pageSize = 1000;
    private int pageNo;

    //地址控件数据
    private List<String> provinceName = new ArrayList<>();
    /**
     * Parallel lists built by getAreasData: names and ids share indices at every level, indexed by
     * province, then city, then district.
     */
    private List<String> provinceId = new ArrayList<>();
    private List<List<String>> cityName = new ArrayList<>();
    private List<List<String>> cityId = new ArrayList<>();
    private List<List<List<String>>> areaName = new ArrayList<>();
    private List<List<List<String>>> areaId = new ArrayList<>();
    /**
     * Last picker selection, starting at the first entry; select() reopens the picker at these
     * positions.
     */
    private int position1 = 0;
    private int position2 = 0;
    private int position3 = 0;
    private View line;//第一次进入未设置默认地址时的分割线
    /**
     * Chooses the layout, which fields are watched, and which branch of check supplies the contact
     * details.
     */
    private boolean hasDefaultAddress = false;//是否有默认地址
    /**
     * Filled only by the picker, so they stay empty until the user picks a region; self-pickup
     * sends them as empty strings.
     */
    private String provinceIdd = "";
    private String cityIdd = "";
    private String districtIdd= "";
    /**
     * Id of the saved address, taken from memberSettings or from the address-list result; it is
     * sent with every submission.
     */
    private String addressId = "";

    private String phone;
    private TextChangeUtil2 textChangeUtil2;

    private String realName;//姓名
    private String contactMobile;//联系人手机号

    private String name;//名字
    private String address;
    private String idCode;
    private String verifyCode;

    private String mobile;//申领人手机号
    /**
     * Updated by the delivery toggle and sent to the server as a string.
     */
    private int deliveryMethod=1;//默认配送 0为自取,1为配送
    /**
     * The two request codes let onActivityResult tell the address-list result from the
     * pick-up-point result.
     */
    private static final int REQUEST_CODE = 111;
    private static final int AGENT_REQUEST_CODE = 112;

    /**
     * Empty until a pick-up point is chosen; it is passed to the chooser screen and to the
     * submission.
     */
    private String  agentId = "";

    private MemberSettings memberSettings; //自动填充的个人资料


    @Override
    protected int setContentId() {
        return R.layout.activity_apply_card_unverified;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("申领车队子卡");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        // The launching intent must carry extras; the memberSettings here and the cardIds below
        // are both read from them.
        Bundle bundle = getIntent().getExtras();
        memberSettings = (MemberSettings) bundle.getSerializable("memberSettings");

        etRealName = bind(R.id.et_real_name);
        etVerifyCode = bind(R.id.et_verify_code);
        etIdNo = bind(R.id.et_id_no);
        tvGetVerifyCode = bind(R.id.tv_get_verify_code);
        tvGetVerifyCode.setOnClickListener(this);
        tvMobile = bind(R.id.tv_mobile);
        phone = SharedPreferencesUtils.getString(BaseApplication.SP_phone);
        tvMobile.setText(StringUtils.hidePhoneNumber(phone));
        cnpcAddressChoose = bind(R.id.cnpc_address_choose);
        cnpcAddressChoose.setOnViewClickListener(this);
        cnpcAddress = bind(R.id.cnpc_address);
        cnpcAddress.setSelectListener(this);
        line = bind(R.id.line);
        btnApply = bind(R.id.btn_apply);
        // Created before any addWatch call, because addWatch and the delivery toggle both go
        // through it.
        textChangeUtil2 = new TextChangeUtil2(btnApply);
        et_carnum = bind(R.id.et_carnum);

        // The plate number is pre-filled only when the member settings hold a non-empty one.
        if(memberSettings!=null){
            if(!TextUtils.isEmpty(memberSettings.getPlateNumber())){
                et_carnum.setText(memberSettings.getPlateNumber());
            }
        }

        btnApply.setOnClickListener(this);
        selfPickUpView = bind(R.id.self_pick_up_view);
        selfPickUpView.getLlSelfPickUp().setOnClickListener(this);//选择自提点
        selfPickUpView.setViewCheckedChangeListener(new SelfPickUpView.ViewCheckedChangeListener() {
            @Override
            public void viewCheckedChange(int type) { //1配送, 0自提
                // Each branch pairs changeStatus with addWatch on the same set of fields, so the
                // fields that drive the button match the visible form. Type 0 swaps the address
                // fields for the pick-up name.
                deliveryMethod = type;
                if(type==0){//自取
                    cnpcAddressChoose.setVisibility(View.GONE);
                    cnpcAddress.setVisibility(View.GONE);
                    textChangeUtil2.changeStatus(et_carnum, etRealName, etVerifyCode, selfPickUpView.getTvSelfPickUpName());
                    addWatch(et_carnum, etRealName, etVerifyCode, selfPickUpView.getTvSelfPickUpName());
                }else {
                    // The saved-address set leaves out etRealName, yet check still reads the name
                    // from it.
                    if(hasDefaultAddress){
                        cnpcAddressChoose.setVisibility(View.VISIBLE);
                        textChangeUtil2.changeStatus(et_carnum, etVerifyCode, cnpcAddressChoose.getTvName(), cnpcAddressChoose.getTvMobile(), cnpcAddressChoose.getTvAddress());
                        addWatch(et_carnum, etVerifyCode, cnpcAddressChoose.getTvName(), cnpcAddressChoose.getTvMobile(), cnpcAddressChoose.getTvAddress());
                    }else {
                        cnpcAddress.setVisibility(View.VISIBLE);
                        textChangeUtil2.changeStatus(et_carnum, etRealName,etVerifyCode, cnpcAddress.getTvProvinceCityArea(), cnpcAddress.getEtAddressDetail());
                        addWatch(et_carnum, etRealName, etVerifyCode, cnpcAddress.getTvProvinceCityArea(), cnpcAddress.getEtAddressDetail());
                    }
                }
            }
        });
        cids = getIntent().getExtras().getString("cardIds");
        // Must run before the picker can open; showPickerView returns early while these lists are
        // empty.
        getAreasData();//地址
        // Runs after every view is bound, because it changes visibility and watchers on them.
        showViewByAddressStatus();
    }


    /**
     * Cancel simply closes the screen. Confirm opens one of two authentication screens, chosen by
     * authStatus == 1, and then closes this one.
     */
    private void autherDialog(){//未实名
        DialogUtils.createNoAutherDialog(CnpcApplyCardUnRealNameActivity.this, "申领车队子卡需要实名认证哟~", Gravity.CENTER, "取消",  "去实名", new GoToNormalListener(){
            @Override
            public void cancle() {
                finish();
            }

            @Override
            public void sure() {
                if(memberSettings != null && memberSettings.getAuthStatus() == 1){ //个人已经认证
                    ARouterUtil.jumpTo("/main/IdentityAuthenticationActivity");
                }else {
                    ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity");
                }
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Handles the code button, the apply button and the pick-up row; any other id is ignored.
        if (resId == R.id.tv_get_verify_code) {
            //获取验证码
            getVerifyCode();
        } else if (resId == R.id.btn_apply) {
            //申领
            check();
        } else if (resId == R.id.ll_self_pick_up) {
            // The current agentId goes to the chooser, and the chosen point comes back under
            // AGENT_REQUEST_CODE.
            Bundle bundle = new Bundle();
            bundle.putString("agentId",agentId);
            ARouterUtil.jumpTo("/main/CnpcChoiceSelfPickUpActivity", bundle,this, AGENT_REQUEST_CODE);
        }
    }

    //选中省市区列表
    private void showPickerView(int p1, int p2, int p3){ // 弹出省市区三级联动选择器
        // If the asset failed to load, the lists are empty and nothing is shown.
        if(provinceName.size() == 0 || cityName.size() == 0 || areaName.size() == 0){ //没有数据
            return;
        }

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                position1 = options1;
                position2 = options2;
                position3 = options3;
                // The ids are looked up at the same indices in the parallel id lists. For example,
                // picking (2, 0, 5) sets provinceIdd = provinceId[2], cityIdd = cityId[2][0] and
                // districtIdd = areaId[2][0][5].
                provinceIdd = provinceId.get(position1);
                cityIdd = cityId.get(position1).get(position2);
                districtIdd = areaId.get(position1).get(position2).get(position3);
                // The three level names are shown joined by single spaces.
                cnpcAddress.setProvinceCityDistrict(provinceName.get(options1) + " " + cityName.get(options1).get(options2) + " " + areaName.get(options1).get(options2).get(options3));
            }
        })
                .setCancelColor(Color.GRAY) //取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setSubCalSize(12)
                .setContentTextSize(16)
                .setSelectOptions(p1, p2, p3)  //设置默认选中项
                .build();

        // The picker indexes into these nested lists, so each province needs a city list and each
        // city a district list of matching shape.
        pvOptions.setPicker(provinceName, cityName, areaName);
        pvOptions.show();
    }

    //解析地址
    private void getAreasData() {
        // parserAssets returns null on an IOException, which leaves every list empty.
        List<Areas> data = parserAssets();
        if(data != null){
            for (int i = 0; i < data.size(); i++){ //省数据
                // For each entry, its getN and getI values go into the name and id lists, and its
                // getS list supplies the next level down.
                provinceName.add(data.get(i).getN());
                provinceId.add(data.get(i).getI());

                List<String> cityN = new ArrayList<>();//cityName和provinceName一一对应
                List<String> cityI = new ArrayList<>();

                List<List<String>> areaN = new ArrayList<>();
                List<List<String>> areaI = new ArrayList<>();
                List<Areas> city = data.get(i).getS();
                // A province with no getS list gets one empty city holding one empty district.
                // Every index then has at least one entry at each level, and picking it yields
                // empty ids.
                if(city == null){
                    cityN.add("");
                    cityI.add("");
                    areaN.add(new ArrayList<>(Collections.singletonList("")));
                    areaI.add(new ArrayList<>(Collections.singletonList("")));
                }else {
                    for (int j = 0; j < city.size(); j++){ //市数据
                        cityN.add(city.get(j).getN());
                        cityI.add(city.get(j).getI());

                        List<String> areaItemN = new ArrayList<>();
                        List<String> areaItemI = new ArrayList<>();

                        List<Areas> area = city.get(j).getS();
                        // A city with no getS list likewise gets a single empty district entry.
                        if(area == null){
                            areaItemN.add("");
                            areaItemI.add("");
                        }else {
                            for (int z = 0; z < area.size(); z++){ //区数据
                                areaItemN.add(area.get(z).getN());
                                areaItemI.add(area.get(z).getI());
                            }
                        }

                        areaN.add(areaItemN);
                        areaI.add(areaItemI);
                    }
                }

                // All four lists are appended together once per province, which keeps their
                // indices aligned even when placeholders are used.
                areaName.add(areaN);
                areaId.add(areaI);
                cityName.add(cityN);
                cityId.add(cityI);
            }
        }
    }

    //读取地址json数据
    private List<Areas> parserAssets() {
        List<Areas> areas = null;

        AssetManager assetManager = getAssets();
        try (InputStream is = assetManager.open("areas.json")) {
            // The whole asset is read into a buffer sized by available(), decoded as UTF-8, and
            // parsed by Gson. The TypeToken keeps the generic List<Areas> type.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String json = new String(buffer, "utf-8");
            Gson gson = new Gson();
            areas = gson.fromJson(json, new TypeToken<List<Areas>>(){}.getType());
        } catch (IOException e) {
            // On failure the stack trace is printed and null is returned.
            e.printStackTrace();
        }

        return areas;
    }

    private void getVerifyCode() {
        showDialog("正在获取验证码...");
        HttpManager.getVerifyCodeLoginAfter(8).subscribe(new ResultDataSubscriber<VerfyCodeInfo>(this) {
            @Override
            public void onSuccess(String msg, VerfyCodeInfo verfyCodeInfo) {
                // A null response leaves the button enabled and verifyKey unchanged.
                if (verfyCodeInfo != null){
                    showToast("短信已发,请注意验收");
                    verifyKey = verfyCodeInfo.getVerifykey();
                    // onDestroy sets timer to null, so a response that arrives after the screen is
                    // gone skips the countdown.
                    if (timer != null) {
                        timer.start();
                    }
                    // Stays disabled until the timer's onFinish re-enables it 60 seconds later.
                    tvGetVerifyCode.setEnabled(false);
                }
            }
        });
    }

    //验证码计时器
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows as 59 seconds.
            tvGetVerifyCode.setText(String.format(Locale.getDefault(), "重新获取(%d秒)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tvGetVerifyCode.setText("获取验证码");
            tvGetVerifyCode.setEnabled(true);
        }
    };

    //根据地址状态显示不同样式
    private void showViewByAddressStatus(){
        // Nothing is configured unless both memberSettings and its address info are present;
        // hasDefaultAddress then stays false.
        if(memberSettings != null){ //老司机判断地址
            CnpcAddressInfo cnpcAddressInfo = memberSettings.getAddressInfo();
            if(cnpcAddressInfo != null){
                // Status 1 or 2 shows the saved address. Status 1 marks it as the default ("1")
                // and status 2 does not ("0").
                if(memberSettings.getAddressStatus() == 1 || memberSettings.getAddressStatus() == 2){ //老司机选择了地址
                    hasDefaultAddress = true;
                    addWatch(et_carnum, etVerifyCode, cnpcAddressChoose.getTvName(), cnpcAddressChoose.getTvMobile(), cnpcAddressChoose.getTvAddress());
                    line.setVisibility(View.GONE);
                    cnpcAddress.setVisibility(View.GONE);
                    cnpcAddressChoose.setVisibility(View.VISIBLE);
                    cnpcAddressChoose.setShowAddressView(true);
                    addressId = cnpcAddressInfo.getAddressid();
                    //适配view所需数据
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.setContact(cnpcAddressInfo.getName());
                    addressInfo.setContactmobile(cnpcAddressInfo.getPhone());
                    addressInfo.setAddress(cnpcAddressInfo.getAddress());
                    if(memberSettings.getAddressStatus() == 1){ //默认地址
                        addressInfo.setIsdefault("1");
                    }else{
                        addressInfo.setIsdefault("0");
                    }
                    cnpcAddressChoose.setData(addressInfo);
                }else { //新司机
                    // Any other status shows the manual form, with the divider line and the
                    // region/detail fields watched.
                    hasDefaultAddress = false;
                    addWatch(et_carnum, etRealName, etVerifyCode, cnpcAddress.getTvProvinceCityArea(), cnpcAddress.getEtAddressDetail());
                    line.setVisibility(View.VISIBLE);
                    cnpcAddress.setVisibility(View.VISIBLE); //新司机默认显示地址
                    cnpcAddressChoose.setVisibility(View.GONE);
                    cnpcAddressChoose.setShowAddressView(false);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the screen is destroyed.
        timer.cancel();
        timer = null;
    }

    @Override
    public void select() {
        // Called by the manual form to open the region picker at the last chosen positions.
        showPickerView(position1,position2,position3);
    }

    //编辑按钮监听
    private void addWatch(TextView ... textViews){
        //先清除之前的TextChangeListener,避免造成错乱
        textChangeUtil2.removeTextChangeListeners(et_carnum, etRealName, etVerifyCode, cnpcAddressChoose.getTvName(), cnpcAddressChoose.getTvMobile(),
                cnpcAddressChoose.getTvAddress(), cnpcAddress.getTvProvinceCityArea(), cnpcAddress.getEtAddressDetail(), selfPickUpView.getTvSelfPickUpName());
        // The call above clears every field any layout uses, so only the views given here drive
        // the button and a hidden field from an earlier layout is never left watched.
        textChangeUtil2.addTextChangeListeners(textViews);
    }

    //cnpcAddressChoose监听器
    @Override
    public void onViewClick(View v) {
        // Only the choose-address control acts: it sends the current addressId and expects the
        // chosen address back under REQUEST_CODE.
        int resId = v.getId();
        //选择其他地址
        if (resId == R.id.tv_address_choose) {
            //跳转至地址列表
            Bundle bundle = new Bundle();
            bundle.putString("addressId",addressId);
            ARouterUtil.jumpTo("/main/CnpcAddressManagerActivity", bundle, this, REQUEST_CODE);
        }
    }

    //检查信息
    private void check(){

        // Start from the picker ids; self-pickup later blanks them.
        String pid, cid, did;//省，市，县id
        String isSaveMemberAddress; //是否保存为会员地址  0为否 1为是
        pid = provinceIdd;
        cid = cityIdd;
        did = districtIdd;

        // With a saved address, the contact name and mobile come from the saved view, while
        // realName still comes from the typed field and idCode is always empty.
        if(hasDefaultAddress){
            name = cnpcAddressChoose.getContactName();
            realName = etRealName.getText().toString().trim();
            address = cnpcAddressChoose.getAddress();
            idCode = "";
            verifyCode = etVerifyCode.getText().toString().trim();
            isSaveMemberAddress = "0";
            contactMobile = cnpcAddressChoose.getMobile();
            mobile = SharedPreferencesUtils.getString(BaseApplication.SP_phone);
            // Both branches stop here if no code has been requested yet.
            if(TextUtils.isEmpty(verifyKey)){
                showToast("请重新获取验证码");
                return;
            }
        }else{
            // In the manual form the contact name is the typed realName and the contact mobile is
            // the stored phone, so the delivery check below compares each value with itself.
            realName = etRealName.getText().toString().trim();
            name = realName;
            idCode = "";
            verifyCode = etVerifyCode.getText().toString().trim();
            // The checkbox sets only the save flag; the address and region ids are the same either
            // way.
            if(cnpcAddress.isAddToMemeberAddress()){
                isSaveMemberAddress = "1";
                address = cnpcAddress.getAddressDetail();
                pid = provinceIdd;
                cid = cityIdd;
                did = districtIdd;
            }else{
                isSaveMemberAddress = "0";
                address = cnpcAddress.getAddressDetail();
                pid = provinceIdd;
                cid = cityIdd;
                did = districtIdd;
            }
            mobile = SharedPreferencesUtils.getString(BaseApplication.SP_phone);
            contactMobile = mobile;
            if(TextUtils.isEmpty(verifyKey)){
                showToast("请重新获取验证码");
                return;
            }
        }

        if(deliveryMethod == 1){//1为配送,0为自提
            // Delivery requires the contact to match the applicant. For example, a saved address
            // whose contact differs from the typed name opens an info dialog and nothing is
            // submitted.
            if(name.equals(realName)&&mobile.equals(contactMobile)){//收货人姓名电话 与 手机号一致
                //申领
            }else{
                DialogUtils.createInfoDialog(this,"收货人的姓名电话和申领人的姓名电话不一致，请修改后提交!","",true,null);
                return;
            }
        }else if(deliveryMethod == 0){
            // Self-pickup sends no address or region ids and never saves an address, but addressId
            // is still passed to applyCard.
            isSaveMemberAddress = "0";
            address = "";
            pid = "";
            cid = "";
            did = "";//省，市，县id
        }
        // Arguments are passed in the order cnpcCardSubmit expects, along with agentId.
        applyCard(cids, name, address, mobile, idCode, realName, verifyKey, verifyCode, isSaveMemberAddress, pid, cid, did, contactMobile,agentId);//申领
    }

    //申领
    private void applyCard(String cids, String name,
                           String address, String mobile,
                           String idCode, String realname,
                           String verifyKey, String verifyCode,
                           String isSaveMemberAddress,
                           String provinceId, String cityId,
                           String districtId, String contactMobile,
                           String agentId){

        // The plate number is read at submit time, so any last edit is included.
        String carnum = et_carnum.getText().toString().trim();//车牌号
        showDialog("请稍等...");
        HttpManager.cnpcCardSubmit(carnum, cids, name, address, mobile, idCode, realname, verifyKey, verifyCode, isSaveMemberAddress, provinceId,
                cityId, districtId, contactMobile, "0", addressId, String.valueOf(deliveryMethod) , agentId)//addressId地址ID, 配送方式 0为自取,1为配送
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        // On success the screen sets result 1001 for its caller and posts two
                        // events. A self-pickup application then also opens the review screen, and
                        // the screen closes.
                        showToast("您的申领信息已提交");
                        setResult(1001);
                        sendMessage(new MessageEvent(1001));
                        EventBusUtils.sendEvent(new MessageEvent(100007));
                        if(deliveryMethod==0){ //中石油自提,跳转到等待审核
                            ARouterUtil.jumpTo("/main/CnpcUnderReviewActivity");
                        }
                        finish();
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        // Code 4031 opens the authentication dialog in place of the default error
                        // handling.
                        if ("4031".equals(code)) {
                            autherDialog();
                        } else {
                            super.onError(code, msg);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and the data intent is then read without a null
        // check.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE: //地址管理
                    // A missing address extra leaves addressId and the view unchanged.
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("address");
                    if(addressInfo != null){
                        this.addressId = addressInfo.getId();//设置cnpcAddressChoose数据
                        cnpcAddressChoose.setData(addressInfo);
                        cnpcAddressChoose.setShowAddressView(true);
                    }
                    break;
                case AGENT_REQUEST_CODE: //自提点
                    // agentId takes whatever the extra holds, but the displayed name changes only
                    // when the returned name is non-empty.
                    agentId = data.getStringExtra("agentId");
                    String agentName = data.getStringExtra("agentName");
                    if (!TextUtils.isEmpty(agentName)) {
                        selfPickUpView.getTvSelfPickUpName().setText(agentName);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
