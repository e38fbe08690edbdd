/*
 * Turns a response body into the requested type only when the server reports success. The text is
 * read once and parsed twice: first as BaseResponse to read the code, then with the target
 * adapter.
 */
package com.brirono.weilaiketang_teacher.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.brirono.weilaiketang_teacher.util.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.adapter = adapter;
        this.gson = gson;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String valueString = value.string();
            BaseResponse response = gson.fromJson(valueString, BaseResponse.class);
            Logger.logError("response:"+ valueString);
            Logger.logError("ResultResponse:"+ response);
            // Gson returns null for an empty body. The blank BaseResponse then has a null code and
            // falls through to ResultException.
            if (response == null) {
                response = new BaseResponse();
            }
            // Only the exact string "1" passes. For example, code "0" with message "x" throws
            // ResultException("0", "x").
            if ("1".equals(response.getCode())) {
                return adapter.fromJson(valueString);
            } else {
                throw new ResultException(response.getCode(), response.getMessage());
            }
        } finally {
            // Runs on success and on any exception.
            value.close();
        }
    }
}
