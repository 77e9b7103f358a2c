/*
 * Declares the Retrofit endpoints for the login module. Each method posts to a path from
 * ApiGradeAndLogin and returns an RxJava 1 Observable that wraps the server's ResultData envelope
 * around a typed payload. Every method except one takes the whole request as a single pre-signed
 * String body, which HttpManager builds. baseJsonObjectRequest instead sends a form-encoded field
 * map. Because Retrofit's Observables are cold, no request goes out until something subscribes.
 */
package com.obbeza.m_gradeandlogin.network;

import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.m_gradeandlogin.bean.LoginInfo;
import com.obbeza.m_gradeandlogin.bean.SignKeyInfo;
import com.obbeza.m_gradeandlogin.bean.VerfyCodeInfo;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public  interface ApiServiceGradeAndLogin {

    /**
     *获取手机验证码
     * @Request： {"mobile": "..."}
     * @Response：
     *{
     *   "code":"0",
     *   "desc":"",
     *   "data":{
     *       "authcode":"..."
     *   }
     *}
     */
    @POST(ApiGradeAndLogin.GET_VERFYCODE)
    Observable<ResultData<VerfyCodeInfo>> getVerfyCode(@Body String params);

    /**
     *获取手机验证码
     * @Request： {"mobile": "..."}
     * @Response：
     *{
     *   "code":"0",
     *   "desc":"",
     *   "data":{
     *       "authcode":"..."
     *   }
     *}
     */
    @POST(ApiGradeAndLogin.GET_VERFYCODE_PWD)
    Observable<ResultData<VerfyCodeInfo>> getVerfyCodePwd(@Body String params);

    /**
     * 获取未登录状态的短信验证码
     * @Request：{"mobile": "..."}
     * @Response：
     *{
     *   "code":"0",
     *   "desc":"",
     *   "data":{
     *       "authcode":"..."
     *   }
     *}
     */
    @POST(ApiGradeAndLogin.GET_VERIFYCODE_UNLOGIN)
    Observable<ResultData<VerfyCodeInfo>> getVerifyCodeUnlogin(@Body String params);

    /**
     * 获取注册的验证码
     * @Request:{"mobile": "..."}
     * @Response：
     *{
     *   "code":"0",
     *   "desc":"",
     *   "data":{
     *       "authcode":"..."
     *   }
     *}
     */
    @POST(ApiGradeAndLogin.GET_VERFYCODE_REGISTER)
    Observable<ResultData<VerfyCodeInfo>> getVerfyCodeOfRegister(@Body String params);


    /**
     * Posts the signed login string to member/login and parses the data part as LoginInfo.
     * HttpManager.getLoginInfo builds this body.
     */
    @POST(ApiGradeAndLogin.LOGIN)
    Observable<ResultData<LoginInfo>> getLoginInfo(@Body String params);


    /**
     * 注册AppDevice
     */
    @POST(ApiGradeAndLogin.REGISTER_APPDEVICE)
    Observable<ResultData<SignKeyInfo>> registerappdevice(@Body String params);

    /**
     * 注册
     */
    @POST(ApiGradeAndLogin.REGISTER)
    Observable<ResultData<LoginInfo>> register(@Body String params);

    /**
     * 验证注册短信验证码
     */
    @POST(ApiGradeAndLogin.CHECK_VERFYCODE)
    Observable<ResultData<JsonObject>> checkVerfyCode(@Body String params);

    /**
     * 验证登录密码短信验证码
     */
    @POST(ApiGradeAndLogin.CHECK_VERIFY_UNLOGIN)
    Observable<ResultData<JsonObject>> checkVerifyUnlogin(@Body String params);


    @FormUrlEncoded
    @POST(ApiGradeAndLogin.LOGIN)
    Observable<ResultData<JsonObject>> baseJsonObjectRequest(@FieldMap Map<String, Object> map);

    /**
     * 重置登录密码
     */
    @POST(ApiGradeAndLogin.RESET_LOGIN_PASSWORD)
    Observable<ResultData<JsonObject>> resetLoginPwd(@Body String params);

    /**
     * 设置登录密码
     */
    @POST(ApiGradeAndLogin.SET_LOGIN_PWD)
    Observable<ResultData<JsonObject>> setLoginPwd(@Body String params);

}
