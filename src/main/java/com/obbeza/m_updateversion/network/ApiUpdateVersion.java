/*
 * Holds the relative path of the version-upgrade endpoint that the Retrofit interface posts to.
 */
package com.obbeza.m_updateversion.network;

public class ApiUpdateVersion {
    public static final String GET_UPDATE_VERSION_INFO = "app/sysupdateappversion";//版本升级
}
