/*
 * Stores the application object in instance, then starts Sentry error reporting with a connection
 * string whose query carries release, environment and server name.
 */
package com.weltenor.helpinghearts

import android.app.Application

import io.sentry.Sentry
import io.sentry.android.AndroidSentryClientFactory

class MainApplication : Application() {
    lateinit var instance: MainApplication


    override fun onCreate() {
        super.onCreate()
        // instance must be set first, since the client factory on the next line receives it.
        instance = this
        Sentry.init("https://SENTRY-PUBLIC-KEY@SENTRY-ORG-ID.ingest.sentry.io/SENTRY-PROJECT-ID" +
                "?release=" + "1.1.0" +
                "&environment=" + "live-release"
                + "&servername=" + "https://api.example/api/v1/", AndroidSentryClientFactory(instance))
    }
}
