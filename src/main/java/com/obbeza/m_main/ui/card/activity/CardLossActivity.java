/*
 * Reports a card as lost for the card id given in the intent extra "cardid". The submit button
 * first opens a confirmation dialog; confirming reads the trimmed reason, rejects it if empty, and
 * sends it with the id. On success the screen returns RESULT_OK and finishes, which
 * CardManagerSettingActivity, having started it with request code 1, uses to close itself as well.
 */
package com.obbeza.m_main.ui.card.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

/**
 * <p>
 * 卡片挂失页
 * </p>
 */
@Route(path = "/main/CardLossActivity")
public class CardLossActivity extends TitleActivity {
    private Button bt_commit;
    private EditText et_note;
    private String cardid;
    private String cardno;

    @Override
    protected int setContentId() {
        return R.layout.activity_card_loss;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("卡片挂失");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        cardid = getIntent().getStringExtra("cardid");
        bt_commit = (Button) bind(R.id.bt_commit);
        et_note = (EditText) bind(R.id.et_note);
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the user confirms; cancelling does nothing.
                DialogUtils.createNormalDialog(mContext, "确定挂失?", new GoToNormalListener() {
                    @Override
                    public void sure() {
                        // Trimmed, so a reason made only of spaces counts as empty and is rejected
                        // in commitNote.
                        String note = et_note.getText().toString().trim();
                        commitNote(note);
                    }
                    @Override
                    public void cancle() {

                    }
                });
            }
        });
    }

    /**
     * 提交数据
     */
    private void commitNote(String note) {
        if (TextUtils.isEmpty(note)) {
            showToast("挂失原因不能为空");
            return;
        }

        showDialog("挂失中...");
        HttpManager.cardLoss(cardid, note).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                showToast("挂失成功");
                // RESULT_OK is what lets the settings screen and then the card detail screen close
                // in turn.
                CardLossActivity.this.setResult(RESULT_OK);
                CardLossActivity.this.finish();
            }
        });
    }

}
