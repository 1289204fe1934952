/*
 * Base fragment that shows payment options in a ListView. A subclass supplies the options through
 * createItems. onViewCreated wraps them in a PaymentOptionAdapter, installs a
 * PaymentItemClickListener that updates the selection, and selects the first row.
 */
package app.checkout.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weltenor.helpinghearts.R;

public abstract class PaymentListFragment extends BaseCheckoutFragment {
    public ListView listView;
    /**
     * Recreated in each onViewCreated. PaymentItemClickListener reads it through this field when a
     * row is tapped, so taps update the current adapter.
     */
    public PaymentOptionAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.opp_fragment_list_payment_info, viewGroup, false);
    }

    /**
     * Subclasses supply the rows; called on every pass through onViewCreated, so items are rebuilt each time
     * the view is made.
     */
    public abstract PaymentOptionAdapter.PaymentOption[] createItems();

    @Override // app.checkout.ui.BaseCheckoutFragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.listView = view.findViewById(R.id.list_view);
        this.adapter = new PaymentOptionAdapter(requireContext(), createItems());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new PaymentItemClickListener(this));
        // The first row starts selected, and each newly created view resets the selection to 0
        // rather than keeping an earlier choice.
        this.adapter.selectedIndex = 0;
    }
}
