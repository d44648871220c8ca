package de.obvovan.stern.ui.home.state

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.StandInPlayStore
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.obvovan.stern.di.impl.AppMessageHandlerImpl
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.common.di.CommonModule
import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.content.data.ContentRepositoryImpl
import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase
import de.obvovan.stern.functionality.content.usecases.GetPaidBarrierUseCase
import de.obvovan.stern.functionality.content.usecases.GetPendingPurchasesUseCase
import de.obvovan.stern.functionality.content.usecases.LaunchPurchaseFlowUseCase
import de.obvovan.stern.functionality.developer.options.data.environment.EnvironmentRepositoryImpl
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigDataSource
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetAuthUrlUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.di.RemoteConfigModule
import de.obvovan.stern.functionality.pay.data.PayRepositoryImpl
import de.obvovan.stern.functionality.pay.data.api.PlayBillingDataSourceImpl
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.functionality.user.data.ProcessPurchaseUseCase
import de.obvovan.stern.localserver.LocalServer
import de.obvovan.stern.utils.loading.LoadingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The paywall: the server's highest-priority product at the store's price; it closes once the purchase is launched. */
@RunWith(RobolectricTestRunner::class)
class PaywallViewModelTest {

    private val data = DataLayerFixture("http://localhost:${LocalServer.start(0)}/".toHttpUrl())
    private val payRepository = PayRepositoryImpl(
        PlayBillingDataSourceImpl(data.app, CommonModule().provideActiveActivityProvider(data.app), Dispatchers.IO),
    )

    @After
    fun tearDown() {
        StandInPlayStore.reset()
        LocalServer.stop()
    }

    @Test
    fun thePaywallOffersTheServersProductAtTheStorePriceAndClosesOnceThePurchaseIsLaunched() {
        Robolectric.buildActivity(Activity::class.java).setup()
        StandInPlayStore.addProducts(PRODUCT)
        val remoteConfig = RemoteConfigModule.provideRemoteConfigRepository(
            FirebaseRemoteConfigDataSource(
                RemoteConfigModule.provideMoshi(),
                RemoteConfigModule.provideRemoteConfigCompanion(CompanionLogger.Logger(data.app)),
            ),
            Dispatchers.IO,
        )
        val model = PaywallViewModel(
            PaidBarrierVariant.Default,
            GetPaidBarrierUseCase(ContentRepositoryImpl(data.contentDataSource())),
            GetUserInfoUseCase(data.userRepository),
            GetInAppProductDataUseCase(payRepository),
            LatestScreenViewTracker(),
            AppMessageHandlerImpl(Dispatchers.Default),
            PurchaseUseCase(
                GetPendingPurchasesUseCase(payRepository, ProcessPurchaseUseCase(data.userRepository)),
                GetUserInfoUseCase(data.userRepository),
                LaunchPurchaseFlowUseCase(payRepository),
            ),
            GetAuthUrlUseCase(
                remoteConfig,
                GetEnvironmentUseCase(EnvironmentRepositoryImpl(data.developerStore), GetBuildInfoUseCase(BuildInfoProviderImpl()), Dispatchers.IO),
                data.buildConfig,
            ),
        )
        var closed = false
        val watcher = CoroutineScope(Dispatchers.Unconfined)
        watcher.launch { model.paywallData.collect {} }
        watcher.launch { model.closePaywallEvent.collect { closed = true } }

        awaitMain { model.paywallData.value.data != null }
        val barrier = model.paywallData.value.data!!.value
        val product = barrier.appProducts.single()
        assertEquals("stern_plus_iap_kein_epaper_mit_test", product.productId)
        assertEquals(9.99, (product.productData as LoadingEvent.Success).data.price, 0.001)
        assertEquals(true, barrier.canUserLogin)

        model.launchPurchaseFlow(product.productId, product.basePlanId, "stern+", 9.99, null, "EUR")
        awaitMain { closed }
    }

    private fun awaitMain(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private companion object {
        val PRODUCT = ProductDetails(
            "stern_plus_iap_kein_epaper_mit_test",
            BillingClient.ProductType.SUBS,
            "stern+",
            listOf(
                ProductDetails.SubscriptionOfferDetails(
                    "monthly", null, "offer-token-base",
                    ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase("P1M", 9_990_000, "EUR"))),
                ),
            ),
        )
    }
}
