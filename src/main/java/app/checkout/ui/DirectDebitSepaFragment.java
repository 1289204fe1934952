/*
 * Collects a direct debit account holder and IBAN, or shows a saved bank account read-only when a
 * token is present, and turns either into payment details. onViewCreated wires the fields and must
 * run before buildPaymentParams or validateIban, since both use ibanFormatter. Focus listeners
 * validate each field as the user leaves it, and buildPaymentParams validates both again before
 * building params.
 */
package app.checkout.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.weltenor.helpinghearts.R;

import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.payment.PaymentDetails;
import app.payments.sdk.core.params.sepa.DirectDebitSepaPaymentParams;
import payment.gateway.client.sdk.model.bank.IbanBicUtils;
import app.payments.sdk.core.params.token.TokenPaymentParams;

public class DirectDebitSepaFragment extends StorePaymentInfoFragment {

    public TextInputLayout holderLayout;
    public EditText holderEdit;
    public TextView holderHelper;
    public TextInputLayout ibanLayout;
    public EditText ibanEdit;
    public IbanFormatWatcher ibanFormatter;
    public TextView ibanHelper;

    /**
     * Returns null when either field fails validation or the params constructor throws
     * InvalidPaymentException, so null means there is no usable input.
     */
    @Override
    public PaymentDetails buildPaymentParams() {
        PaymentDetails paymentDetails = null;
        if (token == null) {
            String paymentBrand = checkoutSettings.paymentBrand;
            String bankAccountHolder = holderEdit.getText().toString();
            String iban = ibanEdit.getText().toString();

            // Both checks run before the && so that a bad holder and a bad IBAN show their errors
            // together instead of stopping at the first.
            boolean isHolderValid = validateAccountHolder(bankAccountHolder);
            boolean isIbanValid = validateIban(iban);

            if (isHolderValid && isIbanValid) {

                try {
                    // Separators added while typing are stripped, so a field showing "AB12 3456"
                    // is sent as "AB123456".
                    String nonSeparatedIban = ibanFormatter.stripSeparator(iban);
                    boolean storeInfo = isStorePaymentInfoChecked();
                    paymentDetails = new DirectDebitSepaPaymentParams(paymentBrand, bankAccountHolder, nonSeparatedIban, storeInfo);
                } catch (InvalidPaymentException ignored) {
                }
            }
        } else {
            String paymentBrand = checkoutSettings.paymentBrand;
            // With a saved account only its token id and the selected brand are sent; the
            // on-screen fields are not read.
            String savedAccountId = token.tokenId;
            try {
                paymentDetails = new TokenPaymentParams(paymentBrand, savedAccountId, selectedBrand);
            } catch (InvalidPaymentException ignored) {
            }
        }
        return paymentDetails;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.opp_fragment_direct_debit_sepa_payment_info, container, false);
    }

    @Override
    public void clearInput() {
        // Saved-account fields are left as shown; only typed input is cleared.
        if (token == null) {
            holderEdit.setText("");
            ibanEdit.setText("");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        holderLayout = (TextInputLayout) view.findViewById(R.id.holder_text_input_layout);
        holderEdit = (EditText) view.findViewById(R.id.holder_edit_text);
        holderHelper = (TextView) view.findViewById(R.id.holder_helper);

        ibanLayout = (TextInputLayout) view.findViewById(R.id.iban_text_input_layout);
        ibanEdit = (EditText) view.findViewById(R.id.iban_edit_text);
        ibanHelper = (TextView) view.findViewById(R.id.iban_helper);

        if (token == null) {
            holderLayout.setErrorEnabled(true);
            holderEdit.setContentDescription(getString(R.string.checkout_layout_hint_direct_debit_sepa_account_holder));
            holderEdit.setOnFocusChangeListener(new HolderFocusListener(this));
            ibanLayout.setErrorEnabled(true);
            ibanEdit.setContentDescription(getString(R.string.checkout_layout_hint_direct_debit_sepa_iban));
            // The pattern groups 31 characters as 7 groups of 4 plus 3, with 7 spaces, for 38
            // characters in all, matching the LengthFilter below.
            ibanFormatter = new IbanFormatWatcher(' ', "#### #### #### #### #### #### #### ###");
            ibanEdit.addTextChangedListener(ibanFormatter);
            InputFilter[] ibanFilters = new InputFilter[2];
            ibanFilters[0] = new AlphanumericInputFilter(false);
            ibanFilters[1] = new InputFilter.LengthFilter(38);
            ibanEdit.setFilters(ibanFilters);
            ibanEdit.setOnFocusChangeListener(new IbanFocusListener(this));
        } else {
            holderEdit.setText(token.bankAccount.holder);
            // Made non-focusable with no background so the field reads as plain text; no focus
            // listeners are attached in this branch.
            holderEdit.setFocusable(false);
            holderEdit.setBackgroundResource(0);
            holderHelper.setVisibility(View.INVISIBLE);
            // Attached before setText below so the stored IBAN is displayed in groups.
            ibanFormatter = new IbanFormatWatcher(' ', "#### #### #### #### #### #### #### ###");
            ibanEdit.addTextChangedListener(ibanFormatter);
            ibanEdit.setText(token.bankAccount.iban);
            ibanEdit.setFocusable(false);
            ibanEdit.setBackgroundResource(0);
            ibanHelper.setVisibility(View.INVISIBLE);
        }
    }

    public final boolean validateAccountHolder(String accountHolder) {
        // Trims before checking, so leading or trailing spaces alone don't fail the holder; the
        // error stays until a later check passes or the field gains focus.
        if (!IbanBicUtils.isValidAccountHolder(accountHolder.trim())) {
            String error = getString(R.string.checkout_error_account_holder_invalid);
            showInputError(holderLayout, holderHelper, error);
            return false;
        } else {
            hideInputError(holderLayout, holderHelper);
            return true;
        }
    }

    public final boolean validateIban(String iban) {
        // The separator is removed first because the field holds the grouped text that
        // IbanFormatWatcher produces.
        if (!IbanBicUtils.isValidIban(iban.replace(ibanFormatter.separator, ""))) {
            String error = getString(R.string.checkout_error_iban_invalid);
            showInputError(ibanLayout, ibanHelper, error);
            return false;
        } else {
            hideInputError(ibanLayout, ibanHelper);
            return true;
        }
    }
}
