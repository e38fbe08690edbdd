/*
 * Holds the code and message shared by every reply. JsonResponseConverter parses each body into
 * this type first to decide whether the call succeeded.
 */
package com.brirono.weilaiketang_teacher.net;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * base response
 */
public class BaseResponse {
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }


}
