/*
 * Hilt view model for the main screen that gathers remote config, consent, deep links, app
 * messages, sticky audio player state, push settings and the app update state into flows that the
 * UI collects. At construction, init launches runInitialSetup with the refresh use cases. Helpers
 * such as uiStateFlow, MainViewModelDeeplinkFlow and setupFoundationPlayerBlock receive the view
 * model itself, and many dependencies and mutable flows are internal so that code in the same
 * module can reach them. Input arrives through onEvent, onNewIntent, requestShowConsent and the
 * push methods. The navigation interface members pass straight through to the injected
 * placeholderNavigationViewModel.
 */
package de.obvovan.stern.ui.state

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.implementation.KomparableVersion
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksUseCase
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.common.AppLifecycleProvider
import de.obvovan.stern.functionality.common.AppMessageHandler
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.functionality.common.extractNewsletterNavigateAction
import de.obvovan.stern.functionality.consent.GetConsentStateUseCase
import de.obvovan.stern.functionality.content.usecases.GetPendingPurchasesUseCase
import de.obvovan.stern.functionality.content.usecases.RefreshOfflineDataUseCase
import de.obvovan.stern.functionality.content.usecases.ResolveNewsletterUseCase
import de.obvovan.stern.functionality.developerOptions.service.push.PushTopicSubscriptionUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.RefreshRemoteConfigUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.UrlHandlingRules
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayer
import de.obvovan.stern.functionality.mediaplayer.PlayerEventChannel
import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager
import de.obvovan.stern.functionality.shared.dataStore.di.qualifier.UserDataStoreDispatcher
import de.obvovan.stern.functionality.shared.utils.network.cookies.SternCookieManager
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModel
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationTarget
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import de.obvovan.stern.ui.home.service.SubscriptionToastService
import de.obvovan.stern.ui.mediaplayer.components.mapper.StickyPlayerMapper
import de.obvovan.stern.ui.mediaplayer.components.model.StickyUiPlayerState
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

