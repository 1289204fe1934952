package com.weltenor.helpinghearts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.ApiStandIn;

/**
 * The API stand-in for the tests: started once, on a free port of 127.0.0.1, with the app's API
 * and payment-provider settings pointed at it.
 */
public final class StandIn {

    private static ApiStandIn server;

    private StandIn() {
    }

    public static synchronized ApiStandIn server() {
        if (server == null) {
            // Port 0 asks for a free port, so the URL properties can only be derived from
            // baseUrl() after the start.
            server = ApiStandIn.start(0);
            System.setProperty("helpinghearts.api.url", server.baseUrl());
            System.setProperty("helpinghearts.provider.url", server.baseUrl().replace("api/v1/", "provider/v1/"));
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds: the app's requests answer on other threads
     * and post their results to the main thread.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // A 15 s wall-clock deadline, checked on each pass, turns a condition that never holds
        // into an AssertionError instead of a hang.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Idling runs only what is already posted; the 10 ms sleep gives request threads time
            // to post more before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever was posted during the pass in which the condition came true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
