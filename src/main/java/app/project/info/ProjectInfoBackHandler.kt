/*
 * Back-press callback for the project screen. It is enabled from the start and picks its action
 * from the current login state each time Back is pressed.
 */
package app.project.info

import androidx.activity.OnBackPressedCallback
import app.core.LoginState
import com.weltenor.helpinghearts.project.activity.ProjectInformationFragment

/**
 * System Back on the project screen does what the toolbar's back arrow does: without a login it
 * closes the screen, with one it starts over at the campaigns screen. With
 * enableAutomaticCallbackRemoval the callback removes itself once it has run.
 */
class ProjectInfoBackHandler(
    private val fragment: ProjectInformationFragment,
    private val enableAutomaticCallbackRemoval: Boolean
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (enableAutomaticCallbackRemoval) {
            // Removed before acting, so a later Back goes to the next registered callback or to
            // the activity's default handling.
            remove()
        }
        // A null login value means no one is logged in.
        if (LoginState.loginState.value == null) {
            fragment.parentActivity.finish()
        } else {
            ProjectInformationFragment.returnToCampaigns(fragment)
        }
    }
}
