/*
 * Tests the sticky audio player's UI against a MainViewModel that StickyPlayerFixture builds by
 * hand around the audio fixture's player, event channel, screen tracker and recorders.
 * OpulentAudioPlayerTest first checks the stateless content's events. It then checks back
 * handling, the modal dismiss handler, tracking, and navigation when no dismiss handler is
 * provided. OpulentAudioPlayerSheetTest shows the expanded player inside ModalDialog's bottom
 * sheet and checks that it does not close by itself. StickyPlayerTest starts real audio, drives
 * the collapsed and expanded controls, and checks the player state and positions down to closing.
 */
package de.obvovan.stern.ui.opulentaudioplayer

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import de.cyletra.vp2gen.PlayerApi
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.obvovan.stern.di.impl.AppMessageHandlerImpl
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.functionality.bookmarks.data.BookmarkRepositoryImpl
import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksUseCase
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.common.AppLifecycleProviderImpl
import de.obvovan.stern.functionality.common.di.CommonModule
import de.obvovan.stern.functionality.consent.GetConsentStateUseCase
import de.obvovan.stern.functionality.content.data.ContentRepositoryImpl
import de.obvovan.stern.functionality.content.data.OfflineDataRefresherImpl
import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase
import de.obvovan.stern.functionality.content.usecases.GetPendingPurchasesUseCase
import de.obvovan.stern.functionality.content.usecases.GetSubscriptionToastUseCase
import de.obvovan.stern.functionality.content.usecases.RefreshOfflineDataUseCase
import de.obvovan.stern.functionality.content.usecases.ResolveNewsletterUseCase
import de.obvovan.stern.functionality.developer.options.data.environment.EnvironmentRepositoryImpl
import de.obvovan.stern.functionality.developer.options.data.push.PushRepositoryImpl
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase
import de.obvovan.stern.functionality.developerOptions.service.push.PushTopicSubscriptionUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigDataSource
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetAuthUrlUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.RefreshRemoteConfigUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.di.RemoteConfigModule
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.functionality.mediaplayer.AppEvent
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayerAudioFixture
import de.obvovan.stern.functionality.mediaplayer.PlayerHostApp
import de.obvovan.stern.navigation.AppMessageMediator
import de.obvovan.stern.navigation.ModalDialog
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.functionality.pay.data.PayRepositoryImpl
import de.obvovan.stern.functionality.pay.data.api.PlayBillingDataSourceImpl
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.functionality.user.data.LogoutUseCase
import de.obvovan.stern.functionality.user.data.ProcessPurchaseUseCase
import de.obvovan.stern.ui.MainScreenActionLambda
import de.obvovan.stern.ui.common.LocalModalDismissHandler
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModelImpl
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.home.service.SubscriptionToastService
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.CollapsedAudioPlayer
import de.obvovan.stern.ui.mediaplayer.components.mapper.StickyPlayerMapper
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import de.obvovan.stern.ui.mediaplayer.components.model.StickyUiPlayerState
import de.obvovan.stern.ui.state.MainScreenEvents
import de.obvovan.stern.ui.state.MainViewModel
import de.selleza.analytics.AnalyticsTracker
import de.selleza.analytics.AnalyticsTrackerFactory
import de.selleza.analytics.adjust.AdjustTracker
import de.selleza.analytics.braze.BrazeTracker
import de.selleza.analytics.firebase.FirebaseTracker
import de.selleza.analytics.nielsen.NielsenTracker
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A MainViewModel around the audio fixture's player, and call recorders for its tracker and navigator. */
abstract class StickyPlayerFixture : FoundationPlayerAudioFixture() {

