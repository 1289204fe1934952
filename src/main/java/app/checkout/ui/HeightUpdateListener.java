/*
 * Resizes the sheet container on each animation frame, so its height follows the int animator that
 * SheetController's animateHeight runs from the old height to the target.
 */
package app.checkout.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SheetController host;
    public final ValueAnimator animator;

    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        // The cast holds because animateHeight builds this animator with ofInt and registers this
        // listener on it.
        int height = (int) animator.getAnimatedValue();
        ViewGroup.LayoutParams lp = host.container.getLayoutParams();
        lp.height = height;
        // Setting the params again makes the view lay out with the new height.
        host.container.setLayoutParams(lp);
    }

    public HeightUpdateListener(SheetController host, ValueAnimator animator) {
        this.host = host;
        this.animator = animator;
    }
}
