/*
 * Keeps emoji out of the field with one extra input filter, added by both constructors after the
 * view's own filters: each insert is scanned code point by code point, emoji are dropped, and the
 * rest goes in.
 */
package com.obbeza.base_common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.obbeza.base_common.utils.ToastUtils;

/**
 * 不能输入表情符号的EditText：输入或粘贴的内容里的emoji被去掉并提示，其余文字照常输入。
 * 布局里设置的过滤（如maxLength）保留。
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        // Appended, so the length filter from android:maxLength keeps working.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Stays null until the first emoji, so emoji-free input allocates nothing; once
                // created it holds the text before that emoji and then each later non-emoji code
                // point.
                StringBuilder kept = null;
                int i = start;
                while (i < end) {
                    // Reads code points rather than chars, so a two-char supplementary character
                    // is tested and skipped as one; for input a, U+1F600, b the emoji spans two
                    // chars, kept becomes a, then b is appended and ab is returned.
                    int codePoint = Character.codePointAt(source, i);
                    int next = i + Character.charCount(codePoint);
                    if (isEmoji(codePoint)) {
                        if (kept == null) {
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(source, i, next);
                    }
                    i = next;
                }
                if (kept != null) {
                    ToastUtils.showShortToastSafe("不支持输入表情符号");
                }
                // null accepts the input unchanged.
                return kept;
            }
        };
        setFilters(filters);
    }

    /**
     * Joiners, variation selectors and tag characters are dropped too, so all parts of a combined
     * emoji sequence are removed rather than leaving stray marks.
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) // 表情、交通、旗帜等
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // 技术符号（⌚⏰…）
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // 箭头、星形
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // 变体选择符
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F) // 标签字符
                || codePoint == 0x200D // 零宽连接符
                || codePoint == 0x20E3 // 键帽组合符
                || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x3297 || codePoint == 0x3299;
    }
}
