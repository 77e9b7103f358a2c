/*
 * Shows a form that creates a new delivery address or edits a saved one; the "isAddAddress" intent
 * extra picks the mode. A province, city and district tree is read from the bundled areas.json
 * asset into six parallel name and id lists, which feed a three-level wheel picker. In edit mode
 * the saved address is fetched first, and the lists are then built while finding the saved
 * province, city and district by name. The three position fields are shared: the picker writes
 * them, save reads the ids at those indexes, and the success handlers read the names at the same
 * indexes. After a successful server add or edit, the activity returns an AddressInfo in the
 * "address" extra with RESULT_OK and finishes.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.OptionsPickerView;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AddressInfo;
import com.obbeza.m_main.bean.Areas;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或编辑地址
 */
@Route(path = "/main/CnpcAddOrEditAddressActivity")
public class CnpcAddOrEditAddressActivity extends TitleActivity {

    /**
     * Used as the key of an int extra that is read into type in add mode.
     */
    public static final String ACTION = "CnpcAddOrEditAddressActivity";
    public static final int ACTION_RESULT = 1;

    private EditText et_name;
    private EditText et_phone;
    private TextView tv_area;
    private EditText et_address;
    private Switch switch_setdefult;
    private TextView tv_save;
    /**
     * True means create and false means edit; it comes from the intent extra and defaults to true
     * when the extra is absent.
     */
    private boolean isAddAddress = true;
    private int type;

    /**
     * Address fetched in edit mode; it stays null in add mode. It supplies road, tag and id on
     * save and drives index matching in getAreasData.
     */
    private AddressInfo mAddressInfo = null;
    /**
     * The six lists are kept index-aligned: provinceName[i] and provinceId[i] describe one
     * province, cityName[i][j] a city of it, and areaName[i][j][k] a district of that city. Only
     * getAreasData fills them, by appending, and nothing clears them.
     */
    private List<String> provinceName = new ArrayList<String>();
    private List<String> provinceId = new ArrayList<String>();
    private List<List<String>> cityName = new ArrayList<List<String>>();
    private List<List<String>> cityId = new ArrayList<List<String>>();
    private List<List<List<String>>> areaName = new ArrayList<List<List<String>>>();
    private List<List<List<String>>> areaId = new ArrayList<List<List<String>>>();
    /**
     * Current indexes into the area lists. They start at 0 (the first province, city and district)
     * until the user confirms a picker choice or edit mode matches the saved names.
     */
    private int position1 = 0;
    private int position2 = 0;
    private int position3 = 0;
    private boolean isShowPicker = false;// 是否已经选择过地址
    /**
     * Id of the address being edited, read from the "id" extra.
     */
    private String id_2 = "";

    @Override
    protected int setContentId() {
        return R.layout.activity_cnpc_add_address;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("添加新地址");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);

        isAddAddress = getIntent().getBooleanExtra("isAddAddress", true);

        et_name = bind(R.id.et_name);
        et_phone = bind(R.id.et_phone);
        tv_area = bind(R.id.tv_area);
        et_address = bind(R.id.et_address);
        switch_setdefult = bind(R.id.switch_setdefult);
        tv_save = bind(R.id.tv_save);

        if (!isAddAddress) {
            setTitle("编辑地址");
            id_2 = getIntent().getStringExtra("id");
            // With no id the method returns here, so neither click listener is attached and the
            // area lists stay empty.
            if (TextUtils.isEmpty(id_2)) {
                return;
            }
            showDialog("获取中...");
            HttpManager
                    .getAddress(id_2)
                    .subscribe(new ResultDataSubscriber<AddressInfo>(this) {
                        @Override
                        public void onSuccess(String msg, AddressInfo address) {
                            if (address != null) {
                                mAddressInfo = address;
                                // mAddressInfo must be set before this call so getAreasData can
                                // match the saved names to picker indexes.
                                getAreasData();
                                et_name.setText(address.getContact());
                                et_phone.setText(address.getContactmobile());
                                // An empty road is replaced with "" so the area line never ends in
                                // "null"; it then ends in a trailing space, as in "P C D ".
                                if (TextUtils.isEmpty(address.getRoad())) {
                                    address.setRoad("");
                                }
                                tv_area.setText(address.getProvince() + " " + address.getCity() + " " + address.getDistrict() + " " + address.getRoad());
                                et_address.setText(address.getAddress());
                                // The server marks the default address with "1".
                                switch_setdefult.setChecked(address.getIsdefault().equals("1"));
                            }
                        }
                    });
        } else {
            setTitle("添加新地址");
            type = getIntent().getIntExtra(ACTION, -1);
            // With no saved address to match, all three positions stay 0.
            getAreasData();
        }

        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DensityUtil.hideSoftInput(CnpcAddOrEditAddressActivity.this);
                // The picker opens on the current indexes, which in edit mode are the ones matched
                // from the saved address.
                showPickerView(position1, position2, position3);
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = et_name.getText().toString().trim();//收货人
                String phone = et_phone.getText().toString().trim();//手机号码
                String address = et_address.getText().toString().trim();//详细地址

