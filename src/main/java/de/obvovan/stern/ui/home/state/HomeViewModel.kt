/*
 * Builds the state of one content screen, chosen by the assisted ContentDestination: home, plus,
 * discover, settings, bookmark list, article, or any other destination through the tab content use
 * case. A refreshable data controller loads that screen's content and pairs each successful
 * response with the user's bookmarks. uiState combines this with remote config, consents accepted
 * in this session and the stored consent state, then maps the result to Loading, Error, Idle or
 * Content, with tracking and message side effects along the way. onEvent is the single entry for
 * UI actions: it tracks analytics, navigates through the delegated placeholder navigation, toggles
 * bookmarks and consents, and starts media. The lightbox, app bar, sub type and player states are
 * flows derived from these sources, while the init block links app lifecycle and player state to
 * stopping video and to sticky player visibility.
 */
package de.obvovan.stern.ui.home.state

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.bookmarks.data.AddBookmarksUseCase
import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksContentUseCase
import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksUseCase
import de.obvovan.stern.functionality.bookmarks.data.RemoveBookmarksUseCase
import de.obvovan.stern.functionality.bookmarks.entities.BookmarksItem
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.buildinfo.entities.BuildInfo
import de.obvovan.stern.functionality.common.AppLifecycleProvider
import de.obvovan.stern.functionality.common.AppMessageHandler
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.functionality.common.generateAbsoluteUrl
import de.obvovan.stern.functionality.consent.GetConsentStateUseCase
import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.functionality.content.ContentGroupSubTypes
import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.functionality.content.usecases.GetContentDetailUseCase
import de.obvovan.stern.functionality.content.usecases.GetDiscoverContentUseCase
import de.obvovan.stern.functionality.content.usecases.GetHomeContentUseCase
import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase
import de.obvovan.stern.functionality.content.usecases.GetMySternContentUseCase
import de.obvovan.stern.functionality.content.usecases.GetPendingPurchasesUseCase
import de.obvovan.stern.functionality.content.usecases.GetSettingsUseCase
import de.obvovan.stern.functionality.content.usecases.GetTabContentUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayer
import de.obvovan.stern.functionality.mediaplayer.PlayerEventChannel
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.functionality.teaser.domain.ProductsData
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker
import de.obvovan.stern.functionality.tracking.entities.VgWortEvent
import de.obvovan.stern.functionality.tracking.vgwort.VgwortAnalyticsProvider
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.loading.refresh.DataRequestType
import de.obvovan.stern.ui.common.loading.refresh.refreshableDataSourceController
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModel
import de.obvovan.stern.ui.entities.ArticleSubType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import de.obvovan.stern.ui.entities.PlaybackPositions
import de.obvovan.stern.ui.home.components.SubscriptionToasterState
import de.obvovan.stern.ui.home.service.SubscriptionToastService
import de.obvovan.stern.ui.mapper.ContentToUiMapper
import de.obvovan.stern.ui.mapper.HeaderDoToUiMapper
import de.obvovan.stern.ui.mapper.trackable
import de.obvovan.stern.ui.mediaplayer.components.mapper.StickyPlayerMapper
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.utils.loading.LoadingEvent
import de.selleza.analytics.AnalyticsTracker
import de.selleza.analytics.AnalyticsTrackerFactory
import de.selleza.analytics.data.GalleryInteraction
import de.selleza.analytics.data.GalleryInteractionData
import de.selleza.analytics.data.TrackableCta
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.flowOn
import de.obvovan.stern.utils.loading.mapSuccess
import kotlin.time.Duration

/**
 * Hilt creates this ViewModel through the assisted Factory, so each instance gets its
 * ContentDestination from Factory.create and every other dependency by injection.
 */
