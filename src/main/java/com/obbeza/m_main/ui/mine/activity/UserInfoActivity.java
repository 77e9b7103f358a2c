/*
 * Profile screen that shows the avatar, nickname and masked phone number read from
 * SharedPreferences, and routes to the password, nickname and photo-picking screens. Results
 * return to onActivityResult by request code. Code 3 rereads the nickname from preferences, code 5
 * sends the picked image path to the crop screen, and code 6 shows the cropped file and uploads
 * it. After the upload succeeds, the local file URI is saved as the avatar, then replaced by the
 * server's avatar URL once member info is fetched.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.CropImageTwoActivity;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.Base64Util;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.base_common.view.TwoTextLinearView;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.MemberInfo;
import com.obbeza.m_main.network.HttpManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

@Route(path = "/main/UserInfoActivity")
public class UserInfoActivity extends TitleActivity {

    private RelativeLayout ly_perinfo_headview;
    private SimpleDraweeView headview_mine;
    private TwoTextLinearView ttlv_alternickname;
    private TwoTextLinearView ttlv_alterloginpwd;
    private TextView tv_address;
    private TwoTextLinearView ttlv_phone;
    /**
     * Path of the last cropped image, set only by the crop result.
     */
    private String path;

    @Override
    protected int setContentId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("个人信息");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        ly_perinfo_headview = (RelativeLayout) bind(R.id.ly_perinfo_headview);
        headview_mine = (SimpleDraweeView) bind(R.id.headview_mine);
        ttlv_alternickname = (TwoTextLinearView) bind(R.id.ttlv_alternickname);
        ttlv_alterloginpwd = (TwoTextLinearView) bind(R.id.ttlv_alterloginpwd);
        tv_address = (TextView) bind(R.id.tv_address);
        ttlv_phone = (TwoTextLinearView) bind(R.id.ttlv_phone);
        //修改密码
        ttlv_alterloginpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/AlterLoginPwdActivity");
            }
        });

        //修改头像
        ly_perinfo_headview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 5 marks the photo pick result in onActivityResult.
                ARouterUtil.jumpTo("/main/MySelectPhotoActivity", UserInfoActivity.this, 5);
            }
        });
        //修改昵称
        ttlv_alternickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3; on RESULT_OK the nickname is reread from preferences, not from
                // the result intent.
                ARouterUtil.jumpTo("/main/AlterNickNameActivity", UserInfoActivity.this, 3);
            }
        });

        //头像
        String headimageurl = SharedPreferencesUtils.getString(BaseApplication.SP_headimage);
        headview_mine.setImageURI(headimageurl);
        //昵称
        String nickname = SharedPreferencesUtils.getString(BaseApplication.SP_nickname);
        ttlv_alternickname.setRightText(nickname);
        //手机号
        String phone = SharedPreferencesUtils.getString(BaseApplication.SP_phone);
        // The stored phone number is shown only in the form returned by
        // StringUtils.hidePhoneNumber.
        ttlv_phone.setRightText(StringUtils.hidePhoneNumber(phone));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode==3){
                String nickname = SharedPreferencesUtils.getString(BaseApplication.SP_nickname);
                ttlv_alternickname.setRightText(nickname);
            }else if (requestCode==5){
                if (data != null) {
                    // This local hides the field; only the crop result assigns the field.
                    String path = data.getStringExtra("path");
                    cropImage(path);
                }
            }else if (requestCode == 6){
                if (data != null) {
                    path = data.getStringExtra("path");
                    // The cropped file is shown at once as a file URI, before the upload finishes.
                    headview_mine.setImageURI(Uri.parse("file://"+path));
                    //提交服务器并保存本地
                    commitImage(path);
                }
            }

        }

    }

    //修改头像
    private void commitImage(final String path) {
        showDialog("修改中...");
        // The whole image file is Base64-encoded on the calling thread before the request is sent.
        String headImage = Base64Util.encodeImageFile(path);
        HttpManager.alterHeadImage(headImage).subscribe(new ResultDataSubscriber<JsonObject>(this){
            @Override
            public void onSuccess(String msg, JsonObject responseBody) {
                // Saving the local file URI first keeps an avatar in preferences even if the
                // member-info call after it fails. A successful call overwrites it with the server
                // URL.
                SharedPreferencesUtils.save(BaseApplication.SP_headimage,"file://"+path);
                // The second request starts only inside the first one's onSuccess, so the two run
                // in order.
                HttpManager.getMemberInfo()
                        .subscribe(new ResultDataSubscriber<MemberInfo>(UserInfoActivity.this) {
                            @Override
                            public void onSuccess(String msg, MemberInfo data) {
                                String avatarurl = data.getAvatarurl();
                                SharedPreferencesUtils.save(BaseApplication.SP_headimage, avatarurl);
                            }
                        });
            }
        });
    }

    /**
     * 截取图片
     */
    private void cropImage(String imagePath) {
        Intent intent = new Intent(this, CropImageTwoActivity.class);
        // 原图裁剪需要此参数
        intent.putExtra("uri", imagePath);
        intent.putExtra("mode", 0);
        startActivityForResult(intent, 6);
    }
}
