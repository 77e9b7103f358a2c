/*
 * Shows a typed code as one character per box: the inflated layout supplies the hidden input field
 * and six boxes, and a text watcher copies the field's text into the boxes on every edit. It then
 * compares the new length with lastLength to tell deletions from additions before notifying the
 * listener, which may be set at any time.
 */
package com.obbeza.base_common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obbeza.base_common.R;

/**
 * 短信验证码输入框：一排6个数字格子，输入由覆盖在上面的透明EditText接收，
 * 输满6位时回调inputComplete，删除时回调deleteContent。
 */
public class SecurityCodeView extends FrameLayout {

    private EditText etCode;
    private TextView[] tvCodes;
    private InputCompleteListener inputCompleteListener;
    /**
     * Length of the text after the previous edit; starts at 0, matching an empty field.
     */
    private int lastLength;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_security_code_view, this, true);
        etCode = findViewById(R.id.et_code);
        tvCodes = new TextView[]{findViewById(R.id.tv_code1), findViewById(R.id.tv_code2),
                findViewById(R.id.tv_code3), findViewById(R.id.tv_code4),
                findViewById(R.id.tv_code5), findViewById(R.id.tv_code6)};
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Box i shows digit i of the text; boxes past the end are blank.
                for (int i = 0; i < tvCodes.length; i++) {
                    tvCodes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                int length = s.length();
                // Only a shorter text counts as a deletion: going from 6 to 5 characters calls
                // deleteContent, going from 5 to 6 calls inputComplete, and an edit that keeps six
                // characters calls inputComplete again.
                boolean deleted = length < lastLength;
                // Updated before the listener check, so edits made while no listener is set still
                // keep the next comparison correct.
                lastLength = length;
                if (inputCompleteListener == null) {
                    return;
                }
                if (deleted) {
                    inputCompleteListener.deleteContent(true);
                } else if (length == tvCodes.length) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * 已输入的验证码，未输满时少于6位
     */
    public String getEditContent() {
        return etCode.getText().toString();
    }

    public interface InputCompleteListener {
        /**
         * 6位输满时调用
         */
        void inputComplete();

        /**
         * 删除了数字时调用，isDelete为true
         */
        void deleteContent(boolean isDelete);
    }
}
