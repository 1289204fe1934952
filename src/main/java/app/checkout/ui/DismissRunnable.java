package app.checkout.ui;

public class DismissRunnable implements Runnable{

    public final PaymentDialog dialog;

    public DismissRunnable(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Does nothing while deviceCheck is null; otherwise reports true before dismissing.
        if (dialog.deviceCheck != null) {
            ((KeyguardChecker) dialog.deviceCheck).callback.onResult(true);
            dialog.dismiss();
        }
    }
}
