/*
 * Loads the paywall for one paid-barrier variant and runs its purchase. The backend paywall
 * config, the user info and the auth URL are combined into one state flow. From that config the
 * highest-priority product is looked up in the app store and turned into the paywall UI model. A
 * purchase posts an error message when it fails and sends a one-time close event when it succeeds.
 * The shared screen-view tracker records when the overlay is shown and, when the ViewModel is
 * cleared, when it closes.
 */
package de.obvovan.stern.ui.home.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.common.AppMessageHandler
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase
import de.obvovan.stern.functionality.content.usecases.GetPaidBarrierUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetAuthUrlUseCase
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.functionality.teaser.domain.AppDescription
import de.obvovan.stern.functionality.teaser.domain.ProductsData
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.loading.refresh.DataRequestType
import de.obvovan.stern.ui.common.loading.refresh.UIState
import de.obvovan.stern.ui.common.loading.refresh.refreshableDataSourceController
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.fromDomain
import de.obvovan.stern.ui.entities.toProductsDataUi
import de.obvovan.stern.ui.mapper.calculateProductDescription
import de.obvovan.stern.ui.mapper.createPresentableProduct
import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.utils.loading.LoadingEvent
import de.obvovan.stern.utils.loading.ResourceResponse
import de.obvovan.stern.utils.loading.mapSuccess
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The variant is not injected by Hilt but passed in through the assisted Factory, so each paywall
 * screen builds its own instance for its variant.
 */
