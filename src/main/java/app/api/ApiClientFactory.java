/*
 * Builds a new API service on every call. Its OkHttp client sends a JSON Accept header and the
 * bearer token, and its base URL is BASE_URL unless RetrofitClient.Builder.build replaces it from
 * a system property.
 */
package app.api;

/**
 * The API for a logged-in user: each request carries the user's bearer token (none for a guest).
 */
public final class ApiClientFactory {

    private ApiClientFactory() {
    }

    public static ApiService create(final String accessToken) {
        RetrofitClient.Builder client = new RetrofitClient.Builder();
        // Interceptors run in the order added. With token "abc" each request goes out with
        // "Authorization: Bearer abc", replacing any earlier Authorization value; with a null
        // token the request passes unchanged. The token is captured once, so a later login needs a
        // new create call.
        client.retrofitBuilder.client(client.httpSettings.builder
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(chain -> chain.proceed(accessToken == null ? chain.request() : chain.request().newBuilder()
                        .header("Authorization", "Bearer " + accessToken).build()))
                .build());
        client.retrofitBuilder.baseUrl(ApiUrlKt.BASE_URL);
        return client.build().createService(ApiService.class);
    }
}
