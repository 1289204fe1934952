/*
 * Runs an Alipay payment on a background thread and reports the outcome to the checkout screen.
 * doInBackground passes the first parameter to the SDK's PayTask. onPostExecute pulls resultStatus
 * from the returned text and calls onCancel or onPaymentResult on the listener, which must be a
 * CheckoutProviderFragment or the cast throws.
 */
package app.checkout.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.payments.sdk.core.provider.PaymentTransaction;

public class AlipayPaymentTask extends AsyncTask<String, Integer, String> {


    public PaymentTransaction transaction;
    public Activity activity;
    public PaymentListener callback;

    public AlipayPaymentTask(Activity activity, PaymentTransaction transaction, PaymentListener callback)
    {
        this.activity = activity;
        this.transaction = transaction;
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... payParams) {
        PayTask alipay = new PayTask(this.activity);
        return alipay.pay(payParams[0], true);
    }


    @Override
    public void onPostExecute(String result) {
        // The capture is non-greedy: for "resultStatus={6001};memo={}" group 1 is "6001".
        Pattern p = Pattern.compile(Pattern.quote("resultStatus={") + "(.*?)" + Pattern.quote("}"));
        Matcher m = p.matcher(result);


        // Any other status, or text with no resultStatus, falls through to onPaymentResult with
        // code 100 and a null third argument.
        if(m.find()) {
            String resultStatus = m.group(1);

            // "6001" is handled as a cancelled operation
            if("6001".equals(resultStatus)) {
                ((CheckoutProviderFragment) callback).onCancel();
                return;
            }
        }

        ((CheckoutProviderFragment) this.callback).onPaymentResult(100, transaction, null);
    }
}
