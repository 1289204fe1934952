package app.checkout.ui;

public class DismissRunnable implements Runnable{

    public final PaymentDialog dialog;

    public DismissRunnable(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Does nothing while marker is null; otherwise reports true before dismissing.
        if (dialog.marker != null) {
            ((KeyguardChecker) dialog.marker).callback.onResult(true);
            dialog.dismiss();
        }
    }
}
