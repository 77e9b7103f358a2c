/*
 * Screen for creating or editing one delivery address, chosen by the boolean extra isAddAddress.
 * In edit mode it fetches the address by the id extra and fills the form. Only then does it build
 * the province/city/district picker data from the areas.json asset, so the stored names can be
 * matched to picker indexes. In add mode it builds that data at once. The three position fields
 * are written by the picker and read by the save button, which uses them to pick the region ids
 * sent with the form. On success, add, edit and delete all close the screen and either return the
 * new address as a result or set BaseApplication.isRefreshAddressList for the list screen.
 */
package com.obbeza.m_main.ui.mine.activity;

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
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.DialogUtils;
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

@Route(path = "/main/AddOrEditAddressActivity")
public class AddOrEditAddressActivity extends TitleActivity {

    /**
     * Intent extra key under which the caller passes its mode; ACTION_RESULT (1) asks for the
     * newly added address back as the activity result, while the default -1 makes a successful add
     * set the list-refresh flag instead.
     */
    public static final String ACTION = "addOrEditAddressActivity";
    public static final int ACTION_RESULT = 1;
    private boolean isAddAddress = true;
    private EditText et_name;
    private EditText et_phone;
    private TextView tv_area;
    private EditText et_address;
    private Switch switch_setdefult;
    private View tv_save;
    private View tv_delete;
    /**
     * Mode read from the ACTION extra in add mode only; it stays 0 in edit mode, where commit does
     * not consult it.
     */
    private int type;

    /**
     * Address loaded in edit mode and null in add mode. getAreasData matches its names to set the
     * picker positions, and the save and delete handlers take road, tag and id from it.
     */
    private AddressInfo mAddressInfo = null;

    @Override
    protected int setContentId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        super.initView();
        //设置导航栏
        setTitle("添加新地址");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        //新增还是编辑
        isAddAddress = getIntent().getBooleanExtra("isAddAddress", true);
        //找控件
        et_name = (EditText) bind(R.id.et_name);
        et_phone = (EditText) bind(R.id.et_phone);
        tv_area = (TextView) bind(R.id.tv_area);
        et_address = (EditText) bind(R.id.et_address);
        switch_setdefult = (Switch) bind(R.id.switch_setdefult);
        tv_save = bind(R.id.tv_save);
        tv_delete = bind(R.id.tv_delete);

