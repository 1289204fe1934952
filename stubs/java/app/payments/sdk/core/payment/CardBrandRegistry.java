// Stand-in for the payment provider SDK's brand registry (details of the checkout's brands).
package app.payments.sdk.core.payment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Details per brand; brandNames are the card brands among them, in registry order.
 */
public class CardBrandRegistry {
    /** The card brands the provider knows. */
    public static final List<String> CARD_BRANDS = Arrays.asList("VISA", "MASTER", "AMEX", "CARTEBANCAIRE");

    public final Map<String, BrandDetails> brandMap = new LinkedHashMap<>();
    public final Collection<String> brandNames = new ArrayList<>();
    /** Card brands the shopper may use; null means all of brandNames. */
    public Set<String> allowedBrands;

    public CardBrandRegistry(String[] brands) {
        for (String brand : brands) {
            BrandDetails details = new BrandDetails(brand);
            details.ibanEnabled = "GIROPAY".equals(brand);
            brandMap.put(brand, details);
            if (CARD_BRANDS.contains(brand)) {
                brandNames.add(brand);
            }
        }
    }

    /** Whether the brand is a card brand of this registry. */
    public boolean isSupported(String brand) {
        return brandNames.contains(brand);
    }

    /** The given brands that are allowed, in their order. */
    public Collection<String> filterBrands(List<String> brands) {
        List<String> result = new ArrayList<>(brands);
        if (allowedBrands != null) {
            result.retainAll(allowedBrands);
        }
        return result;
    }
}
