package com.weltenor.helpinghearts

import android.app.Application

import q.a.b
import q.a.f.a

class MainApplication : Application() {
    lateinit var instance: MainApplication


    override fun onCreate() {
        super.onCreate()
        // Assigned before the call below because it passes this value on; reading an unset
        // lateinit throws.
        instance = this
        b.c("https://SENTRY_PUBLIC_KEY@SENTRY_ORG_ID.ingest.sentry.io/SENTRY_PROJECT_ID" +
                "?release=" + "1.1.0" +
                "&environment=" + "live-release"
                + "&server_name=" + "https://api.example/api/v1/", a(instance))
    }
}
