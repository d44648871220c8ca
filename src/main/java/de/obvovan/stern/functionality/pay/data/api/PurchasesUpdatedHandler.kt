/*
 * Receives Play Billing purchase updates and passes each one to handlePurchasesUpdated in a new
 * coroutine on the data source's scope. The billing callback therefore returns without waiting for
 * that processing to finish.
 */
package de.obvovan.stern.functionality.pay.data.api

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.launch

class PurchasesUpdatedHandler(
    private val dataSource: PlayBillingDataSourceImpl
) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val dataSource = this.dataSource

        dataSource.scope.launch {
            handlePurchasesUpdated(dataSource, billingResult, purchases)
        }
    }
}
