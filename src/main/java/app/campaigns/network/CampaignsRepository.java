package app.campaigns.network;

import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import k.x.c.i;

import o.p.r_2;

import okhttp3.OkHttpClient;

import app.api.ApiService;
import app.api.RequestInterceptor;
import app.api.RetrofitClient;

public class CampaignsRepository {
   public r_2<List<CampaignModel>> campaignsLiveData;
   public r_2<String> statusMessage;
   public r_2<String> errorMessage;
   public r_2<String> networkErrorMessage;
   public ApiService apiService;
   public final String tag;

   public CampaignsRepository() {
      RetrofitClient.Builder builder = new RetrofitClient.Builder();
      OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.MILLISECONDS;
      // Timeouts are in milliseconds: 40000 ms is a 40 s read timeout, and 50000 ms is 50 s for
      // connect and write.
      OkHttpClient.Builder timeoutBuilder = httpBuilder.readTimeout(40000L, unit).connectTimeout(50000L, unit)
            .writeTimeout(50000L, unit);
      i.e(timeoutBuilder, "builder");
      builder.retrofitBuilder.b(timeoutBuilder.build());
      // The client built with the request interceptor is set after the one with timeouts
      builder.retrofitBuilder.b(builder.httpClient.clientBuilder.addInterceptor(new RequestInterceptor()).build());
      // The trailing slash is needed so that relative endpoint paths resolve under v1/ and do not
      // replace it.
      String url = "https://api.example/api/v1/";
      i.e(url, "url");
      builder.retrofitBuilder.a(url);
      Object service = builder.build2().b(ApiService.class);
      i.d(service, "retrofit.create(ApiService::class.java)");
      this.apiService = (ApiService) service;
      this.campaignsLiveData = new r_2<>();
      this.statusMessage = new r_2<>();
      this.errorMessage = new r_2<>();
      this.networkErrorMessage = new r_2<>();
      // The callbacks use this as their log tag, so it reads "CampaignsRepository".
      this.tag = CampaignsRepository.class.getSimpleName();
   }
}
