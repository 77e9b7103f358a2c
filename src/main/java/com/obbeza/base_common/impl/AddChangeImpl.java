/*
 * Filters an EditText's text after each edit down to ASCII letters and digits, capped at 20
 * characters, and rewrites the field only when something was dropped.
 */
package com.obbeza.base_common.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 密码输入框监听：只保留字母和数字，最多20位（与StringUtils.isPwdValid的规则一致）
 */
public class AddChangeImpl implements TextWatcher {

    private static final int MAX_LENGTH = 20;

    private final EditText editText;

    public AddChangeImpl(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        StringBuilder kept = new StringBuilder();
        // The loop stops once 20 characters are kept, so anything past that is dropped too; for
        // example "ab-c" keeps "abc".
        for (int i = 0; i < s.length() && kept.length() < MAX_LENGTH; i++) {
            char c = s.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                kept.append(c);
            }
        }
        // 只有内容被过滤时才改写，改写后再次回调时内容已合法，不会循环
        if (kept.length() != s.length()) {
            // The watcher is detached during setText so the rewrite does not re-enter this method.
            // The cursor is moved to the end of the kept text before the watcher is attached
            // again.
            editText.removeTextChangedListener(this);
            editText.setText(kept);
            editText.setSelection(kept.length());
            editText.addTextChangedListener(this);
        }
    }
}
