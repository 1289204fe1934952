/*
 * Looks up the card brands that match a card's BIN and shares the results through one manager
 * instance. BinLookupTask sends the request through AmountFormatter on a background thread and
 * reads the "brands" array from the JSON response. It keeps only names known to the brand
 * registry, in the registry's order, and passes them through the registry's filter. On the main
 * thread the result is cached per BIN and every registered listener is notified. A failed request
 * produces null, which is neither cached nor reported.
 */
package app.checkout.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.payments.sdk.core.payment.CardBrandRegistry;
import app.payments.sdk.core.provider.BinRequest;

public class BinLookupManager {
    /**
     * Created on the first getInstance call, which is synchronized so that concurrent first calls
     * still create only one instance.
     */
    public static BinLookupManager instance;
    /**
     * Supplies the ordered brand names and the final filter for lookup results. It is read on the
     * background thread without a null check, so it has to be set before a lookup returns brands.
     */
    public CardBrandRegistry brandRegistry;
    /**
     * Maps each BIN to its brands. Only the first non-null result for a BIN is stored, and later
     * lookups do not replace it.
     */
    public Map<String, String[]> cachedBrands = new HashMap<>();
    /**
     * Notified on the main thread after each successful lookup. Because this is a HashSet,
     * notification order is unspecified and adding the same listener twice has no effect.
     */
    public Set<BinListener> listeners = new HashSet<>();

    public interface BinListener {
        void onBrandsLoaded(String bin, String[] brands);
    }

    public static synchronized BinLookupManager getInstance() {
        if (instance == null) {
            instance = new BinLookupManager();
        }
        return instance;
    }

    /**
     * A non-static inner class, so each task belongs to one manager instance and reads that
     * manager's registry and listeners.
     */
    public class BinLookupTask extends AsyncTask<String, Void, String[]> {
        public Context context;
        public BinRequest request;
        public String bin;
        public String checkoutId;

        public BinLookupTask(Context context, BinRequest binRequest, String bin, String checkoutId) {
            this.context = context;
            this.request = binRequest;
            this.bin = bin;
            this.checkoutId = checkoutId;
        }

        @Override // android.os.AsyncTask
        public String[] doInBackground(String... params) {
            String[] brands;
            try {
                // Any exception in this chain lands in the catch below, including a failed request
                // and a missing "brands" key.
                JSONArray jSONArray = new JSONObject(AmountFormatter.readResponse(AmountFormatter.sendRequest(this.context, this.request, this.checkoutId, this.bin))).getJSONArray("brands");
                if (jSONArray.length() > 0) {
                    brands = new String[jSONArray.length()];
                    for (int i = 0; i < jSONArray.length(); i++) {
                        brands[i] = jSONArray.getString(i);
                    }
                } else {
                    // An empty array is still a success: it gives a non-null, filtered result that
                    // is cached and reported, unlike a failure.
                    brands = new String[0];
                }
            } catch (Exception e) {
                Log.d("BinServiceAsyncTask", String.valueOf(e.getMessage()));
                // null marks failure. It skips the filtering below and makes onPostExecute do
                // nothing.
                brands = null;
            }
            if (brands != null) {
                CardBrandRegistry registry = BinLookupManager.this.brandRegistry;
                List<String> returnedBrands = Arrays.asList(brands);
                // For example, registry order [A, B, C] with lookup result [C, A, X] gives [A, C]
                // before filtering; X is dropped because the registry does not know it.
                ArrayList<String> matchingBrands = new ArrayList<>();
                // keep the registry's brand order, limited to the brands the lookup returned
                for (String brand : registry.brandNames) {
                    if (returnedBrands.contains(brand)) {
                        matchingBrands.add(brand);
                    }
                }
                return registry.filterBrands(matchingBrands).toArray(new String[0]);
            }
            // Only reached with null, that is, after a failed request.
            return brands;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if (result != null) {
                BinLookupManager binLookupManager = BinLookupManager.getInstance();
                String key = this.bin;
                // The cache lookup goes through getInstance(), while the listeners come from the
                // enclosing manager. These are the same object when the task was created from the
                // singleton.
                if (binLookupManager.cachedBrands.get(key) == null) {
                    binLookupManager.cachedBrands.put(key, result);
                }
                String loadedBin = this.bin;
                // Listeners are called even when the cache already held an earlier result for this
                // BIN, and they receive this new array rather than the cached one.
                for (BinListener listener : listeners) {
                    listener.onBrandsLoaded(loadedBin, result);
                }
            }
        }
    }
}
