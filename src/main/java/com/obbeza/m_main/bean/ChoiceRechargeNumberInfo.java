package com.obbeza.m_main.bean;

/**
 * 选号充值的实体类
 */

public class ChoiceRechargeNumberInfo {
}
