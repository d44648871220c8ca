package de.obvovan.stern.ui.home

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.SavedStateHandle
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.obvovan.stern.di.impl.AppMessageHandlerImpl
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.bookmarks.data.AddBookmarksUseCase
import de.obvovan.stern.functionality.bookmarks.data.BookmarkRepositoryImpl
import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksContentUseCase
import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksUseCase
import de.obvovan.stern.functionality.bookmarks.data.RemoveBookmarksUseCase
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.common.AppLifecycleProviderImpl
import de.obvovan.stern.functionality.common.di.CommonModule
import de.obvovan.stern.functionality.consent.GetConsentStateUseCase
import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.content.data.ContentRepositoryImpl
import de.obvovan.stern.functionality.content.usecases.GetContentDetailUseCase
import de.obvovan.stern.functionality.content.usecases.GetDiscoverContentUseCase
import de.obvovan.stern.functionality.content.usecases.GetHomeContentUseCase
import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase
import de.obvovan.stern.functionality.content.usecases.GetMySternContentUseCase
import de.obvovan.stern.functionality.content.usecases.GetPendingPurchasesUseCase
import de.obvovan.stern.functionality.content.usecases.GetSettingsUseCase
import de.obvovan.stern.functionality.content.usecases.GetSubscriptionToastUseCase
import de.obvovan.stern.functionality.content.usecases.GetTabContentUseCase
import de.obvovan.stern.functionality.content.usecases.LaunchPurchaseFlowUseCase
import de.obvovan.stern.functionality.developer.options.data.environment.EnvironmentRepositoryImpl
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigDataSource
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetAuthUrlUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.di.RemoteConfigModule
import de.obvovan.stern.functionality.inappmessaging.EnableDeliveryToBigQueryUseCase
import de.obvovan.stern.functionality.inappmessaging.EnableFirebaseMessagingUseCase
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayerSessionCallback
import de.obvovan.stern.functionality.mediaplayer.PlayerConfigurator
import de.obvovan.stern.functionality.mediaplayer.PlayerEventChannel
import de.obvovan.stern.functionality.mediaplayer.PlayerHostApp
import de.obvovan.stern.functionality.mediaplayer.di.FoundationPlayerModule
import de.obvovan.stern.functionality.pay.data.PayRepositoryImpl
import de.obvovan.stern.functionality.pay.data.api.PlayBillingDataSourceImpl
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker
import de.obvovan.stern.functionality.tracking.firebase.FirebaseAnalyticsProviderImpl
import de.obvovan.stern.functionality.tracking.firebase.FirebaseFoundationPlayerTracker
import de.obvovan.stern.functionality.tracking.vgwort.VgwortAnalyticsProviderImpl
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase
import de.obvovan.stern.functionality.user.data.LogoutUseCase
import de.obvovan.stern.functionality.user.data.ProcessPurchaseUseCase
import de.obvovan.stern.functionality.vgwort.data.TrackVgwortUseCase
import de.obvovan.stern.functionality.vgwort.data.VgwortRepositoryImpl
import de.obvovan.stern.functionality.vgwort.data.api.VgwortApi
import de.obvovan.stern.functionality.vgwort.data.api.VgwortRemoteDataSourceImpl
import de.obvovan.stern.localserver.LocalServer
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModelImpl
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.LifecycleCacheRegistry
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.home.service.SubscriptionToastService
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import de.obvovan.stern.ui.home.state.HomeScreenEvent
import de.obvovan.stern.ui.home.state.HomeScreenState
import de.obvovan.stern.ui.home.state.HomeViewModel
import de.obvovan.stern.ui.home.state.PurchaseUseCase
import de.obvovan.stern.ui.mediaplayer.components.mapper.StickyPlayerMapper
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import de.selleza.analytics.AnalyticsTrackerFactory
import de.selleza.analytics.adjust.AdjustTracker
import de.selleza.analytics.braze.BrazeTracker
import de.selleza.analytics.data.AdjustEventType
import de.selleza.analytics.data.BrazeEvent
import de.selleza.analytics.firebase.FirebaseTracker
import de.selleza.analytics.firebase.FirebaseUser
import de.selleza.analytics.nielsen.NielsenTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit

