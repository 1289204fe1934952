/*
 * Click listener that passes any tap on its view to showDetails of the CheckoutForm it was built
 * with, ignoring which view was clicked.
 */
package app.checkout.ui;

import android.view.View;

    public class ShowDetailsClickListener implements View.OnClickListener {
        public final CheckoutForm fragment;
    
        public ShowDetailsClickListener(CheckoutForm checkoutForm) {
            this.fragment = checkoutForm;
        }
    
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            this.fragment.showDetails();
        }
    }
