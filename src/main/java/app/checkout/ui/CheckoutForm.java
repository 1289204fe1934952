/*
 * Adds brand detection and an optional holder field to the card form. onMainInputChanged takes the
 * first six digits of the number's text. It answers from BinLookupManager's cache or starts a
 * BinLookupTask, and showCardBrands then applies the first brand and its logo. The form registers
 * with the BinLookupManager and ImageLoader singletons in onViewCreated and leaves them in
 * onDestroyView. bin and logoBrand let it drop answers meant for an earlier number or brand, and
 * buildPaymentParams adds the trimmed holder to the details built by the superclass.
 */
package app.checkout.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;
import com.weltenor.helpinghearts.R;

import app.payments.sdk.core.payment.PaymentDetails;

/**
 * The card form: number, expiry date, verification code and holder. The brand comes from the
 * number's first six digits (BinLookupManager); a number fitting several brands shows the brand
 * strip to choose from, and the chosen brand's logo shows beside the number (and in the strip) once loaded.
 */
public class CheckoutForm extends CardPaymentInfoFragment implements BinLookupManager.BinListener, ImageLoader.ImageLoadListener {
    /** The field the brand comes from: the card number. */
    public InputLayout mainInputLayout;
    public EditText focusLostTarget;
    public InputLayout holderInput;
    /** From the expiry date, Next goes to nextInputLayout, or to alternateInputLayout when that is hidden. */
    public InputLayout nextInputLayout;
    public InputLayout alternateInputLayout;
    /** Phone fields of forms that have them; the card form has none. */
    public InputLayout phoneInput;
    public InputLayout secondaryInput;
    public View scrollView;
    /** The view a focused field is kept above: the tab's Pay button. */
    public View bottomView;
    public ImageView imageView;
    /** The brand whose logo imageView shows. */
    public String logoBrand;
    /** Expandable details of forms that have them; the card form has none. */
    public View detailsView;
    /**
     * The flag is created with the fragment, so it survives the view being destroyed and created
     * again.
     */
    public final DetailsState detailsState = new DetailsState();
    /** The first six digits last looked up. */
    public String bin;

    public static class DetailsState {
        public boolean expanded;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view serves as scrollView, and bottomView is payButton, which the host sets
        // before the form is shown.
        scrollView = view;
        bottomView = payButton;
        // imageView is found before applyCardBrand(null) below, because that call uses it to clear
        // the logo.
        imageView = view.findViewById(R.id.brand_logo);
        mainInputLayout = cardNumberLayout;
        // The number field gets a FormFieldListener bound to this form; the holder and
        // verification fields get ScrollOnFocusListeners.
        mainInputLayout.l = new FormFieldListener(this);
        focusLostTarget = mainInputLayout.getEditText();
        holderInput = view.findViewById(R.id.holder_text_input_layout);
        holderInput.setHint(getString(R.string.checkout_layout_hint_card_holder));
        holderInput.setHelperText(getString(R.string.checkout_helper_card_holder));
        holderInput.setInputValidator(new CardHolderValidator());
        // The field is optional: buildPaymentParams leaves a blank holder out of the details.
        holderInput.setOptional(true);
        holderInput.l = new ScrollOnFocusListener(this);
        verificationLayout.l = new ScrollOnFocusListener(this);
        // When the verification field is hidden, Next on the expiry date goes to the holder field
        // instead (see shouldFocusAlternateInput).
        nextInputLayout = verificationLayout;
        alternateInputLayout = holderInput;
        expiryDateLayout.getEditText().setOnEditorActionListener(new EditorActionListener(this));
        cardBrandLayout.g = new CardBrandSelectionHandler(this);
        // The form starts with no brand: the logo is cleared and logoBrand stays null until a BIN
        // is looked up.
        applyCardBrand(null);
        BinLookupManager binLookup = BinLookupManager.getInstance();
        // The lookup manager is one instance for the whole process, so the registry set here
        // serves every later lookup until another form sets its own.
        binLookup.brandRegistry = ((BaseCheckoutActivity) requireActivity()).brandRegistry;
        // Both registrations are undone in onDestroyView, so answers reach only a form whose view
        // exists.
        binLookup.listeners.add(this);
        ImageLoader.getInstance(requireContext()).listeners.add(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without removal, the singletons would keep this fragment and call onBrandsLoaded or
        // onImageLoaded on destroyed views.
        BinLookupManager.getInstance().listeners.remove(this);
        ImageLoader.getInstance(requireContext()).listeners.remove(this);
    }

