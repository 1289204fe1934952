// Stand-in for the payment provider SDK's ConnectService: the service the checkout binds to.
package com.oppwa.mobile.connect.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.payments.sdk.core.provider.BinRequest;
import app.payments.sdk.core.service.ProviderService;

/**
 * Binds to a ProviderService working in providerMode, which the checkout sets before binding.
 */
public class ConnectService extends Service {
    public static BinRequest providerMode = BinRequest.TEST;

    @Override
    public IBinder onBind(Intent intent) {
        return new ProviderService(providerMode);
    }
}
