/*
 * Binds a campaign to a card layout that includes a separate content layout, forwarding the
 * campaign to that nested CampaignCardContentBinding rather than setting any views itself.
 * setCampaign stores the model, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets
 * bit 0x2 here and also invalidates the nested binding. executeBindings later takes and clears the
 * flags under the lock, hands the campaign to the nested binding when either bit is set, then runs
 * the nested binding's own bindings.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.campaigns.model.CampaignModel;

public class CampaignCardBindingImpl extends CampaignBinding  {

    /**
     * Three binding slots; only slot 1, the card view, has an included layout, and that layout's
     * binding lands in slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    static {
        // the card view at index 1 includes layout_card_view_content as binding 2
        sIncludes.layouts[1] = new String[] {"layout_card_view_content"};
        sIncludes.indexes[1] = new int[] {2};
        sIncludes.layoutIds[1] = new int[] {com.weltenor.helpinghearts.R.layout.layout_card_view_content};
    }
    public final ConstraintLayout layoutRoot;

    public final CardView cardView;
    public final CampaignCardContentBinding cardContent;

    /**
     * Bit 0x1 marks a new campaign and bit 0x2 a full rebind; the invalidateAll call in the
     * constructor replaces this starting value with 0x2.
     */
    public long dirtyFlags = -1L;

    // whether this binding or the included one is still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, so a card with no dirty bits still reports pending work while
        // the included layout has any.
        if (cardContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public CampaignCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private CampaignCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.cardContent = (CampaignCardContentBinding) bindings[2];
        if(this.cardContent != null) {
            setContainedBinding(this.cardContent);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    // marks every binding, including the included one, as dirty and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        cardContent.invalidateAll();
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

    // passes the campaign on to the included layout and binds it
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CampaignModel campaign = this.mCampaign;
        // For example, flags 0x1 after setCampaign or 0x2 after invalidateAll both pass the mask,
        // so the nested binding receives the current campaign, even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            cardContent.setCampaign(campaign);
        }
        // Runs the nested binding even when no bit was set here, so its own pending changes are
        // still applied.
        executeBindingsOn(cardContent);
    }
}
