/*
 * Builds HomeViewModel with every collaborator created by hand over the DataLayerFixture's
 * repositories. The shared pieces stay public so tests can drive and inspect them: the message
 * handler, the screen-view tracker, the player events, the player and the toast service. loaded()
 * starts collecting uiState and polls until a Content state exists; content then reads the current
 * state. RecordingTrackers records Firebase events for the analytics factory, and awaitMain runs
 * the Robolectric main looper until a condition holds.
 */
package de.obvovan.stern.ui.home

import androidx.lifecycle.SavedStateHandle
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.elletec.companionapp.logging.logger.CompanionLogger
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
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModelImpl
import de.obvovan.stern.ui.home.service.SubscriptionToastService
import de.obvovan.stern.ui.home.state.HomeScreenState
import de.obvovan.stern.ui.home.state.HomeViewModel
import de.obvovan.stern.ui.home.state.PurchaseUseCase
import de.obvovan.stern.ui.mediaplayer.components.mapper.StickyPlayerMapper
import de.selleza.analytics.adjust.AdjustTracker
import de.selleza.analytics.braze.BrazeTracker
import de.selleza.analytics.data.AdjustEventType
import de.selleza.analytics.data.BrazeEvent
import de.selleza.analytics.firebase.FirebaseTracker
import de.selleza.analytics.firebase.FirebaseUser
import de.selleza.analytics.nielsen.NielsenTracker
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit

/**
 * HomeViewModel built as its Hilt factory builds it, with the data layer of [data] (pointed at the
 * local server); the parts handed to it stay reachable for the tests.
 */
class HomeViewModelFixture(
    data: DataLayerFixture,
    destination: ContentDestination = ContentDestination.Home,
    // consent as the consent screen leaves it when the reader declines everything
    consent: ConsentState = ConsentState(false, false, false, false, false, false, false, null),
) {
    /**
     * Message handler shared by the player and the view model; tests read its messageChannel
     * directly.
     */
    val messages = AppMessageHandlerImpl(Dispatchers.Default)
    /**
     * One LatestScreenViewTracker is shared by the player, the toast service and the view model.
     */
    val screenViews = LatestScreenViewTracker()
    /**
     * Player event channel shared by the player and the view model.
     */
    val events = PlayerEventChannel()
    private val app = data.app
    private val io = Dispatchers.IO
    private val buildInfo = GetBuildInfoUseCase(BuildInfoProviderImpl())
    private val contents = ContentRepositoryImpl(data.contentDataSource())
    private val bookmarks = BookmarkRepositoryImpl(data.bookmarksDataSource())
    private val withLogin = GetUserInfoWithLoginStateUseCase(data.userRepository)
    private val userInfo = GetUserInfoUseCase(data.userRepository)
    /**
     * Billing goes through PlayBillingDataSourceImpl with the app's active activity provider;
     * products, pending purchases and the purchase flow all use this one repository.
     */
    private val pay = PayRepositoryImpl(PlayBillingDataSourceImpl(app, CommonModule().provideActiveActivityProvider(app), io))
    private val products = GetInAppProductDataUseCase(pay)
    val player = run {
        // The player's Koin context is initialised inside the same run block, before the
        // foundation player is provided.
        PlayerBasicUIKoinContext.init(app)
        FoundationPlayerModule.provideFoundationPlayer(
            app, Dispatchers.Main, userInfo,
            FirebaseFoundationPlayerTracker(FirebaseAnalyticsProviderImpl(EnableFirebaseMessagingUseCase(), EnableDeliveryToBigQueryUseCase()), app),
            messages, events, screenViews, FoundationPlayerSessionCallback(app), PlayerConfigurator(buildInfo, app, data.buildConfig),
        )
    }
    /**
     * Built after player and shares the screen tracker, the player and the product use case with
     * the model; tests drive it through notifyCurrentScreen.
     */
    val toasts = SubscriptionToastService(userInfo, data.getRemoteConfigUseCase, GetSubscriptionToastUseCase(contents), products, screenViews, player, app)
    val model: HomeViewModel = run {
        // Remote config and the auth URL are used only by the placeholder navigation view model
        // below.
        val remoteConfig = RemoteConfigModule.provideRemoteConfigRepository(
            FirebaseRemoteConfigDataSource(RemoteConfigModule.provideMoshi(), RemoteConfigModule.provideRemoteConfigCompanion(CompanionLogger.Logger(app))),
            io,
        )
        val authUrl = GetAuthUrlUseCase(
            remoteConfig, GetEnvironmentUseCase(EnvironmentRepositoryImpl(data.developerStore), buildInfo, io), data.buildConfig,
        )
        // Retrofit is pointed at the build config's vgwort base URL and only creates the VgwortApi
        // interface here.
        val vgWortApi = Retrofit.Builder().baseUrl(data.buildConfig.baseVgwortUrl).build().create(VgwortApi::class.java)
        val pending = GetPendingPurchasesUseCase(pay, ProcessPurchaseUseCase(data.userRepository))
        // Properties are initialised top to bottom, so player, toasts, messages, screenViews and
        // events already exist here. The consent is put into GetConsentStateUseCase's libState
        // before the model receives it.
        HomeViewModel(
            destination,
            GetHomeContentUseCase(contents, withLogin),
            GetMySternContentUseCase(contents, withLogin),
            GetSettingsUseCase(contents, withLogin, buildInfo),
            GetContentDetailUseCase(contents, withLogin, GetLoginStateUseCase(data.userRepository)),
            GetTabContentUseCase(contents, withLogin),
            GetDiscoverContentUseCase(contents, withLogin),
            pending,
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
            PurchaseUseCase(pending, userInfo, LaunchPurchaseFlowUseCase(pay)),
            AppLifecycleProviderImpl(),
            io,
            PlaceholderNavigationViewModelImpl(buildInfo, data.buildConfig, data.getRemoteConfigUseCase, authUrl, LogoutUseCase(data.userRepository)),
            player,
            StickyPlayerMapper(),
            SavedStateHandle(),
            events,
            screenViews,
            GetConsentStateUseCase().apply { libState.value = consent },
            toasts,
        )
    }

    /** Collects uiState (which starts the page's load) and waits until its content is there. */
    fun loaded(): HomeViewModelFixture {
        // The collector on Unconfined starts at once and is never cancelled, so uiState stays
        // collected for the rest of the test, as the screen's would.
        CoroutineScope(Dispatchers.Unconfined).launch { model.uiState.collect {} }
        // Runs the main looper until the state is Content; a loading or error state that never
        // turns into Content fails the test after 15 s.
        awaitMain { model.uiState.value is HomeScreenState.Content }
        return this
    }

    /**
     * Reads uiState anew on each access, so awaitMain conditions see updates; the cast throws if
     * the state is not Content at that moment.
     */
    val content get() = model.uiState.value as HomeScreenState.Content
}

