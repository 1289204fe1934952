/*
 * Ends the session when the logout response LiveData delivers any value: it stops observing, hides
 * the loading indicator and logs out.
 */
package app.campaigns;

import com.weltenor.helpinghearts.campaigns.CampaignsActivity;

import androidx.lifecycle.Observer;

public final class CampaignsResponseObserver implements Observer {
  public final CampaignsActivity activity;

  public CampaignsResponseObserver(CampaignsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onChanged(Object t) {
    // Observers are removed first, so a later post to the same LiveData does not run the logout
    // again.
    CampaignsActivity.getLogoutViewModel(activity).apiRepository.responseLiveData.removeObservers(activity);
    CampaignsActivity.hideLoadingIndicator(activity);
    CampaignsActivity.logoutAndExit(activity);
  }
}
