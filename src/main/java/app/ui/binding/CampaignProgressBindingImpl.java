package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

public class CampaignProgressBindingImpl extends CampaignProgressBinding  {

    public final ConstraintLayout layoutRoot;

    /**
     * 0x1 is the campaign bit and 0x2 the full-rebind bit. The value is -1 until the constructor
     * sets it to 0x2.
     */
    public long dirtyFlags = -1L;

    // whether any binding is still pending
    @Override
    public boolean e() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public CampaignProgressBindingImpl(o.l.c bindingComponent, View root) {
        // Three slots: 0 is the root layout, 1 the title and 2 the progress bar, so no id map is
        // needed.
        this(bindingComponent, root, ViewDataBinding.i(bindingComponent, root, 3, null, null));
    }

    private CampaignProgressBindingImpl(o.l.c bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[2], (TextView) bindings[1]);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Only the full-rebind bit is set at construction.
            this.dirtyFlags = 0x2L;
        }
        k();
    }

    // marks every binding as dirty and requests a rebind
    @Override
    public void f() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        k();
    }

    public void setCampaign(CampaignModel campaign) {
        this.mCampaign = campaign;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        a(1);
        this.k();
    }

    // applies the dirty variables to the views
    @Override
    public void b() {
        // Copy and clear under the lock, so changes made during the pass are kept for the next
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CampaignModel campaign = this.mCampaign;
        java.lang.String titleText = null;
        java.lang.Integer contributedPercentage = null;
        int progressBarProgress = 0;

        // Either bit refreshes both views. A null campaign gives a null title and progress 0.
        long dirtyFlags2 = dirtyFlags & 0x3L;
        if (dirtyFlags2 != 0) {



                if (campaign != null) {
                    // read campaign.getTitle()
                    titleText = campaign.getTitle();
                    // read campaign.getContributedPercentage()
                    contributedPercentage = campaign.getContributedPercentage();
                }


                // unbox the percentage, keeping 0 when it is missing
                if (contributedPercentage != null) {
                    // The percentage is passed unclamped, and ProgressBar clamps it to its range.
                    // For example, 150 shows a full bar when max is 100.
                    progressBarProgress = contributedPercentage;
                }
        }
        if (dirtyFlags2 != 0) {
            this.progressBar.setProgress(progressBarProgress);
            o.i.b.f.N(this.titleText, titleText);
        }
    }
}