@HiltViewModel(
    assistedFactory = HomeViewModel.Factory::class,
)
@Suppress("LongParameterList")
class HomeViewModel @AssistedInject constructor(
    @Assisted internal val contentScreen: ContentDestination,
    private val getHomeContentUseCase: GetHomeContentUseCase,
    private val getMySternContentUseCase: GetMySternContentUseCase,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val getContentDetailUseCase: GetContentDetailUseCase,
    private val getTabContentUseCase: GetTabContentUseCase,
    private val getDiscoverContentUseCase: GetDiscoverContentUseCase,
    private val getPendingPurchasesUseCase: GetPendingPurchasesUseCase,
    getBuildInfoUseCase: GetBuildInfoUseCase,
    private val getBuildConfigProvider: BuildConfigProvider,
    private val getBookmarksUseCase: GetBookmarksUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    internal val addBookmarksUseCase: AddBookmarksUseCase,
    internal val removeBookmarksUseCase: RemoveBookmarksUseCase,
    internal val getLoginStateUseCase: GetLoginStateUseCase,
    internal val appMessageHandler: AppMessageHandler,
    private val vgWortTracker: VgwortAnalyticsProvider,
    private val getInAppProductDataUseCase: GetInAppProductDataUseCase,
    getRemoteConfigUseCase: GetRemoteConfigUseCase,
    private val getBookmarksContentUseCase: GetBookmarksContentUseCase,
    internal val purchaseUseCase: PurchaseUseCase,
    appLifecycleProvider: AppLifecycleProvider,
    @param:IoDispatcher internal val ioDispatcher: CoroutineDispatcher,
    private val placeholderNavigationViewModel: PlaceholderNavigationViewModel,
    internal val foundationPlayer: FoundationPlayer,
    internal val stickyPlayerMapper: StickyPlayerMapper,
    private val savedStateHandle: SavedStateHandle,
    internal val playerEventChannel: PlayerEventChannel,
    internal val latestScreenViewTracker: LatestScreenViewTracker,
    private val getConsentStateUseCase: GetConsentStateUseCase,
    private val subscriptionToastService: SubscriptionToastService,
) : ViewModel(),
    PlaceholderNavigationViewModel by placeholderNavigationViewModel {
    // Page the lightbox opens on. showLightBox sets it before it stores the gallery id, so the
    // page is already in place when selectedGalleryFlow emits the new id.
    internal var lightBoxStartPage: Int = 0
        private set

    // Read once at construction. It supplies the outBrain key, the ad unit values, the widget base
    // URL and the Tickaroo config to every content and header mapping.
    private val buildInfo = getBuildInfoUseCase()

    // Id of the gallery open in the lightbox, or null when it is closed. It lives in
    // SavedStateHandle so it survives process recreation; showLightBox writes it and closeLightBox
    // clears it.
    private val selectedGalleryFlow: StateFlow<String?> =
        savedStateHandle.getStateFlow<String?>(SELECTED_GALLERY_KEY, null)

    /**
     * Tracker instance of its own for this screen.
     */
    val analyticsTracker: AnalyticsTracker = AnalyticsTrackerFactory
        .instance
        .createScreenTracker()

    // Null before user info arrives and whenever user info is null. The upstream is collected only
    // while the UI subscribes.
    val hasSubscription: StateFlow<Boolean?> =
        getUserInfoUseCase.invoke()
            .map { userInfo -> userInfo?.hasSubscription }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Passed on from the shared service unchanged. notifyScreenResumed, onLeaveContentScreen and
    // the toaster events in onEvent all act on that same service.
    val subscriptionToastState: StateFlow<SubscriptionToasterState> = subscriptionToastService.subscriptionToasterState

    // Loads content for contentScreen on every refresh call. The initial load comes from uiState's
    // onStart, and a Refresh load comes from the Refresh event and after each bookmark change.
    private val refreshableDataController =
        refreshableDataSourceController { requestType ->
            // Only an explicit refresh asks the server again; the first load may use cached data.
            val refresh = requestType == DataRequestType.Refresh
            // The destination picks the use case. Settings and BookmarkList ignore the refresh
            // flag, and any destination not listed here falls through to the tab content use case.
            val content =
                when (val destination = contentScreen) {
                    ContentDestination.Home -> getHomeContentUseCase.invoke(refresh)
                    ContentDestination.SternPlus -> getMySternContentUseCase.invoke(refresh)
                    ContentDestination.Discover -> getDiscoverContentUseCase.invoke(refresh)
                    ContentDestination.Settings -> getSettingsUseCase.invoke()
                    is ContentDestination.BookmarkList -> getBookmarksContentUseCase.invoke()
                    is ContentDestination.Article -> getContentDetailUseCase.invoke(destination.id, refresh)
                    else -> getTabContentUseCase.invoke(refresh)
                }
            // Only a Data response triggers a bookmark lookup. That lookup suspends until the
            // bookmark flow emits its first Data value or ends, and ends up null if no Data value
            // arrives; loading and error responses pass through without one.
            content.map { response ->
                val bookmarks = (response as? ResourceResponse.Data)?.let {
                    (getBookmarksUseCase.invoke().firstOrNull { it is ResourceResponse.Data } as? ResourceResponse.Data)?.value
                }
                // Pairs the loaded content with its bookmarks, so that uiState reads both from one
                // value (first is the content, second the bookmarks).
                response.mapSuccess { loaded -> loaded to bookmarks }
            }.flowOn(ioDispatcher)
        }

    /**
     * List of consents that have been temporarily accepted in this session.
     */
    @Suppress("PrivatePropertyName")
    private val acceptedConsents = MutableStateFlow<List<ConsentVendor>>(emptyList())

    // The loading state whose error was last posted as a message, so it is posted only once.
    private var lastPostedErrorState: Any? = null

    // Recomputed whenever any of the four sources emits. Null consent states are filtered out, so
    // nothing is computed until a consent state exists, and until then subscribers see Idle. If
    // content is present, the result is Content even while loading or with an error, so a failed
    // refresh keeps the old content and carries the error alongside it.
    val uiState: StateFlow<HomeScreenState> =
        combine(
            refreshableDataController.state,
            getRemoteConfigUseCase.invoke(),
            acceptedConsents,
            getConsentStateUseCase.state.filterNotNull(),
        ) { state, config, consents, consent ->
            val content = state.valueOrNull?.first
            val bookmarks = state.valueOrNull?.second
            val error = state.error

            // Loading is shown only when there is nothing to display yet. A load that still
            // carries content goes to the Content branch, with isRefreshing taken from
            // state.isLoading.
            if (state.isLoading && content == null) {
                HomeScreenState.Loading
            } else if (content != null) {
                // The saved-state flag lets the tracking event go out only once per saved state.
                // Example: if config and consents each emit after the content arrives, only the
                // first run of this block sends the event.
                if (
                    savedStateHandle.get<Boolean>("vg_wort_event_tracked_key") != true &&
                    !content.meta?.vgWortPublicKey.isNullOrEmpty()
                ) {
                    content.meta?.vgWortPublicKey?.let { vgWortPublicKey ->
                        vgWortTracker.trackEvent(VgWortEvent(vgWortPublicKey))
                        savedStateHandle["vg_wort_event_tracked_key"] = true
                    }
                }

                // Takes only the first user info emission, fetched anew on each recomputation.
                val user = getUserInfoUseCase.invoke().firstOrNull()
                // An empty bookmark list is shown as the NoBookmarkData error rather than as an
                // empty Content screen.
                if (contentScreen is ContentDestination.BookmarkList && content.content.isEmpty()) {
                    HomeScreenState.Error(
                        ErrorReason.NoBookmarkData,
                    )
                } else {
                    // The screen tracker gets the trackable form of the content on every Content
                    // recomputation.
                    analyticsTracker.setScreenContent(
                        content.trackable(),
                    )

                    // Product data is requested only when paid barriers in the content list
                    // products; otherwise this is null. An Error posts a price message, but the
                    // content is still mapped, with the error event passed along.
                    val paidBarrierProductsEvent = fetchPaidBarrierProducts(content.content)
                    if (paidBarrierProductsEvent is LoadingEvent.Error) {
                        appMessageHandler.postMessage(
                            MessageInfo(
                                message = R.string.paywall_price_error,
                            ),
                        )
                    }
                    // Groups are dissolved into their items so the UI gets one list, except
                    // galleries, which stay whole (see flatten).
                    val contentUI = flatten(
                        ContentToUiMapper.map(
                            0,
                            content,
                            bookmarks.orEmpty(),
                            buildInfo.outBrainKey,
                            buildInfo.adUnitBaseUrl,
                            buildInfo.adUnitId,
                            consents,
                            user,
                            consent,
                            paidBarrierProductsEvent,
                            config,
                            playbackPositions,
                        ).content,
                    )
                    // The comparison is by identity, so recomputations caused by config or consent
                    // changes on the same loading state don't post the error again. A new state
                    // object that carries an error posts once more.
                    if (state.error != null && state !== lastPostedErrorState) {
                        lastPostedErrorState = state
                        state.error?.let { appMessageHandler.postErrorReason(it) }
                    }

                    // A var, because media in the header gets the content id stamped on it below
                    // and non-native articles drop the header altogether.
                    var headerData =
                        HeaderDoToUiMapper.map(
                            data = "header",
                            content = content,
                            outBrainToken = buildInfo.outBrainKey,
                            unlockProducts = paidBarrierProductsEvent,
                            remoteConfig = config,
                            consent,
                            user,
                            playbackPositions = playbackPositions,
                        )

                    // Empty when meta or its contentId is missing. It is stamped onto media so
                    // that findMediaByKey can match on the contentId.
                    val contentId = content.meta?.contentId ?: ""
                    val mediaContent = headerData?.mediaContent
                    // Only media header content gets the content id; other header types stay as
                    // mapped.
                    if (mediaContent is ContentDataUiModel.Media) {
                        headerData =
                            headerData?.copy(
                                mediaContent = mediaContent.copy(contentId = contentId),
                            )
                    }
                    // True only on Article destinations whose tracking technical tags contain
                    // "NonNativeContent". The trailing "== true" turns any null in the chain into
                    // false.
                    val isNonNativeContent =
                        content.meta?.tracking
                            ?.technicalTags
                            ?.contains("NonNativeContent")
                            ?.and(contentScreen is ContentDestination.Article) == true
                    // A non-native article shows no header. Its nonNativeContentUrl is set below
                    // instead.
                    if (isNonNativeContent) {
                        headerData = null
                    }

                    // Stamps only the top-level items of the flattened list. Gallery groups kept
                    // whole are not searched for media inside them.
                    val dataWithContentId =
                        updateMediaContentIds(
                            items = contentUI,
                            contentId = contentId,
                        )

                    // isBookmarked is true only when the contentId is non-empty and present in
                    // bookmarks. bookmarkedIds is empty when bookmarks are null.
                    HomeScreenState.Content(
                        header = headerData,
                        data = dataWithContentId,
                        meta = content.meta,
                        isRefreshing = state.isLoading,
                        error = state.error,
                        domainId = getBuildConfigProvider.appDomain,
                        baseUrl = buildInfo.baseWidgetUrl,
                        isBookmarked =
                            bookmarks?.isBookmarked(content.meta?.contentId) == true,
                        bookmarkedIds =
                            bookmarks.orEmpty().map { it.contentId }
                                .toSet(),
                        tickarooConfig = with(BuildInfo) { buildInfo.toTickarooConfig() },
                        subType =
                            if (content.subType == "opulent" && !isNonNativeContent) {
                                // OPULENT requires sub type "opulent" and native content. For
                                // example, an "opulent" article tagged NonNativeContent gets
                                // DEFAULT.
                                ArticleSubType.OPULENT
                            } else {
                                ArticleSubType.DEFAULT
                            },
                        isIndexPage = content.type == "index",
                        sternExtraUrl = config.sternExtraUrl,
                        consentOverlayFooter = config.consentOverlayFooter,
                        nonNativeContentUrl =
                            if (isNonNativeContent) {
                                // The cast holds because isNonNativeContent can only be true for
                                // an Article destination. The article id is resolved against the
                                // auth domain.
                                generateAbsoluteUrl(
                                    (contentScreen as ContentDestination.Article).id,
                                    getBuildConfigProvider.authDomain,
                                )
                            } else {
                                null
                            },
                    )
                }
            } else {
                // Reached when there is no content and no load is running. It shows the error if
                // there is one, otherwise Idle.
                if (error != null) {
                    HomeScreenState.Error(
                        error = error,
                    )
                } else {
                    HomeScreenState.Idle
                }
            }
        }.onStart {
            // Runs each time the upstream starts. Because WhileSubscribed() has no timeout, that
            // happens again after every gap in subscribers. The stored vendor grants are replayed
            // into acceptedConsents (OnConsentAccepted skips duplicates), then the initial load
            // and both screen-view trackings run.
            getConsentState()?.vendorsConsent?.purposeGrants?.forEach { (vendorId, grants) ->
                onEvent(
                    HomeScreenEvent.OnConsentAccepted(ConsentVendor(vendorId, null, grants)),
                )
            }
            // InitialLoad means refresh is false, so the use cases may serve cached content.
            refreshableDataController.refresh(DataRequestType.InitialLoad)
            analyticsTracker.sendScreenView()
            updateScreenViewTracker()
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            HomeScreenState.Idle,
        )

    // Derived from the selected gallery id. It starts as null and is collected only while
    // observed.
    val lightBoxImage: StateFlow<LightBoxState?> =
        lightBoxFlatMap(selectedGalleryFlow)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                null,
            )

    // Derived from uiState. Null until the app bar flow emits.
    val appbarState: StateFlow<AppBarState?> =
        AppBarStateFlow(uiState)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Null whenever uiState is not Content.
    val contentSubType: StateFlow<ArticleSubType?> =
        uiState
            .map { (it as? HomeScreenState.Content)?.subType }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                null,
            )

    // One instance for this ViewModel, shared by the content mapping and the header mapping.
    private val playbackPositions = PlaybackPositions()

    // A null value means no player is active. The init block hides the sticky player in that case.
    internal val playerState = foundationPlayer.playerState

    // The sticky audio player's state while audio plays; null otherwise.
    val activeAudioState: StateFlow<StickyMediaState.Available?> =
        StickyMediaFlow(playerState, this)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                null,
            )

    // activeKey is set when media starts in handlePlayMediaEvent and compared in
    // shouldHandleVisibilityChange. The field is internal so the player state sync helper can
    // update it; the UI gets the read-only view below.
    internal val embeddedPlayerMutableState = MutableStateFlow(EmbeddedUiPlayerState())
    val embeddedUiPlayerState: StateFlow<EmbeddedUiPlayerState> =
        embeddedPlayerMutableState

    // Snapshot of the current uiState value. Null unless it is Content.
    internal val currentContentState: HomeScreenState.Content?
        get() = uiState.value as? HomeScreenState.Content

    // Three collectors run in viewModelScope until the ViewModel is cleared. Going to the
    // background stops video, a null player state hides the sticky player, and the sync helper
    // keeps the embedded player state in step with the player.
    init {
        viewModelScope.launch {
            appLifecycleProvider.isAppInForeground.collect { isInForeground ->
                handleAppLifecycleChange(isInForeground)
            }
        }
        viewModelScope.launch {
            playerState.collect { state ->
                handleStickyPlayerVisibility(isHidden = state == null)
            }
        }
        viewModelScope.launch {
            HomeViewModelPlayerStateSync(this@HomeViewModel).syncEmbeddedPlayerState()
        }
    }

    // Current value only. It is null until the consent state has been loaded.
    fun getConsentState(): ConsentState? = getConsentStateUseCase.state.value

    // Clearing the id makes selectedGalleryFlow emit null, which closes the lightbox.
    fun closeLightBox() {
        savedStateHandle[SELECTED_GALLERY_KEY] = null
    }

    // Tells the toast service which screen is visible. onLeaveContentScreen reports the matching
    // pause.
    fun notifyScreenResumed() {
        subscriptionToastService.notifyCurrentScreen(contentScreen)
    }

    // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared. It passes this
    // screen's tracker into the purchase use case.
    fun launchPurchaseFlow(
        productId: String,
        basePlanId: String,
        itemName: String,
        itemPrice: Double,
        introPrice: Double?,
        currency: String,
    ) {
        viewModelScope.launch {
            purchaseUseCase.launchPurchaseFlow(
                productId,
                basePlanId,
                itemName,
                itemPrice,
                introPrice,
                currency,
                analyticsTracker,
            )
        }
    }

    // Single dispatcher for UI actions. Most branches track analytics first and then navigate
    // through the placeholder navigation.
    fun onEvent(event: HomeScreenEvent) {
        when (event) {
            HomeScreenEvent.Settings -> {
                analyticsTracker.trackSettingsClicked()
                placeholderNavigationViewModel.navigateTo(
                    target = PlaceholderNavigationTarget.Settings,
                )
            }

            HomeScreenEvent.Login ->
                placeholderNavigationViewModel.navigateTo(
                    target = PlaceholderNavigationTarget.Login,
                )

            HomeScreenEvent.Paywall -> {
                analyticsTracker.trackTestSubscriptionClicked()
                placeholderNavigationViewModel.navigateTo(
                    target = PlaceholderNavigationTarget.Paywall(),
                )
            }

            // Acts only while Content is shown. The body is the headline and the kicker, each
            // followed by a line break, then the canonical URL; missing parts are skipped.
            // Example: headline "H", no kicker, URL "u" gives "H\nu".
            HomeScreenEvent.Share -> {
                uiState.value
                    .let {
                        when (it) {
                            is HomeScreenState.Content -> it
                            else -> {
                                null
                            }
                        }
                    }?.also {
                        analyticsTracker.trackShareClicked()

                        val shareTitle = it.header?.headline.orEmpty()
                        val shareBody =
                            StringBuilder()
                                .apply {
                                    append(it.header?.headline?.plus("\n").orEmpty())
                                    append(it.header?.kicker?.plus("\n").orEmpty())
                                    append(it.meta?.canonicalUrl.orEmpty())
                                }.toString()
                        placeholderNavigationViewModel.navigateTo(
                            PlaceholderNavigationTarget.Share(
                                title = shareTitle,
                                message = shareBody,
                            ),
                        )
                    }
            }

            is HomeScreenEvent.NavigationClick -> {
                // The title and link are wrapped for tracking, then the link opens as a page.
                analyticsTracker.trackNavigationClicked(
                    TrackableNavigationImpl(
                        event.title,
                        event.linkUrl,
                    ),
                )

                placeholderNavigationViewModel.navigateTo(
                    target = PlaceholderNavigationTarget.Page(event.linkUrl),
                )
            }

            is HomeScreenEvent.ExternalUrlClicked -> {
                // Tracking is optional and depends on the event, but navigation happens in every
                // case.
                if (event.isTrackable) {
                    analyticsTracker.trackLinkClicked(
                        event.title.orEmpty(),
                        event.url,
                    )
                }

                placeholderNavigationViewModel.navigateTo(
                    target = PlaceholderNavigationTarget.Page(event.url),
                )
            }

            is HomeScreenEvent.TeaserClicked -> {
                // Track first, then navigate
                val state = uiState.value

                // A carousel click is tracked as well when the teaser's contentId appears in an
                // OpulentM teaser group. The teaser click itself is tracked every time, and
                // navigation happens only when linkUrl is non-null.
                if (state is HomeScreenState.Content) {
                    state.data?.filterIsInstance<ContentDataUiModel.TeaserGroup>()
                        ?.firstOrNull { group ->
                            group.teaserGroup == TeaserBlockType.OpulentM &&
                                group.items.any { item -> item.contentId == event.teaser.contentId }
                        }?.also {
                            analyticsTracker.trackCarouselClicked(event.teaser)
                        }
                }
                analyticsTracker.trackTeaserClicked(event.teaser)
                event.teaser.linkUrl?.also {
                    placeholderNavigationViewModel.navigateTo(PlaceholderNavigationTarget.Page(it))
                }
            }

            is HomeScreenEvent.MediaVisibilityChanged -> {
                // Only the active embedded media with a running player affects the sticky player
                // (see updateEmbeddedPlayerVisibility).
                updateEmbeddedPlayerVisibility(
                    isVisible = event.isVisible,
                    mediaKey = event.mediaKey,
                )
            }

            is HomeScreenEvent.ExtraCtaClicked -> {
                analyticsTracker.trackCtaClicked(TrackableCta.EXTRA)
                placeholderNavigationViewModel.navigateTo(
                    target = PlaceholderNavigationTarget.Page(event.url),
                )
            }

            // A Refresh load asks the server again. It also sends a fresh screen view.
            HomeScreenEvent.Refresh -> {
                refreshableDataController.refresh(DataRequestType.Refresh)
                analyticsTracker.trackScreenRefreshed()
                analyticsTracker.sendScreenView()
            }

            // Toolbar bookmark for the article shown: its current isBookmarked decides between
            // removing and adding. Nothing happens outside Content or without a contentId.
            HomeScreenEvent.BookmarkList -> {
                val screenState = (uiState.value as? HomeScreenState.Content)
                screenState?.meta?.contentId?.let { id ->
                    if (screenState != null) {
                        updateBookmark(
                            fromToolbar = true,
                            removing = screenState.isBookmarked,
                            contentId = id,
                            groupId =
                                screenState.meta
                                    ?.paidCategory,
                        )
                    }
                }
            }

            is HomeScreenEvent.OnBookmarkClick -> {
                // Bookmark toggled from a list item. The event carries the current bookmark state
                // and the paid category.
                updateBookmark(
                    fromToolbar = false,
                    removing = event.isBookmarked,
                    contentId = event.id,
                    groupId = event.paidCategory,
                )
            }

            is HomeScreenEvent.OnConsentAccepted -> {
                // An equal consent is ignored, so replays from onStart don't add duplicates.
                if (!acceptedConsents.value.contains(event.consent)) {
                    acceptedConsents.update { it + listOf(event.consent) }
                }
            }

            is HomeScreenEvent.PlayMedia -> {
                handlePlayMediaEvent(event)
            }
            // The toggle suspends, so it runs in viewModelScope.
            HomeScreenEvent.ToggleTTSStickyPlayer -> {
                viewModelScope.launch { toggleTTSStickyPlayerOverToolbar() }
            }
            HomeScreenEvent.PaywallShown -> {
                analyticsTracker.trackPaywallShown()
            }
            HomeScreenEvent.AdShown -> {
                analyticsTracker.trackAdShown()
            }
            HomeScreenEvent.NavigationScrollStart -> {
                analyticsTracker.trackNavigationSwiped()
            }
            HomeScreenEvent.TeaserCarouselSwiped -> {
                analyticsTracker.trackCarouselSwiped()
            }
            is HomeScreenEvent.RelatedTeaserShown -> {
                analyticsTracker.trackTeaserShown(event.teaser)
            }

            is HomeScreenEvent.TrackMenuClicked -> {
                analyticsTracker.trackMenuClicked(event.trackableMenu)
            }

            // Only the shared service acts here; no analytics is tracked for closing.
            HomeScreenEvent.CloseSubscriptionToaster -> {
                subscriptionToastService.closeToaster()
            }
            // The offer is the first base plan of the latest product bundle. toasterClicked is
            // reported before the outcome is known. If the bundle or its base plan is missing, the
            // event is logged and a purchase error message is posted instead of starting a
            // purchase.
            HomeScreenEvent.SubscriptionToasterClicked -> {
                val product = subscriptionToastService.latestProductBundle.value
                val offerId = product?.data?.basePlans?.firstOrNull()?.id

                subscriptionToastService.toasterClicked()

                if (offerId == null || product == null) {
                    OneLogger.logger?.e("HomeViewModel", "Toaster clicked, but product data was incomplete.", null, true)
                    appMessageHandler.postMessage(MessageInfo(message = R.string.purchase_error))
                } else {
                    launchPurchaseFlow(
                        product.product.productId,
                        offerId,
                        product.product.productName,
                        product.product.price,
                        product.product.introductory?.price,
                        product.product.currencyCode,
                    )
                }
            }
        }
    }

    // Stopping video runs asynchronously, while the toast service learns of the pause right away.
    fun onLeaveContentScreen() {
        viewModelScope.launch {
            foundationPlayer.stopVideo()
        }
        subscriptionToastService.notifyScreenPaused()
    }

    // Gallery screen views are sent only on Article destinations. Other screens ignore this call.
    fun onTrackGalleryScreenView(
        galleryHeadline: String,
        numberOfPictures: Int,
        currentPictureIndex: Int,
    ) {
        if (contentScreen is ContentDestination.Article) {
            analyticsTracker.sendGalleryScreenView(
                galleryHeadline,
                numberOfPictures,
                currentPictureIndex,
            )
        }
    }

    // Forwards explicitly to the same delegate that the class uses for
    // PlaceholderNavigationViewModel.
    override val placeholderNavigate: Flow<PlaceholderNavigationTarget>
        get() = placeholderNavigationViewModel.placeholderNavigate

    override fun onPlaceholderEvent(element: PlaceholderProperties) {
        placeholderNavigationViewModel.onPlaceholderEvent(element)
    }

    override fun navigateTo(target: PlaceholderNavigationTarget) {
        placeholderNavigationViewModel.navigateTo(target)
    }

    // Tracked on every destination, unlike onTrackGalleryScreenView. The index and count are
    // passed through unchanged.
    fun onTrackImageGallery(
        interaction: GalleryInteraction,
        numberOfPictures: Int,
        currentPictureIndex: Int,
    ) {
        analyticsTracker.trackGalleryInteraction(
            TrackableImageGallery(
                interaction = interaction,
                currentPicture = currentPictureIndex,
                numberOfPictures = numberOfPictures,
            )
        )
    }

    // The seek runs in viewModelScope; the player decides what the position means.
    fun seekToFromEmbeddedPlayer(position: Duration) {
        viewModelScope.launch {
            foundationPlayer.seekTo(position)
        }
    }

    // Applies only to an active AUDIO player. With no player, or a video player, the call does
    // nothing.
    fun selectPlaybackSpeedFromEmbeddedPlayer(speed: PlaybackSpeed) {
        viewModelScope.launch {
            val playerState = playerState.value ?: return@launch
            if (playerState.playerType != PlayerType.AUDIO) return@launch
            foundationPlayer.selectPlaybackSpeed(speed)
        }
    }

    // The start page is stored before the id, because writing the id is what opens the lightbox
    // through selectedGalleryFlow.
    fun showLightBox(
        id: String,
        startPage: Int,
    ) {
        lightBoxStartPage = startPage
        savedStateHandle[SELECTED_GALLERY_KEY] = id
    }

    // Delegates the toggle to the player in viewModelScope.
    fun togglePauseResumeFromEmbeddedPlayer() {
        viewModelScope.launch {
            foundationPlayer.togglePauseResume()
        }
    }

    // Only a move to the background has an effect; returning to the foreground changes nothing.
    internal fun handleAppLifecycleChange(isInForeground: Boolean) {
        if (!isInForeground) {
            handleAppBackground()
        }
    }

    // Stops video, as onLeaveContentScreen does. Audio is not stopped here.
    private fun handleAppBackground() {
        viewModelScope.launch {
            foundationPlayer.stopVideo()
        }
    }

    // The media must exist in the current Content with the same key and contentId; otherwise
    // nothing happens. activeKey is set before the media starts, so later visibility events for
    // that key are handled.
    private fun handlePlayMediaEvent(event: HomeScreenEvent.PlayMedia) {
        viewModelScope.launch {
            val media = findMediaByKey(event.media.key, event.media.contentId) ?: return@launch
            embeddedPlayerMutableState.update { it.copy(activeKey = media.key) }
            foundationPlayer.startInArticleMedia(media)
        }
    }

    // While the active embedded media is visible, the sticky player is hidden; once it scrolls
    // away, the sticky player is shown. Other media keys are ignored.
    private fun updateEmbeddedPlayerVisibility(
        isVisible: Boolean,
        mediaKey: String,
    ) {
        viewModelScope.launch {
            if (shouldHandleVisibilityChange(mediaKey, playerState.value != null)) {
                handleStickyPlayerVisibility(isHidden = isVisible)
            }
        }
    }

    // True only if the given media is the active embedded one and a player is running.
    internal fun shouldHandleVisibilityChange(
        mediaKey: String,
        hasActivePlayer: Boolean,
    ): Boolean = embeddedPlayerMutableState.value.activeKey == mediaKey && hasActivePlayer

    // Searches the top-level items plus the header media (a null header media is dropped by
    // filterIsInstance). Both key and contentId must match, which is why contentIds are stamped
    // during mapping.
    private fun findMediaByKey(
        key: String?,
        contentId: String?,
    ): ContentDataUiModel.Media? =
        ((uiState.value as? HomeScreenState.Content)?.data.orEmpty() +
            (uiState.value as? HomeScreenState.Content)?.header?.mediaContent)
            .filterIsInstance<ContentDataUiModel.Media>()
            .firstOrNull { it.key == key && it.contentId == contentId }

    private fun updateBookmark(
        fromToolbar: Boolean,
        removing: Boolean,
        contentId: String,
        groupId: String?,
    ) {
        // The refresh after a change updates isBookmarked and bookmarkedIds, since uiState reads
        // bookmarks only once per load.
        viewModelScope.launch {
            // Runs the change, then the refresh in the same coroutine, so the reload starts only
            // after the helper has returned.
            HomeViewModelUpdateBookmark(
                viewModel = this@HomeViewModel,
                fromToolbar = fromToolbar,
                removing = removing,
                contentId = contentId,
                groupId = groupId,
            ).invoke()
            refreshableDataController.refresh(DataRequestType.Refresh)
        }
    }

    // Walks the content tree depth-first, groups dissolved, and collects the products of every
    // paid barrier. Returns null without calling the use case when no product is found.
    private suspend fun fetchPaidBarrierProducts(content: List<ContentData>): LoadingEvent<List<Product>>? =
        flattenPaidBarrierItems(content)
            .filter(PaidBarrierFilter)
            .filterIsInstance<ContentData.PaidBarrier>()
            .flatMap { paidBarrier -> paidBarrier.appProducts.products }
            .map { productsData -> productsData.productId }
            .toList()
            .takeIf { it.isNotEmpty() }
            ?.let { products -> getInAppProductDataUseCase.invoke(products) }

    // Depth-first and order-preserving. Example: [Group(Text, Group(Image)), Gallery] becomes
    // [Text, Image, Gallery], because Gallery and InlineGallery groups are kept whole.
    private fun flatten(list: List<ContentDataUiModel>): List<ContentDataUiModel> {
        val flattenedList = mutableListOf<ContentDataUiModel>()

        fun flatten(list: List<ContentDataUiModel>) {
            for (item in list) {
                if (item is ContentDataUiModel.Group &&
                    item.subType != ContentGroupSubTypes.InlineGallery.typeName &&
                    item.subType != ContentGroupSubTypes.Gallery.typeName
                ) {
                    // Non-gallery groups are resolved into their items recursively
                    flatten(item.items)
                } else {
                    flattenedList.add(item)
                }
            }
        }
        flatten(list)

        return flattenedList
    }

    // False for a null or empty contentId and for a null list.
    private fun List<BookmarksItem>?.isBookmarked(contentId: String?) = !contentId.isNullOrEmpty() && this?.any { it.contentId == contentId } == true

    // Replaces only Media items at the top level. Other items are returned unchanged.
    private fun updateMediaContentIds(
        items: List<ContentDataUiModel>,
        contentId: String,
    ): List<ContentDataUiModel> =
        items.map { item ->
            when (item) {
                is ContentDataUiModel.Media -> item.copy(contentId = contentId)
                else -> item
            }
        }

    // Hilt uses this to create a HomeViewModel for a given ContentDestination.
    @AssistedFactory
    interface Factory {
        fun create(contentScreen: ContentDestination): HomeViewModel
    }

    companion object {
        /**
         * SavedStateHandle key for the id of the open gallery, used by selectedGalleryFlow,
         * showLightBox and closeLightBox.
         */
        @Deprecated("")
        const val SELECTED_GALLERY_KEY = "SELECTED_GALLERY"
        private val topLevelDestinations: Set<ContentDestination> =
            setOf(ContentDestination.Home, ContentDestination.SternPlus)
    }
}