/** The home tab: HomeViewModel loads the local server's home document and HomeScreenContent shows its teasers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerHostApp::class)
class HomeScreenContentTest {

    @get:Rule
    val compose = createComposeRule()

    private val data = DataLayerFixture("http://localhost:${LocalServer.start(0)}/".toHttpUrl())

    @After
    fun tearDown() = LocalServer.stop()

    /** Trackers as the app hands them to the factory at start (AppConsentManager); here they record nothing. */
    private object NoTrackers : AdjustTracker, BrazeTracker, FirebaseTracker, NielsenTracker {
        override fun sendEvent(eventType: AdjustEventType) = Unit
        override fun sendEvent(event: BrazeEvent) = Unit
        override fun updateUser(user: FirebaseUser) = Unit
        override fun sendEvent(eventName: String, parameter: Map<String, Any?>) = Unit
        override fun loadMetadata(metadata: Map<String, String>) = Unit
        override fun stop() = Unit
    }

    @Test
    fun theHomeTabShowsTheTeasersOfTheServersHomeDocument() {
        AnalyticsTrackerFactory.initialize(data.app, NoTrackers, NoTrackers, NoTrackers, NoTrackers)
        val model = homeViewModel()
        val watcher = CoroutineScope(Dispatchers.Unconfined)
        watcher.launch { model.uiState.collect {} }
        awaitMain { model.uiState.value is HomeScreenState.Content }
        val state = model.uiState.value as HomeScreenState.Content

        compose.setContent {
            AppTheme(isDarkTheme = false) {
                HomeScreenContent(
                    showHeader = true, subType = state.subType, currentHeaderModel = state.header, bgColor = null,
                    content = state.data, baseUrl = state.baseUrl, viewCache = ViewCache(LifecycleCacheRegistry(), "home"),
                    onCommand = {}, onGalleryInteraction = { _, _, _ -> }, onGalleryScreenView = { _, _, _ -> },
                    navigateToImageLightBox = { _, _ -> }, embeddedUiPlayerState = EmbeddedUiPlayerState(),
                    lazyListState = rememberLazyListState(), consentOverlayFooter = state.consentOverlayFooter,
                    windowType = WindowType.Compact, isCompact = true,
                )
            }
        }
        compose.onNodeWithText("Koalition einigt sich auf den Haushalt", substring = true).assertExists()
    }

    /** An article page (showHeader off, as ContentScreen passes it for articles) shows its header rows above the body. */
    @Test
    fun anArticlePageShowsItsKickerHeadlineAndTeaser() {
        AnalyticsTrackerFactory.initialize(data.app, NoTrackers, NoTrackers, NoTrackers, NoTrackers)
        val model = homeViewModel(ContentDestination.Article("https://www.stern.example/politik/deutschland/haushalt-einigung-1001.html"))
        val watcher = CoroutineScope(Dispatchers.Unconfined)
        watcher.launch { model.uiState.collect {} }
        awaitMain { model.uiState.value is HomeScreenState.Content }
        val state = model.uiState.value as HomeScreenState.Content

        compose.setContent {
            AppTheme(isDarkTheme = false) {
                HomeScreenContent(
                    showHeader = false, subType = state.subType, currentHeaderModel = state.header, bgColor = null,
                    content = state.data, baseUrl = state.baseUrl, viewCache = ViewCache(LifecycleCacheRegistry(), "article"),
                    onCommand = {}, onGalleryInteraction = { _, _, _ -> }, onGalleryScreenView = { _, _, _ -> },
                    navigateToImageLightBox = { _, _ -> }, embeddedUiPlayerState = EmbeddedUiPlayerState(),
                    lazyListState = rememberLazyListState(), consentOverlayFooter = state.consentOverlayFooter,
                    windowType = WindowType.Compact, isCompact = true,
                )
            }
        }
        compose.onNodeWithText("HAUSHALT").assertExists()
        compose.onNodeWithText("Koalition einigt sich auf den Haushalt").assertExists()
        compose.onNodeWithText("Nach langen Verhandlungen", substring = true).assertExists()
    }

    /** The page's toolbar events (HomeViewModel.onEvent): share sends the page's headline, kicker and link; settings and paywall go to their targets. */
    @Test
    fun toolbarEventsOfAnArticleGoToTheirNavigationTargets() {
        AnalyticsTrackerFactory.initialize(data.app, NoTrackers, NoTrackers, NoTrackers, NoTrackers)
        val model = homeViewModel(ContentDestination.Article("https://www.stern.example/politik/deutschland/haushalt-einigung-1001.html"))
        val targets = mutableListOf<PlaceholderNavigationTarget>()
        val watcher = CoroutineScope(Dispatchers.Unconfined)
        watcher.launch { model.uiState.collect {} }
        watcher.launch { model.placeholderNavigate.collect { targets += it } }
        awaitMain { model.uiState.value is HomeScreenState.Content }
        val state = model.uiState.value as HomeScreenState.Content

        model.onEvent(HomeScreenEvent.Share)
        awaitMain { targets.size == 1 }
        model.onEvent(HomeScreenEvent.Settings)
        awaitMain { targets.size == 2 }
        model.onEvent(HomeScreenEvent.Paywall)
        awaitMain { targets.size == 3 }

        val header = state.header!!
        val share = PlaceholderNavigationTarget.Share(header.headline!!, "${header.headline}\n${header.kicker}\n${state.meta!!.canonicalUrl}")
        assertEquals(listOf(share, PlaceholderNavigationTarget.Settings, PlaceholderNavigationTarget.Paywall()), targets)
    }

    /** Built as its Hilt factory builds it, with the data layer pointed at the local server. */
    private fun homeViewModel(destination: ContentDestination = ContentDestination.Home): HomeViewModel {
        val app = data.app
        val io = Dispatchers.IO
        PlayerBasicUIKoinContext.init(app)
        val buildInfo = GetBuildInfoUseCase(BuildInfoProviderImpl())
        val contents = ContentRepositoryImpl(data.contentDataSource())
        val bookmarks = BookmarkRepositoryImpl(data.bookmarksDataSource())
        val withLogin = GetUserInfoWithLoginStateUseCase(data.userRepository)
        val userInfo = GetUserInfoUseCase(data.userRepository)
        val messages = AppMessageHandlerImpl(Dispatchers.Default)
        val pay = PayRepositoryImpl(PlayBillingDataSourceImpl(app, CommonModule().provideActiveActivityProvider(app), io))
        val products = GetInAppProductDataUseCase(pay)
        val screenViews = LatestScreenViewTracker()
        val events = PlayerEventChannel()
        val player = FoundationPlayerModule.provideFoundationPlayer(
            app, Dispatchers.Main, userInfo,
            FirebaseFoundationPlayerTracker(FirebaseAnalyticsProviderImpl(EnableFirebaseMessagingUseCase(), EnableDeliveryToBigQueryUseCase()), app),
            messages, events, screenViews, FoundationPlayerSessionCallback(app), PlayerConfigurator(buildInfo, app),
        )
        val remoteConfig = RemoteConfigModule.provideRemoteConfigRepository(
            FirebaseRemoteConfigDataSource(RemoteConfigModule.provideMoshi(), RemoteConfigModule.provideRemoteConfigCompanion(
                de.elletec.companionapp.logging.logger.CompanionLogger.Logger(app))),
            io,
        )
        val authUrl = GetAuthUrlUseCase(
            remoteConfig, GetEnvironmentUseCase(EnvironmentRepositoryImpl(data.developerStore), buildInfo, io), data.buildConfig,
        )
        val vgWortApi = Retrofit.Builder().baseUrl(data.buildConfig.baseVgwortUrl).build().create(VgwortApi::class.java)
        return HomeViewModel(
            destination,
            GetHomeContentUseCase(contents, withLogin),
            GetMySternContentUseCase(contents, withLogin),
            GetSettingsUseCase(contents, withLogin, buildInfo),
            GetContentDetailUseCase(contents, withLogin, GetLoginStateUseCase(data.userRepository)),
            GetTabContentUseCase(contents, withLogin),
            GetDiscoverContentUseCase(contents, withLogin),
            GetPendingPurchasesUseCase(pay, ProcessPurchaseUseCase(data.userRepository)),
            buildInfo,
            data.buildConfig,
            GetBookmarksUseCase(bookmarks, data.userRepository),
            userInfo,
            AddBookmarksUseCase(bookmarks),
            RemoveBookmarksUseCase(bookmarks),
            GetLoginStateUseCase(data.userRepository),
            messages,
            VgwortAnalyticsProviderImpl(TrackVgwortUseCase(VgwortRepositoryImpl(VgwortRemoteDataSourceImpl(vgWortApi))), io),
            products,
            data.getRemoteConfigUseCase,
            GetBookmarksContentUseCase(bookmarks, contents, data.userRepository),
            PurchaseUseCase(
                GetPendingPurchasesUseCase(pay, ProcessPurchaseUseCase(data.userRepository)), userInfo, LaunchPurchaseFlowUseCase(pay),
            ),
            AppLifecycleProviderImpl(),
            io,
            PlaceholderNavigationViewModelImpl(buildInfo, data.buildConfig, data.getRemoteConfigUseCase, authUrl, LogoutUseCase(data.userRepository)),
            player,
            StickyPlayerMapper(),
            SavedStateHandle(),
            events,
            screenViews,
            // consent as the consent screen leaves it when the reader declines everything
            GetConsentStateUseCase().apply { libState.value = ConsentState(false, false, false, false, false, false, false, null) },
            SubscriptionToastService(userInfo, data.getRemoteConfigUseCase, GetSubscriptionToastUseCase(contents), products, screenViews, player, app),
        )
    }

    private fun awaitMain(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
