/*
 * Holds a campaign progress row's progress bar and title text, and the campaign in mCampaign;
 * CampaignProgressBindingImpl supplies setCampaign.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

public abstract class CampaignProgressBinding extends ViewDataBinding {
    public final ProgressBar progressBar;

    public final TextView titleText;

    public CampaignModel mCampaign;

    public CampaignProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.titleText = titleText;
    }

    /**
     * Implementations must store the campaign and request a rebind.
     */
    public abstract void setCampaign(CampaignModel campaign);
}
