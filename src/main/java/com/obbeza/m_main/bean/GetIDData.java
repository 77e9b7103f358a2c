/*
 * Holds two lists of DriverCardInfo, one in memberdrivinglicenses and one in
 * membervehiclelicenses; both share the same element type, so only the field a list sits in tells
 * them apart.
 */
package com.obbeza.m_main.bean;

import java.util.List;

public class GetIDData {

    private java.util.List<DriverCardInfo> memberdrivinglicenses;
    private java.util.List<DriverCardInfo> membervehiclelicenses;

    public List<DriverCardInfo> getMembervehiclelicenses() {
        return membervehiclelicenses;
    }

    public void setMembervehiclelicenses(List<DriverCardInfo> membervehiclelicenses) {
        this.membervehiclelicenses = membervehiclelicenses;
    }

    public List<DriverCardInfo> getMemberdrivinglicenses() {
        return memberdrivinglicenses;
    }

    public void setMemberdrivinglicenses(List<DriverCardInfo> memberdrivinglicenses) {
        this.memberdrivinglicenses = memberdrivinglicenses;
    }

    /**
     * Declares no members; the lists above hold DriverCardInfo, not this type.
     */
    public static class MembervehiclelicensesBean {

    }

    public static class MemberdrivinglicensesBean {

    }
}