    /** A logo that was still downloading: shown beside the number and in the strip now. */
    @Override
    public void onImageLoaded(String brand) {
        // Only the logo of the brand in logoBrand goes to imageView, but the strip's adapter is
        // refreshed for any brand, so its items pick up the new image.
        if (brand.equals(logoBrand)) {
            imageView.post(new BitmapLoadRunnable(this));
        }
        if (cardBrandLayout.f.getAdapter() != null) {
            cardBrandLayout.f.getAdapter().notifyDataSetChanged();
        }
    }

    /** Looks up the brands of a new BIN, from the cache or from the provider. */
    public static void onMainInputChanged(CheckoutForm form, Editable text) {
        // Spaces are removed first, so "4111 11" gives digits "411111" and bin "411111"; five
        // digits or fewer give a null bin.
        String digits = text.toString().replace(" ", "");
        String bin = digits.length() >= 6 ? digits.substring(0, 6) : null;
        // The comparison is null-safe: while the first six digits stay the same, further typing
        // returns here. "4111 11" and "4111 1111 1" share bin "411111", so only the first starts a
        // lookup.
        if (bin == null ? form.bin == null : bin.equals(form.bin)) {
            return;
        }
        form.bin = bin;
        BinLookupManager binLookup = BinLookupManager.getInstance();
        if (bin == null) {
            // With fewer than six digits the brand list is emptied, which clears the brand and
            // logo and hides the strip.
            form.showCardBrands(new String[0]);
        } else if (binLookup.cachedBrands.get(bin) != null) {
            form.showCardBrands(binLookup.cachedBrands.get(bin));
        } else {
            // A BIN not in the cache starts an asynchronous lookup, and its answer comes back
            // through onBrandsLoaded. checkoutSettings and checkoutInfo must already be set by the
            // host.
            binLookup.new BinLookupTask(form.requireContext(), form.checkoutSettings.providerMode, bin,
                    form.checkoutInfo.checkoutId).execute();
        }
    }

    @Override
    public void onBrandsLoaded(String bin, String[] brands) {
        // Drops answers for a BIN the shopper has since changed: if "411111" became "511111"
        // before its answer arrived, that answer is ignored.
        if (bin.equals(this.bin)) {
            showCardBrands(brands);
        }
    }

    /** The first brand is applied; the strip shows when there is a choice. */
    public void showCardBrands(String[] brands) {
        cardBrandLayout.setCardBrands(brands);
        // An empty array gives a null brand, so applyCardBrand clears the logo.
        selectedCardBrand = brands.length > 0 ? brands[0] : null;
        applyCardBrand(selectedCardBrand);
        // With {"VISA", "MASTER"}, VISA is applied and a posted runnable shows the strip so the
        // shopper can choose; one brand or none hides the strip.
        if (brands.length > 1) {
            cardBrandLayout.post(new ShowBrandListRunnable(cardBrandLayout));
        } else {
            hideCardBrandSelection();
        }
    }

    @Override
    public void applyCardBrand(String brand) {
        // The superclass applies the brand first; logoBrand then records which logo onImageLoaded
        // should accept, and the image is set by a posted BitmapLoadRunnable.
        super.applyCardBrand(brand);
        logoBrand = brand;
        if (brand == null) {
            imageView.setImageDrawable(null);
        } else {
            imageView.post(new BitmapLoadRunnable(this));
        }
    }

    /** Leaving the number: a strip without a choice goes away. */
    public void onMainInputFocusLost() {
        // A strip offering two or more brands stays visible after focus leaves the number.
        if (cardBrandLayout.getCardBrands().length < 2) {
            hideCardBrandSelection();
        }
    }

    public boolean shouldFocusAlternateInput() {
        // INVISIBLE and GONE both count as hidden.
        return nextInputLayout.getVisibility() != View.VISIBLE;
    }

    /** Keeps the focused field above the bottom view. */
    public static void handleInputFocus(CheckoutForm form, InputLayout input) {
        // The scroll runs 300 ms after focus arrives, through the input's message queue.
        input.postDelayed(new ScrollToViewRunnable(form, input), 300);
    }

    public void showDetails() {
        detailsView.setVisibility(View.VISIBLE);
        expandDetails();
    }

    public void expandDetails() {
        detailsState.expanded = true;
    }

    public void collapseDetails() {
        detailsState.expanded = false;
    }

    @Override
    public PaymentDetails buildPaymentParams() {
        // holderInput.i() is called before super.buildPaymentParams() and whatever super returns.
        // A null from super or a false result here makes the method return null.
        boolean holderValid = holderInput.i();
        PaymentDetails details = super.buildPaymentParams();
        if (details == null || !holderValid) {
            return null;
        }
        // A blank holder is left out; otherwise " J. Doe " goes in under "holder" as "J. Doe".
        if (!holderInput.getText().trim().isEmpty()) {
            details.put("holder", holderInput.getText().trim());
        }
        return details;
    }

    @Override
    public void clearInput() {
        super.clearInput();
        holderInput.c();
    }
}
