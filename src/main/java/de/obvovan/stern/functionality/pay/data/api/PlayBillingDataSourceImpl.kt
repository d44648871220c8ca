/*
 * Wraps Google Play Billing for subscription products: it connects the client on demand, loads
 * product details into Product entities, runs a purchase flow, and restores owned subscriptions as
 * AppPurchase receipts. Connection state goes through billingSetupFlow, and suspending callers
 * wait in requireBillingClientSetup until a non-Loading state arrives. getProductData caches the
 * returned ProductDetails, and launchPurchase can only buy ids in that cache, so products must be
 * loaded first. The client listener pushes purchase results into purchaseResultFlow, where
 * startBillingProcess waits for them, and purchase progress and outcome go to collectors of
 * currentPurchaseFlow.
 */
package de.obvovan.stern.functionality.pay.data.api

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync

import dagger.hilt.android.qualifiers.ApplicationContext

import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.common.ActiveActivityProvider
import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.functionality.pay.entities.BasePlanEntity
import de.obvovan.stern.functionality.pay.entities.Introductory
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.functionality.pay.entities.ReceiptData
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.utils.loading.LoadingEvent

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.BufferOverflow

/**
 * Acts as its own BillingClientStateListener, so the results of startConnection come back into the
 * setup callbacks below.
 */
class PlayBillingDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val activeActivityProvider: ActiveActivityProvider,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : PlayBillingDataSource, BillingClientStateListener {

    /**
     * Runs the listener forwarding and launchPurchase work on the injected IO dispatcher.
     */
    private val scope = CoroutineScope(coroutineDispatcher)
    /**
     * Has no replay or buffer, so a result emitted while startBillingProcess is not collecting
     * reaches no one, and an emit waits for the collector while one is subscribed.
     */
    private val purchaseResultFlow = MutableSharedFlow<Pair<BillingResult, List<Purchase>?>>()
    private var productDetailsList: List<ProductDetails> = listOf()

    /**
     * Has no replay, so collectors see only the events emitted after they subscribe, starting with
     * the Loading that launchPurchase sends.
     */
    private val currentPurchaseFlow = MutableSharedFlow<LoadingEvent<AppPurchase>>()

    override fun getCurrentPurchase(): Flow<LoadingEvent<AppPurchase>> = currentPurchaseFlow

    /**
     * Replay of one keeps the latest setup state for later callers of first(), and DROP_OLDEST
     * lets tryEmit from the non-suspending callbacks always succeed.
     */
    private val billingSetupFlow = MutableSharedFlow<LoadingEvent<*>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    @Suppress("MagicNumber")
    private val billingClientLazy = lazy {

        // Built lazily on first use, so nothing touches Play Billing until a caller needs it.
        BillingClient.newBuilder(context)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener { result, purchases ->
                // Set the purchases flow with the result.
                scope.launch {
                    // The listener is not a suspend function, so the emit is launched on the
                    // scope.
                    purchaseResultFlow.emit(Pair(result, purchases))
                }
            }
            .build()
    }

