/*
 * Turns a tap on a payment brand row into a selection callback with the brand bound to that row.
 * The callback fires only when the adapter's listener and the fragment's callback are both set.
 */
package app.checkout.ui;

import android.view.View;

public class BrandClickListener implements View.OnClickListener {

    public final PaymentBrandAdapter adapter;
    public final String brand;

    public BrandClickListener(PaymentBrandAdapter adapter, String brand) {
        this.adapter = adapter;
        this.brand = brand;
    }

    @Override
    public void onClick(View view) {
        // The cast below requires the listener to be a PaymentBrandsFragment.BrandListener; any
        // other type throws ClassCastException.
        PaymentBrandAdapter.SelectionListener listener = adapter.listener;
        if (listener != null) {
            // the selection is passed on to the callback of the fragment that owns the listener
            PaymentBrandCallback callback = ((PaymentBrandsFragment.BrandListener) listener).fragment.brandCallback;
            if (callback != null) {
                callback.onPaymentBrandSelected(brand, null);
            }
        }
    }
}
