package app.checkout.ui;

import android.view.View;

    public class ToggleClickListener implements View.OnClickListener {
        public final CheckoutForm fragment;
    
        public ToggleClickListener(CheckoutForm checkoutForm) {
            this.fragment = checkoutForm;
        }
    
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // Taps are ignored while the details view is hidden; otherwise the
            // current expanded state is flipped.
            if (this.fragment.detailsView.getVisibility() == View.VISIBLE) {
                if (this.fragment.detailsState.expanded) {
                    this.fragment.collapseDetails();
                } else {
                    this.fragment.expandDetails();
                }
            }
        }
    }
