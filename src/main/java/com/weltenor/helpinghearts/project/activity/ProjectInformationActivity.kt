/*
 * Hosts the project information screen: it reads the campaign parcel passed under the
 * "projectDetails" extra into campaign, where the fragment reads it, and can hide the loading
 * indicator.
 */
package com.weltenor.helpinghearts.project.activity

import android.os.Bundle
import android.view.View
import app.core.BaseToolbarActivity
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.campaigns.model.CampaignModel
import com.wang.avi.AVLoadingIndicatorView

class ProjectInformationActivity : BaseToolbarActivity() {
    var campaign: CampaignModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_information)
        // Stays null when the extra is absent, and the fragment then leaves its project views
        // unfilled.
        campaign = intent.getParcelableExtra<CampaignModel>("projectDetails")
    }

    fun hideIndicator() {
        findViewById<AVLoadingIndicatorView>(R.id.indicatorIcon).visibility = View.GONE
    }
}
