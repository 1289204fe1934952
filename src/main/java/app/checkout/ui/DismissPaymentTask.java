package app.checkout.ui;

/**
 * The Runnable that dismisses PaymentDialog.
 */
public class DismissPaymentTask implements Runnable {

    public final PaymentDialog dialog;

    /**
     * Creates an instance of this runnable.
     *
     * @param dialog The dialog.
     */
    public DismissPaymentTask(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses PaymentDialog fragment.
     */
    @Override
    public void run() {
        PaymentOptionMarker tabFragment = dialog.optionMarker;
        // Without a marker the dialog stays shown; otherwise the marker must be a
        // PaymentTabFragment for the cast.
        if (tabFragment != null) {
            ((PaymentTabFragment) tabFragment).callback.setInProgress(false);
            dialog.dismiss();
        }
    }
}
