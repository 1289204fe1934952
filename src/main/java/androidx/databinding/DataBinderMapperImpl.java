/*
 * Returns the binding object for an inflated layout by comparing the layout id with five known
 * layouts, each tied to one binding class in app.ui.binding. DataBindingUtil passes the view and
 * its id, and an id that matches none of the five gets null. The overloads for several root views,
 * for tags and for variable names answer null or 0 whatever they are given.
 */
package androidx.databinding;

import android.view.View;

import com.weltenor.helpinghearts.R;

import app.ui.binding.CampaignCardBindingImpl;
import app.ui.binding.CampaignCardContentBindingImpl;
import app.ui.binding.CampaignProgressBindingImpl;
import app.ui.binding.QuoteBindingImpl;
import app.ui.binding.TransactionBindingImpl;

/**
 * Maps the app's data binding layouts to the bindings in app.ui.binding, as the data binding
 * compiler would. DataBindingUtil loads this class by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The pairing is set here, not derived from names: activity_campaigns yields
        // QuoteBindingImpl and item_all_campaigns yields CampaignProgressBindingImpl. A new data
        // binding layout binds only once it gets its own branch.
        if (layoutId == R.layout.activity_campaigns) {
            return new QuoteBindingImpl(component, view);
        } else if (layoutId == R.layout.item_all_campaigns) {
            return new CampaignProgressBindingImpl(component, view);
        } else if (layoutId == R.layout.item_campaign_card) {
            return new CampaignCardBindingImpl(component, view);
        } else if (layoutId == R.layout.layout_card_view_content) {
            return new CampaignCardContentBindingImpl(component, view);
        } else if (layoutId == R.layout.item_transaction) {
            return new TransactionBindingImpl(component, view);
        }
        return null;
    }

    /**
     * Only merge layouts bind several root views, and the app has none.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * No code binds a view by its tag, and no code asks for a variable's name.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
