/*
 * Lets the user pay by e-mail or by mobile phone, chosen by a radio group, and builds params from
 * whichever field is active. onViewCreated sets up both inputs with validators and hides the phone
 * and country-code fields. PaymentTypeCheckListener swaps which fields are visible as the radio
 * choice changes, and buildPaymentParams reads the same radio state to pick the field.
 */
package app.checkout.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;
import com.weltenor.helpinghearts.R;

import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.payment.PaymentDetails;
import app.payments.sdk.core.params.mbway.MbWayPaymentParams;

public class MbWayPaymentInfoFragment extends BaseCheckoutFragment {

    public InputLayout countryCodeLayout;
    public InputLayout emailLayout;
    public InputLayout phoneLayout;

    public RadioGroup paymentTypeGroup;
    public RadioButton emailRadio;

    /**
     * Null when the chosen field's i() check is false or the params constructor throws
     * InvalidPaymentException.
     */
    @Override
    public PaymentDetails buildPaymentParams() {
        PaymentDetails paymentParams = null;
        try {
            if (emailRadio.isChecked() && emailLayout.i()) {
                paymentParams = new MbWayPaymentParams(checkoutSettings.paymentBrand, emailLayout.getText());
            } else if (!emailRadio.isChecked() && phoneLayout.i()) {
                // The country code is fixed at "351", matching the read-only "Portugal 351" shown
                // in countryCodeLayout.
                paymentParams = new MbWayPaymentParams(checkoutSettings.paymentBrand, "351", phoneLayout.getText());
            }
        } catch (InvalidPaymentException ignored) {
        }
        return paymentParams;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.opp_fragment_mbway_payment_info, container, false);
    }

    @Override
    public void clearInput() {
        emailLayout.c();
        phoneLayout.c();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        paymentTypeGroup = (RadioGroup) view.findViewById(R.id.form_type_radio_group);
        emailRadio = (RadioButton) view.findViewById(R.id.email_radio_button);

        emailLayout = (InputLayout) view.findViewById(R.id.email_input_layout);
        countryCodeLayout = (InputLayout) view.findViewById(R.id.country_code_input_layout);
        phoneLayout = (InputLayout) view.findViewById(R.id.mobile_phone_input_layout);

        emailLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        emailLayout.setInputValidator(new EmailInputValidator());

        emailLayout.setHint(getString(R.string.checkout_layout_hint_email));

        countryCodeLayout.setHint(getString(R.string.checkout_layout_hint_country_code));
        // Display-only; the value actually sent is the constant in buildPaymentParams.
        countryCodeLayout.setNotEditableText("Portugal 351");
        // The phone-side fields start hidden; PaymentTypeCheckListener reveals them when the radio
        // choice leaves e-mail.
        countryCodeLayout.setVisibility(View.GONE);

        phoneLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

        phoneLayout.setHint(getString(R.string.checkout_layout_hint_phone_number));
        phoneLayout.setInputValidator(new MobilePhoneValidator());
        phoneLayout.setVisibility(View.GONE);

        // Registered last, so the listener only runs once every field it touches has been looked
        // up.
        paymentTypeGroup.setOnCheckedChangeListener(new PaymentTypeCheckListener(this));
    }
}
