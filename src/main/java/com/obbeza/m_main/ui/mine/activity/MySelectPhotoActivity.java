/*
 * Shows the user's current avatar from a URL stored in preferences. Tapping the image or the
 * title-bar button opens SelectPhotoActivity with request code 5. When that screen returns
 * RESULT_OK with data, its "path" extra is copied into this screen's own result under the same key
 * and this screen finishes. In effect it passes the picker's chosen path through to whoever
 * started it.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_main.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

@Route(path = "/main/MySelectPhotoActivity")
public class MySelectPhotoActivity extends TitleActivity {

    private Button tv_choicephoto;
    private Button tv_takephoto;
    private SimpleDraweeView iv_headiamge;
    /**
     * Extra key used both to read the picker's result and to write this screen's result, so
     * callers read the path under "path".
     */
    public static final String DATA = "path";
    private String fileName;
    private File tempFile;
    private String backUrl = null;
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected int setContentId() {
        return R.layout.activity_my_select_photo;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("设置个人头像");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        iv_headiamge = bind(R.id.iv_headiamge);
        // Same route and request code 5 as tapping the avatar, so both entry points end in the
        // same onActivityResult branch.
        addRightButton(R.mipmap.main_ic_choicephoto, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/SelectPhotoActivity", MySelectPhotoActivity.this, 5);

            }
        });

        String headImageurl = SharedPreferencesUtils.getString(BaseApplication.SP_headimage);
        // Loads the stored string as the image URI.
        iv_headiamge.setImageURI(headImageurl);
        iv_headiamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/SelectPhotoActivity", MySelectPhotoActivity.this, 5);
            }
        });

        RxPermissions rxPermissions = new RxPermissions(this);

    }


    @Override
    protected boolean isShowLine() {
        return true;
    }

    /**
     * A result is set only when the result code is OK, the request code is 5 and data is non-null.
     * In any other case this screen stays open with no result. If the extra is absent, path is
     * null and is forwarded as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    if (data != null) {
                        String path = data.getStringExtra(DATA);

                        Intent intent = new Intent();
                        intent.putExtra(DATA, path);
                        setResult(RESULT_OK, intent);
                        // Finishing right after setResult hands the path straight back to this
                        // screen's caller.
                        finish();

                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
