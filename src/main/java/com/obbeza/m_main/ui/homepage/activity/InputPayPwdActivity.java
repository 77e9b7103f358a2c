/*
 * Collects a six-digit payment password through an on-screen keypad in a dialog-style screen and
 * hands it back to the caller. Each key tap appends the key's label to mPwd and fills the matching
 * dot placeholder. The delete area removes the last character and clears its placeholder, keeping
 * the dots in step with mPwd's length. When the sixth digit arrives, the password goes back in the
 * "pwd" extra with result code 11 and the screen finishes. The close icon finishes without a
 * result, and the forget-password link routes to a separate screen.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.obbeza.base_common.activity.DialogActivity;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.m_main.R;

@Route(path = "/main/InputPayPwdActivity")
public class InputPayPwdActivity extends DialogActivity implements View.OnClickListener{

    private TextView tvTitle, tv_forget_pwd;

    private LinearLayout ll_delete;
    private TextView tv0;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    private ImageView iv_close;

    private TextView pwd_1, pwd_2, pwd_3, pwd_4, pwd_5, pwd_6;
    /**
     * Characters entered so far, at most six; its length decides which pwd_N placeholder is filled
     * or cleared.
     */
    private StringBuffer mPwd = new StringBuffer();


    @Override
    protected int setContentLayout() {
        return R.layout.activity_input_pay_pwd;
    }

    @Override
    protected void initView() {
        // The title switches to the consumption-password prompt only when the caller passes
        // openAppId "-3". Any other value, or an empty one, keeps the layout's title.
        String openAppId = getIntent().getExtras().getString("openAppId");
        tvTitle = (TextView)bind(R.id.tv_title);

        if (!TextUtils.isEmpty(openAppId) && openAppId.equals("-3")){
            tvTitle.setText("请输入消费密码");
        }

        tv_forget_pwd = (TextView)bind(R.id.tv_forget_pwd);

        ll_delete = (LinearLayout)bind(R.id.ll_delete);
        pwd_1 = (TextView)bind(R.id.pwd_1);
        pwd_2 = (TextView)bind(R.id.pwd_2);
        pwd_3 = (TextView)bind(R.id.pwd_3);
        pwd_4 = (TextView)bind(R.id.pwd_4);
        pwd_5 = (TextView)bind(R.id.pwd_5);
        pwd_6 = (TextView)bind(R.id.pwd_6);

        tv1 = (TextView)bind(R.id.tv1);
        tv2 = (TextView)bind(R.id.tv2);
        tv3 = (TextView)bind(R.id.tv3);
        tv4 = (TextView)bind(R.id.tv4);
        tv5 = (TextView)bind(R.id.tv5);
        tv6 = (TextView)bind(R.id.tv6);
        tv7 = (TextView)bind(R.id.tv7);
        tv8 = (TextView)bind(R.id.tv8);
        tv9 = (TextView)bind(R.id.tv9);
        tv0 = (TextView)bind(R.id.tv0);

        // All ten digit keys share this activity's onClick, which reads the tapped key's own text,
        // so the layout's labels define what gets appended.
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        tv9.setOnClickListener(this);
        tv0.setOnClickListener(this);

        iv_close = (ImageView)bind(R.id.iv_close);


        // Finishing here never calls setResult, so the caller receives no password.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterUtil.jumpTo("/main/PasswordVerCodeActivity");
            }
        });

        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the last entered character. With length n, pwd_n is cleared and index
                // n-1 deleted; for example, length 3 clears pwd_3 and deletes index 2, leaving two
                // characters. Length 0 matches no case, so delete on an empty entry does nothing.
                switch (mPwd.length()){
                    case 1:
                        pwd_1.setText("");
                        mPwd.deleteCharAt(0);
                        break;
                    case 2:
                        pwd_2.setText("");
                        mPwd.deleteCharAt(1);
                        break;
                    case 3:
                        pwd_3.setText("");
                        mPwd.deleteCharAt(2);
                        break;
                    case 4:
                        pwd_4.setText("");
                        mPwd.deleteCharAt(3);
                        break;
                    case 5:
                        pwd_5.setText("");
                        mPwd.deleteCharAt(4);
                        break;
                    case 6:
                        pwd_6.setText("");
                        mPwd.deleteCharAt(5);
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Once six characters are held, further taps only show the limit toast and append nothing.
        if(mPwd.length() >= 6){
            showToast("最多输入6位数字");
        }else{
            String tempNum = ((TextView)view).getText().toString();
            mPwd.append(tempNum);
            // The new length picks the placeholder to fill, so taps one through six fill pwd_1
            // through pwd_6 in order.
            switch (mPwd.length()){
                case 1:
                    pwd_1.setText("●");
                    break;
                case 2:
                    pwd_2.setText("●");
                    break;
                case 3:
                    pwd_3.setText("●");
                    break;
                case 4:
                    pwd_4.setText("●");
                    break;
                case 5:
                    pwd_5.setText("●");
                    break;
                case 6:
                    pwd_6.setText("●");
                    // The sixth digit completes the entry. The whole string is returned under
                    // "pwd" with result code 11 before finish(), so it reaches the caller's result
                    // handler.
                    Intent intent = new Intent();
                    intent.putExtra("pwd",mPwd.toString());
                    setResult(11,intent);
                    finish();
                    break;
            }
        }
    }
}