    /**
     * An Android compose rule is used so the tests can reach the activity's
     * OnBackPressedDispatcher.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /** Built as its Hilt factory builds it, around the fixture's player. */
    protected fun mainViewModel(): MainViewModel {
        // as AppConsentManager hands the trackers over at start (here they record nothing)
        AnalyticsTrackerFactory.initialize(
            app, recorder(AdjustTracker::class.java, mutableListOf()), recorder(BrazeTracker::class.java, mutableListOf()),
            recorder(FirebaseTracker::class.java, mutableListOf()), recorder(NielsenTracker::class.java, mutableListOf()),
        )
        // One IO dispatcher is shared by remote config, billing, environment lookup and the
        // offline refresher.
        val io = Dispatchers.IO
        val buildInfo = GetBuildInfoUseCase(BuildInfoProviderImpl())
        // The remote-config repository is built from the module's own providers, not a fake, and
        // is shared by the config refresh, push topics and auth URL.
        val remoteConfig = RemoteConfigModule.provideRemoteConfigRepository(
            FirebaseRemoteConfigDataSource(RemoteConfigModule.provideMoshi(), RemoteConfigModule.provideRemoteConfigCompanion(CompanionLogger.Logger(app))),
            io,
        )
        // One content repository backs both the newsletter resolver and the subscription-toast use
        // case.
        val contents = ContentRepositoryImpl(data.contentDataSource())
        val userInfo = GetUserInfoUseCase(data.userRepository)
        // One pay repository serves both pending purchases and in-app product data.
        val pay = PayRepositoryImpl(PlayBillingDataSourceImpl(app, CommonModule().provideActiveActivityProvider(app), io))
        val authUrl = GetAuthUrlUseCase(remoteConfig, GetEnvironmentUseCase(EnvironmentRepositoryImpl(data.developerStore), buildInfo, io), data.buildConfig)
        // Arguments are positional and have to match the MainViewModel constructor's order. The
        // fixture's player and screenTracker are also handed to SubscriptionToastService, so both
        // share one player.
        return MainViewModel(
            RefreshRemoteConfigUseCase(remoteConfig), buildInfo, data.cookieManager,
            GetPendingPurchasesUseCase(pay, ProcessPurchaseUseCase(data.userRepository)), FetchUserInfoUseCase(data.userRepository),
            AppMessageHandlerImpl(Dispatchers.Default), data.getRemoteConfigUseCase, AppLifecycleProviderImpl(),
            GetBookmarksUseCase(BookmarkRepositoryImpl(data.bookmarksDataSource()), data.userRepository),
            RefreshOfflineDataUseCase(OfflineDataRefresherImpl(io, data.contentDataSource())),
            PushTopicSubscriptionUseCase(PushRepositoryImpl(), remoteConfig), player, events, data.userStore,
            PlaceholderNavigationViewModelImpl(buildInfo, data.buildConfig, data.getRemoteConfigUseCase, authUrl, LogoutUseCase(data.userRepository)),
            StickyPlayerMapper(), userInfo, screenTracker, GetConsentStateUseCase(), ResolveNewsletterUseCase(contents),
            SubscriptionToastService(userInfo, data.getRemoteConfigUseCase, GetSubscriptionToastUseCase(contents), GetInAppProductDataUseCase(pay), screenTracker, player, app),
            data.buildConfig,
        )
    }
}

