/*
 * Builds a Retrofit service for quote requests and holds the LiveData a QuoteCallback posts to:
 * the quote, an error message, a not-found message and a no-network message. Setup runs in the
 * same order as the campaigns repository: timeouts, then the interceptor, then the base URL, then
 * the service.
 */
package app.campaigns.network;

import com.weltenor.helpinghearts.campaigns.model.QuoteModel;

import java.util.concurrent.TimeUnit;

import androidx.lifecycle.MutableLiveData;

import okhttp3.OkHttpClient;

import app.api.ApiService;
import app.api.RequestInterceptor;
import app.api.RetrofitClient;

public class QuoteRepository {
   public final MutableLiveData<QuoteModel> quoteLiveData;
   public final MutableLiveData<String> errorMessage;
   public final MutableLiveData<String> notFoundMessage;
   public final MutableLiveData<String> networkErrorMessage;
   public ApiService apiService;
   public final String tag = QuoteRepository.class.getSimpleName();

   public QuoteRepository() {
      RetrofitClient.Builder builder = new RetrofitClient.Builder();
      OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.MILLISECONDS;
      // The read timeout is 40 s, and the connect and write timeouts are 50 s, all given in
      // milliseconds.
      OkHttpClient.Builder timeoutBuilder = httpBuilder.readTimeout(40000L, unit).connectTimeout(50000L, unit)
            .writeTimeout(50000L, unit);
      // The Retrofit builder keeps only the last client, so this one is replaced on the next line.
      // addInterceptor there changes this same builder, which is how the timeouts carry over.
      builder.retrofitBuilder.client(timeoutBuilder.build());
      // The client built with the request interceptor is set after the one with timeouts, and keeps them
      builder.retrofitBuilder.client(timeoutBuilder.addInterceptor(new RequestInterceptor()).build());
      String url = "https://api.example/api/v1/";
      builder.retrofitBuilder.baseUrl(url);
      this.apiService = builder.build().createService(ApiService.class);
      this.quoteLiveData = new MutableLiveData<>();
      this.errorMessage = new MutableLiveData<>();
      this.notFoundMessage = new MutableLiveData<>();
      this.networkErrorMessage = new MutableLiveData<>();
   }
}
