/*
 * Static string helpers that build and read key=value&... parameter strings and run regex checks
 * on phone numbers, passwords and ID numbers. They also mask those numbers for display, generate
 * transaction serial numbers and write text to the cache directory.
 */
package com.obbeza.base_common.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 字符串工具：参数拼接、校验、脱敏
 */
public class StringUtils {

    /**
     * 拼接参数为 key1=value1&key2=value2
     *
     * @param paraMap    参数
     * @param urlEncode  值是否URL编码
     * @param keyToLower 键是否转小写
     * @param sort       是否按键的字典序排序
     */
    public static String formatUrlMap(Map<String, String> paraMap, boolean urlEncode, boolean keyToLower, boolean sort) {
        List<String> keys = new ArrayList<>(paraMap.keySet());
        // Keys are sorted before any lowercasing, in case-sensitive natural order, so "B" sorts
        // before "a".
        if (sort) {
            Collections.sort(keys);
        }
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = paraMap.get(key);
            // A null value becomes empty, giving "key=".
            if (value == null) {
                value = "";
            }
            if (urlEncode) {
                try {
                    // Only values are encoded, with spaces as "+": {b="x y", a="1"} with encoding
                    // and sorting gives "a=1&b=x+y".
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(keyToLower ? key.toLowerCase(Locale.ROOT) : key).append("=").append(value);
        }
        return sb.toString();
    }

    /**
     * 取 a=1&b=2 形式串中某个参数的值，没有时为空串
     */
    public static String getValueByName(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Searches everything after the first '?', or the whole string when there is no '?'.
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        for (String pair : query.split("&")) {
            int index = pair.indexOf('=');
            // index > 0 skips pairs without '=' or with an empty key. The value is everything
            // after the first '=', not URL-decoded, and the first matching pair wins; for example
            // "pay?a=1&b=2" with name "b" gives "2".
            if (index > 0 && pair.substring(0, index).equals(name)) {
                return pair.substring(index + 1);
            }
        }
        return "";
    }

    /**
     * 11位手机号，1开头
     */
    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    /**
     * 密码6-20位，须同时包含字母和数字
     */
    public static boolean isPwdValid(String pwd) {
        return pwd != null && Pattern.matches("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,20}$", pwd);
    }

    /**
     * 是否含有11位连续数字（手机号）
     */
    public static boolean isHavePhoneNum(String text) {
        // find() searches anywhere, so a 1 followed by ten digits inside a longer run of digits
        // also counts.
        return text != null && Pattern.compile("1\\d{10}").matcher(text).find();
    }

    /**
     * 18位身份证号（末位可为X），或15位
     */
    public static boolean isIdCard(String idCard) {
        return idCard != null && Pattern.matches("^(\\d{17}[\\dXx]|\\d{15})$", idCard);
    }

    /**
     * 手机号中间四位隐藏：138****8000
     */
    public static String hidePhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three and last four characters, so input longer than 11 characters loses
        // the rest of its middle.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 证件号只显示首尾各四位
     */
    public static String hideIdCode(String idCode) {
        if (idCode == null || idCode.length() <= 8) {
            return idCode;
        }
        StringBuilder sb = new StringBuilder(idCode.substring(0, 4));
        // Writes length minus 8 stars: an 18-character number shows 4 characters, 10 stars, then 4
        // characters.
        for (int i = 8; i < idCode.length(); i++) {
            sb.append('*');
        }
        return sb.append(idCode.substring(idCode.length() - 4)).toString();
    }

    /**
     * 消费流水号：时间加6位随机数
     */
    public static String getCaseSn() {
        // 17 timestamp digits plus a random value from 0 to 999999, padded to six digits, give 23
        // characters in all.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000));
    }

    /**
     * 把文本保存到应用缓存目录的文件中
     */
    public static void saveFile(String text, String fileName) {
        // Overwrites any existing file. Try-with-resources closes the stream, and write failures
        // are only printed.
        try (FileOutputStream out = new FileOutputStream(new File(Utils.getContext().getCacheDir(), fileName))) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
