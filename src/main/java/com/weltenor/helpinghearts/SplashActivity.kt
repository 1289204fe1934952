package com.weltenor.helpinghearts

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.weltenor.helpinghearts.campaigns.CampaignsActivity

import app.core.AutoPlayListener
import app.core.BaseToolbarActivity

import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : BaseToolbarActivity() {

    private val splashDelayMs = 3300L
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Plays the splash clip bundled as a raw resource, addressed by its resource id.
        val uri: Uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.splash)
        videoViewSplash.setVideoURI(uri)
        videoViewSplash.setOnPreparedListener(AutoPlayListener.INSTANCE)

        // Navigation fires on a fixed 3.3 s timer, whether or not the video has finished; leaving
        // the splash before then cancels it.
        handler.postDelayed({
            // stop the video
            videoViewSplash.stopPlayback()

            // open the campaigns screen and close the splash
            val i = Intent(this@SplashActivity, CampaignsActivity::class.java)
            startActivity(i)
            // Finishing drops the splash from the back stack, so Back cannot return here.
            finish()
        }, splashDelayMs)

    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
