/*
 * First step of binding a card. The user enters a card number, HttpManager.activeCheckCard checks
 * it, and the returned bind method decides which follow-up screen opens. That screen receives the
 * whole ActiveCheckCardInfo as a serializable extra. A phone icon dials the service number from
 * BaseApplication once the CALL_PHONE permission is granted. When launched with a cardid extra,
 * the screen fills in that number and submits it at once, so the user goes straight on to the next
 * step.
 */
package com.obbeza.m_main.ui.card.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.ActiveCheckCardInfo;
import com.obbeza.m_main.network.HttpManager;
import com.tbruyelle.rxpermissions.RxPermissions;

@Route(path = "/main/BindCardActivationActivity")
public class BindCardActivationActivity extends TitleActivity {

    private Button bt_commit;
    private EditText et_note;
    private TextView tv_tel;
    private ImageView iv_tel;


    @Override
    protected int setContentId() {
        return R.layout.activity_bind_card_activation;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("绑卡激活");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        bt_commit = (Button) bind(R.id.bt_commit);
        et_note = (EditText) bind(R.id.et_note);
        tv_tel = (TextView) bind(R.id.tv_tel);
        iv_tel = (ImageView) bind(R.id.iv_tel);

        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed, so input of only spaces counts as empty.
                String note = et_note.getText().toString().trim();
                commitNote(note);
            }
        });

        RxPermissions rxPermissions = new RxPermissions(this);
        tv_tel.setText(BaseApplication.servicephone);
        iv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                    @Override
                    public void grant() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + BaseApplication.servicephone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });

        // A non-empty cardid extra triggers the same check as a tap, without waiting for the user.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null){
            String cardid = mBundle.getString("cardid");
            if (!TextUtils.isEmpty(cardid)){
                et_note.setText(cardid);
                commitNote(cardid);
            }
        }
    }


    private void commitNote(String note){
        // An empty number stops here with a toast and sends no request.
        if (TextUtils.isEmpty(note)){
            showToast("卡号不能为空");
        }else{
            showDialog("跳转中...");
            HttpManager.activeCheckCard(note).subscribe(new ResultDataSubscriber<ActiveCheckCardInfo>(BindCardActivationActivity.this) {
                @Override
                public void onSuccess(String msg, ActiveCheckCardInfo activeCheckCardInfo) {
                    // A null result is ignored, leaving the user on this screen.
                    if (activeCheckCardInfo != null){
                        actionData(activeCheckCardInfo);
                    }
                }
            });
        }
    }

    /**
     * Routes by bind method: 1 or 2 opens the screen without a code, and 3, 4 or 5 opens the one
     * asking for a code. Any other value does nothing. This screen finishes after jumping, so
     * going back does not return to the number entry.
     */
    private void actionData(ActiveCheckCardInfo activeCheckCardInfo) {
        if (1 == activeCheckCardInfo.getBindmethod() || 2 == activeCheckCardInfo.getBindmethod()){
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("activeCheckCardInfo",activeCheckCardInfo);
            ARouterUtil.jumpTo("/main/BindCardActivationNotNeedCodeActivity",mBundle);
            finish();
        }else if (3 == activeCheckCardInfo.getBindmethod() ||4 == activeCheckCardInfo.getBindmethod() ||5 == activeCheckCardInfo.getBindmethod()){
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("activeCheckCardInfo",activeCheckCardInfo);
            ARouterUtil.jumpTo("/main/BindCardActivationNeedCodeActivity",mBundle);
            finish();
        }
    }

}
