package app.campaigns;

import com.weltenor.helpinghearts.campaigns.CampaignsActivity;
import com.weltenor.helpinghearts.login.model.ResponseModel;

import o.p.s_2;

public final class CampaignsResponseObserver<T> implements s_2 {
  public final CampaignsActivity activity;

  public CampaignsResponseObserver(CampaignsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void a(Object t) {
    // Every delivered response logs the user out and closes the activity, whatever the response
    // holds.
    ResponseModel response = (ResponseModel) t;
    CampaignsActivity.getLogoutViewModel(activity).repository.responseLiveData.j(activity);
    CampaignsActivity.hideLoadingIndicator(activity);
    CampaignsActivity.logoutAndExit(activity);
  }
}
