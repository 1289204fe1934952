/*
 * A single global holder. providerMode is fixed at TEST here, so running against LIVE needs this
 * value changed.
 */
package app.core

import app.payments.sdk.core.provider.BinRequest

/**
 * App-wide settings. providerMode is the payment provider's environment (TEST or LIVE) that the
 * checkout settings are built with.
 */
object AppConfig {
    val providerMode = BinRequest.TEST
}
