/*
 * Shows a profile screen inside TransactionActivity where the user edits their name. The field is
 * prefilled from the login state, and a text watcher and a click listener get this fragment.
 * onCreateView must run first because it sets parentActivity, which onViewCreated,
 * disableUpdateButton and the dialog helper use. Static companion helpers let listeners reach the
 * activity and show a confirmation dialog.
 */
package com.weltenor.helpinghearts.profile.view

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.core.LoginState
import p.f.a.profile.listener.NameUpdateClickListener
import p.f.a.profile.listener.ProfileNameTextWatcher
import p.f.a.profile.listener.ProfileUpdateClickListener
import app.core.profile.viewmodel.ProfileUpdateViewModel
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.login.model.LoginModel
import com.weltenor.helpinghearts.transaction.TransactionActivity

class ProfileFragment : Fragment() {

    lateinit var parentActivity: TransactionActivity
    lateinit var profileUpdateViewModel: ProfileUpdateViewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes but not the fragment.
        profileUpdateViewModel = ViewModelProvider(this).get(ProfileUpdateViewModel::class.java)
        // Give the repository fresh live data for this screen
        profileUpdateViewModel.apply {
            repository.apply {
                responseLiveData = MutableLiveData()
                errorLiveData = MutableLiveData()
                networkErrorLiveData = MutableLiveData()
            }
        }
        parentActivity.toolbar?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }


        // The name field is prefilled only when a login model is present.
        val loginModel: LoginModel? = LoginState.loginState.value
        if(loginModel != null) {
            requireView().findViewById<EditText>(R.id.editTextNameUpdate).setText(loginModel.name)
        }

        requireView().findViewById<EditText>(R.id.editTextNameUpdate).addTextChangedListener(
            ProfileNameTextWatcher(this)
        )

        // The update button starts disabled, with the greyed drawable, before any edit.
        disableUpdateButton()

        requireView().findViewById<Button>(R.id.buttonUpdateProfile).setOnClickListener(
           ProfileUpdateClickListener(this,loginModel!!)
        )

    }

    /**
     * Sets both the enabled flag and the disabled background so the look matches the state; needs
     * the view and parentActivity to exist.
     */
    fun disableUpdateButton() {
            requireView().findViewById<Button>(R.id.buttonUpdateProfile).isEnabled = false
            requireView().findViewById<Button>(R.id.buttonUpdateProfile).background = parentActivity.getDrawable(R.drawable.round_disable_button)
    }

    // A view of the fragment's layout by id, or null while the fragment has no view
    fun findChildView(id: Int): View? {
        return view?.findViewById(id)
    }
    companion object {
        const val defaultCode = 0

        @JvmStatic
        fun getParentActivity(fragment: ProfileFragment): TransactionActivity {
            return fragment.parentActivity
        }

        @JvmStatic
        fun showConfirmationDialog(fragment: ProfileFragment, message: String, title:String = "Profile Update Status", isConfirmed:Boolean? =  false) {
            val dialogView = LayoutInflater.from(fragment.parentActivity).inflate(R.layout.confirmation_dialog, null)
            val dialogBuilder = AlertDialog.Builder(fragment.parentActivity).setView(dialogView)
            val alertDialog = dialogBuilder.show()

            alertDialog.findViewById<TextView>(R.id.textViewTitle).text = title
            alertDialog.findViewById<TextView>(R.id.textViewMessage).text = message
            alertDialog.findViewById<Button>(R.id.buttonOk).setOnClickListener(NameUpdateClickListener(fragment,alertDialog,isConfirmed))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Set here, before onViewCreated reads it; the cast throws if any other activity hosts
        // this fragment.
        parentActivity = activity as TransactionActivity

        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
