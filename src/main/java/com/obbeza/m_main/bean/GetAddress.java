/*
 * Wraps a list of AddressInfo in the field addresss; the list is null until set.
 */
package com.obbeza.m_main.bean;

import java.util.List;

public class GetAddress {
    private List<AddressInfo> addresss;

    public List<AddressInfo> getAddresss() {
        return addresss;
    }

    public void setAddresss(List<AddressInfo> addresss) {
        this.addresss = addresss;
    }
}
