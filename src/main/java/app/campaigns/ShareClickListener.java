/*
 * Builds share text from a string resource and sends it through the system app chooser; the text
 * names the logged-in user when a login is present.
 */
package app.campaigns;

import android.content.Intent;
import android.view.View;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.campaigns.CampaignsActivity;
import com.weltenor.helpinghearts.login.model.LoginModel;

public final class ShareClickListener implements View.OnClickListener {
  public final CampaignsActivity activity;
  public final LoginModel login;

  public ShareClickListener(CampaignsActivity activity, LoginModel login) {
    super();
    this.activity = activity;
    this.login = login;
  }

  @Override
  public final void onClick(View view) {

    String result;
    // With a login, the first format argument is " by " followed by the name. Without one it is
    // empty, so the sentence reads without an author. Both cases pass the same store link as the
    // second argument.
    if (this.login != null) {
      result = this.activity.getString(R.string.sharing_content,
          new Object[]{" by " + this.login.getName(), "https://play.google.com/store/apps/details?id=com.example.donations"});
    } else {
      result = this.activity.getString(R.string.sharing_content,
          new Object[]{"", "https://play.google.com/store/apps/details?id=com.example.donations"});
    }

    Intent shareIntent = new Intent();
    shareIntent.setType("text/plain");
    shareIntent.setAction(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_TEXT, result);
    shareIntent.putExtra(Intent.EXTRA_TITLE, this.activity.getString(R.string.app_name));
    // The chooser wraps the send intent so the user picks an app on each share, under the title
    // "Choose one".
    shareIntent = Intent.createChooser(shareIntent, "Choose one");
    this.activity.startActivity(shareIntent);

  }
}
