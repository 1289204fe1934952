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

    private static final String[] BR_NAMES = {"_all", "campaign", "quote", "transaction"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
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

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else if (tag.equals("layout/activity_campaigns_0")) {
            return R.layout.activity_campaigns;
        } else if (tag.equals("layout/item_all_campaigns_0")) {
            return R.layout.item_all_campaigns;
        } else if (tag.equals("layout/item_campaign_card_0")) {
            return R.layout.item_campaign_card;
        } else if (tag.equals("layout/layout_card_view_content_0")) {
            return R.layout.layout_card_view_content;
        } else if (tag.equals("layout/item_transaction_0")) {
            return R.layout.item_transaction;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