/** The vendor trackers as the app hands them to AnalyticsTrackerFactory at start; this one records what reaches Firebase. */
class RecordingTrackers : AdjustTracker, BrazeTracker, FirebaseTracker, NielsenTracker {
    /**
     * Every Firebase event name with its parameters, in order of arrival. The copy-on-write list
     * lets events arrive from other dispatchers while the test thread iterates it.
     */
    val firebase = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()
    /**
     * Adjust, Braze and Nielsen events and Firebase user updates are dropped; only Firebase events
     * are recorded.
     */
    override fun sendEvent(eventType: AdjustEventType) = Unit
    override fun sendEvent(event: BrazeEvent) = Unit
    override fun updateUser(user: FirebaseUser) = Unit
    override fun sendEvent(eventName: String, parameter: Map<String, Any?>) { firebase += eventName to parameter }
    override fun loadMetadata(metadata: Map<String, String>) = Unit
    override fun stop() = Unit
    /**
     * Names only, in order, for membership and sequence checks.
     */
    fun names() = firebase.map { it.first }
}

/** Lets the main looper run until [condition] holds (15 s at most). */
fun awaitMain(condition: () -> Boolean) {
    // Example: a condition that turns true after the third round returns after about 60 ms of
    // sleep plus three looper runs; a condition that never holds ends after at most about 750
    // rounds.
    val deadline = System.currentTimeMillis() + 15_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        // Idles the Robolectric main looper so posted main-thread work runs, while the sleep gives
        // IO and Default work time to progress.
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    // The condition is evaluated once more and fails the test with an AssertionError if it is
    // still false. A condition already true at the start returns without running the looper.
    assertTrue(condition())
}
