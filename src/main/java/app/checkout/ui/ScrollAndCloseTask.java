package app.checkout.ui;

import android.os.Handler;

public class ScrollAndCloseTask implements Runnable {

    public final SheetController holder;

    public ScrollAndCloseTask(SheetController holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.animateHeight(holder.container.getHeight(), 0);
        // Handler() binds to the calling thread's Looper. finish runs 500 ms after the collapse
        // starts.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                holder.activity.finish();
            }
        }, 500);
    }
}
