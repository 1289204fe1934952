package app.checkout.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltenor.helpinghearts.R;

import java.util.HashMap;

/**
 * Fragment that shows the order summary before the payment.
 */
public class OrderReviewFragment extends CheckoutHeaderFragment {

    public static final int DEFAULT_VALUE = 0;

    public LayoutInflater inflater;
    public String currency;
    public PaymentParcel orderSummary;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore all necessary information.
        Bundle args = getArguments();
        // onViewCreated reads orderSummary without a null check, so the arguments must carry the
        // order summary.
        if(args != null) {
            orderSummary = args.getParcelable("com.oppwa.mobile.connect.checkout.dialog.EXTRA_ORDER_SUMMARY");
            currency = args.getString("com.oppwa.mobile.connect.checkout.dialog.EXTRA_CURRENCY");
        }
    }

    /**
     * Called immediately after {@link #onCreateView} has returned, and fragment's
     * view hierarchy has been created. Finishes initialization of the fragment.
     *
     * @param view               The view returned by {@link #onCreateView}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous
     *                           saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For the order review screen it should be set the specific title.
        titleView.setText(R.string.checkout_order_review);

        // Set a card description or shopper name.
        TextView cardDescriptionText = (TextView) view.findViewById(R.id.card_description);
        // A null name leaves the text empty.
        cardDescriptionText.setText(orderSummary.name);

        // Set an icon of the certain payment option.
        ImageLoader imageLoader = ImageLoader.getInstance(getContext());
        Bitmap brandLogo = imageLoader.loadBitmap(orderSummary.brand);
        ImageView brandLogoImage = (ImageView) view.findViewById(R.id.brand_logo);
        brandLogoImage.setImageBitmap(brandLogo);

        // Set a user delivery address.
        if (TextUtils.isEmpty(orderSummary.shippingAddress)) {
            // Hide delivery address layout, if it doesn't exists.
            View addressLayout = view.findViewById(R.id.shipping_address_layout);
            addressLayout.setVisibility(View.GONE);
        } else {
            TextView shippingAddressText = (TextView) view.findViewById(R.id.shipping_address);
            shippingAddressText.setText(orderSummary.shippingAddress);
        }

        // Set an amount of the operation.
        TextView totalAmountText = (TextView) view.findViewById(R.id.total_amount_value);
        // The total and the detail rows are formatted with the same currency string.
        double totalAmount = orderSummary.total.doubleValue();
        String formattedAmount = AmountFormatter.format(totalAmount, currency);
        totalAmountText.setText(formattedAmount);

        // Add details of the particular order.
        HashMap<String, Double> orderDetails = orderSummary.amounts;
        // amounts must be non-null; an empty map hides the divider and adds no rows.
        if (orderDetails.isEmpty()) {
            // Hide separator, if there are no details.
            View separator = view.findViewById(R.id.total_amount_divider);
            separator.setVisibility(View.GONE);
        } else  {
            // Add details of the certain order.
            LinearLayout detailLayout = view.findViewById(R.id.order_details_layout);
            // amounts is a LinkedHashMap, so the rows follow insertion order.
            for (String title : orderDetails.keySet()) {
                Double amount = orderDetails.get(title);
                // Entries with a null amount are skipped rather than shown as zero.
                if (amount != null) {
                    formattedAmount = AmountFormatter.format(amount, currency);
                    // With a null parent, layout attributes on the item's root are ignored, and
                    // addView applies LinearLayout defaults.
                    LinearLayout itemLayout = (LinearLayout) inflater
                        .inflate(R.layout.opp_item_order_details, null);
                    TextView itemTitle = (TextView) itemLayout.findViewById(R.id.order_item_title);
                    TextView itemAmount = (TextView) itemLayout.findViewById(R.id.order_item_amount);
                    itemTitle.setText(title);
                    itemAmount.setText(formattedAmount);
                    detailLayout.addView(itemLayout);
                }
            }
        }

        // Show payment button
        Button paymentButton = (Button) view.findViewById(R.id.payment_button);
        paymentButton.setText(R.string.checkout_layout_text_pay);
        // The listener holds this fragment and forwards taps to its callback.
        paymentButton.setOnClickListener(new PayClickListener(this));
    }

    /**
     * Inflates the order summary layout and keeps the inflater for the order detail items.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate the view.
     * @param container          If non-null, this is the parent view that the fragment's UI should
     *                           be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous
     *                           saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for inflating the detail rows in onViewCreated, which runs after this method.
        this.inflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.opp_fragment_order_summary, container, false);
    }
}
