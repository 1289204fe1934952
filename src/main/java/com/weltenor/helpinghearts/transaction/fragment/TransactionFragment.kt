/*
 * Builds the transaction list screen. It shows the logged-in user's name and email, makes the
 * toolbar's navigation button finish the host activity and fills a vertical RecyclerView through
 * TransactionAdapter. It gets a TransactionViewModel scoped to the activity and built from the
 * login access token. It then shows the loading indicator and attaches observers, each given this
 * fragment, to the list, progress, error, network-failure and total-donation streams.
 */
package com.weltenor.helpinghearts.transaction.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.LoginState
import transaction.adapter.TransactionAdapter
import app.core.base.transactions.observers.DonationsObserver
import app.core.base.transactions.observers.ErrorsObserver
import app.core.base.transactions.observers.NoticeObserver
import app.core.base.transactions.observers.ProfileClickListener
import app.core.base.transactions.observers.TransactionListObserver
import app.transactions.viewmodel.TransactionViewModel
import app.transactions.viewmodel.TransactionViewModelFactory
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.transaction.TransactionActivity

class TransactionFragment : Fragment() {

    /**
     * Set in onCreateView before onViewCreated uses it.
     */
    lateinit var parentActivity: TransactionActivity

    lateinit var transactionViewModel: TransactionViewModel
    lateinit var transactionAdapter: TransactionAdapter


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model setup below needs a login state with a non-null access token, or the !!
        // throws.
        val loginModel = LoginState.loginState.value

        requireView().findViewById<TextView>(R.id.textViewUserName).text = loginModel?.name
        requireView().findViewById<TextView>(R.id.textViewEmail).text = loginModel?.email

        // If the host has no toolbar, no navigation listener is set.
        parentActivity.toolbar?.setNavigationOnClickListener {
            activity?.finish()
        }


        transactionAdapter = TransactionAdapter(parentActivity)


        val linearLayoutManager =
                LinearLayoutManager(parentActivity).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }

        view.findViewById<RecyclerView>(R.id.transactionRecyclerView).apply {
            layoutManager = linearLayoutManager
            itemAnimator = DefaultItemAnimator()
            // Tells RecyclerView that its own size does not depend on adapter contents, so adapter
            // changes do not re-measure it.
            setHasFixedSize(true)
            adapter = transactionAdapter
        }

        // The view model is scoped to the hosting activity
        transactionViewModel = ViewModelProvider(
                parentActivity,
                TransactionViewModelFactory(
                        loginModel?.accessToken!!
                )
        ).get(TransactionViewModel::class.java)


        // Raised here, before any observer is attached; this fragment never hides it itself.
        parentActivity.showLoading()

        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed.
        // This matters because the activity-scoped view model outlives the view, and a recreated
        // view would otherwise add duplicates.
        transactionViewModel.transactionList.observe(viewLifecycleOwner, TransactionListObserver(this))
        transactionViewModel.progress.observe(viewLifecycleOwner, DonationsObserver(this))
        transactionViewModel.errors.observe(viewLifecycleOwner, ErrorsObserver(this))
        // Errors and network failures each get their own ErrorsObserver instance.
        transactionViewModel.networkFailure.observe(viewLifecycleOwner, ErrorsObserver(this))
        transactionViewModel.totalDonation.observe(viewLifecycleOwner, NoticeObserver(this))
        view.findViewById<ImageButton>(R.id.imageButtonProfile)
            .setOnClickListener(ProfileClickListener(this))

    }

    override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
    ): View? {
        parentActivity = activity as TransactionActivity
        return inflater.inflate(R.layout.fragment_transaction, container, false)
    }


}
