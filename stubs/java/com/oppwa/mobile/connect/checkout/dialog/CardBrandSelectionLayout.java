// Stand-in for the payment provider SDK's card brand strip (its short member names kept).
package com.oppwa.mobile.connect.checkout.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.ui.CardBrandAdapter;
import app.checkout.ui.CardBrandSelectionListener;

/**
 * A row of brand logos to choose from when a card number fits several brands.
 */
public class CardBrandSelectionLayout extends FrameLayout {

    /** The handler of a chosen brand. */
    public interface a {
    }

    public a g;
    public final RecyclerView f;
    public String[] brands = new String[0];

    public CardBrandSelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        f = new RecyclerView(context);
        f.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(f);
    }

    public String[] getCardBrands() {
        return brands;
    }

    /** Puts the brands in the strip, the first one selected; ShowBrandListRunnable shows it. */
    public void setCardBrands(String[] brands) {
        this.brands = brands;
        CardBrandAdapter adapter = new CardBrandAdapter(getContext(), brands);
        adapter.listener = new CardBrandSelectionListener(this);
        f.setAdapter(adapter);
    }
}
