package app.checkout.ui;

import android.view.View;

    public class AuthorizeClickListener implements View.OnClickListener {
        public final PaymentDialogFragment fragment;
    
        public AuthorizeClickListener(PaymentDialogFragment paymentDialogFragment) {
            this.fragment = paymentDialogFragment;
        }
    
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // Starts authorization, then hides the button so it cannot be tapped
            // again.
            this.fragment.paymentView.authorize(true, null);
            this.fragment.authorizeButton.setVisibility(View.GONE);
        }
    }
