package com.obbeza.m_main.bean;

/**
 * 系统消息列表信息
 */
public class SystemMessageListInfo {
}
