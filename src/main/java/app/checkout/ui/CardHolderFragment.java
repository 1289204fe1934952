/*
 * Checkout form step with a single card-holder text field. onCreateView inflates the layout, and
 * onViewCreated sets up the field's length limit, keyboard, hints and validator, and marks it
 * optional. buildPaymentParams turns the entered name and the checkout id into CardPaymentParams,
 * and clearInput resets the field through the layout.
 */
package app.checkout.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;
import com.weltenor.helpinghearts.R;

import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.payment.PaymentDetails;
import app.payment.params.CardPaymentParams;

public class CardHolderFragment extends BaseCheckoutFragment {
    /**
     * Assigned in onViewCreated. clearInput and buildPaymentParams both dereference it, so they
     * need the view to exist first.
     */
    public InputLayout cardHolderInput;

    @Override // app.checkout.ui.BaseCheckoutFragment
    public void clearInput() {
        this.cardHolderInput.c();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.opp_fragment_china_union_pay_payment_info, viewGroup, false);
    }

    @Override // app.checkout.ui.BaseCheckoutFragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.cardHolderInput = view.findViewById(R.id.holder_text_input_layout);
        // setFilters replaces any filters the field already had, leaving only this length cap,
        // which is read from resources.
        this.cardHolderInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.cardHolderMaxLength))});
        // CAP_CHARACTERS only asks the keyboard to offer capitals. Lower-case letters that are
        // typed or pasted are not converted.
        this.cardHolderInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.cardHolderInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.cardHolderInput.setHint(getString(R.string.checkout_layout_hint_card_holder));
        this.cardHolderInput.getEditText().setContentDescription(getString(R.string.checkout_layout_hint_card_holder));
        this.cardHolderInput.setHelperText(getString(R.string.checkout_helper_card_holder));
        this.cardHolderInput.setInputValidator(new CardHolderValidator());
        this.cardHolderInput.setOptional(true);
    }

    @Override // app.checkout.ui.BaseCheckoutFragment
    public PaymentDetails buildPaymentParams() {
        // checkoutInfo comes from BaseCheckoutFragment and must be set before this method is
        // called.
        String checkoutId = checkoutInfo.checkoutId;
        CardPaymentParams cardPaymentParams = null;
        // Params are built only when i() returns true. Otherwise, or when CardPaymentParams throws
        // InvalidPaymentException, the method returns null, so callers must handle null.
        if (this.cardHolderInput.i()) {
            try {
                cardPaymentParams = new CardPaymentParams(checkoutId, this.cardHolderInput.getText());
            } catch (InvalidPaymentException ignored) {
            }
        }
        return cardPaymentParams;
    }
}
