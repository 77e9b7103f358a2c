/*
 * Wrapper around one ArrayList of ClassifyInfo entries that stays null until setDatas is called.
 */
package com.obbeza.m_main.bean;

import java.util.ArrayList;

/**
 * 分区获取类
 */

public class ClassifyInfoList {
    private ArrayList<ClassifyInfo> datas;

    public ArrayList<ClassifyInfo> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ClassifyInfo> datas) {
        this.datas = datas;
    }
}
