/*
 * Exception that carries a string result code beside its message so error handlers can branch on
 * it; the code is stored unchecked and may be null or empty.
 */
package com.obbeza.base_common.network.datafilter;

public final class ResultException extends Exception {

    private String code;

    public ResultException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public ResultException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public ResultException(String code,Throwable cause) {
        super(cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
