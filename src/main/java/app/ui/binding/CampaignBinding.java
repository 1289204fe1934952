/*
 * Holds a CampaignModel in mCampaign for a card layout; CampaignCardBindingImpl supplies
 * setCampaign and passes the campaign into its included content binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

public abstract class CampaignBinding extends ViewDataBinding {
    public CampaignModel mCampaign;

    public CampaignBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCampaign(CampaignModel campaign);
}
