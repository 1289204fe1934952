/*
 * Card entry screen. onViewCreated finds the number, expiry, verification and brand-strip layouts
 * and gives each its hints, keyboard actions and validators. When checkout asks for the payment,
 * buildPaymentParams reads the fields back into CardPaymentDetails. The verification field gets
 * its length rule only from applyCardBrand, and the brand reaches the details through
 * selectedCardBrand. The layout fields stay null until onViewCreated has run, so the other methods
 * must not be called before it.
 */
package app.checkout.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.oppwa.mobile.connect.checkout.dialog.CardBrandSelectionLayout;
import com.oppwa.mobile.connect.checkout.dialog.CardNumberInputLayout;
import com.oppwa.mobile.connect.checkout.dialog.DateInputLayout;
import com.oppwa.mobile.connect.checkout.dialog.InputLayout;
import com.weltenor.helpinghearts.R;

import java.util.regex.Pattern;

import app.checkout.model.PaymentMode;
import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.payment.PaymentDetails;
import app.payment.card.CardPaymentDetails;

public class CardPaymentInfoFragment extends BaseCheckoutFragment {
    /**
     * Stays left-to-right until onViewCreated reads the real direction from the configuration; the
     * three RTL checks below depend on that read coming first.
     */
    public int layoutDirection = View.LAYOUT_DIRECTION_LTR;

    public CardNumberInputLayout cardNumberLayout;

    public DateInputLayout expiryDateLayout;

    public InputLayout verificationLayout;

    public CardBrandSelectionLayout cardBrandLayout;

    /** The brand the card is paid with, as detected or chosen on the strip. */
    public String selectedCardBrand;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutDirection = getResources().getConfiguration().getLayoutDirection();

        cardNumberLayout = view.findViewById(R.id.number_input_layout);
        expiryDateLayout = view.findViewById(R.id.expiry_date_input_layout);
        verificationLayout = view.findViewById(R.id.verification_input_layout);
        cardBrandLayout = view.findViewById(R.id.card_brand_selection_layout);


        cardNumberLayout.setHint(getString(R.string.checkout_layout_hint_account_number));
        cardNumberLayout.setHelperText(getString(R.string.checkout_helper_account_number));
        cardNumberLayout.getEditText().setContentDescription(getString(R.string.checkout_layout_hint_account_number));
        cardNumberLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Accepts 10 to 19 digits only; the format string below has 19 '#' positions (4+4+4+4+3),
        // which matches the upper bound.
        Pattern iValidationPattern = Pattern.compile("[0-9]{10,19}");
        PatternRule iValidator = new PatternRule(iValidationPattern, false, R.string.checkout_error_account_number_invalid);
        cardNumberLayout.j("#### #### #### #### ###", iValidator);

        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            cardNumberLayout.f();
        }

        expiryDateLayout.setHint(getString(R.string.checkout_layout_hint_card_expiration_date));
        expiryDateLayout.getEditText().setContentDescription(getString(R.string.checkout_layout_hint_card_expiration_date));
        expiryDateLayout.setHelperText(getString(R.string.checkout_helper_expiration_date));
        expiryDateLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Takes two error resources, the invalid-date message and then the expired-card message,
        // in that order.
        CardExpiryDateValidator cardExpiryDateValidator = new CardExpiryDateValidator(
                R.string.checkout_error_account_expiration_date_invalid,
                R.string.checkout_error_account_expired
        );
        expiryDateLayout.setInputValidator(cardExpiryDateValidator);
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            expiryDateLayout.f();
        }

        // With ALWAYS the verification field is hidden and left unconfigured. Its text is still
        // read in buildPaymentParams and clearInput.
        if (checkoutSettings.paymentMode == PaymentMode.ALWAYS) {
            verificationLayout.setVisibility(View.GONE);
        }
        else {
            // Digits-only keyboard without suggestions, with DONE because this is the last field;
            // the number and expiry fields use NEXT.
            verificationLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            verificationLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

            verificationLayout.setHint(getString(R.string.checkout_layout_hint_account_verification));
            verificationLayout.setHelperText(getString(R.string.checkout_helper_account_verification));
            verificationLayout.getEditText().setContentDescription(getString(R.string.checkout_layout_hint_account_verification));
            // Caps typing at the accountVerificationMaxLength integer resource; the exact length
            // is checked separately by the validator that applyCardBrand sets.
            verificationLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.accountVerificationMaxLength))});


            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                verificationLayout.f();
            }
        }
    }

    @Override
    public PaymentDetails buildPaymentParams() {
        CardPaymentDetails paymentDetails = null;

        // Both results are computed before they are combined. expiryDateLayout.i() sits left of
        // &&, so it is called even when the card number result is false; swapping the operands
        // would skip it.
        boolean validationSuccess = cardNumberLayout.i();
        validationSuccess = expiryDateLayout.i() && validationSuccess;

        if(validationSuccess) {
            try {
                String cardNumber;
                Editable cardNumberText = cardNumberLayout.getEditText().getText();
                // Copying into a StringBuilder lets the two helpers below edit the copy while the
                // Editable shown in the field stays as typed.
                StringBuilder str1 = new StringBuilder(cardNumberText);
                AmountFormatter.removeWhitespace(str1);
                AmountFormatter.replaceAll( str1, " ","");
                cardNumber = str1.toString();

                // CardPaymentDetails may throw InvalidPaymentException; the exception is swallowed
                // below and the method then returns null.
                paymentDetails = new CardPaymentDetails(
                        checkoutInfo.checkoutId,
                        cardNumber,
                        expiryDateLayout.getMonth(),
                        expiryDateLayout.getYear(),
                        // do not pass empty string
                        TextUtils.isEmpty(verificationLayout.getText()) ? null : AmountFormatter.normalizeText(verificationLayout.getText())
                );
                // Set after construction; stays null when nothing was ever assigned to
                // selectedCardBrand.
                paymentDetails.brand = selectedCardBrand;
                
            } catch (InvalidPaymentException e) {
                // ignore
            }
        }
        // Null when validation fails or the constructor rejects the input, so callers must treat
        // null as no payment to submit.
        return paymentDetails;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.opp_fragment_ikano_private_label_va_payment_info, container, false);
    }

    @Override
    public void clearInput() {
        cardNumberLayout.c();
        expiryDateLayout.c();
        verificationLayout.c();
    }

    /** The verification code's length follows the brand: 4 digits for AMEX, else 3. */
    public void applyCardBrand(String brand) {
        // Builds a new validator on each call. The match is exact and case-sensitive, so "amex" or
        // null get length 3.
        verificationLayout.setInputValidator(new SecurityCodeValidator("AMEX".equals(brand) ? 4 : 3));
    }

    public void hideCardBrandSelection() {
        cardBrandLayout.setVisibility(View.GONE);
    }

    public void moveToNextInput() {
        // Hands focus to the expiry field, the input that follows the card number.
        expiryDateLayout.getEditText().requestFocus();
    }
}
