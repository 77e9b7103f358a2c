/*
 * Edits the nickname. The field is prefilled from the locally stored nickname, and the title-bar
 * save button trims the text, rejects empty input and sends it through HttpManager.alterNickname.
 * On success the new name is written back to preferences and RESULT_OK is returned to the caller.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

@Route(path = "/main/AlterNickNameActivity")
public class AlterNickNameActivity extends TitleActivity {
    private EditText et_note;
    private Button bt_commit;

    @Override
    protected int setContentId() {
        return R.layout.activity_alter_nick_name;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("修改昵称");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        addRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String note = et_note.getText().toString().trim();
                commitNote(note);
            }
        });
        // Index 0 is the save button added just above.
        getRightButton(0).setTextColor(ContextCompat.getColor(this, R.color.themecolor));
        bt_commit = (Button) bind(R.id.bt_commit);
        et_note = (EditText) bind(R.id.et_note);

        // Shows the value cached in preferences, not one freshly fetched from the server.
        et_note.setText(SharedPreferencesUtils.getString(BaseApplication.SP_nickname));

    }

    /**
     * 提交昵称
     */
    private void commitNote(final String note) {
        //昵称判断
        if (TextUtils.isEmpty(note)) {
            showToast("昵称不能为空");
            return;
        }

        showDialog("修改中...");
        // note is final so the callback can store exactly the value that was sent.
        HttpManager.alterNickname(note).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                showToast("修改成功");
                // Preferences change only after the server accepts the name, so a rejected name
                // never replaces the cached one.
                SharedPreferencesUtils.save(BaseApplication.SP_nickname, note);
                setResult(RESULT_OK);
                finish();
            }
        });
    }


}
