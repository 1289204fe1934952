/*
 * Opens the project details screen for the campaign on a card when that card is clicked, passing
 * the campaign under the "projectDetails" key.
 */
package app.campaigns;

import android.content.Intent;
import android.view.View;

import com.weltenor.helpinghearts.campaigns.model.CampaignModel;
import com.weltenor.helpinghearts.project.activity.ProjectInformationActivity;

public final class ProjectCardClickListener implements View.OnClickListener {
    public final CampaignCardsAdapter.ProjectCardHolder holder;
    public final CampaignModel campaign;

    public ProjectCardClickListener(CampaignCardsAdapter.ProjectCardHolder holder, CampaignModel campaign) {
        this.holder = holder;
        this.campaign = campaign;
    }

    @Override
    public final void onClick(View view) {
        // The intent is built and started with the holder's context, not the clicked view's
        // context.
        Intent intent = new Intent(holder.context, ProjectInformationActivity.class);
        intent.putExtra("projectDetails", campaign);
        holder.context.startActivity(intent);
    }
}
