package com.obbeza.base_common.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;

/**
 * 日期选择对话框：只有点“确定”才回调选中的日期。
 * Android 5.0以下系统的DatePickerDialog在对话框关闭（包括取消、返回键）时也会回调，这里去掉这次回调。
 */
public class MyDatePickerDialog extends DatePickerDialog {

    /**
     * @param monthOfYear 从0开始的月份
     */
    public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
    }

    @Override
    protected void onStop() {
        // Below API 21 DatePickerDialog.onStop reports the date; skipping it leaves only the
        // positive button's report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onStop();
        }
    }
}
