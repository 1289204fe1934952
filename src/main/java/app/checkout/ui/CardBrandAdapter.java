/*
 * Shows card brands as logo tiles in a RecyclerView and draws a selected border on the row at
 * selectedIndex. Each bind fetches the logo from ImageLoader's shared instance. Each tap goes
 * through CardBrandClickListener, which writes selectedIndex and rebinds every row, and
 * selectBrand sets the same index by name.
 */
package app.checkout.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weltenor.helpinghearts.R;

public class CardBrandAdapter extends RecyclerView.Adapter<CardBrandAdapter.CardBrandViewHolder> {

    public Context context;
    public String[] brands;
    /**
     * Starts at 0, so the first brand is drawn selected until a tap or selectBrand changes it.
     */
    public int selectedIndex = 0;

    public SelectionListener listener;

    public CardBrandAdapter(Context context, String[] brands) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public int getItemCount() {
        return brands.length;
    }

    @Override
    public CardBrandAdapter.CardBrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opp_item_card_brands, parent, false);
        return new CardBrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardBrandViewHolder holder, int position) {
        // The spinner is reset on every bind, so a recycled row never keeps an earlier row's
        // hidden spinner.
        holder.progressBar.setVisibility(View.VISIBLE);

        final String brandName = brands[position];
        Bitmap logoBitmap = ImageLoader.getInstance(context).loadBitmap(brandName);
        // A null bitmap (logo still downloading) clears the logo a recycled row showed before.
        holder.logo.setImageBitmap(logoBitmap);
        if (logoBitmap != null) {
            holder.progressBar.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new CardBrandClickListener(this, holder));

        // Both branches are needed because a recycled row may still carry the previous row's
        // selected state.
        if (position == selectedIndex) {
            holder.border.setSelected(true);
        } else {
            holder.border.setSelected(false);
        }
        holder.itemView.setTag(brandName);
    }

    /**
     * Linear search by equals; for brands {A, B, C} and "B" the index is 1. If nothing matches,
     * index ends at brands.length, which no row has, so no border is drawn. Only the index
     * changes; rows already bound keep their border until rebound.
     */
    public void selectBrand(String brandName) {
        int index = 0;
        for (String cardBrand : brands) {
            if (cardBrand.equals(brandName)) {
                break;
            }
            ++index;
        }
        selectedIndex = index;
    }

    public class CardBrandViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public ProgressBar progressBar;
        public RelativeLayout border;

        public CardBrandViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.card_brand_logo);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_panel);
            border = (RelativeLayout) itemView.findViewById(R.id.card_brand_border);
        }
    }

    public interface SelectionListener {
    }
}
