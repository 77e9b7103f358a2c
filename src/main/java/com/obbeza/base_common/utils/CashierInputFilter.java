/*
 * Amount filter for an EditText. It tests the text as it would read after each edit and rejects
 * the edit if that text breaks the amount rules.
 */
package com.obbeza.base_common.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 金额输入过滤：只能输入数字和一个小数点，小数最多2位，整数部分不能以多余的0开头，金额不超过MAX_VALUE
 */
public class CashierInputFilter implements InputFilter {

    /**
     * 允许输入的最大金额
     */
    private static final int MAX_VALUE = 100000;

    /**
     * 整数部分为空、0或不以0开头的数字；小数点后最多2位。"."、".0"这类写法由调用方判断
     */
    private static final Pattern AMOUNT = Pattern.compile("^(0|[1-9]\\d*)?(\\.\\d{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning the replaced slice of dest rejects the edit, and returning null accepts it.
        // For example, dest "12.3" plus typed "45" would give "12.345", which has three decimals
        // and is refused.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (!AMOUNT.matcher(result).matches()) {
            // 拒绝这次输入，保留原内容
            return dest.subSequence(dstart, dend);
        }
        // Empty text and "." would make BigDecimal throw, so they skip the range check. Under that
        // check "100000" passes and "100000.01" is refused.
        if (result.length() > 0 && !".".equals(result)
                && new BigDecimal(result).compareTo(BigDecimal.valueOf(MAX_VALUE)) > 0) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
