/*
 * Rebuilds every request with Accept set to application/json, replacing any earlier Accept value,
 * before passing it down the OkHttp chain.
 */
package app.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Asks the API for JSON answers, error bodies included.
 */
public final class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
    }
}
