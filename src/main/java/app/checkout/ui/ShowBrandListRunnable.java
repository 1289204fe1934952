/*
 * Shows a card brand selection layout with a 200 ms fade-in and refreshes its list, packaged as a
 * Runnable so it can be posted to run later.
 */
package app.checkout.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.oppwa.mobile.connect.checkout.dialog.CardBrandSelectionLayout;
import com.weltenor.helpinghearts.R;

public class ShowBrandListRunnable implements Runnable {
    public final CardBrandSelectionLayout layout;

    public ShowBrandListRunnable(CardBrandSelectionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        RecyclerView.Adapter<?> adapter = layout.f.getAdapter();
        // Without an adapter the layout is neither shown nor animated.
        if (adapter == null) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(layout.getContext(), R.anim.opp_show_view);
        fadeInAnimation.setDuration(200L);
        layout.startAnimation(fadeInAnimation);

        // The refresh happens after the fade starts, so the list fills while the layout becomes
        // visible.
        adapter.notifyDataSetChanged();
    }
}
