package app.checkout.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weltenor.helpinghearts.R;

/**
 * Sizes the sheet container per fragment: 60% of screen height for PartialHeightFragment and
 * PaymentFragment, full screen height for every other fragment.
 */
public class SheetController {
    public boolean expanded = false;

    /**
     * Parent activity
     */
    public FragmentActivity activity;

    /**
     * Fragmentmanager used in the activity
     */
    public FragmentManager fragmentManager;

    /**
     * The container which holds the sheet itself
     */
    public View container;

    /**
     * Height of the screen
     */
    public int screenHeight;

    /**
     * Default height of the partial state
     */
    public int partialHeight;

    /**
     * Creates the controller for the sheet container of the given activity.
     *
     * @param activity The activity that holds the container.
     */
    public SheetController(FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();

        container = activity.findViewById(R.id.container);

        // Stays 0 when no WindowManager is returned, which makes both heights 0.
        int screenHeight = 0;
        WindowManager wm = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }
        // Example: a 1920 px screen gives a partial height of 1152 px, and the int cast drops any
        // fraction.
        this.screenHeight = screenHeight;

        /* The partial height is 60% of the screen height */
        partialHeight = (int) (screenHeight * 60.0 / 100.0);
    }

    /**
     * Resizes the sheet for the next Fragment
     *
     * @param from The current height.
     * @param to   The target height.
     */
    public final void animateHeight(final int from, final int to) {
        // Compares against the live height, not from; an equal height means there is nothing to
        // animate.
        if (container.getHeight() == to) {
            return;
        }

        final ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new HeightUpdateListener(this, animator));
        animator.setDuration(500);

        // Started on the UI thread because the update listener changes the container's layout
        // params.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        });
    }

    /**
     * Public facade method to show a new Fragment
     *
     * @param fragment The fragment to show.
     */
    public void showFragment(Fragment fragment) {
        // Stays 0 when the container is empty, so the first fragment animates up from zero height.
        int oldHeight = 0;

        if (hasFragment()) {
             oldHeight = container.getHeight();
        }

        boolean isPaymentFragment = fragment instanceof PaymentFragment;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.opp_fragment_in, R.anim.opp_fragment_out, 0, 0);
        transaction.replace(R.id.container, fragment);
        // Only PaymentFragment passes null here; every other fragment passes its class name.
        transaction.addToBackStack(isPaymentFragment ? null : fragment.getClass().getName());
        transaction.commit();

        resizeFor(fragment.getClass().getName(), oldHeight);
    }

    /**
     * Resizes the sheet for the given fragment
     *
     * @param name      The class name of the fragment.
     * @param oldHeight The current height of the sheet.
     */
    public final void resizeFor(String name, int oldHeight) {
        // Matches exact class names, so subclasses of these two get the full screen height.
        int height = (name.equals(PartialHeightFragment.class.getName())
            || name.equals(PaymentFragment.class.getName()))
            ? partialHeight : screenHeight;
        animateHeight(oldHeight, height);
    }

    /**
     * Returns TRUE if the Sheet is holding any fragment
     *
     * @return Whether the container holds a fragment.
     */
    public boolean hasFragment() {
        return currentFragment() != null;
    }

    /**
     * Returns the current {@link Fragment}
     *
     * @return The fragment in the container, or null.
     */
    public final Fragment currentFragment() {
        return fragmentManager.findFragmentById(R.id.container);
    }
}
