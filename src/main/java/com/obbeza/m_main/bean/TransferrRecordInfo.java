package com.obbeza.m_main.bean;

/**
 * 转账记录
 */
public class TransferrRecordInfo {
}
