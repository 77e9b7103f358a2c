/*
 * Collects a name, an optional recommender phone number and a plate number, checks them, and
 * submits them through HttpManager.completememberinfo. A successful submit, the title-bar back
 * button and the system back key all route to the main screen and close this one, so leaving
 * without submitting also lands on the main screen.
 */
package com.obbeza.m_main;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

@Route(path = "/main/CompleteInfoActivity")
public class CompleteInfoActivity extends TitleActivity {

    /**
     * All view fields are assigned in initView, and the submit listener reads them, so they must
     * be bound before any click can arrive.
     */
    private EditText et_recommender;
    private EditText et_name;
    private Button bt_sure_commit;
    private EditText et_platenumber;



    @Override
    protected int setContentId() {
        return R.layout.activity_complete_info;
    }


    @Override
    protected void initView() {
        super.initView();
        setTitle("补齐信息");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);

        et_recommender = bind(R.id.et_recommender);
        et_name = bind(R.id.et_name);
        bt_sure_commit = bind(R.id.bt_sure_commit);
        et_platenumber= bind(R.id.et_platenumber);


        // Checks run in a fixed order and stop at the first failure: the name is required; the
        // recommender may be empty, but if it is filled it must pass the phone-number check; the
        // plate number is never checked, so an empty one is sent as is.
        bt_sure_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                String recommender = et_recommender.getText().toString().trim();
                String platenumber = et_platenumber.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                } else if(!TextUtils.isEmpty( recommender )&&!StringUtils.isPhoneNumberValid(recommender)){
                    showToast("请输入正确的推荐手机号码");
                } else {
                    // Only reached when both checks pass, so the request always carries a
                    // non-empty trimmed name.
                    showDialog("提交中...");
                    HttpManager.completememberinfo(name,recommender,platenumber).subscribe(new ResultDataSubscriber<JsonObject>(CompleteInfoActivity.this) {
                        @Override
                        public void onSuccess(String msg, JsonObject jsonObject) {
                            showToast("补全信息成功");

                            // Finishing after the jump removes this screen from the back stack, so
                            // pressing back on the main screen does not return here.
                            ARouterUtil.jumpTo("/main/MainActivity");
                            finish();
                        }
                    });

                }
            }
        });


        // Mirrors onBackPressed, so the title-bar back button and the system back key behave the
        // same way.
        setLeftButtonTextLeft("", R.mipmap.main_ic_back_blue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/MainActivity");
                finish();
            }
        });

    }


    @Override
    public void onBackPressed() {
        ARouterUtil.jumpTo("/main/MainActivity");
        finish();
    }



}
