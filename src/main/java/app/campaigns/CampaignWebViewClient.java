/*
 * Stops a web view of feeds from navigating on its own: any link it would load is handed to
 * another app, and on a load error the feed view is hidden.
 */
package app.campaigns;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.campaigns.CampaignsActivity;

public final class CampaignWebViewClient extends WebViewClient {
  public final CampaignsActivity activity;

  public CampaignWebViewClient(CampaignsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // Looks up the feed view in the activity instead of using the view argument, so that view is
    // hidden whichever web view reported the error.
    WebView webViewFeeds = this.activity.findViewById(R.id.webViewFeeds);
    webViewFeeds.setVisibility(View.GONE);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    this.activity.startActivity(intent);

    return true;
  }
}
