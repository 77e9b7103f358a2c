/*
 * Keeps a button enabled only while every registered TextView holds non-blank text, and reports
 * the same true or false to a listener after each edit. addAllTextView stores the views and
 * attaches a new watcher to each one. Every afterTextChanged rechecks all stored views.
 * setChangeListener must be called before the first edit, because the watcher calls the listener
 * without a null check.
 */
package com.obbeza.m_main.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;

public class TextChangeUtil {
    private TextViewChangeListener mChangeListener;
    private TextView[] textViews;
    private TextView button;

    public TextChangeUtil(TextView button) {
        this.button = button;
    }

    /**
     * Replaces the stored array and returns this for chaining. Watchers added by earlier calls
     * stay attached to their views.
     */
    public TextChangeUtil addAllTextView(TextView... textArry) {
        this.textViews = textArry;
        initViewListener();
        return this;
    }

    public void setChangeListener(TextViewChangeListener listener) {
        this.mChangeListener = listener;
    }

    private void initViewListener() {
        for (TextView text : this.textViews) {
            text.addTextChangedListener(new TextChange());
        }
    }

    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // The whole set is rechecked on every edit, so clearing any one field disables the
            // button, whichever field was edited.
            if (checkAllText()) {
                mChangeListener.textChange(true);
                button.setEnabled(true);
            } else {
                mChangeListener.textChange(false);
                button.setEnabled(false);
            }
        }
    }

    //判断全部的view中都有数据  没数据返回false  有数据返回true
    private boolean checkAllText() {
        for (TextView text : this.textViews) {
            // Trimming makes whitespace-only input count as empty; e.g. "  " keeps the button
            // disabled.
            if (TextUtils.isEmpty(text.getText().toString().trim())) { //at least one is null text return false
                return false;
            }
        }
        return true;
    }

    public interface TextViewChangeListener {
        void textChange(boolean istrue);
    }

}
