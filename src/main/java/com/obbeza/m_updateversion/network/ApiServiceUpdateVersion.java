/*
 * Retrofit interface that posts a pre-built parameter string as the body to the version-upgrade
 * path and returns an Observable of the wrapped result.
 */
package com.obbeza.m_updateversion.network;

import com.obbeza.base_common.network.datafilter.UpdateVersonInfo;
import com.obbeza.base_common.network.json.ResultData;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiServiceUpdateVersion {

    /**
     * 获取版本升级信息
     */
    @POST(ApiUpdateVersion.GET_UPDATE_VERSION_INFO)
    Observable<ResultData<UpdateVersonInfo>> getUpdateVersionInfo(@Body String params);
}