/** The opulent audio player (the expanded sticky player): its controls and how it is dismissed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerHostApp::class)
class OpulentAudioPlayerTest : StickyPlayerFixture() {

    /**
     * The articleId "article-7" is what the headline tap later passes to the navigator.
     */
    private val available = StickyMediaState.Available(
        id = "a", duration = 60.seconds, headline = "H", kicker = "K", image = null, backgroundColor = Color.Black,
        currentPosition = 5.seconds, speed = "1.0", isPlaying = true, articleId = "article-7",
    )

    @Test
    fun playPauseAndMinimiseReachTheMainViewModelEvents() {
        val events = mutableListOf<MainScreenEvents>()
        var minimised = 0
        compose.setContent {
            AppTheme(isDarkTheme = true) {
                // OpulentAudioPlayerContent is stateless: its controls only report events, and
                // minimise has its own callback.
                OpulentAudioPlayerContent(
                    available = available,
                    onEvent = { events += it }, onMinimise = { minimised++ }, onClose = {},
                    onContentClick = {}, onSpeedClick = {}, onPositioned = {},
                )
            }
        }

        compose.onNodeWithTag("playPauseButton").performClick()
        compose.onNodeWithTag("seekForwardButton").performClick()
        compose.onNodeWithTag("minimiseButton").performClick()

        // Play/pause and seek forward arrive as MainScreenEvents in tap order; minimise is not an
        // event and only increments its own counter.
        assertEquals(listOf(MainScreenEvents.TogglePauseResume, MainScreenEvents.SeekForward), events)
        assertEquals(1, minimised)
    }

    @Test
    fun `back closes the speed list first, then dismisses, and full screen it goes back through the navigator`() {
        val tracked = mutableListOf<String>()
        // The recorder writes each tracker call as a string, so `tracked` shows which tracking
        // methods ran.
        screenTracker.tracker = recorder(AnalyticsTracker::class.java, tracked)
        val navigated = mutableListOf<String>()
        // The navigator recorder stores each call's name and arguments as one string, as the
        // expected "navigateArticleDetailScreen article-7 Details" entry shows.
        val navigator = recorder(HomeScreenNavigator::class.java, navigated)
        val model = mainViewModel()
        // once the view model's start-up has mirrored the (empty) player state, the sticky player shows this audio
        waitFor { model.appState.value != MainViewModel.AppUpdateState.Undefined }
        // The state is set straight on the view model's flow; no audio is started in the player,
        // which is why the player state is still null at the end.
        model.stickyUiPlayerStateMutable.value = StickyUiPlayerState(available, isVisible = true)
        // While `modal` is true a LocalModalDismissHandler is provided; setting it to false
        // recomposes the player without one.
        var modal by mutableStateOf(true)
        var dismissed = 0
        compose.setContent {
            AppTheme(isDarkTheme = true) {
                if (modal) {
                    CompositionLocalProvider(LocalModalDismissHandler provides { dismissed++ }) { OpulentAudioPlayer(navigator, model) }
                } else {
                    OpulentAudioPlayer(navigator, model)
                }
            }
        }
        // Back is sent through the activity's dispatcher on the UI thread, so whichever back
        // handler is innermost takes it.
        fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

        // modal: the speed list takes the first back, the second dismisses the modal
        compose.onNodeWithText("1.0").performClick()
        compose.onNodeWithText("1.5").assertExists()
        back()
        compose.onNodeWithText("1.5").assertDoesNotExist()
        assertEquals(0, dismissed)
        back()
        compose.waitForIdle()
        assertEquals(1, dismissed)
        compose.onNodeWithTag("minimiseButton").performClick()
        // In the modal, minimise also calls the dismiss handler, so the count goes from 1 to 2.
        assertEquals(2, dismissed)
        // Back presses are not tracked; only the minimise button records
        // trackStickyPlayerMinimized, and it records it once.
        assertEquals(listOf("trackStickyPlayerMinimized"), tracked)

        // full screen (no modal dismiss handler): the title opens the article, minimise goes back
        modal = false
        compose.onNodeWithTag("headline", useUnmergedTree = true).performClick()
        compose.onNodeWithTag("minimiseButton").performClick()
        // Without a dismiss handler, the headline opens the article as a Details destination and
        // minimise navigates back. Both go through the navigator, in that order.
        assertEquals(listOf("navigateArticleDetailScreen article-7 ${DestinationType.Details}", "navigateBack"), navigated)
        // The dismiss handler is gone, so the count stays at 2.
        assertEquals(2, dismissed)
        assertNull(player.playerState.value)
    }
}

