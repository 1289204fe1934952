/*
 * Shows the full list of campaigns handed over by the launching screen, stacked vertically.
 * onCreate sets the layout and toolbar and makes the toolbar navigation button close the screen.
 * It then reads the list from the "campaigns" intent extra and binds it to a RecyclerView through
 * CampaignsAdapter with a vertical LinearLayoutManager.
 */
package com.weltenor.helpinghearts.campaigns

import android.os.Bundle

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.campaigns.model.CampaignModel

import app.core.BaseToolbarActivity
import app.campaigns.CampaignsAdapter

class AllCampaignsActivity : BaseToolbarActivity() {

    private lateinit var allCampaignsAdapter: CampaignsAdapter

    /**
     * onCreate replaces this empty default with the "campaigns" extra, and the !! there throws if
     * the launching intent did not supply it.
     */
    private var campaigns: ArrayList<CampaignModel> = ArrayList<CampaignModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_campaigns)

        // default toolbar values are overridden here, by this method:
        setupToolbarWithTitle("All Campaigns")

        // getToolbar() may return null, in which case the safe call skips attaching the close
        // listener.
        getToolbar()?.setNavigationOnClickListener {
            finish()
        }

        // get the intent data
        campaigns = intent.getParcelableArrayListExtra("campaigns")!!

        // set up the recycler view
        allCampaignsAdapter =
            CampaignsAdapter(
                campaigns,
                this,
            )
        // The adapter is built first, so the RecyclerView gets its layout manager and adapter
        // together in the apply block below.
        val linearLayoutManager = LinearLayoutManager(applicationContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        findViewById<RecyclerView>(R.id.rvAllCampaigns).apply {
            layoutManager = linearLayoutManager
            adapter = allCampaignsAdapter
            itemAnimator = DefaultItemAnimator()
        }
    }
}
