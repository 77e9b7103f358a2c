/*
 * Holds one uploaded licence: its ID, type, image and file name, then the fields read off the
 * card. Dates are kept as the strings the server sends. Only licenseid and imagefile have setters,
 * so only those two can change after the record is parsed.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 证件信息(行驶证/驾驶证)
 */
public class DriverCardInfo implements Serializable {

    private String licenseid; // 证件ID
    private String licensetype; // 证件类型 1行驶证 2驾驶证
    private String imagefile; // 证件图片
    private String filename; // 图片文件名
    /**
     * From here through usecharacter, the fields describe the vehicle licence and apply when
     * licensetype is "1".
     */
    private String plateno; // 车牌号
    private String vehicletype; // 车辆类型
    private String owner; // 所有人
    private String address; // 住址
    private String model; // 品牌型号
    private String vin; // 车辆识别代号
    private String engineno; // 发动机号
    private String registerdate; // 注册日期
    private String issuedate; // 发证日期
    private String usecharacter; // 使用性质
    /**
     * From here through validperiodend, the fields describe the driving licence holder and apply
     * when licensetype is "2".
     */
    private String realname; // 姓名
    private String gender; // 性别
    private String birth; // 出生日期
    private String licensenumber; // 证号
    private String drivingtype; // 准驾车型
    private String validperiodstart; // 有效期起
    private String validperiodend; // 有效期止

    public String getLicenseid() {
        return licenseid;
    }

    public void setLicenseid(String licenseid) {
        this.licenseid = licenseid;
    }

    public String getLicensetype() {
        return licensetype;
    }

    public String getImagefile() {
        return imagefile;
    }

    public void setImagefile(String imagefile) {
        this.imagefile = imagefile;
    }

    public String getFilename() {
        return filename;
    }

    public String getPlateno() {
        return plateno;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public String getOwner() {
        return owner;
    }

    public String getAddress() {
        return address;
    }

    public String getModel() {
        return model;
    }

    public String getVin() {
        return vin;
    }

    public String getEngineno() {
        return engineno;
    }

    public String getRegisterdate() {
        return registerdate;
    }

    public String getIssuedate() {
        return issuedate;
    }

    public String getUsecharacter() {
        return usecharacter;
    }

    public String getRealname() {
        return realname;
    }

    public String getGender() {
        return gender;
    }

    public String getBirth() {
        return birth;
    }

    public String getLicensenumber() {
        return licensenumber;
    }

    public String getDrivingtype() {
        return drivingtype;
    }

    public String getValidperiodstart() {
        return validperiodstart;
    }

    public String getValidperiodend() {
        return validperiodend;
    }
}
