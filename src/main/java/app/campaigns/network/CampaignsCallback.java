package app.campaigns.network;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import k.x.c.i;

import o.p.r_2;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import t.a0;
import t.d;
import t.f;

public final class CampaignsCallback implements f {
  public final CampaignsRepository repository;

  @Override
  public void a(d call, Throwable t) {
    i.e(call, "call");
    i.e(t, "t");
    // Any failure, whatever the throwable, is reported as "No network".
    this.repository.networkErrorMessage.h("No network");
  }

  @Override
  public void b(d call, a0 response) {
    i.e(call, "call");
    i.e(response, "response");
    // Only 200 posts the list. 404 reports the server's message, and every other code gets one
    // fixed text.
    switch(response.a()) {
      case 200:
        Log.d(this.repository.tag, new StringBuilder().append("Response ").append((List) response.b).toString());
        ((r_2) this.repository.campaignsLiveData).h(response.b);
        break;
      case 404:
        CampaignsRepository repository = this.repository;
        try {
          // The error body is JSON carrying a "message" field
          if (response.c != null) {
            ResponseBody errorBody = response.c;
            // If the error body is null, nothing is posted. If it cannot be parsed or read,
            // response.c() is posted instead.
            JSONObject object = new JSONObject(errorBody.string());
            Log.e(repository.tag, "Error " + object.getString("message"));
            repository.errorMessage.h(object.getString("message"));
          }
        } catch (JSONException | IOException e) {
          Log.e(repository.tag, e.toString());
          repository.errorMessage.h(response.c());
        }
        break;
      default:
        this.repository.errorMessage.h("Fail to fetch list of campaigns");
    }

  }

  public CampaignsCallback(CampaignsRepository repository) {
    super();
    this.repository = repository;
  }
}
