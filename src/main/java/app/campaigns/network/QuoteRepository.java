package app.campaigns.network;

import com.weltenor.helpinghearts.campaigns.model.QuoteModel;

import java.util.concurrent.TimeUnit;

import k.x.c.i;

import o.p.r_2;

import okhttp3.OkHttpClient;

import app.api.ApiService;
import app.api.RequestInterceptor;
import app.api.RetrofitClient;

public class QuoteRepository {
   public final r_2<QuoteModel> quoteLiveData;
   public final r_2<String> errorMessage;
   public final r_2<String> notFoundMessage;
   public final r_2<String> networkErrorMessage;
   public ApiService apiService;
   public final String tag = QuoteRepository.class.getSimpleName();

   public QuoteRepository() {
      RetrofitClient.Builder builder = new RetrofitClient.Builder();
      OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.MILLISECONDS;
      // Timeouts are in milliseconds: 40 s to read, and 50 s each to connect and write.
      OkHttpClient.Builder timeoutBuilder = httpBuilder.readTimeout(40000L, unit).connectTimeout(50000L, unit)
            .writeTimeout(50000L, unit);
      i.e(timeoutBuilder, "builder");
      builder.retrofitBuilder.b(timeoutBuilder.build());
      // The client built with the request interceptor is set after the one with timeouts
      builder.retrofitBuilder.b(builder.httpClient.clientBuilder.addInterceptor(new RequestInterceptor()).build());
      // Same base as CampaignsRepository. The trailing slash keeps relative paths under v1/.
      String url = "https://api.example/api/v1/";
      i.e(url, "url");
      builder.retrofitBuilder.a(url);
      Object service = builder.build2().b(ApiService.class);
      i.d(service, "retrofit.create(ApiService::class.java)");
      this.apiService = (ApiService) service;
      this.quoteLiveData = new r_2<>();
      this.errorMessage = new r_2<>();
      this.notFoundMessage = new r_2<>();
      this.networkErrorMessage = new r_2<>();
   }
}
