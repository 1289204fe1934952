/*
 * getCampaigns starts an asynchronous Retrofit call, and CampaignsCallback gets the repository, so
 * the answer lands there rather than in a return value.
 */
package app.campaigns.viewmodel

import androidx.lifecycle.ViewModel
import app.campaigns.network.CampaignsCallback
import app.campaigns.network.CampaignsRepository

/**
 * The home screen's campaigns: the repository's streams outlive configuration changes.
 */
class CampaignsViewModel : ViewModel() {
    val campaignRepository = CampaignsRepository()

    fun getCampaigns() {
        campaignRepository.apiService.getCampaigns().enqueue(CampaignsCallback(campaignRepository))
    }
}
