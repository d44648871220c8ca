/*
 * Tests purchases from the Play store through PayRepositoryImpl to the app's backend.
 * StandInPlayStore supplies the store's products and purchases, and a MockWebServer receives the
 * receipt post. Each test uses the use cases the app calls: the current purchase flow, pending
 * purchases with receipt processing, and product lookup. Store state lives in StandInPlayStore
 * itself, so tearDown resets it after every test along with shutting the server down.
 */
package de.obvovan.stern.functionality.pay

import com.android.billingclient.api.AccountIdentifiers
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInPlayStore
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.common.di.CommonModule
import de.obvovan.stern.functionality.content.usecases.CurrentPurchaseFlowUseCase
import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase
import de.obvovan.stern.functionality.content.usecases.GetPendingPurchasesUseCase
import de.obvovan.stern.functionality.pay.data.PayRepositoryImpl
import de.obvovan.stern.functionality.pay.data.api.PlayBillingDataSourceImpl
import de.obvovan.stern.functionality.pay.entities.PeriodUnit
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.functionality.user.data.ProcessPurchaseUseCase
import de.obvovan.stern.utils.loading.LoadingEvent
import de.obvovan.stern.utils.loading.ResourceResponse
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchasesTest {

    /**
     * Started when the test instance is created; JUnit makes a new instance per test, so each test
     * has its own server and request count.
     */
    private val server = MockWebServer().apply { start() }
    private val graph = DataLayerFixture(server)
    private val payRepository = PayRepositoryImpl(
        PlayBillingDataSourceImpl(graph.app, CommonModule().provideActiveActivityProvider(graph.app), Dispatchers.IO),
    )

    @After
    fun tearDown() {
        // StandInPlayStore holds its products and purchases on the object itself, so without this
        // reset they would carry over into the next test.
        StandInPlayStore.reset()
        server.shutdown()
    }

    @Test
    fun withoutAPurchaseTheUserIsUnpaidAndNothingIsSent() = runBlocking {
        // With nothing in the store, the purchase flow reports EmptySuccess.
        assertEquals(LoadingEvent.EmptySuccess, CurrentPurchaseFlowUseCase(payRepository)())

        // first() takes only the first emission, which must already be the final NoNewData result.
        val pending = GetPendingPurchasesUseCase(payRepository, ProcessPurchaseUseCase(graph.userRepository))().first()

        assertEquals(ResourceResponse.NoNewData(false), pending)
        // Zero requests shows that nothing was posted to the backend without a purchase.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun anOwnedPurchaseIsPostedAsAReceipt() = runBlocking {
        StandInPlayStore.addProducts(MONTHLY)
        // The product id, token "token-1", package name and account id "user-1" reappear in the
        // posted body as productId, purchaseToken, packageName and applicationUsername.
        StandInPlayStore.addPurchases(
            Purchase(listOf("plus_monthly"), "token-1", "order-1", "de.obvovan.stern", 1_000L, true, "sig", AccountIdentifiers("user-1")),
        )
        // The backend accepts the receipt with 200.
        server.enqueue(MockResponse().setResponseCode(200))

        // Loading emissions are skipped, and the first real result must arrive within 10 seconds
        // or the test fails.
        val result = withTimeout(10_000) {
            GetPendingPurchasesUseCase(payRepository, ProcessPurchaseUseCase(graph.userRepository))()
                .filter { it !is ResourceResponse.Loading }
                .first()
        }

        val data = (result as ResourceResponse.Data).value
        assertEquals("plus_monthly", data.product?.productId)
        // Waits up to 5 seconds for the receipt post; the !! fails the test if none arrived.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/user-api/user/purchase/android", request.path)
        assertEquals(
            """{"packageName":"de.obvovan.stern","receiptData":[{"productId":"plus_monthly","subscription":true,"purchaseToken":"token-1"}],"applicationUsername":"user-1"}""",
            request.body.readUtf8(),
        )
    }

    @Test
    fun productsAreReadWithTheirPeriodAndIntroductoryOffer() = runBlocking {
        StandInPlayStore.addProducts(MONTHLY)

        val products = GetInAppProductDataUseCase(payRepository)(listOf("plus_monthly"))

        val product: Product = (products as LoadingEvent.Success).data.single()
        // The store's phase price of 4_990_000 is read back as 4.99, so prices are given in
        // millionths.
        assertEquals(4.99, product.price, 0.001)
        // The phase period "P1M" is read as one month.
        assertEquals(PeriodUnit.Month, product.periodUnit)
        assertEquals(1, product.periodCount)
        // The intro offer's price of 990_000 becomes 0.99.
        assertEquals(0.99, product.introductory!!.price, 0.001)
        // Both offers belong to base plan "monthly", and it is listed once.
        assertEquals(listOf("monthly"), product.basePlans?.map { it.id })
    }

    @Test
    fun aProductTheStoreDoesNotSellIsAnError() = runBlocking {
        // No product was added to the store, so looking one up fails.
        val products = GetInAppProductDataUseCase(payRepository)(listOf("plus_monthly"))

        assertTrue(products is LoadingEvent.Error)
    }

    private companion object {
        /**
         * One subscription with two offers on the same base plan: a base offer with no offer id at
         * 4.99, and an offer "intro" at 0.99, each with a one-month phase in EUR.
         */
        val MONTHLY = ProductDetails(
            "plus_monthly",
            BillingClient.ProductType.SUBS,
            "Plus monthly",
            listOf(
                ProductDetails.SubscriptionOfferDetails(
                    "monthly", null, "offer-token-base",
                    ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase("P1M", 4_990_000, "EUR"))),
                ),
                ProductDetails.SubscriptionOfferDetails(
                    "monthly", "intro", "offer-token-intro",
                    ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase("P1M", 990_000, "EUR"))),
                ),
            ),
        )
    }
}
