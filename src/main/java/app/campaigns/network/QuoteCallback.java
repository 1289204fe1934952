package app.campaigns.network;

import android.util.Log;

import com.weltenor.helpinghearts.campaigns.model.QuoteModel;

import java.io.IOException;

import k.x.c.i;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import t.a0;
import t.d;
import t.f;

public final class QuoteCallback implements f<QuoteModel> {
  public final QuoteRepository repository;

  @Override
  public void a(d<QuoteModel> call, Throwable t) {
    i.e(call, "call");
    i.e(t, "t");
    this.repository.networkErrorMessage.h("No network");
  }

  @Override
  public void b(d<QuoteModel> call, a0<QuoteModel> response) {
    i.e(call, "call");
    i.e(response, "response");
    // The status code is logged before branching, so every reply leaves a log line.
    Log.d(this.repository.tag, new StringBuilder().append("Response ").append(response.a()).toString());
    // 404 goes to notFoundMessage with response.c(). Only 200 posts a quote. Any other code is
    // handled as an error body.
    if (response.a() == 404) {
      this.repository.notFoundMessage.h(response.c());
    } else if (response.a() == 200) {
      this.repository.quoteLiveData.h(response.b);
    } else {
      QuoteRepository repository = this.repository;
      try {
        // The error body is JSON carrying a "message" field
        if (response.c != null) {
          ResponseBody errorBody = response.c;
          // If the error body is null, nothing is posted. If it cannot be parsed or read,
          // response.c() goes to errorMessage.
          JSONObject object = new JSONObject(errorBody.string());
          Log.e(repository.tag, "Error " + object.getString("message"));
          repository.errorMessage.h(object.getString("message"));
        }
      } catch (JSONException | IOException e) {
        Log.e(repository.tag, e.toString());
        repository.errorMessage.h(response.c());
      }
    }
  }

  public QuoteCallback(QuoteRepository repository) {
    super();
    this.repository = repository;
  }
}
