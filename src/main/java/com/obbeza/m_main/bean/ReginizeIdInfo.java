/*
 * Holds the result of reading an ID card image: the stored file name plus the name and number
 * found on the card.
 */
package com.obbeza.m_main.bean;

/**
 * 身份证识别结果
 */
public class ReginizeIdInfo {

    private String filename; // 图片文件名
    private String name; // 姓名
    private String number; // 身份证号

    public String getFilename() {
        return filename;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
