/*
 * Keeps the campaign card's progress bar and its title, reach and target texts as fields, and the
 * campaign model in mCampaign. The guideline, image and inner layout passed to the constructor are
 * not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

public abstract class CampaignCardContentBinding extends ViewDataBinding {
    public final ProgressBar progressBar;

    public final TextView reachText;

    public final TextView targetText;

    public final TextView titleText;

    public CampaignModel mCampaign;

    public CampaignCardContentBinding(Object _bindingComponent, View _root
        , int _localFieldCount, Guideline guideline2, ImageView imageViewCampaigns
        , ConstraintLayout layoutCard, ProgressBar progressBar, TextView reachText
        , TextView targetText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.reachText = reachText;
        this.targetText = targetText;
        this.titleText = titleText;
    }

    /**
     * Implementations store the campaign, mark it dirty and request a rebind.
     */
    public abstract void setCampaign(CampaignModel campaign);
}
