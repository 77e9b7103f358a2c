/*
 * Empty class with no fields or methods; only the default constructor exists, so instances carry
 * no data.
 */
package com.obbeza.m_main.bean;

public class RechargeRecordInfo {
}