/** The expanded player in the app's modal sheet (own JVM: the player core keeps its first instances). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerHostApp::class, qualifiers = "w393dp-h851dp-port-xhdpi")
class OpulentAudioPlayerSheetTest : StickyPlayerFixture() {

    @Test
    fun `the expanded player of audio without an image stays open in its sheet`() {
        val model = mainViewModel()
        waitFor { model.appState.value != MainViewModel.AppUpdateState.Undefined }
        model.stickyUiPlayerStateMutable.value = StickyUiPlayerState(
            StickyMediaState.Available(
                id = "a", duration = 60.seconds, headline = "H", kicker = "K", image = null, backgroundColor = Color.Black,
                currentPosition = 5.seconds, speed = "1.0", isPlaying = true, articleId = "article-7",
            ),
            isVisible = true,
        )
        var navigatedUp = 0
        compose.setContent {
            AppTheme(isDarkTheme = true) {
                // as the app's modal destination shows it: ModalDialog's bottom sheet on a phone
                ModalDialog(navigateUp = { navigatedUp++ }, appMessageMediator = AppMessageMediator()) {
                    OpulentAudioPlayer(recorder(HomeScreenNavigator::class.java, mutableListOf()), model)
                }
            }
        }
        // Advancing the clock by 2 s lets the sheet's animations and any automatic dismissal run
        // before the asserts.
        compose.mainClock.advanceTimeBy(2_000)

        compose.onNodeWithTag("minimiseButton").assertExists()
        // navigateUp was never called, so the sheet did not close itself while showing audio
        // without an image.
        assertEquals(0, navigatedUp)
    }
}

/** The sticky player with audio playing (own JVM: the player core keeps its first instances). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerHostApp::class)
class StickyPlayerTest : StickyPlayerFixture() {

    @Test
    fun `playing audio shows the sticky player, whose collapsed and expanded controls drive the FoundationPlayer until closed`() {
        val tracked = mutableListOf<String>()
        screenTracker.tracker = recorder(AnalyticsTracker::class.java, tracked)
        val model = mainViewModel()
        // its start-up (runInitialSetup) ends by observing the player, which first stops any media (StopAllMediaOnFlag)
        waitFor { shadowOf(app).nextStoppedService != null }
        // Starting real audio in the player is what makes the view model publish an Available
        // sticky state.
        startAudio { player.startInArticleMedia(audio()) }
        // the article screen reports the in-article player out of sight (HomeViewModel.handleStickyPlayerVisibility)
        onMain { events.eventChannel.send(AppEvent.SetStickyPlayerVisibility(true)) }
        // The sticky player is only drawn once the view model has marked it visible after the
        // visibility event.
        waitFor { model.stickyUiPlayerState.value.isVisible }

        var expanded by mutableStateOf(false)
        compose.setContent {
            AppTheme(isDarkTheme = true) {
                // collectAsState recomposes this block whenever the view model's sticky state
                // changes.
                val state = model.stickyUiPlayerState.collectAsState().value
                val media = state.mediaState as? StickyMediaState.Available
                // AppContentLayout's collapsed player; its expand navigates to the opulent player's modal
                if (!expanded && media != null) {
                    // The collapsed player's play/pause goes to the view model through
                    // MainScreenActionLambda, and its expand callback swaps in the opulent player.
                    CollapsedAudioPlayer(media, state.isVisible, MainScreenActionLambda(model, 0), { expanded = true })
                }
                if (expanded) {
                    // The dismiss handler sets `expanded` back to false, so closing the opulent
                    // player brings back the collapsed one.
                    CompositionLocalProvider(LocalModalDismissHandler provides { expanded = false }) {
                        OpulentAudioPlayer(recorder(HomeScreenNavigator::class.java, mutableListOf()), model)
                    }
                }
            }
        }

        // The headline appears in more than one node, so only the first match is checked.
        compose.onAllNodesWithText("Die Lage").onFirst().assertExists()
        // the collapsed play/pause toggles the player by the state it reports (playing pauses, else resumes)
        val playing = player.playerState.value!!.isPlaying
        compose.onNodeWithTag("playPauseButton").performClick()
        waitFor { onMain { PlayerApi.controls.getPlayWhenReady() } == !playing }

        // A tap on the collapsed player's body calls its expand callback, so the opulent player
        // replaces it.
        compose.onNodeWithTag("stickyPlayer").performClick()
        // the seek bar spans the audio's duration
        waitFor { (model.stickyUiPlayerState.value.mediaState as? StickyMediaState.Available)?.duration == 120.seconds }
        // The progress is set to 30, which on this 120 s audio has to land the player at 30_000
        // ms.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(30f) }
        // the audio plays on while the screen is driven, so positions are taken to the second
        fun positionNear(ms: Long) = runCatching { waitFor { position() in ms until ms + 1_000 } }
            .getOrElse { error("position ${position()} ms, expected about $ms") }
        positionNear(30_000)
        // Seek forward moves 10 s on from about 30 s, to about 40_000 ms; seek backward then
        // returns to about 30_000 ms.
        compose.onNodeWithTag("seekForwardButton").performClick()
        positionNear(40_000)
        compose.onNodeWithTag("seekBackwardButton").performClick()
        positionNear(30_000)

        // The speed text "1.0" opens the list, and "1.5" selects Fast, which the player state has
        // to report.
        compose.onNodeWithText("1.0").performClick()
        compose.onNodeWithText("1.5").performClick()
        waitFor { player.playerState.value?.speed == PlaybackSpeed.Fast }

        // Close stops the player, so its state becomes null. It also dismisses the expanded view,
        // tracks trackStickyPlayerClosed and resets the sticky state to NotAvailable.
        compose.onNodeWithTag("close button").performClick()
        waitFor { player.playerState.value == null }
        compose.waitForIdle()
        assertTrue(!expanded)
        assertTrue(tracked.toString(), "trackStickyPlayerClosed" in tracked)
        assertEquals(StickyMediaState.NotAvailable, model.stickyUiPlayerState.value.mediaState)
    }
}
