/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.obbeza.m_main.bean;

public class GetCardtypeInfo {
}
