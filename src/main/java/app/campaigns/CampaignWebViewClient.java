package app.campaigns;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.campaigns.CampaignsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CampaignWebViewClient extends WebViewClient {
  public final CampaignsActivity activity;

  public CampaignWebViewClient(CampaignsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url) {

    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(url, "url");

  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(description, "description");
    Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");

    // When loading fails, the feed view is hidden instead of showing an error page.
    WebView webViewFeeds = (WebView) this.activity.findViewById(R.id.webViewFeeds);
    Intrinsics.checkNotNullExpressionValue(webViewFeeds, "webViewFeeds");
    webViewFeeds.setVisibility(View.GONE);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(url, "url");
    // Every link opens in an outside viewer. Returning true keeps the WebView from loading it
    // itself.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    this.activity.startActivity(intent);

    return true;
  }
}
