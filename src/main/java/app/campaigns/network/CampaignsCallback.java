/*
 * Turns a Retrofit reply for the campaign list into LiveData updates on a CampaignsRepository. A
 * 200 posts the list, a 404 posts the message from the JSON error body, any other code posts a
 * fixed text, and a failed call posts "No network". postValue can be called from any thread and
 * delivers the value to observers on the main thread.
 */
package app.campaigns.network;

import android.util.Log;

import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CampaignsCallback implements Callback<List<CampaignModel>> {
  public final CampaignsRepository repository;

  @Override
  public void onFailure(Call<List<CampaignModel>> call, Throwable t) {
    this.repository.networkErrorMessage.postValue("No network");
  }

  @Override
  public void onResponse(Call<List<CampaignModel>> call, Response<List<CampaignModel>> response) {
    switch(response.code()) {
      case 200:
        Log.d(this.repository.tag, "Response " + response.body());
        this.repository.campaignsLiveData.postValue(response.body());
        break;
      case 404:
        CampaignsRepository repository = this.repository;
        try {
          // The error body is JSON carrying a "message" field
          if (response.errorBody() != null) {
            ResponseBody errorBody = response.errorBody();
            // If the error body is null, nothing is posted. If it cannot be parsed or read,
            // response.message() is posted instead.
            JSONObject object = new JSONObject(errorBody.string());
            Log.e(repository.tag, "Error " + object.getString("message"));
            // getString throws JSONException when the key is missing, and the log call on the line
            // above throws first, so control lands in the catch. For example, {"message":"Not
            // found"} posts "Not found", while {} posts response.message().
            repository.errorMessage.postValue(object.getString("message"));
          }
        } catch (JSONException | IOException e) {
          Log.e(repository.tag, e.toString());
          repository.errorMessage.postValue(response.message());
        }
        break;
      default:
        // Any code other than 200 or 404, such as 500, posts this fixed text and ignores the error
        // body.
        this.repository.errorMessage.postValue("Fail to fetch list of campaigns");
    }

  }

  public CampaignsCallback(CampaignsRepository repository) {
    super();
    this.repository = repository;
  }
}
