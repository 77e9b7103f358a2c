/*
 * Member settings object that Gson fills from a response whose keys are all lowercase. The
 * @SerializedName annotations map those keys onto camelCase fields, while isopenlocation has no
 * annotation and is read from a key spelled like the field itself. It implements Serializable so
 * the whole object can be written through Java serialization; every nested type it holds must then
 * be Serializable too, or writing it fails at run time.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MemberSettings implements Serializable {
    /**
     * Status ints default to 0 when the key is missing from the response, so 0 cannot be told
     * apart from an absent value.
     */
    @SerializedName("addressstatus")
    private int addressStatus;
    @SerializedName("addressinfo")
    private CnpcAddressInfo addressInfo;

    @SerializedName("authstatus")
    private int authStatus;
    @SerializedName("authinfo")
    private CnpcAuthInfo authInfo;
    @SerializedName("cnpcstatus")
    private int cnpcStatus;
    /**
     * The list is stored and returned as the same reference; it is null, not empty, when the
     * response has no cnpccards key.
     */
    @SerializedName("cnpccards")
    private List<CnpcCards> cnpcCards;
    @SerializedName("cnpcrequestinfo")
    private CnpcRequestInfo cnpcRequestInfo;
    @SerializedName("platenumber")
    private String plateNumber;

    /**
     * No annotation here: Gson matches this field by its own name, so renaming it changes the JSON
     * key it reads.
     */
    private String isopenlocation;//是否开启定位

    public String getIsopenlocation() {
        return isopenlocation;
    }

    public void setIsopenlocation(String isopenlocation) {
        this.isopenlocation = isopenlocation;
    }

    public int getAddressStatus() {
        return addressStatus;
    }

    public void setAddressStatus(int addressStatus) {
        this.addressStatus = addressStatus;
    }

    public CnpcAddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(CnpcAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public CnpcAuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(CnpcAuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public int getCnpcStatus() {
        return cnpcStatus;
    }

    public void setCnpcStatus(int cnpcStatus) {
        this.cnpcStatus = cnpcStatus;
    }

    public List<CnpcCards> getCnpcCards() {
        return cnpcCards;
    }

    public void setCnpcCards(List<CnpcCards> cnpcCards) {
        this.cnpcCards = cnpcCards;
    }

    public CnpcRequestInfo getCnpcRequestInfo() {
        return cnpcRequestInfo;
    }

    public void setCnpcRequestInfo(CnpcRequestInfo cnpcRequestInfo) {
        this.cnpcRequestInfo = cnpcRequestInfo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
