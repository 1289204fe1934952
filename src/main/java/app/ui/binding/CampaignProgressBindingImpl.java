/*
 * Shows a campaign's project name and contributed percentage in a title text and a progress bar.
 * The constructor maps three slots (root 0, title 1, progress bar 2), sets the full-rebind bit 0x2
 * and requests a rebind; setCampaign stores the model and adds bit 0x1. executeBindings takes and
 * clears the flags under the lock and, when either bit is set, writes the title and the progress
 * in one pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

public class CampaignProgressBindingImpl extends CampaignProgressBinding  {

    public final ConstraintLayout layoutRoot;

    /**
     * Bit 0x1 means a new campaign and bit 0x2 a full rebind; the constructor overwrites this
     * starting value with 0x2.
     */
    public long dirtyFlags = -1L;

    // whether any binding is still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public CampaignProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are no included layouts and no views mapped by id alone, so only the root and the
        // two bound views fill the three slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private CampaignProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[2], (TextView) bindings[1]);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Without this first dirty bit, the first pass would leave the views untouched until
        // setCampaign is called.
        synchronized(this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // marks every binding as dirty and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setCampaign(CampaignModel campaign) {
        this.mCampaign = campaign;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of variable id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 1 is the id of the campaign variable, as given to notifyPropertyChanged above.
        if (1 == variableId) {
            setCampaign((CampaignModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }

    // applies the dirty variables to the views
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CampaignModel campaign = this.mCampaign;
        java.lang.String titleText = null;
        java.lang.Integer contributedPercentage = null;
        int progressBarProgress = 0;

        // Masking with 0x3 keeps only the two known bits: 0x1, 0x2 or both trigger a refresh,
        // while 0 skips every view write.
        long dirtyFlags2 = dirtyFlags & 0x3L;
        if (dirtyFlags2 != 0) {



                // With a null campaign the title gets null text and the progress stays at 0.
                if (campaign != null) {
                    // read campaign.getProjectName()
                    titleText = campaign.getProjectName();
                    // read campaign.getContributedPercentage()
                    contributedPercentage = campaign.getContributedPercentage();
                }


                // unbox the percentage, keeping 0 when it is missing
                if (contributedPercentage != null) {
                    // For example, 65 gives progress 65, and a null percentage keeps the default
                    // 0.
                    progressBarProgress = contributedPercentage;
                }
        }
        if (dirtyFlags2 != 0) {
            this.progressBar.setProgress(progressBarProgress);
            TextViewBindingAdapter.setText(this.titleText, titleText);
        }
    }
}
