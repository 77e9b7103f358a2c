/*
 * Collects what a real-name identity check needs: both faces of an ID card, the holder's name and
 * number, and a province and city. It then submits them in one request. Each card face passes
 * through three steps chained by request codes in onActivityResult: a photo picker,
 * CropImageActivity, then a recognition call whose returned file name is kept for submission.
 * Successful front-face recognition also fills the name and number fields, which changeViewsStatus
 * then shows. The area picker is built at start from the bundled city.json, split into province
 * and per-province city lists that share indexes with the picker's selection.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.obbeza.base_common.activity.CropImageActivity;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.Base64Util;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CityAreas;
import com.obbeza.m_main.bean.CityBean;
import com.obbeza.m_main.bean.ReginizeIdInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.utils.EventBusUtils;
import com.obbeza.m_main.utils.TextChangeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证界面
 */
@Route(path = "/main/RealNameAuthenticationActivity")
public class RealNameAuthenticationActivity extends TitleActivity {

    /**
     * Parsed province and city beans. After getCityData removes provinces with no cities, the
     * province list's indexes line up with provinceData, optionsItems and optionsItemsName.
     */
    private List<CityAreas> listProvinceData = new ArrayList<>();
    private List<CityAreas> listCityData = new ArrayList<>();

    private List<String> provinceData = new ArrayList<>();  //省份名称
    private List<String> cityData = new ArrayList<>();  //城市名称

    /**
     * Row i holds the city beans of province i and matches optionsItemsName row for row, so a
     * picker pair (position1, position2) maps straight to a bean and its id.
     */
    private List<List<CityAreas>> optionsItems = new ArrayList<>(); //bean数据 用于取id
    private List<List<String>> optionsItemsName = new ArrayList<>(); //二级联动中市的名字

    private TextView tv_location;
    private Button bt_commit;
    private EditText et_name;
    private EditText et_cardnumber;

    /**
     * Last picked indexes. They preselect the picker and give commit the ids to send, and both
     * start at 0 before any pick.
     */
    private int position1 = 0;
    private int position2 = 0;

    private LinearLayout layout_name, layout_cardnumber, layout_view1, layout_view2;
    private TextView tv_back, tv_positive;
    /**
     * tv_temp_backurl receives the back-image path after recognition, which lets the text watcher
     * on the commit button react to that image as it does to the typed fields.
     */
    private TextView tv_temp_backurl;

    private ImageView iv_card_back;
    private ImageView iv_card_positive;

    /**
     * Local paths stay null until the matching recognition succeeds. changeViewsStatus and commit
     * test these fields, not the file names, to decide which steps are done.
     */
    private String backUrl = null; //背面的地址
    private String positiveUrl = null; //头像面的地址
    /**
     * File names returned by the recognition service; these, not the local paths, are sent with
     * the submission.
     */
    private String backUrlFileName = null;
    private String positiveUrlFileName = null;

