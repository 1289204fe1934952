/*
 * Implements the card brand adapter's selection listener, holding the selection layout given at
 * construction; it defines no methods itself.
 */
package app.checkout.ui;

import com.oppwa.mobile.connect.checkout.dialog.CardBrandSelectionLayout;

/**
 Card brand selection listener.
 */
public class CardBrandSelectionListener implements CardBrandAdapter.SelectionListener {

    public final CardBrandSelectionLayout layout;

    public CardBrandSelectionListener(CardBrandSelectionLayout layout) {
        this.layout = layout;
    }



}
