/*
 * Shows one Transaction passed in the arguments Bundle under the key "transaction". onCreate reads
 * it, onCreateView inflates the layout, and onViewCreated writes its transactionDate into tvTest.
 */
package com.weltenor.helpinghearts.transaction.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.transaction.model.Transaction

class TransactionDetailsFragment : Fragment() {

    var transaction: Transaction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when there are no arguments or no parcel under that key.
        transaction = arguments?.getParcelable("transaction")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no transaction, tvTest keeps whatever text the layout gives it.
        if(transaction != null){
            requireView().findViewById<TextView>(R.id.tvTest).text = transaction?.transactionDate
        }
    }

    override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_transaction_details, container, false)
    }


}
