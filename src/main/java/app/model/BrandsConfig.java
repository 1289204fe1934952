/*
 * Maps each brand key to a Brand, which holds only its logo URL; the map starts empty.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Logo settings per brand, as the provider gives them.
 */
public class BrandsConfig {
    public final Map<String, Brand> brands = new HashMap<>();

    public static class Brand {
        public String logoUrl;
    }
}
