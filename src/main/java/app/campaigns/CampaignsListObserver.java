/*
 * Receives the fetched campaign list, copies it into the activity's list, redraws the adapter and
 * hides the loading indicator.
 */
package app.campaigns;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.weltenor.helpinghearts.campaigns.CampaignsActivity;
import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

import java.util.List;

import androidx.lifecycle.Observer;

public final class CampaignsListObserver implements Observer {
  public final CampaignsActivity activity;

  public CampaignsListObserver(CampaignsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onChanged(Object t) {
    // The observer is raw, so the value arrives as Object and must be a list of CampaignModel; a
    // value of any other type fails at the cast.
    List campaigns = (List) t;
    // For example, a list of 3 campaigns logs "Response size 3".
    Log.i("Campaigns",
        "Response size ".concat(String.valueOf(campaigns.size())));
    // The list is refilled, so a second delivery (a new activity after a configuration change)
    // does not show the campaigns twice.
    this.activity.campaigns.clear();
    for (CampaignModel campaign : (List<CampaignModel>) campaigns) {
      this.activity.campaigns.add(campaign);
    }
    RecyclerView.Adapter adapter = this.activity.campaignsAdapter;
    if (adapter == null) {
      // Throws if the activity has not created its adapter yet, before any redraw happens.
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("campaignsAdapter");
    }

    // Every row is redrawn because the whole list content was replaced.
    adapter.notifyDataSetChanged();
    CampaignsActivity.hideLoadingIndicator(this.activity);
  }
}
