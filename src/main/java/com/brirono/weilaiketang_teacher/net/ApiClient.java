/*
 * Builds Retrofit service proxies over one OkHttp setup: createService sets timeouts, body
 * logging, the ParamsInterceptor header rewrite and a disk cache, then binds Retrofit to the given
 * host with the JSON converter and RxJava2 call adapter. ParamsInterceptor replaces each request's
 * encryptValue header with its DesUtils.encrypt form and sets a version header. Each createService
 * call builds a new client and Cache over the same HttpCache directory. AppContext must already
 * hold a context before the first call.
 */
package com.brirono.weilaiketang_teacher.net;

import com.brirono.weilaiketang_teacher.util.AppContext;
import com.brirono.weilaiketang_teacher.util.AppInfoUtils;
import com.brirono.weilaiketang_teacher.util.DesUtils;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {
    /**
     * create service
     *
     * @param host      host
     * @param cls       cls
     * @param <T>       type
     * @return service
     */
    public static <T> T createService(String host, Class<T> cls) {

        //OkHttp client
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // All three timeouts are 30 seconds. A connect, read or write that stalls longer fails
        // with an IOException, which reaches the caller through the Observable.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        //Logging
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(Logger.enabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logging);
        // Interceptors run in the order added, so the logger sees the request before
        // ParamsInterceptor rewrites its headers.
        builder.addInterceptor(new ParamsInterceptor());

        //缓存
        File cacheFile = new File(AppContext.getContext().getCacheDir(), "HttpCache");//缓存文件夹
        // 1024 * 1024 * 20 = 20,971,520 bytes.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 20);//缓存大小为20M
        builder.cache(cache);

        //Retrofit
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(builder.build());
        retrofitBuilder.addConverterFactory(JsonConverterFactory.createDefault());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Retrofit rejects a base URL whose path does not end in a slash, and the service's
        // relative paths resolve against it.
        retrofitBuilder.baseUrl(host);
        Retrofit retrofit = retrofitBuilder.build();

        return retrofit.create(cls);
    }

    /**
     * 自定义拦截器，加密 encryptValue 请求头并添加 version 请求头
     */
    public static class ParamsInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            String body = request.header("encryptValue");
            // When StringUtils.isBlank reports the value blank, the header is sent as an empty
            // string instead of being dropped.
            String sign = !StringUtils.isBlank(body) ? DesUtils.encrypt(body) : "";
            Request.Builder builder = request.newBuilder();
            builder.removeHeader("encryptValue");
            builder.header("encryptValue", sign);
            builder.removeHeader("version");
            // Appending an empty string turns the version code into its decimal text.
            builder.header("version", AppInfoUtils.getVersionCode() + "");
            return chain.proceed(builder.build());
        }
    }
}
