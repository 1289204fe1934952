/*
 * Wraps a built Retrofit instance and hands out API interfaces from it. Callers first configure
 * the Builder's two public builders: the Retrofit builder and the OkHttp builder inside
 * HttpSettings. Then build may swap the base URL, adds the Moshi converter and the main-thread
 * executor, and builds Retrofit. build never reads the OkHttp builder, so a caller must build that
 * client and hand it to retrofitBuilder itself, as ApiClientFactory does.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * The Retrofit client of the app's API, with Moshi reading and writing the JSON bodies.
 */
public final class RetrofitClient {

    private final Retrofit retrofit;

    private RetrofitClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Retrofit.create returns a proxy whose methods make the HTTP calls that the interface's
     * annotations describe.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public static final class Builder {

        public final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        public final HttpSettings httpSettings = new HttpSettings();

        /**
         * The system property API_URL_PROPERTY, when set, replaces the base URL that the caller
         * gave, so that runs and tests reach the stand-in server.
         */
        public RetrofitClient build() {
            // The property is read at each build, so a value set before the client is built wins
            // over the caller's URL.
            String url = System.getProperty(ApiUrlKt.API_URL_PROPERTY);
            if (url != null) {
                retrofitBuilder.baseUrl(url);
            }
            // KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, honouring
            // their nullability and constructor defaults.
            Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
            retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(moshi));
            // Answers are handled on the main thread, as Retrofit does on a device.
            retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            // Retrofit's build throws if neither the caller nor the property has set a base URL by
            // now.
            return new RetrofitClient(retrofitBuilder.build());
        }
    }

    public static final class HttpSettings {
        public final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    }
}
