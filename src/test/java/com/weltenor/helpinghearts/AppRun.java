/*
 * Runs the app end to end under Robolectric: it starts the StandIn server, launches whatever
 * activity the launcher intent names, idles the main looper past the splash, then builds the
 * activity the splash started as CampaignsActivity. Once the home screen has a quote and
 * campaigns, it walks the campaign strip and prints each bound card.
 */
package com.weltenor.helpinghearts;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CampaignCardContentBinding;

import com.weltenor.helpinghearts.campaigns.CampaignsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app run (README's start command): starts the API stand-in, launches the app from its launcher activity,
 * waits out the splash and prints what the home screen shows. Not a test: surefire leaves it out of normal runs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        System.out.println("API stand-in at " + StandIn.server().baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(activity(launch), launch).setup().get();
        // The idle time must cover the splash's delay; if it runs short, no next activity has been
        // started and building it fails.
        ShadowLooper.idleMainLooper(3300, MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        CampaignsActivity home = (CampaignsActivity) Robolectric.buildActivity(activity(next), next).setup().get();
        // Both must hold, since printing before either arrives would show an empty quote or an
        // empty strip.
        StandIn.waitUntil(() -> home.binding.quoteText.length() > 0 && !home.campaigns.isEmpty());

        System.out.println("Launched " + splash.getClass().getSimpleName() + ", then " + home.getClass().getSimpleName());
        System.out.println("Quote of the day: \"" + home.binding.quoteText.getText() + "\" - " + home.binding.quoteAuthor.getText());
        System.out.println("Featured campaigns:");
        RecyclerView strip = home.findViewById(R.id.recyclerViewCampaigns);
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            // Only laid-out positions have a view, so without the scroll findViewByPosition would
            // return null for cards off screen.
            strip.scrollToPosition(i); // as a swipe along the strip would; then a few frames to lay out and bind
            ShadowLooper.idleMainLooper(100, MILLISECONDS);
            // findBinding searches from the title view up through its parents to the card's
            // binding root.
            CampaignCardContentBinding card = DataBindingUtil.findBinding(
                    strip.getLayoutManager().findViewByPosition(i).findViewById(R.id.cardTitle));
            System.out.println("  " + card.titleText.getText() + " | " + card.targetText.getText() + " | "
                    + card.reachText.getText() + " | " + card.progressBar.getProgress() + " %");
        }
    }

    /**
     * The unchecked cast assumes the named class is an Activity, and an intent without an explicit
     * component throws a NullPointerException here.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activity(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