        if (!isAddAddress) {
            //编辑地址
            setTitle("编辑地址");
            tv_delete.setVisibility(View.VISIBLE);
            id_2 = getIntent().getStringExtra("id");
            // An empty id returns from initView before the area, save and delete click listeners
            // below are attached.
            if (TextUtils.isEmpty(id_2)) return;
            showDialog("获取中...");
            HttpManager.getAddress(id_2).subscribe(new ResultDataSubscriber<AddressInfo>(this) {
                @Override
                public void onSuccess(String msg, AddressInfo address) {
                    if (address != null) {
                        mAddressInfo = address;
                        // Called after mAddressInfo is set so the name matching in getAreasData
                        // can move position1-3 to the stored province, city and district.
                        getAreasData();
                        et_name.setText(address.getContact());
                        et_phone.setText(address.getContactmobile());
                        // Road is blanked when empty so the area line below does not show the text
                        // "null", which string concatenation produces for a null reference.
                        if (TextUtils.isEmpty(address.getRoad()))
                            address.setRoad("");

                        tv_area.setText(address.getProvince() + " " + address.getCity() + " " + address.getDistrict() + " " + address.getRoad());
                        et_address.setText(address.getAddress());
                        // The server marks the default address with "1"; save writes back "1" or
                        // "0" the same way.
                        switch_setdefult.setChecked(address.getIsdefault().equals("1") ? true : false);
                    }
                }
            });
        } else {
            setTitle("添加新地址");
            type = getIntent().getIntExtra(ACTION, -1);
            tv_delete.setVisibility(View.GONE);
            // No stored address here, so all three positions stay 0 until the user picks a region.
            getAreasData();
        }
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DensityUtil.hideSoftInput(AddOrEditAddressActivity.this);
                // The picker opens on the last chosen or loaded indexes.
                showPickerView(position1, position2, position3);
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String address = et_address.getText().toString().trim();
                String road = "";
                String tag = "";
                String id = "";
                // Region ids come from the id lists at the same indexes the picker used for names;
                // for example, positions (2, 1, 4) send provinceId[2], cityId[2][1] and
                // areaId[2][1][4].
                String province = provinceId.get(position1);
                String city = cityId.get(position1).get(position2);
                String district = areaId.get(position1).get(position2).get(position3);
                // In add mode road, tag and id stay empty strings; in edit mode any null field is
                // also sent as an empty string.
                if (mAddressInfo != null) {
                    if (mAddressInfo.getRoad() != null)
                        road = mAddressInfo.getRoad();
                    if (mAddressInfo.getTag() != null)
                        tag = mAddressInfo.getTag();
                    if (mAddressInfo.getId() != null)
                        id = mAddressInfo.getId();
                }
                commit(name, phone, province, city, district, road, address, switch_setdefult.isChecked() ? "1" : "0", tag, id);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createNormalDialog(mContext, "确定要删除地址?", new GoToNormalListener() {
                    @Override
                    public void cancle() {

                    }

                    @Override
                    public void sure() {
                        // Deletion needs the loaded address and its id, so nothing happens if the
                        // fetch has not succeeded.
                        if (mAddressInfo != null && mAddressInfo.getId() != null)
                            deleteAddressById(mAddressInfo.getId());
                    }
                });
            }
        });
    }

    /**
     * 显示三级联动的pickerview
     */
    private void showPickerView(int position1, int position2, int position3) {

        // Nothing is shown until getAreasData has filled the lists, since the picker needs all
        // three levels.
        if (this.provinceName.size() == 0 || this.cityName.size() == 0 || this.areaName.size() == 0)
            return;

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                isShowPicker = true;
                // Storing the chosen indexes lets save look up the matching ids and reopens the
                // picker at the same place.
                AddOrEditAddressActivity.this.position1 = options1;
                AddOrEditAddressActivity.this.position2 = options2;
                AddOrEditAddressActivity.this.position3 = options3;
                tv_area.setText(provinceName.get(options1) + " " + cityName.get(options1).get(options2) + " " + areaName.get(options1).get(options2).get(options3));
            }
        })
                .setCancelColor(Color.GRAY)
                .setTitleBgColor(Color.WHITE)
                .setSubCalSize(12)
                .setContentTextSize(16)
                .setSelectOptions(position1, position2, position3)
                .build();

        // The three lists are parallel: cityName.get(i) holds the cities of province i, and
        // areaName.get(i).get(j) holds the districts of city j in that province.
        pvOptions.setPicker(provinceName, cityName, areaName);//三级选择器
        pvOptions.show();

    }

    /**
     * Name and id lists are built in lockstep so one (position1, position2, position3) triple
     * indexes both; each Areas node's getN() gives the name, getI() the id and getS() its
     * children.
     */
    private List<String> provinceName = new ArrayList<>();
    private List<String> provinceId = new ArrayList<>();
    private List<List<String>> cityName = new ArrayList<>();
    private List<List<String>> cityId = new ArrayList<>();
    private List<List<List<String>>> areaName = new ArrayList<>();
    private List<List<List<String>>> areaId = new ArrayList<>();
    private int position1 = 0;
    private int position2 = 0;
    private int position3 = 0;
    private boolean isShowPicker = false;

    /**
     * Flattens the parsed tree into the six parallel lists. When mAddressInfo is set, it records
     * the index at each level whose name equals the stored province, city and district. A city or
     * district index is recorded only when every level above it also matches, so a city name found
     * under two provinces counts only under the stored one. The lists are appended to, never
     * cleared, and each branch of initView calls this once.
     */
    private void getAreasData() {

        List<Areas> data = parserAssets();

        if (data != null)
            for (int i = 0; i < data.size(); i++) {
                provinceName.add(data.get(i).getN());
                provinceId.add(data.get(i).getI());
                if (mAddressInfo != null && data.get(i).getN().equals(mAddressInfo.getProvince()))
                    position1 = i;
                List<String> cityN = new ArrayList<>();
                List<String> cityI = new ArrayList<>();
                List<List<String>> areaN = new ArrayList<>();
                List<List<String>> areaI = new ArrayList<>();
                List<Areas> s = data.get(i).getS();
                // A province with no cities still gets one blank city, so city index 0 stays valid
                // and the picker has an entry to show. It also gets one blank district.
                if (s == null) {
                    cityN.add("");
                    cityI.add("");
                    areaN.add(Collections.singletonList(""));
                    areaI.add(Collections.singletonList(""));
                } else
                    for (int j = 0; j < s.size(); j++) {
                        cityN.add(s.get(j).getN());
                        cityI.add(s.get(j).getI());
                        if (mAddressInfo != null && data.get(i).getN().equals(mAddressInfo.getProvince()) && s.get(j).getN().equals(mAddressInfo.getCity()))
                            position2 = j;
                        List<String> areaItemN = new ArrayList<>();
                        List<String> areaItemI = new ArrayList<>();
                        List<Areas> aS = s.get(j).getS();
                        // A city with no districts gets one blank district so index 0 exists for
                        // the picker and for the save lookup.
                        if (aS == null) {
                            areaItemN.add("");
                            areaItemI.add("");
                        } else
                            for (int z = 0; z < aS.size(); z++) {
                                areaItemN.add(aS.get(z).getN());
                                areaItemI.add(aS.get(z).getI());
                                if (mAddressInfo != null && data.get(i).getN().equals(mAddressInfo.getProvince()) && s.get(j).getN().equals(mAddressInfo.getCity()) && aS.get(z).getN().equals(mAddressInfo.getDistrict()))
                                    position3 = z;
                            }
                        areaN.add(areaItemN);
                        areaI.add(areaItemI);
                    }
                areaName.add(areaN);
                areaId.add(areaI);
                cityName.add(cityN);
                cityId.add(cityI);
            }
    }

    /**
     * Reads areas.json whole into a buffer sized by available(), decodes it as UTF-8 and lets Gson
     * build the list of Areas. On IOException it prints the stack trace and returns null, which
     * getAreasData treats as no data.
     */
    private List<Areas> parserAssets() {
        AssetManager assetManager = getAssets();
        List<Areas> areas = null;
        try (InputStream is = assetManager.open("areas.json")) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "utf-8");
            Gson gson = new Gson();
            areas = gson.fromJson(json, new TypeToken<List<Areas>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return areas;
    }

    /**
     * Id passed in by the caller in edit mode, used only to fetch the address.
     */
    private String id_2 = "";

    /**
     * Checks run in order and stop at the first failure with a toast: name, then phone (non-empty
     * and passing StringUtils.isPhoneNumberValid), then a chosen area in tv_area, then the detail
     * address.
     */
    private void commit(final String name, final String phone, String province, String city, String district, String road, final String address, final String isdefault, String tag, String id) {
        if (TextUtils.isEmpty(name)) {
            showToast("收货人姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone) || !StringUtils.isPhoneNumberValid(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        // Only the displayed area text is checked, not the indexes; it is filled either by the
        // picker or by the loaded address.
        if (TextUtils.isEmpty(tv_area.getText().toString().trim())) {
            showToast("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请输入详情地址");
            return;
        }
        if (isAddAddress) {
            //新增
            showDialog("添加中...");
            HttpManager.addAddress(name, phone, province, city, district, road, address, isdefault, tag)
                    .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                        @Override
                        public void onSuccess(String msg, JsonObject jsonObject) {
                            showToast("添加成功");
                            // With ACTION_RESULT the caller gets an AddressInfo whose address
                            // joins province, city, district and detail with no separators, so
                            // names A, B, C and detail D give "ABCD". Otherwise the list screen is
                            // told to reload.
                            if (type == ACTION_RESULT) {
                                AddressInfo addressInfo = new AddressInfo();
                                addressInfo.setContact(name);
                                addressInfo.setContactmobile(phone);
                                addressInfo.setAddress(provinceName.get(position1) + cityName.get(position1).get(position2) + areaName.get(position1).get(position2).get(position3) + address);
                                addressInfo.setIsdefault(isdefault);
                                Intent intent = new Intent();
                                intent.putExtra("address", addressInfo);
                                setResult(RESULT_OK, intent);
                            } else {
                                BaseApplication.isRefreshAddressList = true;
                            }
                            finish();
                        }
                    });
        } else {
            //修改
            showDialog("修改中...");
            HttpManager.editAddress(name, phone, province, city, district, road, address, isdefault, tag, id)
                    .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                        @Override
                        public void onSuccess(String msg, JsonObject jsonObject) {
                            showToast("修改成功");
                            // Edits always flag the list for reload, whatever mode was passed in.
                            BaseApplication.isRefreshAddressList = true;
                            finish();
                        }
                    });
        }
    }

    /**
     * Deletes on the server, then flags the list for reload and closes.
     */
    private void deleteAddressById(String id) {
        showDialog("删除中...");
        HttpManager.deleteAddress(id).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                showToast("删除成功");
                BaseApplication.isRefreshAddressList = true;
                finish();
            }
        });
    }

}
