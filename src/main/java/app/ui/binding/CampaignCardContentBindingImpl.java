/*
 * Fills a campaign card's title, progress bar, reach text and target text from a CampaignModel.
 * The constructor maps the layout's views into an eight-slot array, marks everything dirty with
 * 0x2 and requests a rebind; setCampaign later adds bit 0x1. executeBindings snapshots and clears
 * the flags under the lock, then reads the campaign's name, percentage, target and contributed
 * amounts. It formats the two amounts through string resources and writes all four views in one
 * pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

public class CampaignCardContentBindingImpl extends CampaignCardContentBinding  {

    /**
     * Views that have ids but no bound value take slots 5 to 7; the root takes slot 0 and the four
     * bound views take slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutCard, 5);
        sViewsWithIds.put(R.id.imageViewCampaigns, 6);
        sViewsWithIds.put(R.id.guideline2, 7);
    }
    public final ConstraintLayout layoutRoot;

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

    public CampaignCardContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private CampaignCardContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 1 title, 2 progress bar, 3 target text and 4 reach text; the superclass
        // keeps only those four, and the root is kept just below.
        super(bindingComponent, root, 0, (Guideline) bindings[7], (ImageView) bindings[6]
            , (ConstraintLayout) bindings[5], (ProgressBar) bindings[2]
            , (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[1]);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.progressBar.setTag(null);
        this.reachText.setTag(null);
        this.targetText.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Starting with the full-rebind bit makes the first executeBindings fill every view, even
        // before any campaign is set.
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
        java.lang.String targetTextAndroidStringTarget = null;
        int progressBarProgress = 0;
        java.lang.String reachTextAndroidStringReach = null;
        java.lang.String titleText = null;
        java.lang.Integer contributedPercentage = null;
        java.lang.Integer targetTotalCost = null;
        java.lang.Integer contributedAmount = null;

        // Either bit forces a full refresh: flags 0x1 give 1 after masking, 0x2 give 2, and 0
        // skips everything below.
        long dirtyFlags3 = dirtyFlags & 0x3L;
        if (dirtyFlags3 != 0) {



                // With a null campaign all four values stay null, so the title gets null text and
                // both amount strings are formatted with a null argument.
                if (campaign != null) {
                    // read campaign.getContributedPercentage()
                    contributedPercentage = campaign.getContributedPercentage();
                    // read campaign.getTargetAmount()
                    targetTotalCost = campaign.getTargetAmount();
                    // read campaign.getProjectName()
                    titleText = campaign.getProjectName();
                    // read campaign.getContributedAmount()
                    contributedAmount = campaign.getContributedAmount();
                }


                // unbox the percentage, using 0 when it is missing
                progressBarProgress = contributedPercentage == null ? 0 : contributedPercentage.intValue();
                // read @string/target
                targetTextAndroidStringTarget = this.targetText.getResources().getString(R.string.target, targetTotalCost);
                // read @string/reach
                reachTextAndroidStringReach = this.reachText.getResources().getString(R.string.reach, contributedAmount);
        }
        // Views are written only when a bit was set, so a repeated executeBindings with no changes
        // leaves them untouched.
        if (dirtyFlags3 != 0) {
            // For example, a percentage of 40 sets progress 40, and a missing percentage sets 0.
            this.progressBar.setProgress(progressBarProgress);
            TextViewBindingAdapter.setText(this.reachText, reachTextAndroidStringReach);
            TextViewBindingAdapter.setText(this.targetText, targetTextAndroidStringTarget);
            TextViewBindingAdapter.setText(this.titleText, titleText);
        }
    }
}
