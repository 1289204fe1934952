/*
 * Opens the full campaign list screen when its view is clicked, passing along the activity's
 * current campaigns in the intent.
 */
package app.campaigns;

import android.content.Intent;
import android.view.View;

import com.weltenor.helpinghearts.campaigns.AllCampaignsActivity;
import com.weltenor.helpinghearts.campaigns.CampaignsActivity;

public final class AllCampaignsClickListener implements View.OnClickListener {
    public final CampaignsActivity activity;

    public AllCampaignsClickListener(CampaignsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, AllCampaignsActivity.class);
        // The list is read at click time, so the extra holds whatever the list observer last put
        // into the activity's list.
        intent.putParcelableArrayListExtra("campaigns", activity.campaigns);
        activity.startActivity(intent);
    }
}
