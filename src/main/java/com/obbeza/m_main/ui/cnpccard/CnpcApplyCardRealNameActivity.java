/*
 * Collects the values for a card application and submits them to the server. initView reads the
 * MemberSettings and card ids from the intent extras, loads the bundled province/city/district
 * tree into parallel name and id lists, and shows either a saved-address view or a manual-address
 * view depending on the member's address status. The delivery-method toggle, the region picker,
 * the address manager and the pick-up point chooser each update shared fields such as provinceIdd,
 * addressId, agentId and deliveryMethod. They also re-register which text views TextChangeUtil2
 * watches for the apply button. check() assembles the request values from those fields and
 * applyCard() sends them through HttpManager.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.OptionsPickerView;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AddressInfo;
import com.obbeza.m_main.bean.Areas;
import com.obbeza.m_main.bean.CnpcAddressInfo;
import com.obbeza.m_main.bean.CnpcAuthInfo;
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
import java.util.List;

@Route(path = "/main/CnpcApplyCardRealNameActivity")
public class CnpcApplyCardRealNameActivity extends TitleActivity implements View.OnClickListener, CnpcAddress.SelectListener, CnpcAddressChoose.OnViewClickListener {
    /**
     * Request codes that tell the results apart in onActivityResult: 111 is used for the address
     * manager and 112 for the pick-up point chooser.
     */
    private static final int REQUEST_CODE = 111;
    private static final int AGENT_REQUEST_CODE = 112;

    private CnpcAuthInfo cnpcAuthInfo;
    private MemberSettings memberSettings;
    private CnpcAddressChoose cnpcAddressChoose;
    private CnpcAddress cnpcAddress;
    private TextView tvRealName;
    private TextView tvIdNo;
    private EditText et_carnum;
    private Button btnApply;

    private TextChangeUtil2 textChangeUtil2;
    private CnpcAddressInfo cnpcAddressInfo;

    private String cids;
    private String name;
    private String address;
    private String mobile;
    private String idCode;
    private String realName;
    private String verifyKey;
    private String verifyCode;
    private String contactMobile;

    private SelfPickUpView selfPickUpView;

    /**
     * Parallel lists filled by getAreasData: provinceName.get(i) and provinceId.get(i) describe
     * one province, cityName.get(i).get(j) a city in it, and areaName.get(i).get(j).get(k) a
     * district in that city. The id lists mirror the name lists index for index, so the picker's
     * selected indexes work on both.
     */
    private List<String> provinceName = new ArrayList<>();
    private List<String> provinceId = new ArrayList<>();
    private List<List<String>> cityName = new ArrayList<>();
    private List<List<String>> cityId = new ArrayList<>();
    private List<List<List<String>>> areaName = new ArrayList<>();
    private List<List<List<String>>> areaId = new ArrayList<>();
    /**
     * Last indexes chosen in the picker, starting at 0; select() reopens the picker with them
     * preselected.
     */
    private int position1 = 0;
    private int position2 = 0;
    private int position3 = 0;

    /**
     * True when the saved address view is in use (address status 1 or 2); check() and the delivery
     * toggle read it to decide which address views apply.
     */
    private boolean hasDefaultAddress = false;
    private String addressId = "";

    /**
     * Region ids from the last picker choice; they stay empty until the user picks a region, and
     * check() sends them as they are.
     */
    private String provinceIdd = "";
    private String cityIdd = "";
    private String districtIdd = "";
    /**
     * 1 selects logistics delivery and 0 self pick-up, matching the branches in the toggle
     * listener, check() and applyCard; it is sent to the server as a string.
     */
    private int deliveryMethod = 1;
    /**
     * Pick-up point id taken from the chooser's result and handed back to the chooser when it is
     * reopened.
     */
    private String agentId = "";

    @Override
    protected int setContentId() {
        return R.layout.activity_apply_card_real_name;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("申领车队子卡");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        // The caller passes MemberSettings as a Serializable under "memberSettings" and the card
        // ids under "cardIds", both read from the same extras bundle.
        memberSettings = (MemberSettings) getIntent().getExtras().getSerializable("memberSettings");

        cnpcAddressChoose = (CnpcAddressChoose) bind(R.id.cnpc_address_choose);
        cnpcAddressChoose.setOnViewClickListener(this);

        cnpcAddress = (CnpcAddress) bind(R.id.cnpc_address);
        cnpcAddress.setSelectListener(this);

        tvRealName = (TextView) bind(R.id.tv_real_name);
        tvIdNo = (TextView) bind(R.id.tv_id_no);
        btnApply = (Button) bind(R.id.btn_apply);
        // The apply button is handed to TextChangeUtil2 so the text views registered through
        // addWatch can act on it.
        textChangeUtil2 = new TextChangeUtil2(btnApply);

        et_carnum = (EditText) bind(R.id.et_carnum);
        if (null != memberSettings && !TextUtils.isEmpty(memberSettings.getPlateNumber())){
            et_carnum.setText(memberSettings.getPlateNumber());
        }
        btnApply.setOnClickListener(this);


        selfPickUpView = (SelfPickUpView) bind(R.id.self_pick_up_view);
        selfPickUpView.getLlSelfPickUp().setOnClickListener(this);
        // Each toggle stores the type in deliveryMethod, shows only the views for that method and
        // re-registers the watched fields: self pick-up watches the plate number and the pick-up
        // point name, while logistics watches the plate number plus either the saved address's
        // name, mobile and address or the manual region and detail fields.
        selfPickUpView.setViewCheckedChangeListener(new SelfPickUpView.ViewCheckedChangeListener() {
            @Override
            public void viewCheckedChange(int type) {
                deliveryMethod = type;
                // Self pick-up hides both address views, since no delivery address is sent in this
                // mode.
                if (type == 0) { //自提
                    cnpcAddressChoose.setVisibility(View.GONE);
                    cnpcAddress.setVisibility(View.GONE);
                    textChangeUtil2.changeStatus(et_carnum, selfPickUpView.getTvSelfPickUpName());
                    addWatch(et_carnum, selfPickUpView.getTvSelfPickUpName());
                }else { //物流
                    if (hasDefaultAddress){
                        cnpcAddressChoose.setVisibility(View.VISIBLE);
                        textChangeUtil2.changeStatus(et_carnum, cnpcAddressChoose.getTvName(), cnpcAddressChoose.getTvMobile(), cnpcAddressChoose.getTvAddress());
                        addWatch(et_carnum, cnpcAddressChoose.getTvName(), cnpcAddressChoose.getTvMobile(), cnpcAddressChoose.getTvAddress());
                    }else {
                        cnpcAddress.setVisibility(View.VISIBLE);
                        textChangeUtil2.changeStatus(et_carnum, cnpcAddress.getTvProvinceCityArea(), cnpcAddress.getEtAddressDetail());
                        addWatch(et_carnum, cnpcAddress.getTvProvinceCityArea(), cnpcAddress.getEtAddressDetail());
                    }
                }
            }
        });

        // getAreasData must run before the picker can be shown, because showPickerView returns
        // early while the region lists are empty.
        cids = getIntent().getExtras().getString("cardIds");
        cnpcAddressInfo = memberSettings.getAddressInfo();
        cnpcAuthInfo = memberSettings.getAuthInfo();
        getAreasData();//获取地区数据
        showViewByStatus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The pick-up point row opens the chooser with the current agentId; its answer comes back
        // under AGENT_REQUEST_CODE.
        if (id == R.id.btn_apply) {
            check();
        }else if (id == R.id.ll_self_pick_up){ //选择提货点
            Bundle bundle = new Bundle();
            bundle.putString("agentId", agentId);
            ARouterUtil.jumpTo("/main/CnpcChoiceSelfPickUpActivity", bundle, CnpcApplyCardRealNameActivity.this, AGENT_REQUEST_CODE);
        }
    }

    /**
     * 弹出选择
     */
    private void showPickerView(int pos1, int pos2, int pos3) {
        // Nothing is shown while any level is empty, for example when areas.json could not be read
        // and parserAssets returned null.
        if (provinceName.size() == 0) {
            return;
        }
        if (cityName.size() == 0) {
            return;
        }

        if (areaName.size() == 0) {
            return;
        }

        // The callback stores the three indexes so the next opening starts there, resolves them to
        // ids through the parallel id lists, and writes the space-joined names into the manual
        // address view; indexes 2, 0, 3 give provinceId.get(2), cityId.get(2).get(0) and
        // areaId.get(2).get(0).get(3).
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                position1 = options1;
                position2 = options2;
                position3 = options3;

                provinceIdd = provinceId.get(position1);
                cityIdd = cityId.get(position1).get(position2);
                districtIdd = areaId.get(position1).get(position2).get(position3);

                //返回的分别是三个级别的选中位置
                cnpcAddress.setProvinceCityDistrict(provinceName.get(options1) + " " + cityName.get(options1).get(options2) + " " + areaName.get(options1).get(options2).get(options3));
            }
        })
                .setCancelColor(Color.GRAY)//取消按钮颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setSubCalSize(12)//确定和取消文字大小
                .setContentTextSize(16)
                .setSelectOptions(pos1, pos2, pos3)  //设置默认选中项
                .build();
        // The three nested lists make the picker linked, so the city column follows the chosen
        // province and the district column follows the chosen city.
        pvOptions.setPicker(provinceName, cityName, areaName);
        pvOptions.show();
    }

    //获取省份数据
    private void getAreasData() {
        // Walks the Areas tree: each node's getN() and getI() fill the name and id lists, and
        // getS() gives its children.
        List<Areas> data = parserAssets();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                provinceName.add(data.get(i).getN());
                provinceId.add(data.get(i).getI());

                List<String> cityNameTmp = new ArrayList<>();
                List<String> cityIdTmp = new ArrayList<>();
                List<List<String>> areaNameTmp = new ArrayList<>();
                List<List<String>> areaIdTmp = new ArrayList<>();
                List<Areas> city = data.get(i).getS();
                // A province without cities gets one empty city holding one empty district, so
                // indexes 0, 0, 0 still resolve for it in the picker callback.
                if (city == null || city.isEmpty()) {
                    cityNameTmp.add("");
                    cityIdTmp.add("");
                    List<String> emptyArea = new ArrayList<>();
                    emptyArea.add("");
                    areaNameTmp.add(emptyArea);
                    areaIdTmp.add(new ArrayList<>(emptyArea));
                } else {
                    for (int j = 0; j < city.size(); j++) {
                        cityNameTmp.add(city.get(j).getN());
                        cityIdTmp.add(city.get(j).getI());
                        List<String> areasNameTmp = new ArrayList<>();
                        List<String> areasIdTmp = new ArrayList<>();
                        List<Areas> area = city.get(j).getS();
                        // A city whose district list is null gets a single empty district; a
                        // non-null list is copied entry by entry, even when it is empty.
                        if (area == null) {
                            areasNameTmp.add("");
                            areasIdTmp.add("");
                        } else {
                            for (int z = 0; z < area.size(); z++) {
                                areasNameTmp.add(area.get(z).getN());
                                areasIdTmp.add(area.get(z).getI());
                            }
                        }
                        areaNameTmp.add(areasNameTmp);
                        areaIdTmp.add(areasIdTmp);
                    }
                }
                // All four lists are appended in the same step, which keeps their indexes aligned
                // with provinceName.
                areaName.add(areaNameTmp);
                areaId.add(areaIdTmp);
                cityName.add(cityNameTmp);
                cityId.add(cityIdTmp);
            }
        }
    }

    /**
     * Reads the whole areas.json asset into a buffer sized by available(), decodes it as UTF-8 and
     * parses it with Gson into a list of Areas; on IOException the stack trace is printed and null
     * is returned, which getAreasData treats as no data.
     */
    private List<Areas> parserAssets() {
        AssetManager assetManager = getAssets();
        List<Areas> list = null;
        try (InputStream open = assetManager.open("areas.json")) {
            int length = open.available();
            byte[] buffer = new byte[length];
            open.read(buffer);
            String json = new String(buffer, "utf-8");
            list = new Gson().fromJson(json, new TypeToken<List<Areas>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * With both settings and an address present, status 1 or 2 shows the saved address, marked
     * default for 1 and non-default for 2; any other status shows the manual entry view. The real
     * name and masked id number are filled only when auth info is present.
     */
    private void showViewByStatus() {
        if (null != memberSettings && null != cnpcAddressInfo) {
            if (memberSettings.getAddressStatus() == 1 || memberSettings.getAddressStatus() == 2) {
                hasDefaultAddress = true;
                addWatch(et_carnum, cnpcAddressChoose.getTvName(), cnpcAddressChoose.getTvMobile(), cnpcAddressChoose.getTvAddress());
                cnpcAddress.setVisibility(View.GONE);
                cnpcAddressChoose.setVisibility(View.VISIBLE);

                // addressId is later sent with the submission and passed to the address manager.
                addressId = cnpcAddressInfo.getAddressid();

                AddressInfo info = new AddressInfo();
                info.setContact(cnpcAddressInfo.getName());
                info.setContactmobile(cnpcAddressInfo.getPhone());
                info.setAddress(cnpcAddressInfo.getAddress());
                if (memberSettings.getAddressStatus() == 1) {
                    info.setIsdefault("1");
                } else {
                    info.setIsdefault("0");
                }
                cnpcAddressChoose.setData(info);

                cnpcAddressChoose.setShowAddressView(true);
            } else {
                hasDefaultAddress = false;
                addWatch(et_carnum, cnpcAddress.getTvProvinceCityArea(), cnpcAddress.getEtAddressDetail());
                cnpcAddress.setVisibility(View.VISIBLE);
                cnpcAddressChoose.setVisibility(View.GONE);

                cnpcAddressChoose.setShowAddressView(false);
            }

            if (cnpcAuthInfo != null) {
                tvRealName.setText(cnpcAuthInfo.getRealname());
                tvIdNo.setText(StringUtils.hideIdCode(cnpcAuthInfo.getIdcode()));
            }
        }
    }

    /**
     * Called by CnpcAddress when the user asks to choose a region.
     */
    @Override
    public void select() {
        showPickerView(position1, position2, position3);
    }

    /**
     * Every call first unregisters all seven candidate views and then registers only the ones
     * passed in, so switching modes leaves exactly the current mode's fields watched;
     * textChangeUtil2 is created lazily if it is null.
     */
    private void addWatch(TextView... textViews) {
        //先清除之前的TextChangeListener,避免造成错乱
        removeWatch(et_carnum, cnpcAddressChoose.getTvName(), cnpcAddressChoose.getTvMobile(), cnpcAddressChoose.getTvAddress(),
                cnpcAddress.getTvProvinceCityArea(), cnpcAddress.getEtAddressDetail(), selfPickUpView.getTvSelfPickUpName());
        if (textChangeUtil2 == null) {
            textChangeUtil2 = new TextChangeUtil2(btnApply);
        }
        textChangeUtil2.addTextChangeListeners(textViews);
    }

    private void removeWatch(TextView... textViews) {
        if (textChangeUtil2 == null) {
            textChangeUtil2 = new TextChangeUtil2(btnApply);
        }
        textChangeUtil2.removeTextChangeListeners(textViews);
    }

    /**
     * Opens the address manager with the current addressId; a RESULT_OK answer under REQUEST_CODE
     * replaces the shown address.
     */
    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_address_choose) {
            Bundle bundle = new Bundle();
            bundle.putString("addressId", addressId);
            ARouterUtil.jumpTo("/main/CnpcAddressManagerActivity", bundle, CnpcApplyCardRealNameActivity.this, REQUEST_CODE);
        }
    }

    /**
     * Builds the request from the current mode. With a saved address the receiver name and contact
     * mobile come from that address; with manual entry the receiver name is the real name and the
     * contact mobile is the account phone from SharedPreferences. In both modes the contact mobile
     * must pass isPhoneNumberValid or a toast stops the submission, and idCode, verifyKey and
     * verifyCode are sent empty.
     */
    private void check() {
        String pid = provinceIdd;
        String cid = cityIdd;
        String did = districtIdd;
        boolean isPhoneValid = false;

        String isSaveMemberAddress;
        if (hasDefaultAddress) {
            name = cnpcAddressChoose.getContactName();
            realName = cnpcAuthInfo.getRealname();
            address = cnpcAddressChoose.getAddress();
            idCode = "";
            verifyKey = "";
            verifyCode = "";
            isSaveMemberAddress = "0";
            contactMobile = cnpcAddressChoose.getMobile();
            mobile = SharedPreferencesUtils.getString(BaseApplication.SP_phone);
            isPhoneValid = StringUtils.isPhoneNumberValid(contactMobile);
            if(!isPhoneValid) {
                showToast("请输入正确的联系电话");
                return;
            }
        } else {
            address = cnpcAddress.getAddressDetail();
            mobile = SharedPreferencesUtils.getString(BaseApplication.SP_phone);
            idCode = "";

            realName = cnpcAuthInfo.getRealname();
            name = realName;
            verifyKey = "";
            verifyCode = "";

            // The checkbox only sets isSaveMemberAddress to "1" or "0"; address and region ids are
            // taken the same way in both branches.
            if (cnpcAddress.isAddToMemeberAddress()) {
                isSaveMemberAddress = "1";
                address = cnpcAddress.getAddressDetail();
                pid = provinceIdd;
                cid = cityIdd;
                did = districtIdd;
            } else {
                isSaveMemberAddress = "0";
                address = cnpcAddress.getAddressDetail();
                pid = provinceIdd;
                cid = cityIdd;
                did = districtIdd;
            }

            contactMobile = mobile;
            isPhoneValid = StringUtils.isPhoneNumberValid(contactMobile);

            if(!isPhoneValid) {
                showToast("请输入正确的联系电话");
                return;
            }
        }

        // The phone check above has already run whatever the delivery method. For logistics the
        // receiver's name and mobile must equal the real name and account phone, otherwise a
        // dialog stops the submission; in manual mode they are equal by construction, so only a
        // saved address with, say, contact "A" against real name "B" fails here. Self pick-up
        // instead blanks the address and region ids and sets the save flag to "0".
        if (deliveryMethod == 1){ //物流
            if (!name.equals(realName) || !mobile.equals(contactMobile)) {
                DialogUtils.createInfoDialog(this, "收货人的姓名电话和申领人的姓名电话不一致，请修改后提交!", "", true, null);
                return;
            }
        }else if (deliveryMethod == 0){ //自提
            isSaveMemberAddress = "0";
            address = "";
            pid = "";
            cid = "";
            did = "";
        }

        applyCard(cids, name, address, mobile, idCode, realName, verifyKey, verifyCode, isSaveMemberAddress, pid, cid, did, contactMobile, agentId);
    }

    /**
     * Shows a wait dialog, reads the trimmed plate number and submits the values together with
     * addressId and deliveryMethod. On success it sets result 1001, posts MessageEvent 1001
     * through sendMessage and 100007 through EventBusUtils, opens the review screen for self
     * pick-up, and finishes; failures are left to ResultDataSubscriber.
     */
    private void applyCard(String cids, String name, String address, String mobile, String idCode, String realName,
                           String verifyKey, String verifyCode, String isSaveMemberAddress,
                           String provinceId, String cityId, String districtId, String contactMobile, String agentId) {
        showDialog("请稍等...");
        String carnum = et_carnum.getText().toString().trim();
        HttpManager.cnpcCardSubmit(carnum, cids, name, address, mobile, idCode, realName, verifyKey, verifyCode, isSaveMemberAddress,
                provinceId, cityId, districtId, contactMobile, "1", addressId, String.valueOf(deliveryMethod), agentId)
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        showToast("您的申领信息已提交");
                        CnpcApplyCardRealNameActivity.this.setResult(1001);
                        CnpcApplyCardRealNameActivity.this.sendMessage(new MessageEvent(1001));
                        EventBusUtils.sendEvent(new MessageEvent(100007));
                        if (deliveryMethod == 0){
                            //自提：跳转到审核中
                            ARouterUtil.jumpTo("/main/CnpcUnderReviewActivity");
                        }
                        CnpcApplyCardRealNameActivity.this.finish();
                    }
                });
    }

    /**
     * Only RESULT_OK answers are handled. An address answer updates addressId and the shown
     * address only when the "address" extra is present; an agent answer always stores agentId,
     * which getStringExtra returns as null when absent, and shows the name only when it is
     * non-empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE:
                    AddressInfo info = (AddressInfo) data.getSerializableExtra("address");
                    if (info != null) {
                        addressId = info.getId();
                        cnpcAddressChoose.setData(info);
                        cnpcAddressChoose.setShowAddressView(true);
                    }
                    break;

                case AGENT_REQUEST_CODE:
                    agentId = data.getStringExtra("agentId");
                    String agentName = data.getStringExtra("agentName");
                    if (!TextUtils.isEmpty(agentName)) {
                        selfPickUpView.getTvSelfPickUpName().setText(agentName);
                    }
                    break;
            }
        }
    }
}
