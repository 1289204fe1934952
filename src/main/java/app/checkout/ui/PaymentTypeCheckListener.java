/*
 * Switches the payment form between the e-mail field and the phone fields when the radio choice
 * changes, based on the e-mail radio's state rather than the checked id.
 */
package app.checkout.ui;

import android.view.View;
import android.widget.RadioGroup;

public class PaymentTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final MbWayPaymentInfoFragment fragment;

    public PaymentTypeCheckListener(MbWayPaymentInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any id other than the e-mail button, including -1 when the group is cleared, leads to
        // phone mode.
        if (fragment.emailRadio.isChecked()) {
            fragment.emailLayout.d();
            fragment.emailLayout.setVisibility(View.VISIBLE);
            // Focus moves to the field once it is shown and before the old one becomes GONE, so it
            // never stays on a hidden view.
            if (fragment.phoneLayout.hasFocus()) {
                fragment.emailLayout.requestFocus();
            }
            fragment.countryCodeLayout.setVisibility(View.GONE);
            fragment.phoneLayout.setVisibility(View.GONE);
        } else {
            // Phone mode shows both the country-code and phone fields; the country code is never
            // shown in e-mail mode.
            fragment.phoneLayout.d();
            fragment.countryCodeLayout.setVisibility(View.VISIBLE);
            fragment.phoneLayout.setVisibility(View.VISIBLE);
            if (fragment.emailLayout.hasFocus()) {
                fragment.phoneLayout.requestFocus();
            }
            fragment.emailLayout.setVisibility(View.GONE);
        }
    }
}
