/*
 * Plugs Gson into Retrofit for responses only. For each return type it looks up a Gson adapter and
 * wraps it in a JsonResponseConverter, which checks the response code before converting.
 */
package com.brirono.weilaiketang_teacher.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * Create an instance using
     * {@code new
     * Gson()}
     * for conversion.
     */
    public static JsonConverterFactory createDefault() {
        // A plain new Gson() ignores @Expose, so fields bind through their @SerializedName names
        // alone.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    private JsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseConverter<>(gson, adapter);
    }
}
