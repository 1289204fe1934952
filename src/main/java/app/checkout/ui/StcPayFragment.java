/*
 * STC Pay screen with two modes, mobile number or QR code, chosen by radio buttons. onViewCreated
 * finds the views, hides the mode selector when checkoutSettings disables it, and sets up the
 * phone field with MobilePhoneValidator. buildPaymentParams then builds StcPayPaymentDetails for
 * whichever mode is checked.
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
import android.widget.RelativeLayout;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;
import com.weltenor.helpinghearts.R;

import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.payment.PaymentDetails;
import app.payment.stcpay.StcPayMode;
import app.payment.stcpay.StcPayPaymentDetails;
import app.util.PhoneNumberFormatter;

public class StcPayFragment extends BaseCheckoutFragment {
    /**
     * Replaced by the configuration's direction in onViewCreated, before the RTL check.
     */
    public int layoutDirection = View.LAYOUT_DIRECTION_LTR;

    public RadioGroup formTypeGroup;

    public RadioButton mobilePhoneRadio;

    public InputLayout mobilePhoneInput;

    public RelativeLayout methodGroup;

    public RadioButton qrCodeRadio;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        formTypeGroup = view.findViewById(R.id.form_type_radio_group);

        mobilePhoneRadio = view.findViewById(R.id.mobile_phone_radio_button);

        mobilePhoneInput = view.findViewById(R.id.mobile_phone_input_layout);

        qrCodeRadio = view.findViewById(R.id.qrcode_radio_button);

        methodGroup = view.findViewById(R.id.form_type_method_group);

        layoutDirection = getResources().getConfiguration().getLayoutDirection();

        // With the selector hidden, no change listener is registered, so RadioCheckListener never
        // runs.
        if (!checkoutSettings.methodGroupEnabled) {
            methodGroup.setVisibility(View.GONE);
        } else {
            formTypeGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        }

        // Digits-only keyboard with DONE, as this is the screen's only text field.
        mobilePhoneInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mobilePhoneInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

        mobilePhoneInput.setHint(getString(R.string.checkout_layout_hint_phone_number));
        mobilePhoneInput.setInputValidator(new MobilePhoneValidator());

        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            mobilePhoneInput.f();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.opp_fragment_stcpay_payment_info, container, false);

    }

    @Override
    public PaymentDetails buildPaymentParams() {
        StcPayPaymentDetails stcPaymentDetails = null;

        try {
            // && short-circuits, so i() on the phone input runs only when the mobile radio is
            // checked. If i() returns false, the else-if tests the QR radio instead, and with
            // neither checked the details stay null.
            if (mobilePhoneRadio.isChecked() && mobilePhoneInput.i()) {
                stcPaymentDetails = new StcPayPaymentDetails(checkoutInfo.checkoutId, StcPayMode.MOBILE_PHONE);
                // The normalized text goes through PhoneNumberFormatter, and the result is stored
                // both in the field and under the "phone" key.
                stcPaymentDetails.mobilePhoneNumber = PhoneNumberFormatter.format(AmountFormatter.normalizeText(mobilePhoneInput.getText()));
                stcPaymentDetails.put("phone", stcPaymentDetails.mobilePhoneNumber);
            } else if (qrCodeRadio.isChecked()){
                stcPaymentDetails = new StcPayPaymentDetails(checkoutInfo.checkoutId, StcPayMode.QR_CODE);
            }
        } catch (InvalidPaymentException e) {
            // ignore
        }

        // Null when no mode is checked, when i() returns false, or when the constructor rejects
        // the input.
        return stcPaymentDetails;
    }

    @Override
    public void clearInput() {
        mobilePhoneInput.c();
    }
}
