/*
 * Collapses the sheet container from its current height to 0, then finishes the activity 500 ms
 * later. The no-argument Handler needs a Looper on the calling thread.
 */
package app.checkout.ui;

import android.os.Handler;

public class ScrollAndCloseTask implements Runnable {

    public final SheetController sheetController;

    public ScrollAndCloseTask(SheetController sheetController) {
        this.sheetController = sheetController;
    }

    @Override
    public void run() {
        sheetController.animateHeight(sheetController.container.getHeight(), 0);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                sheetController.activity.finish();
            }
        }, 500);
    }
}
