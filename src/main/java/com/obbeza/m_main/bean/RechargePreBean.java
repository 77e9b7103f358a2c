/*
 * Holds what the recharge page needs: a card value string, the list of platforms and the list of
 * preset amounts. Both lists are returned as the stored references and are null, not empty, until
 * they are set.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 充值页面的信息数据
 */
public class RechargePreBean implements Serializable {

    private String mcard;

    private List<RechargePlatform> platforms;

    /**
     * Each entry is one preset amount with its own per-channel flags, so the channels offered can
     * differ from amount to amount.
     */
    private List<RechargeRamounts> ramounts;

    public String getMcard() {
        return mcard;
    }

    public void setMcard(String mcard) {
        this.mcard = mcard;
    }

    public List<RechargePlatform> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<RechargePlatform> platforms) {
        this.platforms = platforms;
    }

    public List<RechargeRamounts> getRamounts() {
        return ramounts;
    }

    public void setRamounts(List<RechargeRamounts> ramounts) {
        this.ramounts = ramounts;
    }
}
