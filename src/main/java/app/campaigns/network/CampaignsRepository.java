/*
 * Builds a Retrofit service for campaign requests and holds the LiveData that CampaignsCallback
 * posts to: the list, error messages and a no-network message. The constructor sets up an OkHttp
 * client with timeouts and a request interceptor, then the base URL, and only then creates the
 * service.
 */
package app.campaigns.network;

import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.MutableLiveData;

import okhttp3.OkHttpClient;

import app.api.ApiService;
import app.api.RequestInterceptor;
import app.api.RetrofitClient;

public class CampaignsRepository {
   public MutableLiveData<List<CampaignModel>> campaignsLiveData;
   public MutableLiveData<String> statusMessage;
   public MutableLiveData<String> errorMessage;
   public MutableLiveData<String> networkErrorMessage;
   public ApiService apiService;
   public final String tag;

   public CampaignsRepository() {
      RetrofitClient.Builder builder = new RetrofitClient.Builder();
      OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.MILLISECONDS;
      // The read timeout is 40000 ms (40 s), and the connect and write timeouts are 50000 ms (50
      // s).
      OkHttpClient.Builder timeoutBuilder = httpBuilder.readTimeout(40000L, unit).connectTimeout(50000L, unit)
            .writeTimeout(50000L, unit);
      // Both clients come from the same builder, and the Retrofit builder keeps only the last
      // client it is given, so this first client is replaced on the next line.
      builder.retrofitBuilder.client(timeoutBuilder.build());
      // The client built with the request interceptor is set after the one with timeouts, and keeps them
      builder.retrofitBuilder.client(timeoutBuilder.addInterceptor(new RequestInterceptor()).build());
      String url = "https://api.example/api/v1/";
      builder.retrofitBuilder.baseUrl(url);
      this.apiService = builder.build().createService(ApiService.class);
      this.campaignsLiveData = new MutableLiveData<>();
      this.statusMessage = new MutableLiveData<>();
      this.errorMessage = new MutableLiveData<>();
      this.networkErrorMessage = new MutableLiveData<>();
      this.tag = CampaignsRepository.class.getSimpleName();
   }
}
