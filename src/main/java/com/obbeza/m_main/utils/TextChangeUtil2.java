/*
 * Enables a button only while every watched TextView has non-blank text, and optionally notifies a
 * listener after each edit. One shared TextWatcher instance is attached by addTextChangeListeners,
 * so removeTextChangeListeners can detach that same instance. checkAllText scans the views stored
 * by the most recent add call. changeStatus sets the button from any given views on demand,
 * without notifying the listener.
 */
package com.obbeza.m_main.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;

/*
功能描述：判断编辑框是否都有输入，给出相应的状态改变
 */
public class TextChangeUtil2 {
    private TextViewChangeListener mChangeListener;
    private TextView[] textViews;
    private TextView button;

    public TextChangeUtil2(TextView button) {
        this.button = button;
    }

    /**
     * Must be called before any text change is handled, since checkAllText iterates the array
     * stored here. Each call replaces that array.
     */
    public void addTextChangeListeners(TextView... textArry) {
        this.textViews = textArry;
        for (TextView text : this.textViews) {
            text.addTextChangedListener(textWatcher);
        }
    }

    /*
     * 移除监听
     */
    public void removeTextChangeListeners(TextView... textArry) {
        // Works only because the same textWatcher field was attached; a separately created watcher
        // could not be removed this way.
        for (TextView text : textArry) {
            text.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * Checks the views passed in, not the stored array, and only sets the button, e.g. to set its
     * initial state before any edit fires. A view holding only spaces clears the flag, and an
     * empty argument list enables the button.
     */
    public void changeStatus(TextView... textArry) {
        boolean flag = true;
        for (TextView text : textArry) {
            if (!TextUtils.isEmpty(text.getText().toString().trim()) && text.getText().toString().length() > 0) {
                continue;
            } else {
                flag = false;
            }
        }
        if (flag) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    /**
     * A single field instance rather than one per view, so the add and remove methods refer to the
     * same object.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            if (checkAllText()) {
                // Unlike TextChangeUtil, the listener is optional here; the button state is
                // updated either way.
                if (mChangeListener != null)
                    mChangeListener.textChange(true);
                button.setEnabled(true);
            } else {
                if (mChangeListener != null)
                    mChangeListener.textChange(false);
                button.setEnabled(false);
            }
        }
    };

    //判断全部的view中都有数据  没数据返回false  有数据返回true
    private boolean checkAllText() {
        for (TextView text : this.textViews) {
           if (TextUtils.isEmpty(text.getText().toString().trim())||text.getText().toString().length()<=0) { //at least one is null text return false
                return false;
            }
        }
        return true;
    }

    public interface TextViewChangeListener {
        void textChange(boolean istrue);
    }

}
