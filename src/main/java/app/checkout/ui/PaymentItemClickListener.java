/*
 * Handles taps on rows of a PaymentListFragment's list by storing the tapped position as the
 * adapter's selection and redrawing the rows.
 */
package app.checkout.ui;

import android.view.View;
import android.widget.AdapterView;

    public class PaymentItemClickListener implements AdapterView.OnItemClickListener {
        public final PaymentListFragment listFragment;
    
        public PaymentItemClickListener(PaymentListFragment paymentListFragment) {
            this.listFragment = paymentListFragment;
        }
    
        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            PaymentOptionAdapter paymentOptionAdapter = this.listFragment.adapter;
            // position is the row index in the adapter. notifyDataSetChanged makes every visible
            // row rebind so that it shows the new selection.
            paymentOptionAdapter.selectedIndex = position;
            paymentOptionAdapter.notifyDataSetChanged();
        }
    }
