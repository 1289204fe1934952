/*
 * Lists payment brands as rows with a logo and a label, and each tap reports its brand through
 * BrandClickListener. Logos come from the shared ImageLoader. The label is resolved on each bind
 * from a string resource, then the labels bundle, then the brand name itself.
 */
package app.checkout.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltenor.helpinghearts.R;

public class PaymentBrandAdapter extends RecyclerView.Adapter<PaymentBrandAdapter.PaymentBrandViewHolder> {

    public Context context;
    /**
     * Brand-to-label overrides, consulted only when no string resource is named after the brand.
     */
    public Bundle labels;
    public String[] brands;

    public PaymentBrandAdapter.SelectionListener listener;

    public PaymentBrandAdapter(Context context, String[] brands, Bundle labels) {
        this.context = context;
        this.brands = brands;
        this.labels = labels;
    }

    @Override
    public int getItemCount() {
        return brands.length;
    }

    @Override
    public PaymentBrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opp_item_payment_brand, parent, false);
        return new PaymentBrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentBrandViewHolder holder, int position) {
        // The spinner is reset to visible on every bind and hidden only when the logo is already
        // loaded.
        holder.progressBar.setVisibility(View.VISIBLE);

        final String paymentMethod = brands[position];
        Bitmap bitmap = ImageLoader.getInstance(context).loadBitmap(paymentMethod);
        // A null bitmap (logo still downloading) clears the logo a recycled row showed before.
        holder.image.setImageBitmap(bitmap);
        if (bitmap != null) {
            holder.progressBar.setVisibility(View.GONE);
        }

        // label from a string resource, then from the given labels, else built from the brand name
        String label;
        // Resource names are the brand lowercased, so "GIFT_CARD" looks up the string "gift_card";
        // an identifier of 0 means no such resource exists.
        int identifier = context.getResources().getIdentifier(paymentMethod.toLowerCase(), "string", context.getPackageName());
        if (identifier != 0) {
            label = context.getString(identifier);
        } else {
            label = labels.getString(paymentMethod);
            if (label == null || label.isEmpty()) {
                // Fallback: split on underscores, skip empty parts, join with single spaces, and
                // lowercase all but the first character of parts with two or more characters. For
                // example, "GIFT_CARD" becomes "Gift Card" and "A__B" becomes "A B".
                StringBuilder builder = new StringBuilder();
                for (String part : paymentMethod.split("_")) {
                    if (part.length() != 0) {
                        if (builder.length() > 0) {
                            builder.append(' ');
                        }
                        if (part.length() >= 2) {
                            builder.append(part.charAt(0));
                            part = part.substring(1).toLowerCase();
                        }
                        builder.append(part);
                    }
                }
                label = builder.toString();
            }
        }
        holder.title.setText(label);
        // The raw brand name, not the label, is used as the row's accessibility text.
        holder.itemView.setContentDescription(paymentMethod);

        // The brand is fixed at bind time; a rebind installs a new listener for the row's new
        // brand.
        holder.itemView.setOnClickListener(new BrandClickListener(this, paymentMethod));

    }

    public class PaymentBrandViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public ProgressBar progressBar;

        public PaymentBrandViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.payment_brand_image);
            title = (TextView) itemView.findViewById(R.id.payment_brand_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_panel);
        }

    }

    public interface SelectionListener {
    }

}
