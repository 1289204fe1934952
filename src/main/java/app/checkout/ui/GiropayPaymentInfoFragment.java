/*
 * Collects giropay bank details in two fields: an IBAN or account number, and a BIC or bank code.
 * onViewCreated binds the views. When the brand enables IBAN, it sets up formatting, filters and
 * focus handling on that field; otherwise it hides the field. buildPaymentParams validates both
 * fields, which shows or clears their errors. It then sorts each value into one of its two forms
 * and builds a GiropayAccount, returning null when validation or construction fails. validateIban
 * relies on ibanFormatter, which exists only when IBAN is enabled.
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
import payment.gateway.client.sdk.model.bank.GiropayAccount;
import payment.gateway.client.sdk.model.bank.IbanBicUtils;

public class GiropayPaymentInfoFragment extends BaseCheckoutFragment {

    public TextInputLayout ibanLayout;
    public EditText ibanEditText;
    public TextView ibanHelper;
    public IbanFormatWatcher ibanFormatter;

    public TextInputLayout bicLayout;
    public EditText bicEditText;
    public TextView bicHelper;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ibanLayout = (TextInputLayout) view.findViewById(R.id.iban_text_input_layout);
        ibanEditText = (EditText) view.findViewById(R.id.iban_edit_text);
        ibanHelper = (TextView) view.findViewById(R.id.iban_helper);
        bicLayout = (TextInputLayout) view.findViewById(R.id.bic_bankcode_text_input_layout);
        bicEditText = (EditText) view.findViewById(R.id.bic_bankcode);
        bicHelper = (TextView) view.findViewById(R.id.bic_bankcode_helper);

        if (brandInfo.ibanEnabled) {
            ibanLayout.setErrorEnabled(true);

            // The mask is 38 characters long including its spaces, which matches the LengthFilter
            // below.
            ibanFormatter = new IbanFormatWatcher(' ', "#### #### #### #### #### #### #### ###");
            ibanEditText.addTextChangedListener(ibanFormatter);
            ibanEditText.setContentDescription(getString(R.string.checkout_helper_iban_account_number));
            ibanEditText.setFilters(new InputFilter[] {
                    new AlphanumericInputFilter(false),
                    new InputFilter.LengthFilter(38)
            });
            ibanEditText.setOnFocusChangeListener(new PrimaryFieldFocusListener(this));
        } else {
            ibanLayout.setVisibility(View.GONE);
            ibanEditText.setVisibility(View.GONE);
            ibanHelper.setVisibility(View.GONE);
        }

        bicEditText.setContentDescription(getString(R.string.checkout_helper_bic_bank_code));
        // A BIC or bank code may be at most 12 alphanumeric characters.
        bicEditText.setFilters(new InputFilter[] {
                new AlphanumericInputFilter(false),
                new InputFilter.LengthFilter(12)
        });
        bicEditText.setOnFocusChangeListener(new SecondaryFieldFocusListener(this));
    }

    @Override
    public PaymentDetails buildPaymentParams() {

        String brand = brandInfo.brand;
        String ibanText = ibanEditText.getText().toString();
        String bicText = bicEditText.getText().toString();

        boolean bicAndBankValid = validateBic(bicText);
        // validateIban runs first so both fields show their errors at once; the form needs both
        // checks to pass.
        boolean isValid = validateIban(ibanText) && bicAndBankValid;

        // Stays null when either field is invalid or GiropayAccount rejects the values.
        PaymentDetails paymentDetails = null;
        if (isValid) {

            String bic = null;
            String accountNumber = null;
            String iban = null;
            String bankCode = null;

            // With IBAN disabled, iban and accountNumber both stay null.
            if (brandInfo.ibanEnabled) {
                // Separators added by the formatter are removed, so "DE12 3456" becomes "DE123456"
                // before it is checked.
                accountNumber = ibanFormatter.stripSeparator(ibanText);
                // A value that passes as an IBAN goes into iban. Otherwise it is kept as an
                // account number, since validateIban has already accepted it as one of the two
                // forms.
                if (IbanBicUtils.isValidIban(accountNumber)) {
                    iban = accountNumber;
                    accountNumber = null;
                } else {
                    IbanBicUtils.isValidAccountNumber(accountNumber);
                }
            }

            // The bank code form is checked first; any other value that passed validateBic is sent
            // as a BIC.
            if (IbanBicUtils.isValidBankCode(bicText)) {
                bankCode = bicText;
            } else {
                IbanBicUtils.isValidBic(bicText);
                bic = bicText;
            }

            try {
                paymentDetails = new GiropayAccount(brand, iban, accountNumber, bic, bankCode	);
            } catch (InvalidPaymentException e) {
                // invalid details leave the result null
            }
        }
        return paymentDetails;
    }

    public final boolean validateIban(String ibanText) {
        // The field is hidden and ibanFormatter was never created, so the check passes without
        // reading either.
        if (!brandInfo.ibanEnabled) {
            return true;
        }

        String errorMessage;
        // Strips the formatter's separator so the check sees only the raw characters.
        ibanText = ibanText.replace(ibanFormatter.separator, "");
        // Either form is accepted; the error appears only when the text is neither a valid IBAN
        // nor a valid account number.
        if (!IbanBicUtils.isValidIban(ibanText) && !IbanBicUtils.isValidAccountNumber(ibanText)) {
            errorMessage = getString(R.string.checkout_error_iban_account_number_invalid);
            showInputError(ibanLayout, ibanHelper, errorMessage);
            return false;
        }
        hideInputError(ibanLayout, ibanHelper);
        return true;
    }

    public final boolean validateBic(String bicText) {
        String errorMessage;

        // Either a BIC or a bank code is accepted; otherwise the error text is shown under the
        // field.
        if (!IbanBicUtils.isValidBic(bicText) && !IbanBicUtils.isValidBankCode(bicText)) {
            errorMessage = getString(R.string.checkout_error_bic_bank_code_invalid);
            showInputError(bicLayout, bicHelper, errorMessage);
            return false;
        }
        hideInputError(bicLayout, bicHelper);
        return true;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.opp_fragment_giropay_payment_info, container, false);
    }

    @Override
    public void clearInput() {
        // Clearing the IBAN field also fires its format watcher.
        ibanEditText.setText("");
        bicEditText.setText("");
    }
}