    @Override
    protected int setContentId() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("实名认证");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        bt_commit = bind(R.id.bt_commit);
        et_name = bind(R.id.et_name);
        et_cardnumber = bind(R.id.et_cardnumber);
        tv_location = bind(R.id.tv_location);
        iv_card_back = bind(R.id.iv_card_back);
        iv_card_positive = bind(R.id.iv_card_positive);
        layout_name = bind(R.id.layout_name);
        layout_cardnumber = bind(R.id.layout_cardnumber);
        layout_view1 = bind(R.id.layout_view1);
        layout_view2 = bind(R.id.layout_view2);
        tv_positive = bind(R.id.tv_positive);
        tv_back = bind(R.id.tv_back);
        tv_temp_backurl = bind(R.id.tv_temp_backurl);
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                String cardnumber = et_cardnumber.getText().toString().trim();
                commit(name, cardnumber);
            }
        });
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DensityUtil.hideSoftInput(RealNameAuthenticationActivity.this);
                showPickerView(position1, position2);
            }
        });

        iv_card_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/SelectPhotoActivity", RealNameAuthenticationActivity.this, REQUEST_CODE_BACK);
            }
        });

        iv_card_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/SelectPhotoActivity", RealNameAuthenticationActivity.this, REQUEST_CODE_POSITIVE);
            }
        });

        // Called before any image is chosen, so the name and number rows and both selection labels
        // start hidden.
        changeViewsStatus(); //初始化布局状态
        // Colours the commit button according to the content of the two inputs, the area label and
        // the back-path holder. Only the look changes: the click handler stays active, and commit
        // still does its own checks.
        new TextChangeUtil(bt_commit).addAllTextView(et_name, et_cardnumber, tv_location, tv_temp_backurl).setChangeListener(new TextChangeUtil.TextViewChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    bt_commit.setBackgroundResource(R.color.themecolor);
                } else {
                    bt_commit.setBackgroundColor(Color.parseColor("#AAAAAA"));
                }
            }
        });
        // Loads the picker data synchronously from assets during view setup, so showPickerView has
        // data ready by the first tap.
        getCityData();
    }

    /**
     * 修改下方的布局状态
     */
    private void changeViewsStatus() {
        // Only the back face's label depends on backUrl. The name and number rows follow the front
        // face, because recognising that face is what fills them.
        if (backUrl != null) { //背面已经选择
            tv_back.setVisibility(View.VISIBLE);
        } else {  //背面没有选择
            tv_back.setVisibility(View.GONE);
        }
        if (positiveUrl != null) { //正面已经选择
            layout_name.setVisibility(View.VISIBLE);
            layout_cardnumber.setVisibility(View.VISIBLE);
            layout_view1.setVisibility(View.VISIBLE);
            layout_view2.setVisibility(View.VISIBLE);
            tv_positive.setVisibility(View.VISIBLE);
        } else {
            tv_positive.setVisibility(View.GONE);
            layout_name.setVisibility(View.GONE);
            layout_cardnumber.setVisibility(View.GONE);
            layout_view1.setVisibility(View.GONE);
            layout_view2.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化二级联动
     *
     * @param p1
     * @param p2
     */
    private void showPickerView(int p1, int p2) {// 弹出选择器
        // Does nothing until city data has loaded, since the picker needs at least one province
        // row.
        if (provinceData.size() == 0 || optionsItemsName.size() == 0) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        position1 = options1;
                        position2 = options2;
                        // Joins the province and city names with no separator. For example, a pick
                        // of (2, 0) shows province 2's name followed by the name of its first
                        // city.
                        tv_location.setText(listProvinceData.get(options1).getAreaName() + optionsItems.get(options1).get(options2).getAreaName());

                    }
                }).setCancelColor(Color.GRAY)
                .setTitleBgColor(Color.WHITE)
                .setSubCalSize(12)
                .setContentTextSize(16)
                .setSelectOptions(p1, p2)
                .build();

        pvOptions.setPicker(provinceData, optionsItemsName);//添加二级选项
        pvOptions.show();
    }

    private void getCityData() {
        // Entries with a parentId are cities and those without one are provinces; each list keeps
        // the file's order.
        List<CityAreas> data = parserAssets().getAreas();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                String parentId = data.get(i).getParentId();
                if (parentId != null) {
                    listCityData.add(data.get(i));
                    cityData.add(data.get(i).getAreaName());
                } else {
                    listProvinceData.add(data.get(i));
                    provinceData.add(data.get(i).getAreaName());
                }
            }
            for (int i = 0; i < listProvinceData.size(); i++) {
                List<String> itemName = new ArrayList<>();
                List<CityAreas> item = new ArrayList<>();
                String id = listProvinceData.get(i).getId();
                for (int j = 0; j < listCityData.size(); j++) {
                    // Cities are grouped under a province by matching their parentId to the
                    // province id, using one pass over all cities for each province.
                    if (id.equals(listCityData.get(j).getParentId())) {
                        itemName.add(listCityData.get(j).getAreaName());
                        item.add(listCityData.get(j));
                    }
                }
                // A province with no cities gets no row here and is dropped from the province lists.
                if (itemName.size() != 0) {
                    optionsItemsName.add(itemName);
                    optionsItems.add(item);
                } else {
                    // Removing at i and stepping i back makes the loop check the same index again,
                    // which keeps the province lists aligned with optionsItems. For example, if
                    // province 3 has no cities it is dropped, and the former province 4 is then
                    // checked as index 3.
                    listProvinceData.remove(i);
                    provinceData.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * 解析 assets 中的城市数据
     *
     * @return
     */
    private CityBean parserAssets() {
        AssetManager assetManager = getAssets();
        CityBean cityData = null;
        try (InputStream is = assetManager.open("city.json")) {
            // Reads the whole asset in one call, with the buffer sized by available(), then
            // decodes it as UTF-8 JSON into a CityBean.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String json = new String(buffer, "utf-8");
            cityData = new Gson().fromJson(json, new TypeToken<CityBean>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null is returned when opening or reading the asset throws.
        return cityData;
    }

    /**
     * 提交实名认证
     *
     * @param name
     * @param cardnumber
     */
    private void commit(String name, String cardnumber) {
        // Checks run in order: front face, back face, name, number, area. Only the first missing
        // item is reported.
        if (TextUtils.isEmpty(positiveUrl)) {
            showToast("请先选择上传身份证的信息面");
        } else if (TextUtils.isEmpty(backUrl)) {
            showToast("请先选择上传身份证的国徽面");
        } else if (TextUtils.isEmpty(name)) {
            showToast("请先输入真实姓名");
        } else if (TextUtils.isEmpty(cardnumber)) {
            showToast("请先输入身份证号");
        } else if (TextUtils.isEmpty(tv_location.getText().toString().trim())) {
            showToast("请选择工作的所在地区");
        } else {
            showDialog("提交中...");
            // The ids come from the stored picker indexes, which refer to the pruned province and
            // city lists. The image arguments are the recognition file names, not the local paths.
            HttpManager.realnameAuthentication(name, cardnumber, listProvinceData.get(position1).getId(), optionsItems.get(position1).get(position2).getId(), "", "", backUrlFileName, positiveUrlFileName)
                    .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                        @Override
                        public void onSuccess(String msg, JsonObject jsonObject) {
                            // On success the identity code is stored as 2, a RESULT_OK result and
                            // event 100007 are sent out, and the page closes.
                            BaseApplication.isRefreshNotice = true;
                            showToast("提交成功，审核中");
                            SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 2);
                            RealNameAuthenticationActivity.this.setResult(RESULT_OK);
                            EventBusUtils.sendEvent(new MessageEvent(100007));
                            finish();
                        }
                    });
        }
    }

    /**
     * Pick codes 5 and 7 lead to crop requests 6 and 8, and the crop results trigger recognition
     * for the back and front faces respectively.
     */
    private static final int REQUEST_CODE_BACK = 5; //选择国徽面
    private static final int REQUEST_CODE_BACK_REGONIZENATIONAL = 6; //识别国徽面
    private static final int REQUEST_CODE_POSITIVE = 7; //选择头像面
    private static final int REQUEST_CODE_POSITIVE_REGONIZENATIONAL = 8; //识别头像面

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Results other than RESULT_OK are ignored, and each branch also needs non-null data
        // because the image path arrives as the "path" extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_BACK && data != null) {
                path = data.getStringExtra("path");
                // The picked photo is not used directly: it is cropped first, and the crop result
                // returns under the recognition code.
                cropImage(path, REQUEST_CODE_BACK_REGONIZENATIONAL);
            }
            if (requestCode == REQUEST_CODE_BACK_REGONIZENATIONAL && data != null) {
                //选择完, 调用识别接口
                final String tempPath = data.getStringExtra("path");
                showDialog("识别中...");
                // The cropped image is sent Base64-encoded, with a label naming the card face.
                // Fields change only in onSuccess, so a failed recognition keeps the previous
                // image and path.
                HttpManager.recognizeIDcard(Base64Util.encodeImageFile(tempPath), "二代身份证背面").subscribe(new ResultDataSubscriber<ReginizeIdInfo>(this) {
                    @Override
                    public void onSuccess(String mag, ReginizeIdInfo reginizeIdInfo) {
                        Logger.e(mag);
                        RealNameAuthenticationActivity.this.backUrlFileName = reginizeIdInfo.getFilename();
                        RealNameAuthenticationActivity.this.backUrl = tempPath;
                        iv_card_back.setImageURI(Uri.parse("file://" + backUrl));
                        tv_temp_backurl.setText(backUrl);
                        changeViewsStatus();
                    }
                });
            }
            if (requestCode == REQUEST_CODE_POSITIVE && data != null) {
                path = data.getStringExtra("path");
                cropImage(path, REQUEST_CODE_POSITIVE_REGONIZENATIONAL);
            }
            if (requestCode == REQUEST_CODE_POSITIVE_REGONIZENATIONAL && data != null) {
                //选择完, 调用识别接口
                final String tempPath = data.getStringExtra("path");
                showDialog("识别中...");
                HttpManager.recognizeIDcard(Base64Util.encodeImageFile(tempPath), "二代身份证正面").subscribe(new ResultDataSubscriber<ReginizeIdInfo>(this) {
                    @Override
                    public void onSuccess(String mag, ReginizeIdInfo reginizeIdInfo) {
                        Logger.e(mag);
                        RealNameAuthenticationActivity.this.positiveUrl = tempPath;
                        RealNameAuthenticationActivity.this.positiveUrlFileName = reginizeIdInfo.getFilename();
                        iv_card_positive.setImageURI(Uri.parse("file://" + positiveUrl));
                        // Recognised name and number overwrite whatever the user typed, and a
                        // blank result clears the field instead of keeping the old text.
                        if (!TextUtils.isEmpty(reginizeIdInfo.getName())) {
                            et_name.setText(reginizeIdInfo.getName());
                        } else {
                            et_name.setText("");
                        }
                        if (!TextUtils.isEmpty(reginizeIdInfo.getNumber())) {
                            et_cardnumber.setText(reginizeIdInfo.getNumber());
                        } else {
                            et_cardnumber.setText("");
                        }

                        changeViewsStatus();
                    }
                });
            }
        }
    }

    /**
     * 图片裁剪
     * @param path
     */
    private void cropImage(String path, int requestCode) {
        // Opens CropImageActivity with the source path, mode 0 and scale 1.5, and the crop result
        // comes back under the given request code.
        Intent i = new Intent(this, CropImageActivity.class);
        i.putExtra("uri", path);
        i.putExtra("mode", 0);
        i.putExtra("scale", 1.5f);
        startActivityForResult(i, requestCode);
    }
}
