package app.campaigns.network;

import android.util.Log;

import com.weltenor.helpinghearts.campaigns.model.QuoteModel;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class QuoteCallback implements Callback<QuoteModel> {
  public final QuoteRepository repository;

  @Override
  public void onFailure(Call<QuoteModel> call, Throwable t) {
    this.repository.networkErrorMessage.postValue("No network");
  }

  @Override
  public void onResponse(Call<QuoteModel> call, Response<QuoteModel> response) {
    // The status code is logged before branching, so every reply leaves a log line.
    Log.d(this.repository.tag, "Response " + response.code());
    // 404 goes to notFoundMessage with response.message(). Only 200 posts a quote. Any other code is
    // handled as an error body.
    if (response.code() == 404) {
      this.repository.notFoundMessage.postValue(response.message());
    } else if (response.code() == 200) {
      this.repository.quoteLiveData.postValue(response.body());
    } else {
      QuoteRepository repository = this.repository;
      try {
        // The error body is JSON carrying a "message" field
        if (response.errorBody() != null) {
          ResponseBody errorBody = response.errorBody();
          // If the error body is null, nothing is posted. If it cannot be parsed or read,
          // response.message() goes to errorMessage.
          JSONObject object = new JSONObject(errorBody.string());
          Log.e(repository.tag, "Error " + object.getString("message"));
          repository.errorMessage.postValue(object.getString("message"));
        }
      } catch (JSONException | IOException e) {
        Log.e(repository.tag, e.toString());
        repository.errorMessage.postValue(response.message());
      }
    }
  }

  public QuoteCallback(QuoteRepository repository) {
    super();
    this.repository = repository;
  }
}
