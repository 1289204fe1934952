/*
 * Shows campaigns in a RecyclerView with data-bound rows. onCreateViewHolder inflates a row into a
 * holder that keeps its binding and context, and onBindViewHolder puts the campaign at a position
 * on that binding and attaches a click listener that opens its details. The list is read on each
 * call, so changes show once the owner notifies the adapter.
 */
package app.campaigns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

import app.ui.binding.CampaignProgressBinding;

import java.util.List;

public class CampaignsAdapter extends RecyclerView.Adapter {
  public final Context context;
  public List<CampaignModel> campaigns;

  public CampaignsAdapter(List<CampaignModel> campaigns, Context context) {
    super();
    this.context = context;
    this.campaigns = campaigns;
  }

  @Override
  public int getItemCount() {
    return campaigns.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The adapter is declared without a holder type, so this cast relies on onCreateViewHolder
    // creating only CampaignViewHolder instances.
    CampaignViewHolder campaignHolder = (CampaignViewHolder) holder;
    CampaignModel item = campaigns.get(position);
    CampaignProgressBinding binder = campaignHolder.binding;

    binder.setCampaign(item);
    // The listener is set on every bind because rows are recycled, and a listener left from an
    // earlier position would open the wrong campaign.
    binder.getRoot().setOnClickListener(new CampaignProjectClickListener(campaignHolder, item));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    CampaignProgressBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.item_all_campaigns,
            parent, false);
    return new CampaignViewHolder(binding, context);
  }

  public final class CampaignViewHolder extends RecyclerView.ViewHolder {
    public final CampaignProgressBinding binding;
    public final Context context;

    public CampaignViewHolder(CampaignProgressBinding binding, Context context) {
      super(binding.getRoot());
      this.binding = binding;
      this.context = context;
    }
  }
}