@HiltViewModel(assistedFactory = PaywallViewModel.Factory::class)
class PaywallViewModel @AssistedInject constructor(
    @Assisted private val paywallVariant: PaidBarrierVariant,
    getPaidBarrierUseCase: GetPaidBarrierUseCase,
    getUserInfoUseCase: GetUserInfoUseCase,
    getInAppProductDataUseCase: GetInAppProductDataUseCase,
    private val screenViewTracker: LatestScreenViewTracker,
    private val appMessageHandler: AppMessageHandler,
    private val purchaseUseCase: PurchaseUseCase,
    private val getAuthUrlUseCase: GetAuthUrlUseCase,
) : ViewModel() {

    /**
     * Buffered so that a close event sent while nothing collects waits in the channel instead of
     * suspending the purchase coroutine; receiveAsFlow hands each event to only one collector.
     */
    private val closePaywallChannel = Channel<Unit>(Channel.BUFFERED)
    val closePaywallEvent: Flow<Unit> = closePaywallChannel.receiveAsFlow()

    /**
     * The state starts as an empty UIState and only runs the upstream combine while the UI
     * subscribes.
     */
    val paywallData: StateFlow<UIState<ContentDataUiModel.PaidBarrier, ErrorReason>> = refreshableDataSourceController { requestType ->
        val useCache = requestType != DataRequestType.Cached
        // Any new emission from the config, user info or auth URL flow reruns the whole block
        // below, including the store lookup.
        combine(
            getPaidBarrierUseCase(useCache, paywallVariant),
            getUserInfoUseCase(),
            getAuthUrlUseCase(),
        ) { paidBarrierResponse, userInfo, authUrl ->
            if (paidBarrierResponse !is ResourceResponse.Data) {
                // Errors from the config pass through unchanged, while every other non-data
                // response is reported as loading.
                if (paidBarrierResponse is ResourceResponse.Error) paidBarrierResponse else ResourceResponse.Loading(true)
            } else {
                val backendData = paidBarrierResponse.value
                // Highest priority wins; on a tie the first entry is kept
                val backendProduct = backendData.appProducts.products.maxByOrNull { it.priority ?: 0 }
                    ?: return@combine ResourceResponse.Error.Custom("Backend product config is empty", true)
                // Only the single chosen product id is requested from the store.
                val appProducts = getInAppProductDataUseCase(listOf(backendProduct.productId))
                // Store errors keep their reason, store loading becomes loading, and both an empty
                // success and a success whose list is empty end as the same "Product not found in
                // app store" error.
                val appProduct = when (appProducts) {
                    is LoadingEvent.Error -> return@combine ResourceResponse.Error.Custom(appProducts.reason, true)
                    is LoadingEvent.Loading -> return@combine ResourceResponse.Loading(true)
                    is LoadingEvent.EmptySuccess -> return@combine ResourceResponse.Error.Custom("Product not found in app store", true)
                    is LoadingEvent.Success -> appProducts.data.firstOrNull()
                } ?: return@combine ResourceResponse.Error.Custom("Product not found in app store", true)

                // A null result means no usable base plan; otherwise the pair's first part is the
                // products data and its second part is the store product.
                val resolvedPack = createPresentableProduct(backendProduct, appProduct)
                    ?: return@combine ResourceResponse.Error.Custom("No valid base plans available for this product", true)

                // canLogin is true when user info is null or hasAccount is false or null, and
                // false only when hasAccount is true.
                ResourceResponse.Data(
                    PaywallData(
                        withIntroduction = backendData.withIntroduction,
                        standard = backendData.standard,
                        productsData = resolvedPack.first,
                        product = resolvedPack.second,
                        canLogin = userInfo?.hasAccount != true,
                        authUrl = authUrl,
                    ),
                    true,
                )
            }
        }.mapSuccess { it.toUiModel() }
    }.state.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UIState())

    /**
     * Used with the HiltViewModel annotation above to create the ViewModel with its variant.
     */
    @AssistedFactory
    interface Factory {
        fun create(paywallVariant: PaidBarrierVariant): PaywallViewModel
    }

    fun launchPurchaseFlow(
        productId: String,
        basePlanId: String,
        itemName: String,
        itemPrice: Double,
        introPrice: Double?,
        currency: String,
    ) {
        // Runs in viewModelScope, so a purchase still pending when the ViewModel is cleared is
        // cancelled.
        viewModelScope.launch {
            val result = purchaseUseCase.launchPurchaseFlow(
                productId,
                basePlanId,
                itemName,
                itemPrice,
                introPrice,
                currency,
                screenViewTracker.tracker,
                true,
            )

            // A failed Result always holds an exception, so exactly one branch runs: a failure
            // posts the purchase error, and a success closes the paywall.
            if (result.exceptionOrNull() != null) {
                appMessageHandler.postMessage(MessageInfo(message = R.string.purchase_error))
            }

            if (result.isSuccess) {
                closePaywallChannel.send(Unit)
            }
        }
    }

    /**
     * The tracker is nullable, so nothing is tracked when no screen tracker is set; the closed
     * event fires once, on clearing, and not per hide.
     */
    override fun onCleared() {
        screenViewTracker.tracker?.trackPaywallOverlayClosed()
        super.onCleared()
    }

    fun onPaywallShown() {
        screenViewTracker.tracker?.trackPaywallOverlayShown()
    }

    /**
     * This is the intermediate result of a successful load, which is mapped to the UI model by
     * toUiModel.
     */
    data class PaywallData(
        val withIntroduction: AppDescription,
        val standard: AppDescription,
        val productsData: ProductsData,
        val product: Product,
        val canLogin: Boolean,
        val authUrl: String,
    )
}

/**
 * The paywall's UI model: the chosen backend product with the store product as its loaded data and
 * the product description made from both, the two descriptions, whether the user may still log in
 * and the login (auth) URL as link.
 */
private fun PaywallViewModel.PaywallData.toUiModel(): ContentDataUiModel.PaidBarrier =
    ContentDataUiModel.PaidBarrier(
        key = productsData.productId,
        linkUrl = authUrl,
        type = null,
        vendor = null,
        canUserLogin = canLogin,
        appProducts = listOf(
            productsData.toProductsDataUi().copy(
                productData = LoadingEvent.Success(product),
                currencyCode = product.currencyCode,
            ).let { it.copy(displayProductDescription = it.calculateProductDescription()) },
        ),
        withIntroduction = withIntroduction.fromDomain(),
        standard = standard.fromDomain(),
    )
