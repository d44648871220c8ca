/*
 * Decides when a subscription toaster may appear and publishes its state for the UI. One singleton
 * combines user info, remote config, a stored cooldown timestamp, the current screen, open
 * overlays and player activity into a single yes-or-no decision. When the decision turns true, it
 * fetches the toast content and store product details before marking the toaster visible. Callers
 * report screens and overlays through notifyCurrentScreen, showOverlay and hideOverlay, and
 * dismiss the toaster through closeToaster or toasterClicked. Closing writes the cooldown to
 * shared preferences, and it is read back at construction.
 */
package de.obvovan.stern.ui.home.service

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase
import de.obvovan.stern.functionality.content.usecases.GetSubscriptionToastUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayer
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.functionality.teaser.domain.ProductsData
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToast
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.isPlusUser
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.home.components.SubscriptionToasterState
import de.obvovan.stern.ui.mapper.mapToSubscriptionToast
import de.obvovan.stern.utils.loading.LoadingEvent
import de.obvovan.stern.utils.loading.ResourceResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Singleton
class SubscriptionToastService @Inject constructor(
    private val userInfoUseCase: GetUserInfoUseCase,
    private val remoteConfigUseCase: GetRemoteConfigUseCase,
    private val subscriptionToastUseCase: GetSubscriptionToastUseCase,
    private val inAppProductDataUseCase: GetInAppProductDataUseCase,
    private val screenViewTracker: LatestScreenViewTracker,
    foundationPlayer: FoundationPlayer,
    context: Application
) {

    /* ---------- reactive inputs ---------- */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * The owners are kept as a set, not a counter, so showing the same owner twice adds it once
     * and one hideOverlay removes it. The overlay counts as visible while any owner remains.
     */
    private val overlayOwners = MutableStateFlow<Set<String>>(emptySet())
    private val overlayVisibleState: StateFlow<Boolean> =
        overlayOwners.map { it.isNotEmpty() }
            .stateIn(scope, SharingStarted.WhileSubscribed(), false)

    /**
     * A change to active passes through at once, while a change to inactive waits three seconds.
     * transformLatest cancels that pending delay if the player becomes active again, so a short
     * gap between items keeps the toaster hidden. Until the first mapped value arrives, the
     * initial value reflects only isPlaying.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val playerActiveState: StateFlow<Boolean> = foundationPlayer.playerState
        .map { it?.isPlaying == true || it?.isLoading == true }
        .distinctUntilChanged()
        .transformLatest { isActive ->
            if (isActive) {
                // Player became active, emit true immediately
                emit(true)
            } else {
                // Player became inactive, wait 3 seconds before emitting false
                delay(3.seconds)
                emit(false)
            }
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = foundationPlayer.playerState.value?.isPlaying == true
        )

    /**
     * The collector in init and the dismiss methods write this state. The UI reads it only through
     * the read-only view below.
     */
    private val mutableToasterState = MutableStateFlow(SubscriptionToasterState())
    val subscriptionToasterState: StateFlow<SubscriptionToasterState> = mutableToasterState.asStateFlow()

    /**
     * This stays false until the user moves from one screen to a different one. Nothing here sets
     * it back to false, so after the first change it no longer holds the toaster back.
     */
    private val screenChanged = MutableStateFlow(false)

    /**
     * The bundle is set only when a fetch succeeds. It is cleared at the start of each attempt and
     * on dismissal, so readers see null whenever no toaster content is ready.
     */
    private val mutableProductBundle = MutableStateFlow<ProductBundle?>(null)
    val latestProductBundle: StateFlow<ProductBundle?> = mutableProductBundle.asStateFlow()

    private val preferences = context.getSharedPreferences("subscription_toaster_prefs", Context.MODE_PRIVATE)
    /**
     * This holds epoch milliseconds, and it is 0 when nothing is stored, which any current time
     * passes. The time is compared only when some input emits, so the expiry of a cooldown does
     * not by itself show the toaster.
     */
    private val cooldownUntil = MutableStateFlow(preferences.getLong("toaster_cooldown_until", 0L))

    /**
     * The toaster is never shown on these destinations. A null screen, before the first report, is
     * not in the set, but screenChanged still blocks until a second, different screen is reported.
     */
    private val excludedDestinations = setOf(
        ContentDestination.Content,
        ContentDestination.Settings,
        ContentDestination.Discover
    )
    private val currentScreen = MutableStateFlow<ContentDestination?>(null)

    init {
        // The typed combine takes at most five flows, so player state and screenChanged are joined
        // in later steps. collectLatest cancels an in-flight fetch when any input changes.
        scope.launch {
            combine(
                userInfoUseCase(),
                cooldownUntil,
                remoteConfigUseCase(),
                currentScreen,
                overlayVisibleState
            ) { userInfo, cooldown, remoteConfig, screen, isOverlayVisible ->
                SubscriptionToastConditions(userInfo, cooldown, remoteConfig, screen, isOverlayVisible, false)
            }
                .combine(playerActiveState) { conditions, isPlayerActive ->
                    conditions.copy(isPlayerActive = isPlayerActive)
                }
                .combine(screenChanged, ::shouldToasterBeVisible)
                .collectLatest { isShowing ->
                    if (isShowing) {
                        // If the toaster is already visible, the collector skips a refetch.
                        // Repeated true results therefore do not reload the content or track
                        // "shown" again.
                        if (mutableToasterState.value.isVisible) return@collectLatest
                        // Fetch and map data, and only show if all data is available.
                        val toast = fetchAndMapToastData()
                        if (toast != null) {
                            mutableToasterState.value = SubscriptionToasterState(true, toast)
                            // This runs only on the change from hidden to visible, because of the
                            // guard above.
                            screenViewTracker.tracker?.trackSubscriptionToastShown()
                        } else {
                            // Data fetch failed, so don't show the toaster.
                            mutableToasterState.value = mutableToasterState.value.copy(isVisible = false)
                        }
                    } else {
                        // Conditions to show the toaster are not met, so hide it.
                        mutableToasterState.value = mutableToasterState.value.copy(isVisible = false)
                    }
                }
        }
    }

    /**
     * Fetches all required data and returns a fully-populated SubscriptionToast,
     * or null if any fetch operation fails.
     */
    private suspend fun fetchAndMapToastData(): SubscriptionToast? {
        mutableProductBundle.value = null // Reset on each new attempt
        try {
            // firstOrNull skips Loading values. An error value, or a flow that completes without
            // data, leads to a null result below.
            val response = subscriptionToastUseCase(false)
                .firstOrNull { it !is ResourceResponse.Loading }

            if (response is ResourceResponse.Data) {
                val headlessResponse = response.value
                val productId = headlessResponse.product.productId

                OneLogger.logger?.d("ToasterDebug", "Fetching product details for ID: $productId", false)
                val productResult = inAppProductDataUseCase(listOf(productId))
                // A result other than Success, or a list without a product of the matching id,
                // leaves product null.
                val product = (productResult as? LoadingEvent.Success<List<Product>>)?.data?.find { it.productId == productId }

                if (product != null) {
                    // Success: Store the bundle and return the ready-to-use toaster data.
                    mutableProductBundle.value = ProductBundle(headlessResponse.product, product)
                    return mapToSubscriptionToast(headlessResponse, product)
                } else {
                    // Failure: Product details could not be fetched.
                    OneLogger.logger?.e("ToasterDebug", "Failed to fetch product details for Result: $productResult", null, true)
                    return null
                }
            }
            // Failure: Backend data could not be fetched.
            return null
        } catch (e: Exception) {
            OneLogger.logger?.e("ToasterDebug", "Unexpected error in fetchAndMapToastData", e, true)
            return null
        }
    }


    /**
     * A component calls showOverlay with its key while its overlay is open and hideOverlay with
     * the same key when it closes. Each change re-runs the visibility check.
     */
    fun showOverlay(owner: String) = overlayOwners.update { it + owner }
    fun hideOverlay(owner: String) = overlayOwners.update { it - owner }

    fun notifyCurrentScreen(screen: ContentDestination) {
        val previous = currentScreen.value
        currentScreen.value = screen
        // The first report only records the screen. A later report of a different screen sets the
        // flag, and it is set only once.
        if (previous != null && previous != screen && !screenChanged.value) {
            screenChanged.value = true
        }
    }

    /**
     * This hides the toaster without a cooldown. It can show again on the next emission in which
     * all conditions still hold.
     */
    fun notifyScreenPaused() {
        mutableToasterState.value = mutableToasterState.value.copy(isVisible = false)
    }

    /**
     * This is launched because reading remote config suspends. The new cooldown is the current
     * time plus the configured duration; with a one-hour duration, it ends 3,600,000 ms from now.
     * Updating cooldownUntil makes the collector evaluate false and hide the toaster as well.
     */
    fun closeToaster() {
        scope.launch {
            screenViewTracker.tracker?.trackSubscriptionToastClosed()
            val configuration = remoteConfigUseCase().first()
            val durationMillis = configuration.subscriptionToastCooldownDuration.inWholeMilliseconds
            val newCooldownTime = System.currentTimeMillis() + durationMillis
            preferences.edit { putLong("toaster_cooldown_until", newCooldownTime) }
            cooldownUntil.value = newCooldownTime
            mutableToasterState.value = mutableToasterState.value.copy(isVisible = false)
            mutableProductBundle.value = null // Clean up the bundle
        }
    }

    /**
     * Unlike closeToaster, a click starts no cooldown. The toaster may return when an input next
     * changes and all conditions hold.
     */
    fun toasterClicked() {
        screenViewTracker.tracker?.trackSubscriptionToastClicked()
        mutableToasterState.value = mutableToasterState.value.copy(isVisible = false)
        mutableProductBundle.value = null // Clean up the bundle
    }

    /**
     * Every condition must hold for the toaster to show. A null userInfo passes the plus check, so
     * users without info are treated as non-plus.
     */
    private fun shouldToasterBeVisible(
        conditions: SubscriptionToastConditions,
        screenChangedFlag: Boolean
    ): Boolean = conditions.userInfo?.isPlusUser() != true
            && !conditions.isPlayerActive
            && conditions.currentScreen !in excludedDestinations
            && System.currentTimeMillis() >= conditions.cooldownUntil
            && !conditions.isOverlayVisible
            && conditions.remoteConfig.subscriptionToastEnabled
            && screenChangedFlag

    /**
     * This is first built with isPlayerActive false, then copied with the value from
     * playerActiveState in the next combine step.
     */
    private data class SubscriptionToastConditions(
        val userInfo: UserInfo?,
        val cooldownUntil: Long,
        val remoteConfig: RemoteConfig,
        val currentScreen: ContentDestination?,
        val isOverlayVisible: Boolean,
        val isPlayerActive: Boolean
    )

    /**
     * This pairs the backend toast product data with the store details of the same product id,
     * exposed through latestProductBundle.
     */
    data class ProductBundle(
        val data: ProductsData,
        val product: Product
    )

    /**
     * These are the owner keys passed to showOverlay and hideOverlay. Each distinct key counts
     * separately, so the toaster stays hidden until every owner has been removed.
     */
    companion object {
        const val OVERLAY_OWNER_DIALOG = "GenericDialog"
        const val OVERLAY_OWNER_DIALOG_WARNING = "ErrorDialog"
        const val OVERLAY_OWNER_DIALOG_PUSH = "NotificationDialog"
        const val OVERLAY_OWNER_DIALOG_BRAZE = "BrazeIamDialog"
        const val OVERLAY_OWNER_DIALOG_FIREBASE = "FirebaseIamDialog"
        const val OVERLAY_OWNER_DIALOG_SOURCE_POINT = "SourcePointDialog"
        const val OVERLAY_OWNER_DIALOG_FORCE_UPDATE = "ForceUpdateDialog"
        const val OVERLAY_STICKY_PLAYER = "StickyPlayerDialog"
    }
}
