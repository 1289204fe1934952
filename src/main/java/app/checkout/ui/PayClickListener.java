package app.checkout.ui;

import android.view.View;

public class PayClickListener implements View.OnClickListener {
    public final OrderReviewFragment orderReviewFragment;

    /**
     * Creates an instance of this listener.
     */
    public PayClickListener(OrderReviewFragment orderReviewFragment) {
        this.orderReviewFragment = orderReviewFragment;
    }

    /**
     * Answers to the user click event.
     *
     * @param btnPay The view that was clicked.
     */
    @Override
    public void onClick(View btnPay) {
        // Forwards the tap to the fragment's callback; the clicked view is ignored, so any view
        // may share this listener.
        orderReviewFragment.callback.onPayClicked();
    }
}
