/*
 * Serializable holder for version-update fields, with one plain getter and setter per field and no
 * validation or other logic. Being Serializable, an instance can be passed whole between
 * components.
 */
package com.obbeza.base_common.network.datafilter;

import java.io.Serializable;

/**
 * 版本信息约定
 */

public class UpdateVersonInfo implements Serializable {

    private String downloadurl;

    /**
     * The int fields default to 0 and the String fields to null until their setters run, so an
     * absent value reads as 0 or null rather than failing.
     */
    private int isnewversion;

    private int mandatoryupdate;

    /**
     * Held as the String it was set with; nothing here checks or compares it.
     */
    private String md5;

    private String newversion;

    private String newversiondes;
    /**
     * size is kept as text rather than a number, so any arithmetic on it needs parsing by the
     * caller.
     */
    private String size;
    private String updatelogs;

    private int betaover;

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public int getIsnewversion() {
        return isnewversion;
    }

    public void setIsnewversion(int isnewversion) {
        this.isnewversion = isnewversion;
    }

    public int getMandatoryupdate() {
        return mandatoryupdate;
    }

    public void setMandatoryupdate(int mandatoryupdate) {
        this.mandatoryupdate = mandatoryupdate;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getNewversion() {
        return newversion;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }

    public String getNewversiondes() {
        return newversiondes;
    }

    public void setNewversiondes(String newversiondes) {
        this.newversiondes = newversiondes;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUpdatelogs() {
        return updatelogs;
    }

    public void setUpdatelogs(String updatelogs) {
        this.updatelogs = updatelogs;
    }

    public int getBetaover() {
        return betaover;
    }

    public void setBetaover(int betaover) {
        this.betaover = betaover;
    }
}
