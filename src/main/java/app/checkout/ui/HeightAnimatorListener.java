/*
 * Animates a container's height: on each frame of an integer ValueAnimator, the current animated
 * value becomes the container's layout height and the layout params are reapplied.
 */
package app.checkout.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final ViewGroup container;

    public HeightAnimatorListener(ValueAnimator valueAnimator, ViewGroup viewGroup) {
        this.animator = valueAnimator;
        this.container = viewGroup;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Reads the captured animator rather than the parameter. The cast requires Integer values,
        // for example from ValueAnimator.ofInt; other value types throw ClassCastException.
        int height = ((Integer) this.animator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
        layoutParams.height = height;
        // Setting the params again requests a new layout; changing the height field alone would
        // not.
        this.container.setLayoutParams(layoutParams);
    }
}
