/*
 * Shows each campaign of the inherited list as a card. onCreateViewHolder inflates
 * item_campaign_card through DataBindingUtil into a CampaignBinding held by a ProjectCardHolder.
 * onBindViewHolder puts the campaign at that position into the binding and gives the card's root a
 * click listener. The campaigns list and the context are fields of CampaignsAdapter.
 */
package app.campaigns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

import app.ui.binding.CampaignBinding;

import java.util.List;

/**
 * The home screen's strip: the list of CampaignsAdapter, each campaign shown as a card.
 */
public final class CampaignCardsAdapter extends CampaignsAdapter {

  public CampaignCardsAdapter(List<CampaignModel> campaigns, Context context) {
    super(campaigns, context);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because every holder comes from onCreateViewHolder in this class.
    ProjectCardHolder cardHolder = (ProjectCardHolder) holder;
    CampaignModel item = campaigns.get(position);
    cardHolder.binding.setCampaign(item);
    // A new listener is made on each bind, so a recycled card reacts with the campaign it now
    // shows.
    cardHolder.binding.getRoot().setOnClickListener(new ProjectCardClickListener(cardHolder, item));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    CampaignBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_campaign_card, parent, false);
    return new ProjectCardHolder(binding, context);
  }

  public final class ProjectCardHolder extends RecyclerView.ViewHolder {
    public final CampaignBinding binding;
    public final Context context;

    public ProjectCardHolder(CampaignBinding binding, Context context) {
      super(binding.getRoot());
      this.binding = binding;
      this.context = context;
    }
  }
}
