/*
 * Opens the project details screen for one campaign row when that row is clicked; the adapter
 * attaches a new instance each time it binds a row.
 */
package app.campaigns;

import android.content.Intent;
import android.view.View;

import com.weltenor.helpinghearts.campaigns.model.CampaignModel;
import com.weltenor.helpinghearts.project.activity.ProjectInformationActivity;

public final class CampaignProjectClickListener implements View.OnClickListener {
    public final CampaignsAdapter.CampaignViewHolder holder;
    public final CampaignModel campaign;

    public CampaignProjectClickListener(CampaignsAdapter.CampaignViewHolder holder, CampaignModel campaign) {
        this.holder = holder;
        this.campaign = campaign;
    }

    @Override
    public final void onClick(View view) {
        // The intent is built and started with the holder's context, which is the context the
        // adapter was built with, not the clicked view's context.
        Intent intent = new Intent(holder.context, ProjectInformationActivity.class);
        intent.putExtra("projectDetails", campaign);
        holder.context.startActivity(intent);
    }
}
