/*
 * Lets the user activate a bound card by entering a six-digit password and supplying a cropped
 * photo of the card's number side, then posts both to the server. initView reads an
 * ActiveCheckCardInfo from the intent extra "activeCheckCardInfo". Only when that extra is present
 * does it set the prompt text by bind method and wire the dial, submit and photo buttons. Getting
 * the photo takes two steps: the picker returns under request code 5, that path goes to
 * CropImageActivity under code 6, and the cropped path is stored in the path field that
 * commitDataToServer requires. A successful submit raises BaseApplication.isRefreshCardList and
 * closes the screen.
 */
package com.obbeza.m_main.ui.card.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.CropImageActivity;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.ActiveCheckCardInfo;
import com.obbeza.m_main.bean.CardBind;
import com.obbeza.m_main.network.HttpManager;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * 绑卡激活
 */
@Route(path = "/main/BindCardActivationNotNeedCodeActivity")
public class BindCardActivationNotNeedCodeActivity extends TitleActivity {
    private TextView textView1;
    private Button bt_commit;
    private EditText et_password;
    private ImageView tv_choicephoto;
    private TextView tv_tel;
    private ImageView iv_tel;
    /**
     * Replaced in initView by the intent extra, which may be null; the click handlers are only
     * installed when it is not null, so commitDataToServer never reads a null value here.
     */
    private ActiveCheckCardInfo activeCheckCardInfo = new ActiveCheckCardInfo();

    @Override
    protected int setContentId() {
        return R.layout.activity_bind_card_activation_not_need_code;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("绑卡激活");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        textView1 = (TextView) bind(R.id.textView1);
        bt_commit = (Button) bind(R.id.bt_commit);
        et_password = (EditText) bind(R.id.et_password);
        tv_choicephoto = (ImageView) bind(R.id.tv_choicephoto);
        tv_tel = (TextView) bind(R.id.tv_tel);
        iv_tel = (ImageView) bind(R.id.iv_tel);
        activeCheckCardInfo = (ActiveCheckCardInfo) getIntent().getSerializableExtra("activeCheckCardInfo");
        if (activeCheckCardInfo != null) {
            // Bind method 1 selects the prompts for an already active card (enter the existing
            // password), 2 the prompts for an inactive one (set a new six-digit password); any
            // other value leaves the layout's default texts.
            defaultStatus(activeCheckCardInfo.getBindmethod());
            // Created once here and captured by the dial click handler below, which passes it to
            // Utils.getPermissions on every tap.
            RxPermissions rxPermissions = new RxPermissions(BindCardActivationNotNeedCodeActivity.this);
            tv_tel.setText(BaseApplication.servicephone);
            iv_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dial intent is only started from the grant callback, that is, after
                    // CALL_PHONE is granted; ACTION_DIAL opens the dialer with the service number
                    // filled in rather than placing the call.
                    Utils.getPermissions(rxPermissions, new PermissionListener() {
                        @Override
                        public void grant() {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + BaseApplication.servicephone));
                            startActivity(intent);
                        }
                    }, Manifest.permission.CALL_PHONE);
                }
            });
            bt_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passed untrimmed; all validation happens in commitDataToServer.
                    String pwd = et_password.getText().toString();
                    commitDataToServer(pwd);
                }
            });
            tv_choicephoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the soft keyboard the password field may have open, then opens the
                    // picker with request code 5, whose result is handled in onActivityResult.
                    DensityUtil.hideSoftInput(BindCardActivationNotNeedCodeActivity.this);
                    ARouterUtil.jumpTo("/main/SelectPhotoActivity", BindCardActivationNotNeedCodeActivity.this, 5);
                }
            });
        }
    }

    /**
     * 绑卡激活状态
     */
    private void defaultStatus(int flag) {
        switch (flag) {
            case 1: // 卡片已经激活，输入现有密码
                textView1.setText("卡片已经激活，请输入卡片现有密码");
                et_password.setHint("请输入卡片现有密码");
                break;
            case 2: // 卡片未激活，重设密码
                textView1.setText("卡片未激活，请设置卡片6位数字新密码");
                et_password.setHint("请设置卡片6位数字新密码");
                break;
            default:
                break;
        }
    }

    /**
     * 提交数据给服务器
     */
    private void commitDataToServer(String pwd) {
        // Only the length is checked here: a 5-character entry is rejected with a toast, a
        // 6-character one moves on to the photo check.
        if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
            showToast("请输入6位数字密码");
            return;
        }

        // path stays null until a crop result (request code 6) arrives, so the user must finish
        // both picking and cropping before submitting.
        if (TextUtils.isEmpty(path)) {
            showToast("请上传卡号面照片");
            return;
        }

        showDialog("提交中...");
        // Sends the bind method, card id, password and cropped photo path; the last argument is
        // passed as null.
        HttpManager.activeChargeCard(activeCheckCardInfo.getBindmethod(),
                activeCheckCardInfo.getCardid(), pwd, path, null)
                .subscribe(new ResultDataSubscriber<CardBind>(this) {
                    @Override
                    public void onSuccess(String msg, CardBind cardBind) {
                        // The status text from the response is what the user sees as the toast.
                        showToast(cardBind.getStatus());
                        // Raises the shared refresh flag before this screen closes.
                        BaseApplication.isRefreshCardList = true;
                        BindCardActivationNotNeedCodeActivity.this.finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a previously cropped path is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5: // 选择照片返回
                    if (data != null) {
                        // This local shadows the path field: the uncropped picker path is only
                        // handed to cropImage, and the field is set solely from the crop result
                        // below.
                        String path = data.getStringExtra("path");
                        // 裁剪照片
                        cropImage(path);
                    }
                    break;
                case 6: // 裁剪照片返回
                    if (data != null) {
                        path = data.getStringExtra("path");
                        tv_choicephoto.setImageURI(Uri.parse("file://" + path));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 裁剪照片
     */
    private void cropImage(String path) {
        // Passes the picked path as "uri" together with mode 0 and a float scale of 1.7, and waits
        // for the cropped path under request code 6.
        Intent intent = new Intent(BindCardActivationNotNeedCodeActivity.this, CropImageActivity.class);
        intent.putExtra("uri", path);
        intent.putExtra("mode", 0);
        intent.putExtra("scale", (float) 1.7);
        startActivityForResult(intent, 6);
    }

    /**
     * Path of the cropped card photo; null until the request-code-6 result sets it.
     */
    private String path; // 卡号面照片
}