                String road = "";//街道
                String tag = "";//标志
                String id = "";//收货地址ID(编辑)

                // If the asset failed to load, provinceId is empty and save returns here without
                // any message.
                if (provinceId.size() == 0) {
                    return;
                }
                // The ids are taken at the current indexes. In add mode before any pick these are
                // the index-0 ids, but commit still rejects the save because the area text is
                // empty.
                String province = provinceId.get(position1);
                String city = cityId.get(position1).get(position2);
                String district = areaId.get(position1).get(position2).get(position3);
                // Road, tag and id come only from the fetched address; in add mode they stay "".
                if (mAddressInfo != null) {
                    if (mAddressInfo.getRoad() != null) {
                        road = mAddressInfo.getRoad();
                    }
                    if (mAddressInfo.getTag() != null) {
                        tag = mAddressInfo.getTag();
                    }
                    if (mAddressInfo.getId() != null) {
                        id = mAddressInfo.getId();
                    }
                }
                commit(name, phone, province, city, district, road, address, switch_setdefult.isChecked() ? "1" : "0", tag, id);
            }
        });
    }


    /**
     * Builds a new picker on each call. It returns without showing anything when any level is
     * empty, which happens when the asset load failed or edit mode had no id. Confirming a choice
     * stores the three indexes and writes "province city district" into tv_area.
     */
    private void showPickerView(int position1, int position2, int position3) {
        if (provinceName.size() == 0 || cityName.size() == 0 || areaName.size() == 0) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                isShowPicker = true;
                CnpcAddOrEditAddressActivity.this.position1 = options1;
                CnpcAddOrEditAddressActivity.this.position2 = options2;
                CnpcAddOrEditAddressActivity.this.position3 = options3;
                tv_area.setText(provinceName.get(options1) + " " + cityName.get(options1).get(options2) + " " + areaName.get(options1).get(options2).get(options3));
            }
        })
                .setCancelColor(Color.GRAY)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setSubCalSize(12)//确定和取消文字大小
                .setContentTextSize(16)//滚轮文字大小
                .setSelectOptions(position1, position2, position3)//设置默认选中项
                .build();
        // The second and third columns depend on the first: cityName.get(options1) and
        // areaName.get(options1).get(options2) are shown. This is why the nested lists must stay
        // aligned with provinceName.
        pvOptions.setPicker(provinceName, cityName, areaName);
        pvOptions.show();
    }

    /**
     * Walks the parsed tree. Each node's getN value goes to a name list, its getI value to an id
     * list, and getS gives its children.
     */
    private void getAreasData() {
        List<Areas> areasList = parserAssets();
        if (areasList != null) {
            for (int i = 0; i < areasList.size(); i++) {
                provinceName.add(areasList.get(i).getN());
                provinceId.add(areasList.get(i).getI());
                // Matching uses exact name equality. A city is checked only inside the matched
                // province and a district only inside the matched city, so a same-named city
                // elsewhere is never chosen. A level with no match keeps its position at 0. For
                // example, a saved address matching the second province, first city and fourth
                // district gives positions 1, 0, 3.
                boolean provinceMatched = false;
                if (mAddressInfo != null) {
                    if (areasList.get(i).getN().equals(mAddressInfo.getProvince())) {
                        position1 = i;
                        provinceMatched = true;
                    }
                }
                List<String> cityNameTemp = new ArrayList<String>();
                List<String> cityIdTemp = new ArrayList<String>();
                List<List<String>> areaNameTemp = new ArrayList<List<String>>();
                List<List<String>> areaIdTemp = new ArrayList<List<String>>();

                List<Areas> citiesList = areasList.get(i).getS();
                // A province without cities gets one blank city with a blank id, and one blank
                // district, so the picker still has a row to show.
                if (citiesList == null) {
                    cityNameTemp.add("");
                    cityIdTemp.add("");
                    areaNameTemp.add(Collections.singletonList(""));
                    areaIdTemp.add(Collections.singletonList(""));
                } else {
                    for (int j = 0; j < citiesList.size(); j++) {
                        cityNameTemp.add(citiesList.get(j).getN());
                        cityIdTemp.add(citiesList.get(j).getI());
                        boolean cityMatched = false;
                        if (mAddressInfo != null && provinceMatched) {
                            if (citiesList.get(j).getN().equals(mAddressInfo.getCity())) {
                                position2 = j;
                                cityMatched = true;
                            }
                        }
                        List<String> areaItemName = new ArrayList<String>();
                        List<String> areaItemId = new ArrayList<String>();
                        List<Areas> areasItemList = citiesList.get(j).getS();
                        // A city without districts gets one blank district, so areaName[i][j] is
                        // never empty when the picker indexes it.
                        if (areasItemList == null) {
                            areaItemName.add("");
                            areaItemId.add("");
                        } else {
                            for (int z = 0; z < areasItemList.size(); z++) {
                                areaItemName.add(areasItemList.get(z).getN());
                                areaItemId.add(areasItemList.get(z).getI());
                                if (mAddressInfo != null && cityMatched) {
                                    if (areasItemList.get(z).getN().equals(mAddressInfo.getDistrict())) {
                                        position3 = z;
                                    }
                                }
                            }
                        }
                        areaNameTemp.add(areaItemName);
                        areaIdTemp.add(areaItemId);
                    }
                }
                // All four lists receive one entry per province in the same loop pass, which keeps
                // them index-aligned.
                areaName.add(areaNameTemp);
                areaId.add(areaIdTemp);
                cityName.add(cityNameTemp);
                cityId.add(cityIdTemp);
            }
        }
    }

    /**
     * Reads the whole asset into one byte buffer sized by available(), decodes it as UTF-8 and
     * parses it with Gson into a List<Areas>. On an IOException it returns null, and getAreasData
     * then leaves every list empty.
     */
    private List<Areas> parserAssets() {
        AssetManager am = this.getAssets();
        List<Areas> areasList = null;
        try (InputStream is = am.open("areas.json")) {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String json = new String(buffer, "utf-8");
            Gson gson = new Gson();
            areasList = gson.fromJson(json, new TypeToken<List<Areas>>() {
            }.getType());
            return areasList;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存地址信息
     *
     * @param name      收货人
     * @param phone     手机号码
     * @param province  省ID
     * @param city      市ID
     * @param district  区县ID
     * @param road      街道
     * @param address   详细地址
     * @param isdefault 是否默认地址 1：默认地址；0：非默认地址
     * @param tag       标签（选填）
     * @param id        收货地址ID(编辑)（选填）
     */
    private void commit(final String name, final String phone, String province, String city, String district, String road, final String address, final String isdefault, String tag, final String id) {

        // Checks run in this order: name, phone (StringUtils.isPhoneNumberValid), area text,
        // detail address. The first failure shows a toast and returns before any request is sent.
        // The area check reads the displayed text, not the ids.
        if (TextUtils.isEmpty(name)) {
            showToast("收货人姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(phone) || !StringUtils.isPhoneNumberValid(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(tv_area.getText().toString().trim())) {
            showToast("请选择所在地区");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            showToast("请输入详情地址");
            return;
        }

        // Add sends no id; edit sends the id taken from the fetched address.
        if (isAddAddress) {//添加
            showDialog("添加中...");
            HttpManager
                    .addAddress(name, phone, province, city, district, road, address, isdefault, tag)
                    .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                        @Override
                        public void onSuccess(String msg, JsonObject jsonObject) {
                            try {
                                String addressId = "";
                                // The new address id is read from the "maddressid" field of the
                                // response; optString yields "" when that field is missing.
                                if (!TextUtils.isEmpty(jsonObject.toString())) {
                                    addressId = new JSONObject(jsonObject.toString()).optString("maddressid");
                                }

                                showToast("添加成功");
                                AddressInfo addressInfo = new AddressInfo();
                                addressInfo.setId(addressId);
                                addressInfo.setContact(name);
                                addressInfo.setContactmobile(phone);
                                // Province, city and district names at the current indexes are
                                // joined without separators and then followed by the detail
                                // address. In edit mode, if the picker was never reopened, these
                                // are the indexes matched from the saved names.
                                addressInfo.setAddress(provinceName.get(position1) + cityName.get(position1).get(position2) + areaName.get(position1).get(position2).get(position3) + address);
                                addressInfo.setIsdefault(isdefault);
                                Intent intent = new Intent();
                                intent.putExtra("address", addressInfo);
                                setResult(RESULT_OK, intent);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {//编辑
            showDialog("修改中...");
            HttpManager
                    .editAddress(name, phone, province, city, district, road, address, isdefault, tag, id)
                    .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                        @Override
                        public void onSuccess(String msg, JsonObject jsonObject) {
                            showToast("修改成功");
                            AddressInfo addressInfo = new AddressInfo();
                            addressInfo.setId(id);
                            addressInfo.setContact(name);
                            addressInfo.setContactmobile(phone);
                            addressInfo.setAddress(provinceName.get(position1) + cityName.get(position1).get(position2) + areaName.get(position1).get(position2).get(position3) + address);
                            addressInfo.setIsdefault(isdefault);
                            Intent intent = new Intent();
                            intent.putExtra("address", addressInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        }
    }
}
