package de.obvovan.stern.ui.home.state

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.StandInPlayStore
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.common.di.CommonModule
import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase
import de.obvovan.stern.functionality.content.usecases.GetPendingPurchasesUseCase
import de.obvovan.stern.functionality.content.usecases.LaunchPurchaseFlowUseCase
import de.obvovan.stern.functionality.pay.data.PayRepositoryImpl
import de.obvovan.stern.functionality.pay.data.api.PlayBillingDataSourceImpl
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.functionality.user.data.ProcessPurchaseUseCase
import de.selleza.analytics.AnalyticsTracker
import java.lang.reflect.Proxy
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The paywall's purchase: PurchaseUseCase gates, launches the store's checkout and tracks it. */
@RunWith(RobolectricTestRunner::class)
class PurchaseUseCaseTest {

    private val server = MockWebServer().apply { start() }
    private val graph = DataLayerFixture(server)
    private val payRepository = PayRepositoryImpl(
        PlayBillingDataSourceImpl(graph.app, CommonModule().provideActiveActivityProvider(graph.app), Dispatchers.IO),
    )
    private val calls = Collections.synchronizedList(mutableListOf<String>())
    private val tracker = Proxy.newProxyInstance(
        AnalyticsTracker::class.java.classLoader, arrayOf(AnalyticsTracker::class.java),
    ) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "tracker"
            else -> { calls += method.name; null }
        }
    } as AnalyticsTracker

    @After
    fun tearDown() {
        StandInPlayStore.reset()
        server.shutdown()
    }

    @Test
    fun anUnpaidUserGetsTheStoresCheckoutAndTheClickAndCheckoutAreTracked() = runBlocking {
        Robolectric.buildActivity(Activity::class.java).setup()
        StandInPlayStore.addProducts(MONTHLY)
        GetInAppProductDataUseCase(payRepository)(listOf("plus_monthly"))
        val useCase = PurchaseUseCase(
            GetPendingPurchasesUseCase(payRepository, ProcessPurchaseUseCase(graph.userRepository)),
            GetUserInfoUseCase(graph.userRepository),
            LaunchPurchaseFlowUseCase(payRepository),
        )

        val result = useCase.launchPurchaseFlow("plus_monthly", "monthly", "Plus monthly", 4.99, 0.99, "EUR", tracker)

        assertTrue(result.isSuccess)
        val deadline = System.currentTimeMillis() + 10_000
        while ("trackBeginCheckout" !in calls && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(listOf("trackPaywallClicked", "trackBeginCheckout"), calls.toList())
    }

    private companion object {
        val MONTHLY = ProductDetails(
            "plus_monthly",
            BillingClient.ProductType.SUBS,
            "Plus monthly",
            listOf(
                ProductDetails.SubscriptionOfferDetails(
                    "monthly", null, "offer-token-base",
                    ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase("P1M", 4_990_000, "EUR"))),
                ),
            ),
        )
    }
}
