package app.campaigns;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.weltenor.helpinghearts.campaigns.CampaignsActivity;
import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

import java.util.List;

import o.p.s_2;

public final class CampaignsListObserver<T> implements s_2 {
  public final CampaignsActivity activity;

  public CampaignsListObserver(CampaignsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void a(Object t) {
    List campaigns = (List) t;
    Log.i("Campaigns",
        "Response size ".concat(String.valueOf(campaigns.size())));
    k.x.c.i.d(campaigns, "it");
    // Items are appended without clearing the list first, so each delivery adds to the campaigns
    // already shown.
    for (CampaignModel campaign : (List<CampaignModel>) campaigns) {
      this.activity.campaigns.add(campaign);
    }
    RecyclerView.Adapter adapter = this.activity.campaignsAdapter;
    if (adapter == null) {
      k.x.c.i.k("campaignsAdapter");
    }

    // Needed because the adapter holds this same list and is not told about the additions in any
    // other way.
    adapter.notifyDataSetChanged();
    CampaignsActivity.hideLoadingIndicator(this.activity);
  }
}
