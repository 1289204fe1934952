/*
 * Shows the campaign held by the parent activity: its name, funding progress, expandable
 * description and image. It also wires the toolbar navigation, back handling and a tap on the
 * progress area that navigates to the give-now screen. The parent activity is cast and stored in
 * onCreateView, so it is set before onViewCreated and onStart use it. ClickListener picks its
 * action from an integer kind, and each kind expects a different target type.
 */
package com.weltenor.helpinghearts.project.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.core.LoginState
import com.squareup.picasso.Picasso
import app.project.info.ProjectInfoBackHandler
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.campaigns.CampaignsActivity
import com.skyhope.showmoretextview.ShowMoreTextView

class ProjectInformationFragment : Fragment() {
    lateinit var parentActivity: ProjectInformationActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws ClassCastException if this fragment is hosted by any other activity.
        parentActivity = activity as ProjectInformationActivity
        return inflater.inflate(
            R.layout.fragment_project_information, container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        parentActivity.setupToolbar()
        // The safe call means no navigation listener is attached when the toolbar is null.
        parentActivity.toolbar?.setNavigationOnClickListener(ClickListener(0, this))

        // With a null campaign nothing is filled, so the views keep their layout defaults.
        parentActivity.campaign.let { campaign ->
            campaign?.let{

                requireView().findViewById<TextView>(R.id.textViewProjectName).text = it.projectName
                requireView().findViewById<ProgressBar>(R.id.progressBarGivenAmount)
                    .setProgress(it.contributedPercentage!!)

                // For example, 42 becomes "42 %".
                val progressText = "${it.contributedPercentage} %"

                requireView().findViewById<TextView>(R.id.textViewPercentage).text = progressText
                requireView().findViewById<ShowMoreTextView>(R.id.textViewProjectDescription).text =
                    it.projectDescription

                // The image is loaded only when a URL is present, and no completion callback is
                // passed.
                if (it.campaignImage != null) {
                    Picasso.get().load(it.campaignImage).into(requireView().findViewById<ImageView>(R.id.imageViewAboutProject),null)
                }
            }
        }

        // Registered against viewLifecycleOwner, so the callback is removed when this view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            ProjectInfoBackHandler(
                fragment = this,
                enableAutomaticCallbackRemoval = true
            )
        )

        // Kind 1 gets the view as its target because the nav controller is looked up from a view.
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgress)
            .setOnClickListener(ClickListener(1,view))

    }

    override fun onStart() {
        super.onStart()

        // onStart runs each time the fragment becomes visible, so the description is set again to
        // collapse to two lines, with read-more and show-less labels in the primary color.
        requireView().findViewById<ShowMoreTextView>(R.id.textViewProjectDescription).setShowingLine(2)
        requireView().findViewById<ShowMoreTextView>(R.id.textViewProjectDescription).addShowMoreText(getString(R.string.read_more))
        requireView().findViewById<ShowMoreTextView>(R.id.textViewProjectDescription).setShowMoreColor(ContextCompat.getColor(parentActivity,R.color.colorPrimary))
        requireView().findViewById<ShowMoreTextView>(R.id.textViewProjectDescription).addShowLessText(getString(R.string.show_less))
        requireView().findViewById<ShowMoreTextView>(R.id.textViewProjectDescription).setShowLessTextColor(ContextCompat.getColor(parentActivity,R.color.colorPrimary))
        // Lets expanded description text scroll inside its own bounds.
        requireView().findViewById<TextView>(R.id.textViewProjectDescription).movementMethod = ScrollingMovementMethod()
    }

    companion object {
        fun returnToCampaigns(fragment: ProjectInformationFragment) {
            with(fragment) {
                val intent =
                    Intent(activity, CampaignsActivity::class.java)
                // Together these flags start CampaignsActivity as the root of a new task, so back
                // cannot return to screens that were open before it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                activity?.finish()
            }
        }
    }

    // kind 0: toolbar navigation (target is the fragment), kind 1: open the give-now screen (target is the view)
    private class ClickListener : View.OnClickListener {
        private val kind: Int
        private val target: Any?

        constructor(kind: Int, target: Any?) {
            this.kind = kind
            this.target = target
        }

        override fun onClick(view: View?) {
            when (this.kind) {
                0 -> {
                    // With no login state, only the host activity is finished, returning to the
                    // previous screen. Otherwise the task is reset to the campaigns screen.
                    val currentValue = LoginState.loginState.value
                    if(currentValue == null){
                        with(this.target as ProjectInformationFragment){
                            this.parentActivity.finish()
                        }
                    }else{
                        returnToCampaigns( this.target as ProjectInformationFragment)
                    }
                }
                // Kind 1 requires a View target, or the cast throws.
                1 -> with(this.target as View) {
                    Navigation.findNavController(this)
                        .navigate(R.id.action_projectInformationFragment_to_sylaDexFragment, null)
                }

                else -> {
                    // Only kinds 0 and 1 are constructed in this class, and any other kind throws.
                    throw NullPointerException()
                }
            }
        }
    }

}