@HiltViewModel
class MainViewModel
@Inject
constructor(
    refreshRemoteConfigUseCase: RefreshRemoteConfigUseCase,
    getBuildInfoUseCase: GetBuildInfoUseCase,
    private val sternCookieManager: SternCookieManager,
    private val getPendingPurchasesUseCase: GetPendingPurchasesUseCase,
    internal val fetchUserInfoUseCase: FetchUserInfoUseCase,
    internal val appMessageHandler: AppMessageHandler,
    getRemoteConfigUseCase: GetRemoteConfigUseCase,
    private val appLifecycleProvider: AppLifecycleProvider,
    internal val getBookmarksUseCase: GetBookmarksUseCase,
    refreshOfflineDataUseCase: RefreshOfflineDataUseCase,
    private val pushTopicSubscriptionUseCase: PushTopicSubscriptionUseCase,
    internal val foundationPlayer: FoundationPlayer,
    internal val playerEventChannel: PlayerEventChannel,
    @UserDataStoreDispatcher
    private val dataStoreManager: DataStoreManager,
    internal val placeholderNavigationViewModel: PlaceholderNavigationViewModel,
    internal val stickyPlayerMapper: StickyPlayerMapper,
    internal val getUserInfoUseCase: GetUserInfoUseCase,
    internal val screenViewTracker: LatestScreenViewTracker,
    getConsentStateUseCase: GetConsentStateUseCase,
    internal val resolveNewsletterUseCase: ResolveNewsletterUseCase,
    private val subscriptionToastService: SubscriptionToastService,
    getBuildConfigProvider: BuildConfigProvider,
) : ViewModel(), PlaceholderNavigationViewModel {
    // One-shot UI events, merged from explicit consent requests and from the first known consent
    // state.
    enum class Events {
        ShowConsent,
        RequestPushPermission,
    }

    // Passed as the domain when deciding whether a URL is a newsletter route.
    private val appDomain: String = getBuildConfigProvider.appDomain
    // Conflated and used with trySend, so onNewIntent never suspends. If several intents arrive
    // before the deeplink flow collects, only the latest survives.
    private val deeplinkChannel: Channel<Intent?> = Channel(Channel.CONFLATED)
    // receiveAsFlow hands each intent to a single collector, so a second collector of deeplink
    // would split intents rather than see them all.
    private val deeplinkFlow = MainViewModelDeeplinkFlow(deeplinkChannel.receiveAsFlow().filterNotNull(), this)

    // Set only when the sticky player was visible and then hidden for an interruption. The show
    // event restores visibility only in that case.
    internal var sternPlayerHiddenForInterruption = false

    /**
     * Holds the currently active, type-safe playback state for the sticky player UI.
     */
    internal val stickyUiPlayerStateMutable = MutableStateFlow(StickyUiPlayerState())
    private val stickyUiPlayerStateFlow: StateFlow<StickyUiPlayerState> =
        stickyUiPlayerStateMutable.asStateFlow()

    val stickyUiPlayerState: StateFlow<StickyUiPlayerState>
        get() = stickyUiPlayerStateFlow

    // Starts as Undefined until the update check assigns UpdateRequired or Ok.
    internal val appUpdateStateMutable: MutableStateFlow<AppUpdateState> =
        MutableStateFlow(AppUpdateState.Undefined)

    val appState: StateFlow<AppUpdateState>
        get() = appUpdateStateMutable

    val deeplink: Flow<Any>
        get() = deeplinkFlow

    // Channel-backed like the deeplink flow: each message reaches exactly one collector and is not
    // replayed.
    private val messagesFlow: Flow<MessageInfo> =
        appMessageHandler.messageChannel.receiveAsFlow()

    val messages: Flow<MessageInfo>
        get() = messagesFlow

    // Repeated consent requests made before collection collapse into a single element.
    private val consentRequestChannel: Channel<Unit> = Channel(Channel.CONFLATED)
    private val eventsFlow: Flow<Events> =
        merge(
            consentRequestChannel.receiveAsFlow().eventsFlow(),
            getConsentStateUseCase.state.filterNotNull().take(1).consentEventsFlow(),
        )

    val events: Flow<Events>
        get() = eventsFlow

    // Starts with an empty, non-null rule list. If it is set to null, resolveNewsletterUrl returns
    // null before parsing anything.
    internal var urlHandlingRules: UrlHandlingRules? = UrlHandlingRules(emptyList())

    // Property initializers run in declaration order: the update check that init starts reads
    // appVersionName, so it is assigned before init.
    private val appVersionName = getBuildInfoUseCase().appVersionName

    init {
        viewModelScope.launch {
            // viewModelScope is passed along so that setup can start further coroutines that live
            // as long as the view model.
            runInitialSetup(this@MainViewModel, viewModelScope, refreshRemoteConfigUseCase, refreshOfflineDataUseCase)
        }
    }

    // Returns true only while appUpdateStateMutable is still Undefined. Once it becomes
    // UpdateRequired or Ok, this returns false.
    fun isInitialized(): Boolean {
        return appUpdateStateMutable.value == AppUpdateState.Undefined
    }

    // WhileSubscribed without a timeout stops the upstream when the last subscriber leaves and
    // restarts it on the next. New subscribers first receive the last held value, and that value
    // is Loading before the upstream has emitted.
    private val screenStateFlow =
        getRemoteConfigUseCase()
            .uiStateFlow(this)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                MainUiState(AppState.Initial.Loading),
            )
    val screenState: StateFlow<MainUiState>
        get() = screenStateFlow

    enum class AppUpdateState {
        Undefined,
        UpdateRequired,
        Ok,
    }

    private fun isPushEnabled(): Flow<Boolean> =
        dataStoreManager.getBooleanValue("isPushEnabled").map { it == true }

    internal suspend fun observeCookies() {
        // collectLatest cancels handling of the previous cookie state as soon as a newer one
        // arrives.
        sternCookieManager.cookieState.collectLatest {
            CookiesHandler(it)
        }
    }

    internal suspend fun setupFoundationPlayer() {
        // coroutineScope makes this suspend until every child started by the block finishes, and a
        // failure in one child cancels the others.
        coroutineScope {
            setupFoundationPlayerBlock(this@MainViewModel)
        }
    }

    suspend fun processPurchaseChanges() {
        // Runs for as long as the purchase flow is active. Every emission that carries an error
        // posts the purchase_error message, so repeated errors produce repeated messages.
        getPendingPurchasesUseCase().collectLatest {
            if (it.errorMessageOrNull() != null) {
                appMessageHandler.postMessage(
                    MessageInfo(
                        message = de.obvovan.stern.ui.common.R.string.purchase_error,
                    ),
                )
            }
        }
    }

    // Returns null when the rules are null or the URL is not a newsletter route. Otherwise the
    // result comes from resolveNewsletterUrlBody, or is null if it was cancelled.
    internal suspend fun resolveNewsletterUrl(url: String): WrappedNavigationTarget? {
        val uri = runCatching { Uri.parse(url) }.getOrNull()
        val isNewsletterRoute =
            extractNewsletterNavigateAction(
                url = uri.toString(),
                domain = appDomain,
                rules = urlHandlingRules?.rules ?: return null,
            ) != null
        if (!isNewsletterRoute) return null

        // Cancellation is logged. If the calling coroutine itself was cancelled, it is rethrown;
        // otherwise it is mapped to null, so the caller gets no target.
        return try {
            // Wrapping the body in coroutineScope means a cancellation raised inside it surfaces
            // here as an exception.
            coroutineScope { resolveNewsletterUrlBody(this, url) }
        } catch (e: CancellationException) {
            OneLogger.logger?.d(null, "resolveNewsletterUrl cancelled $e", false)
            // ensureActive throws when the caller's own job is cancelled, so real cancellation
            // still propagates. Only cancellation that started inside the body turns into null.
            currentCoroutineContext().ensureActive()
            null
        }
    }

    fun requestShowConsent() {
        // On a conflated channel, trySend does not fail while the channel is open. Requests made
        // before the events flow is collected merge into one.
        consentRequestChannel.trySend(Unit)
    }

    fun onNewIntent(intent: Intent?) {
        // Only the log depends on the data string. An intent without data is still forwarded as a
        // deep link.
        val urlString = intent?.dataString
        if (urlString != null) {
            OneLogger.logger?.d("SafeLog", "MainViewModel: onNewIntent url=$urlString", true)
        }
        intent?.let { deeplinkChannel.trySend(it) }
    }

    internal fun shouldAppBeUpdated(version: String): Boolean {
        // True only when KomparableVersion orders the given version after the installed
        // appVersionName. Equal versions compare as 0 and so give false.
        return KomparableVersion(version).compareTo(KomparableVersion(appVersionName)) > 0
    }

    internal suspend fun observeIsAppInForeground() {
        appLifecycleProvider.isAppInForeground
            .let { ForegroundFilterFlow(it) }
            .transformLatest { emitAll(ForegroundBookmarks(it)) }
            .collectLatest {
                ignoreResourceResponse(it)
            }
    }

    fun onEvent(event: MainScreenEvents) {
        // Logs only the event's class name, not its payload. simpleName is null for anonymous
        // classes, hence the empty-string fallback.
        OneLogger.logger?.d("SafeLog", "MainViewModel: User event tapped: ${event::class.simpleName ?: ""}", true)
        when (event) {
            MainScreenEvents.CloseStickyPlayer -> {
                screenViewTracker.tracker?.trackStickyPlayerClosed()
                // Closing the player resets the playback position, unlike the default call to
                // stopAudioService.
                stopAudioService(resetPlaybackPosition = true)
            }

            MainScreenEvents.HideStickyPlayerBeforeInterruption -> {
                // Hiding happens only when the player is visible, so the flag records that this
                // path hid it. A player hidden for any other reason is left hidden by the matching
                // show event.
                if (stickyUiPlayerState.value.isVisible) {
                    stickyUiPlayerStateMutable.update { it.copy(isVisible = false) }
                    sternPlayerHiddenForInterruption = true
                }
            }

            MainScreenEvents.ShowStickyPlayerAfterInterruption -> {
                if (sternPlayerHiddenForInterruption) {
                    stickyUiPlayerStateMutable.update { it.copy(isVisible = true) }
                    sternPlayerHiddenForInterruption = false
                }
            }

            is MainScreenEvents.SeekTo -> {
                // Each player command runs in its own coroutine so that onEvent stays
                // non-suspending for the UI.
                viewModelScope.launch {
                    foundationPlayer.seekTo(event.duration)
                }
            }

            MainScreenEvents.SeekBackward -> {
                viewModelScope.launch {
                    foundationPlayer.seekBackward()
                }
            }

            MainScreenEvents.SeekForward -> {
                viewModelScope.launch {
                    foundationPlayer.seekForward()
                }
            }

            MainScreenEvents.TogglePauseResume -> {
                viewModelScope.launch {
                    foundationPlayer.togglePauseResume()
                }
            }

            is MainScreenEvents.UpdatePlaybackSpeed -> {
                viewModelScope.launch {
                    // The UI speed value is converted by stickyPlayerMapper before it reaches the
                    // player.
                    foundationPlayer.selectPlaybackSpeed(stickyPlayerMapper.mapToPlaybackSpeed(event.playbackSpeed))
                }
            }

            // Analytics tracking events - called when sticky player is expanded/minimized
            MainScreenEvents.TrackExpandStickyPlayer -> {
                screenViewTracker.tracker?.trackStickyPlayerExpanded()
            }

            MainScreenEvents.TrackMinimizeStickyPlayer -> {
                screenViewTracker.tracker?.trackStickyPlayerMinimized()
            }
        }
    }

    // By default the playback position is kept. Only the close event passes true.
    fun stopAudioService(resetPlaybackPosition: Boolean = false) {
        foundationPlayer.stopAllMediaSafely(resetPlaybackPosition)
    }

    fun onPushPermissionRequest(requested: Boolean) {
        viewModelScope.launch {
            dataStoreManager.saveBooleanValue("isPushPermissionRequested", requested)
        }
    }

    fun isPushPermissionRequestedBefore(): Flow<Boolean> =
        dataStoreManager.getBooleanValue("isPushPermissionRequested").map { it == true }

    fun onEnablePushChange(isChecked: Boolean) {
        viewModelScope.launch {
            // Reads the stored value once. When it already matches isChecked, nothing happens, so
            // the subscription use case is not called again.
            val currentPushEnabled = isPushEnabled().first()
            if (currentPushEnabled == isChecked) return@launch
            try {
                pushTopicSubscriptionUseCase.enableAutoSubscribeToDefaultTopic(isChecked)
                // Saved only after the subscription call succeeds. If that call throws, the stored
                // value keeps its old state and the next toggle retries.
                dataStoreManager.saveBooleanValue("isPushEnabled", isChecked)
            } catch (e: Exception) {
                // Cancellation ends the coroutine quietly without logging. Any other exception is
                // logged and swallowed, so the UI receives no error.
                if (e is CancellationException) return@launch
                OneLogger.logger?.d(null, "Failed to manage topic subscription: $e", false)
            }
        }
    }

    override val placeholderNavigate: Flow<PlaceholderNavigationTarget>
        get() = placeholderNavigationViewModel.placeholderNavigate

    override fun navigateTo(target: PlaceholderNavigationTarget) {
        placeholderNavigationViewModel.navigateTo(target)
    }

    override fun onPlaceholderEvent(element: PlaceholderProperties) {
        placeholderNavigationViewModel.onPlaceholderEvent(element)
    }

    // Lets a single return type carry either a placeholder target or a deep-link navigation
    // target.
    sealed interface WrappedNavigationTarget {
        data class Placeholder(
            val value: PlaceholderNavigationTarget,
        ) : WrappedNavigationTarget

        data class Navigation(
            val value: NavigationTarget,
        ) : WrappedNavigationTarget
    }

    /**
     * Updates the overlay state in the toast service based on dialog visibility.
     */
    fun onDialogVisibilityChanged(isVisible: Boolean, owner: String = SubscriptionToastService.OVERLAY_OWNER_DIALOG) {
        // The owner string is passed through unchanged, so each caller shows and hides the overlay
        // under its own key. Callers that omit it share the dialog owner.
        if (isVisible) {
            subscriptionToastService.showOverlay(owner)
        } else {
            subscriptionToastService.hideOverlay(owner)
        }
    }
}
