/*
 * Checks that the running application has set up crash reporting, and that the splash screen
 * starts the campaigns list only once its delay has passed and then finishes. The test advances
 * the main looper's clock by hand, so the delay is checked without real waiting.
 */
package com.weltenor.helpinghearts;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.weltenor.helpinghearts.campaigns.CampaignsActivity;

import io.sentry.Sentry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The application sets up crash reporting, and the splash opens Home after 3.3 s. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeAfterItsDelay() {
        // The application exists before the test body runs, so a stored Sentry client shows that
        // its setup has already happened.
        assertNotNull(Sentry.getStoredClient());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // At 3200 ms the clock is still short of the 3.3 s delay, so no activity may have started;
        // the next 100 ms brings it to exactly 3300 ms.
        ShadowLooper.idleMainLooper(3200, MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CampaignsActivity.class.getName(), next.getComponent().getClassName());
        // Besides opening the campaigns list, the splash has to finish itself.
        assertTrue(splash.isFinishing());
    }
}
