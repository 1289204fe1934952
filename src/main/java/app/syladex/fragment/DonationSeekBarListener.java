/*
 * Keeps the fragment's donationAmount in step with the seek bar, refreshing the displayed amount
 * and total on every progress change from the user or from code.
 */
package app.syladex.fragment;

import android.widget.SeekBar;

import com.weltenor.helpinghearts.syladex.fragment.SylaDexFragment;

public final class DonationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SylaDexFragment fragment;

    public DonationSeekBarListener(SylaDexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(
            SeekBar seekBar,
            int progress,
            boolean fromUser
    ) {
        // Progress under 30 is clamped to 30 in the model only, e.g. a bar at 12 shows and totals
        // 30 while the thumb stays at 12.
        if (progress < 30) {
            fragment.donationAmount = 30;
            fragment.updateDonationAmount(fragment.donationAmount);
            fragment.updateDonationTotal(fragment.donationAmount);
        } else {
            fragment.donationAmount = progress;
            fragment.updateDonationAmount(fragment.donationAmount);
            fragment.updateDonationTotal(fragment.donationAmount);
        }
    }

    /**
     * Only progress changes matter; touch start and stop need no handling.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