    override suspend fun getProductData(productId: List<String>): LoadingEvent<List<Product>> {
        OneLogger.logger?.d(null, "Paywall Product Id $productId", false)
        // The returned Boolean is ignored, and the state check below relies on the replayed setup
        // event instead.
        requireBillingClientSetup()

        // Only an Error stops here, so the Success(-1) written on disconnection lets the query go
        // ahead.
        val event = billingSetupFlow.first()
        if (event is LoadingEvent.Error) {
            return event
        }

        // Every requested id is queried as a subscription, so one-time products will not be
        // matched.
        val queryPurchases = productId.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(queryPurchases)
            .build()

        // Turns the callback into a suspend result, and each branch resumes exactly once and then
        // returns.
        return suspendCoroutine { continuation ->
            billingClientLazy.value.queryProductDetailsAsync(params) { billingResult, queryProductDetailsResult ->
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    continuation.resume(
                        LoadingEvent.Error(
                            ErrorReason.BillingException(
                                "Failed fetching products${billingResult.debugMessage} (code: ${billingResult.responseCode})"
                            )
                        )
                    )
                    return@queryProductDetailsAsync
                }

                // An empty answer counts as an error, not as an empty success.
                if (queryProductDetailsResult.productDetailsList.isEmpty()) {
                    continuation.resume(
                        LoadingEvent.Error(
                            ErrorReason.BillingException("Paywall: Product list was empty")
                        )
                    )
                    return@queryProductDetailsAsync
                }

                // Replaces the whole cache, so ids from an earlier call that are missing now can
                // no longer be bought through launchPurchase.
                productDetailsList = queryProductDetailsResult.productDetailsList
                OneLogger.logger?.d(null, "Paywall: productDetailsList $productDetailsList", false)
                val data = mutableListOf<Product>()

                // toProduct drops details with no offers or pricing phases, so the list can be
                // shorter than the cache.
                this.productDetailsList.forEach {
                    toProduct(it)?.let { product -> data.add(product) }
                }
                continuation.resume(LoadingEvent.Success(data))
            }
        }
    }

    override fun launchPurchase(
        productId: String,
        basePlanId: String,
        applicationUserName: String,
        onBeginCheckout: () -> Unit,
        onPurchaseComplete: (receipt: AppPurchase, product: Product) -> Unit
    ) {
        // Returns at once, and the caller learns the outcome only through currentPurchaseFlow.
        scope.launch {
            currentPurchaseFlow.emit(LoadingEvent.Loading)

            val productToBuy = productDetailsList.firstOrNull { it.productId == productId }
            if (productToBuy == null) {
                currentPurchaseFlow.emit(
                    LoadingEvent.Error(
                        ErrorReason.Unspecified("Failed fetching products: $productId")
                    )
                )
                return@launch
            }

            // The billing flow needs a foreground Activity, and without one the purchase ends as
            // an error.
            val activity = activeActivityProvider.currentActivity()
            if (activity == null) {
                currentPurchaseFlow.emit(
                    LoadingEvent.Error(
                        ErrorReason.Unspecified("Could not find Activity")
                    )
                )
                return@launch
            }

            startBillingProcess(
                activity,
                productToBuy,
                basePlanId,
                applicationUserName,
                onBeginCheckout,
                onPurchaseComplete
            )
        }
    }

    override fun onBillingServiceDisconnected() {
        // A lost connection is stored as Success(-1), not as Loading or Error, so the next
        // requireBillingClientSetup finds the client not ready and reconnects, while
        // getProductData does not treat the loss as a failure.
        billingSetupFlow.tryEmit(LoadingEvent.Success(-1))
    }

    /**
     * Receives the outcome of startConnection and publishes it for requireBillingClientSetup,
     * which is waiting.
     */
    override fun onBillingSetupFinished(p0: BillingResult) {
        if (p0.responseCode == BillingClient.BillingResponseCode.OK) {
            OneLogger.logger?.d(null, "Play Billing Initializing : Successful", false)
            billingSetupFlow.tryEmit(LoadingEvent.Success(p0.responseCode))
        } else {
            OneLogger.logger?.d(null, "Play Billing Initializing : Failed ${p0.debugMessage}", false)
            billingSetupFlow.tryEmit(
                LoadingEvent.Error(
                    ErrorReason.BillingException("Connection failed: ${p0.debugMessage} (code ${p0.responseCode})")
                )
            )
        }
    }

    /**
     * Restores owned subscriptions and acknowledges each receipt before returning them.
     */
    override suspend fun queryPurchases(): LoadingEvent<AppPurchase> {
        // Make sure the billing client is connected before querying
        requireBillingClientSetup()

        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS).build()

        // The KTX suspend extension, so no callback bridging is needed here.
        val purchasesResult = billingClientLazy.value.queryPurchasesAsync(queryPurchasesParams)
        if (purchasesResult.billingResult.responseCode != BillingResponseCode.OK) {
            OneLogger.logger?.d(
                null,
                "Paywall error :  ${purchasesResult.billingResult.debugMessage} - ${purchasesResult.billingResult.responseCode}",
                false
            )
            // USER_CANCELED maps to BillingCanceled, and any other code gives an exception message
            // in the form "debugMessage - code".
            return LoadingEvent.Error(
                if (purchasesResult.billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
                    ErrorReason.BillingCanceled
                } else {
                    ErrorReason.BillingPurchaseException(purchasesResult.billingResult.debugMessage + " - " + purchasesResult.billingResult.responseCode)
                }
            )
        }

        // Owning no subscription gives EmptySuccess, which also spares toAppPurchase from calling
        // first() on an empty list.
        if (purchasesResult.purchasesList.isEmpty()) {
            return LoadingEvent.EmptySuccess
        }

        return LoadingEvent.Success(
            toAppPurchase(purchasesResult.purchasesList).also {
                OneLogger.logger?.d(null, "Paywall Purchases found $it", false)

                // Acknowledges the receipts one after another inside also, before Success is
                // returned, and their results are discarded.
                it.receiptData.map { item ->
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(item.purchaseToken)
                        .build()
                    billingClientLazy.value.acknowledgePurchase(params)
                }
            }
        )
    }

    /**
     * Returns true once a non-Loading setup state is seen within BILLING_SETUP_TIMEOUT, and false
     * on timeout. For example, on a first call the client is not ready, so Loading is emitted,
     * startConnection runs, and onBillingSetupFinished publishes Success(0), which ends the wait.
     * A ready client skips the connection and uses the replayed state.
     */
    private suspend fun requireBillingClientSetup(): Boolean {
        return withTimeoutOrNull(BILLING_SETUP_TIMEOUT) {
            if (!billingClientLazy.value.isReady) {
                billingSetupFlow.tryEmit(LoadingEvent.Loading)
                OneLogger.logger?.d(null, "Initializing Play Billing", false)
                billingClientLazy.value.startConnection(this@PlayBillingDataSourceImpl)
            }
            // The Loading emitted just above is skipped, so the wait ends only on the callback's
            // Success or Error.
            billingSetupFlow.first { it != LoadingEvent.Loading }
            true
        } ?: false
    }

    private suspend fun startBillingProcess(
        activity: Activity,
        productDetails: ProductDetails,
        basePlanId: String,
        applicationUserName: String,
        onBeginCheckout: () -> Unit,
        onPurchaseComplete: (AppPurchase, Product) -> Unit
    ) {
        // Prefers the first offer of the requested base plan, and otherwise any base-plan offer
        // with a null offerId. For example, asking for "yearly" when only monthly offers [null,
        // "intro"] exist picks the monthly offer with a null offerId.
        val offer =
            (
                productDetails.subscriptionOfferDetails?.firstOrNull {
                    it.basePlanId == basePlanId
                } ?: productDetails.subscriptionOfferDetails?.firstOrNull {
                    it.offerId == null
                }
                )

        if (offer == null) {
            val errorMessage = "Could not find a valid offer for productId: ${productDetails.productId} and basePlanId: $basePlanId"
            OneLogger.logger?.d("startBillingProcess", errorMessage, false)
            currentPurchaseFlow.emit(
                LoadingEvent.Error(
                    ErrorReason.BillingException("Selected offer not found for the product")
                )
            )
            return
        }

        val productDetailsParamsList = listOf(
            ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offer.offerToken)
                .build()
        )

        // Runs before the flow is launched, so it fires even if the billing screen never appears.
        onBeginCheckout.invoke()

        billingClientLazy.value.launchBillingFlow(
            activity,
            BillingFlowParams
                .newBuilder()
                .setObfuscatedAccountId(applicationUserName)
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
        )

        // The lambda always returns true, so first() ends on the first listener result after
        // launch, and it waits with no timeout.
        purchaseResultFlow.first { (billingResult, purchases) ->
            if (billingResult.responseCode != BillingResponseCode.OK) {
                OneLogger.logger?.d(
                    "startBillingProcess",
                    "Paywall error : ${billingResult.debugMessage} - ${billingResult.responseCode}",
                    false
                )
                currentPurchaseFlow.emit(
                    LoadingEvent.Error(
                        if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
                            ErrorReason.BillingCanceled
                        } else {
                            ErrorReason.BillingPurchaseException(billingResult.debugMessage + " - " + billingResult.responseCode)
                        }
                    )
                )
                return@first true
            }

            // An OK result with no purchases ends here without a new event, so collectors are
            // still at Loading.
            val purchase = purchases?.firstOrNull() ?: return@first true

            // The purchase is acknowledged right away, and the result is only logged.
            val result = billingClientLazy.value.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            )
            OneLogger.logger?.d(
                "startBillingProcess",
                "Acknowledged purchase in startBillingProcess. Result: ${result.debugMessage} - ${result.responseCode}",
                false
            )
            val product = toProduct(productDetails)
            // Uses the caller's applicationUserName rather than the account id read back from the
            // purchase.
            val receipt = toAppPurchase(purchase, applicationUserName)
            // onPurchaseComplete is skipped when the product cannot be mapped, but Success is
            // still emitted below.
            if (product != null) {
                onPurchaseComplete.invoke(receipt, product)
            }

            currentPurchaseFlow.emit(LoadingEvent.Success(toAppPurchase(purchases)))
            return@first true
        }
    }

    /**
     * Returns null when there are no subscription offers or the chosen offer has no pricing phase.
     * The main price comes from the first offer with a null offerId, or else from the first offer,
     * and uses its first pricing phase.
     */
    private fun toProduct(productDetails: ProductDetails): Product? {
        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails ?: return null
        val offer = subscriptionOfferDetails.firstOrNull {
            it.offerId == null
        } ?: subscriptionOfferDetails.firstOrNull()

        val pricingPhase = offer?.pricingPhases?.pricingPhaseList?.firstOrNull()
        if (offer == null || pricingPhase == null) {
            return null
        }

        val (unitCount, unitPeriod) = convertPeriod(pricingPhase.billingPeriod)
        // One entry per base plan, and offers is null when the plan has no developer offers.
        // For example, "monthly" with offers [null, "intro"] gives ["intro"], and "yearly" with
        // [null] gives null.
        val basePlans: List<BasePlanEntity> = subscriptionOfferDetails
            .groupBy { it.basePlanId }
            .map { (basePlanId, offers) ->
                BasePlanEntity(id = basePlanId, offers = offers.mapNotNull { it.offerId }.takeIf { it.isNotEmpty() })
            }

        // The first offer with an offerId from any base plan becomes the introductory offer, so a
        // product with only base-plan offers gets null.
        val firstTimeUserOffer = subscriptionOfferDetails.firstOrNull {
            it.offerId != null
        }

        val firstTimeUserPricingPhase =
            firstTimeUserOffer?.pricingPhases?.pricingPhaseList?.firstOrNull()

        val firstTimeUserOfferApplicable = if (firstTimeUserOffer != null && firstTimeUserPricingPhase != null) {
            val (introductoryOfferUnitCount, introductoryOfferUnitPeriod) = convertPeriod(
                firstTimeUserPricingPhase.billingPeriod
            )
            // Micros convert to units, so 4_990_000 gives 4.99 and a free trial with 0 micros
            // gives 0.0.
            Introductory(
                price = firstTimeUserPricingPhase.priceAmountMicros / 1_000_000.toDouble(),
                currencyCode = firstTimeUserPricingPhase.priceCurrencyCode,
                periodUnit = introductoryOfferUnitPeriod,
                periodCount = introductoryOfferUnitCount
            )
        } else {
            null
        }

        // price is worked out the same way, for example 9_990_000 micros becomes 9.99.
        return Product(
            productId = productDetails.productId,
            productName = productDetails.title,
            price = pricingPhase.priceAmountMicros / 1_000_000.toDouble(),
            currencyCode = pricingPhase.priceCurrencyCode,
            periodUnit = unitPeriod,
            periodCount = unitCount,
            introductory = firstTimeUserOfferApplicable,
            basePlans = basePlans
        )
    }

    /**
     * Flattens the receipts of all purchases, and takes the account id and package name from the
     * first purchase only, so the list must not be empty. A missing account id becomes an empty
     * string.
     */
    private fun toAppPurchase(purchases: List<Purchase>): AppPurchase {
        val mappedReceiptData = purchases.flatMap { purchase ->
            toReceiptDataList(purchase)
        }

        val obfuscatedAccountId =
            purchases.first().accountIdentifiers?.obfuscatedAccountId.orEmpty()

        return AppPurchase(
            receiptData = mappedReceiptData,
            applicationUserName = obfuscatedAccountId,
            packageName = purchases.first().packageName
        )
    }

    /**
     * Single-purchase form, used right after checkout when the account name is already known.
     */
    private fun toAppPurchase(purchase: Purchase, applicationUserName: String): AppPurchase {
        val mappedReceiptData = toReceiptDataList(purchase)

        return AppPurchase(
            receiptData = mappedReceiptData,
            applicationUserName = applicationUserName,
            packageName = purchase.packageName
        )
    }

    /**
     * Gives one receipt per product id in the purchase, all sharing its token, signature and time,
     * with a null order id stored as empty.
     */
    private fun toReceiptDataList(purchase: Purchase): ArrayList<ReceiptData> =
        purchase.products.mapTo(arrayListOf(), {
            ReceiptData(
                productId = it,
                subscription = purchase.isAutoRenewing,
                purchaseToken = purchase.purchaseToken,
                orderId = purchase.orderId.orEmpty(),
                signature = purchase.signature,
                purchaseTime = purchase.purchaseTime
            )
        })

    private companion object {
        // Five seconds in milliseconds, as withTimeoutOrNull expects.
        const val BILLING_SETUP_TIMEOUT = 5L * 1000L
    }
}
