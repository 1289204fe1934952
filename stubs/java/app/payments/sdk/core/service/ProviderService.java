// Stand-in for the payment provider SDK's provider service: the provider's REST API over HTTP.
package app.payments.sdk.core.service;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

import app.model.BrandsConfig;
import app.model.token.Token;
import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.errors.PaymentError;
import app.payments.sdk.core.errors.ProviderException;
import app.payments.sdk.core.payment.CardBrandRegistry;
import app.payments.sdk.core.payment.CheckoutInfo;
import app.payments.sdk.core.payment.PaymentDetails;
import app.payments.sdk.core.provider.BinRequest;
import app.payments.sdk.core.provider.PaymentTransaction;
import app.payments.sdk.core.provider.ProviderCallback;
import app.payments.sdk.core.provider.ResponseMode;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the provider's API under baseUrl(mode): GET checkouts/{id} for the checkout info (with the shopper's stored payment methods) and
 * POST checkouts/{id}{resourcePath} to pay (a "redirect" in the answer makes the transaction ASYNC). Answers reach the attached callback on the main thread.
 */
public class ProviderService extends Binder {
    /** System property that points the provider API elsewhere, e.g. at the stand-in server. */
    public static final String URL_PROPERTY = "helpinghearts.provider.url";

    public final BinRequest mode;
    public final OkHttpClient client = new OkHttpClient();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ProviderCallback callback;
    public String checkoutId;

    public ProviderService(BinRequest mode) {
        this.mode = mode;
    }

    /** The provider API's base URL, ending with "/". */
    public static String baseUrl(BinRequest mode) {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null) {
            url = mode == BinRequest.LIVE ? "https://provider.example/v1/" : "https://test.provider.example/v1/";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public void attach(ProviderCallback callback) {
        this.callback = callback;
    }

    public void detach(ProviderCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    public boolean isSandbox() {
        return mode == BinRequest.TEST;
    }

    public void connectSandbox(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    public void connectLive(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    public BinRequest environment() throws ProviderException {
        if (checkoutId == null) {
            throw new ProviderException("Not connected to a checkout.");
        }
        return mode;
    }

    /** Loads the checkout: its amount, currency and the brands it accepts. */
    public void requestCheckoutInfo(String paymentBrand) {
        send(new Request.Builder().url(baseUrl(mode) + "checkouts/" + checkoutId).build(), new Answer() {
            void onOk(JSONObject json) throws Exception {
                CheckoutInfo info = new CheckoutInfo();
                info.checkoutId = json.getString("id");
                info.amount = json.getDouble("amount");
                info.currency = json.getString("currency");
                info.resourcePath = "/payment";
                JSONArray brands = json.getJSONArray("brands");
                info.filterBrands = new String[brands.length()];
                for (int i = 0; i < brands.length(); i++) {
                    info.filterBrands[i] = brands.getString(i);
                }
                info.filterEnabled = true;
                // the shopper's stored cards and accounts
                JSONArray stored = json.optJSONArray("registrations");
                if (stored != null && stored.length() > 0) {
                    info.paymentMethods = new Token[stored.length()];
                    for (int i = 0; i < stored.length(); i++) {
                        JSONObject r = stored.getJSONObject(i);
                        info.paymentMethods[i] = new Token(r.getString("id"), r.getString("brand"), r.has("number")
                                ? new String[]{r.getString("number"), r.getString("expiryMonth"), r.getString("expiryYear")} : null,
                                r.has("iban") ? new String[]{r.optString("holder"), r.getString("iban")} : null);
                    }
                }
                info.replaceBrands = json.optBoolean("replaceBrands");
                callback.onCheckoutInfo(info);
            }

            void onRefused(PaymentError error) {
                callback.onError(error);
            }
        });
    }

    /** The details of the given brands. */
    public void requestCheckout(String paymentBrand, final String[] brands) throws InvalidPaymentException {
        post(new Runnable() {
            public void run() {
                callback.onBrands(new CardBrandRegistry(brands));
            }
        });
    }

    /** Logo settings of the given brands: each brand's logo address on the provider's server. */
    public void requestBrands(final String[] brands) throws InvalidPaymentException {
        post(new Runnable() {
            public void run() {
                BrandsConfig config = new BrandsConfig();
                for (String brand : brands) {
                    config.brands.put(brand, new BrandsConfig.Brand());
                    config.brands.get(brand).logoUrl = baseUrl(mode) + "logos/" + brand + ".png";
                }
                callback.onShopperResult(config);
            }
        });
    }

    /** Pays: the details as JSON, with their brand. The provider declines details it can't charge. */
    public void submitTransaction(final PaymentTransaction transaction, String resourcePath) throws InvalidPaymentException {
        PaymentDetails details = transaction.paymentParams;
        try {
            JSONObject body = new JSONObject(details.params);
            body.put("brand", details.brand);
            body.put("shopperResultUrl", details.shopperResultUrl);
            send(new Request.Builder().url(baseUrl(mode) + "checkouts/" + checkoutId + resourcePath)
                    .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build(), new Answer() {
                void onOk(JSONObject json) throws Exception {
                    transaction.parameters.put("id", json.optString("id"));
                    // a pending payment: the shopper finishes it on the redirect page (or in a payment app)
                    JSONObject redirect = json.optJSONObject("redirect");
                    if (redirect != null) {
                        transaction.responseMode = ResponseMode.ASYNC;
                        transaction.redirectUrl = redirect.optString("url", null);
                    }
                    JSONArray parameters = (redirect != null ? redirect : json).optJSONArray("parameters");
                    for (int i = 0; parameters != null && i < parameters.length(); i++) {
                        transaction.parameters.put(parameters.getJSONObject(i).getString("name"), parameters.getJSONObject(i).getString("value"));
                    }
                    callback.onTransaction(transaction);
                }

                void onRefused(PaymentError error) {
                    callback.onTransactionError(transaction, error);
                }
            });
        } catch (Exception e) {
            throw new InvalidPaymentException(PaymentError.fromException(e));
        }
    }

    void post(Runnable task) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    task.run();
                }
            }
        });
    }

    /** Sends the request; the answer (or the failure) is handled on the main thread. */
    void send(Request request, final Answer answer) {
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, final IOException e) {
                post(new Runnable() {
                    public void run() {
                        callback.onProviderFailure(PaymentError.fromException(e));
                    }
                });
            }

            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body().string();
                post(new Runnable() {
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(text);
                            if (code == 200) {
                                answer.onOk(json);
                            } else {
                                JSONObject result = json.optJSONObject("result");
                                answer.onRefused(PaymentError.fromMessage(result != null
                                        ? result.getString("description") : json.optString("message", "HTTP " + code)));
                            }
                        } catch (Exception e) {
                            callback.onProviderFailure(PaymentError.fromException(e));
                        }
                    }
                });
            }
        });
    }

    abstract static class Answer {
        abstract void onOk(JSONObject json) throws Exception;

        abstract void onRefused(PaymentError error);
    }
}
