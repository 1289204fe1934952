/*
 * Keeps StcPayFragment's phone input in step with its radio group. It reads mobilePhoneRadio
 * directly and ignores the id passed in, so it behaves the same whichever button fired.
 */
package app.checkout.ui;

import android.view.View;
import android.widget.RadioGroup;

public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final StcPayFragment fragment;

    public RadioCheckListener(StcPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // The phone field is shown only for the mobile phone method; a QR code needs no input.
        if (fragment.mobilePhoneRadio.isChecked()) {
            fragment.mobilePhoneInput.d();
            fragment.mobilePhoneInput.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden field takes no layout space.
            fragment.mobilePhoneInput.setVisibility(View.GONE);
        }
    }
}
