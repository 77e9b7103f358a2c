package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 会员的中石油卡
 */
public class CnpcCards implements Serializable {
}
