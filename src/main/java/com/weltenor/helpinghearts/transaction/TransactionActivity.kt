/*
 * Hosts the transaction screens in activity_transaction and lets its fragments show or hide the
 * shared indicatorIcon view.
 */
package com.weltenor.helpinghearts.transaction

import android.os.Bundle
import android.view.View
import app.core.BaseToolbarActivity
import com.weltenor.helpinghearts.R
import com.wang.avi.AVLoadingIndicatorView

class TransactionActivity : BaseToolbarActivity() {

    /**
     * GONE also frees the indicator's layout space, unlike INVISIBLE.
     */
    fun hideLoading(){
        findViewById<AVLoadingIndicatorView>(R.id.indicatorIcon).visibility = View.GONE
    }

    fun showLoading(){
        findViewById<AVLoadingIndicatorView>(R.id.indicatorIcon).visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction)
    }

}
