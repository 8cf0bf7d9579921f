/*
 * Holds the one OkHttpClient that the remote API classes use for blocking GET requests. init
 * builds it from an Android Context with a disk cache, a connection pool and optional host
 * redirection. request reads the static client, which stays null until init has run, so init must
 * come first.
 */
package com.veldavia.channel.wea2ther.forecast.dataremote;

import android.content.Context;

import caldaria.util.LogUtils;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 網路請求的客戶端
 */
public class OkHttpHelper {

    private static OkHttpClient client;

    public static void init(Context context) {
        // Keeps up to 5 idle connections, each for 5 seconds.
        ConnectionPool connectionPool = new ConnectionPool(5, 5L, TimeUnit.SECONDS);
        // The external cache directory is null when shared storage is unavailable, so the code
        // falls back to the internal cache.
        File cacheDir         = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The cache is limited to 256 * 1024 * 1024 = 268435456 bytes.
        Cache cache = new Cache(cacheDir,256 * 1024 * 1024);
        builder.connectTimeout(9, TimeUnit.SECONDS)
               .connectionPool(connectionPool)
               .retryOnConnectionFailure(true).cache(cache);
        // The weather.server setting, when given, sends every request to that address instead.
        final HttpUrl server = HttpUrl.parse(System.getProperty("weather.server", ""));
        // HttpUrl.parse returns null when the property is absent or not a valid http(s) URL, and
        // then no redirect is installed.
        if (server != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Only the scheme, host and port are replaced, so the path and query of each
                    // API URL are kept unchanged.
                    HttpUrl url = request.url().newBuilder().scheme(server.scheme())
                            .host(server.host()).port(server.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        client = builder.build();
    }

    /**
     * Returns even for HTTP error statuses and throws IOException only on network failure. The
     * caller owns the Response and must close it.
     */
    public static Response request(String url) throws IOException {
        LogUtils.log(url);
        Request request = new Request.Builder().url(url).build();
        return client.newCall(request).execute();
    }
}
