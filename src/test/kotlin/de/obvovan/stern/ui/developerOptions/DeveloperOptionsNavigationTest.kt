/*
 * Sets up a NavHostController with a ComposeNavigator and a DialogNavigator, a lifecycle owner
 * held at RESUMED, and a graph from NavHostBuilder that starts at Settings. Every move goes
 * through a ChildScreenNavigator, and shown() is called after each one so the entries reach their
 * final state without a composed NavHost. DeveloperOptionsScreen is then composed alone over the
 * same navigator; each menu title is scrolled to, clicked, checked against its destination class
 * and popped again. A final article navigation checks that the id reaches the typed route.
 */
package de.obvovan.stern.ui.developerOptions

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.createGraph
import androidx.navigation.toRoute
import de.obvovan.stern.di.impl.AppMessageHandlerImpl
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.navigation.ChildScreenNavigator
import de.obvovan.stern.navigation.NavHostBuilder
import de.obvovan.stern.navigation.RootNavigator
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.LifecycleCacheRegistry
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsViewModel
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/**
 * The settings modal's own host as DialogContent builds it (NavHostBuilder with a ChildScreenNavigator
 * over a DeveloperOptionsNavigator): the developer options open from the settings, and each menu entry
 * opens its typed screen there. No NavHost is composed; finished entries are marked shown by hand.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeveloperOptionsNavigationTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Kept as a field so shown() can reach its back stack.
     */
    private val screens = ComposeNavigator()

    @Test
    fun settingsOpenTheMenuAndEachEntryOpensItsScreen() {
        val nav = NavHostController(compose.activity).apply {
            navigatorProvider.addNavigator(screens)
            navigatorProvider.addNavigator(DialogNavigator())
            setLifecycleOwner(object : LifecycleOwner {
                // createUnsafe skips the main-thread checks; RESUMED lets the controller move its
                // entries up to RESUMED.
                override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
            })
        }
        val child = ChildScreenNavigator(RootNavigator(nav) {}, nav, DeveloperOptionsNavigator(nav), null)
        nav.graph = nav.createGraph(startDestination = ContentDestination.Settings) {
            // The graph gets its own ViewCacheFactory with a new LifecycleCacheRegistry.
            NavHostBuilder(child, ViewCacheFactory(LifecycleCacheRegistry()), nav, RootNavigator(nav) {})
        }
        // Marks the Settings start entry as shown.
        shown()

        // The settings' developer options entry (PlaceholderNavigationTarget.DevOptions), past its cooldown.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        child.navigateDeveloperOptionsScreen()
        shown()
        assertTrue(nav.currentDestination!!.hasRoute(DeveloperSettingsDestination.Main::class))

        // Built from real implementations; AppMessageHandlerImpl runs on Dispatchers.Default.
        val model = DeveloperOptionsViewModel(GetBuildInfoUseCase(BuildInfoProviderImpl()), AppMessageHandlerImpl(Dispatchers.Default))
        compose.setContent { AppTheme(isDarkTheme = false) { DeveloperOptionsScreen(child, model) } }
        // Titles must match the menu text exactly, spelling included, or the scroll and click find
        // no node.
        val entries = listOf(
            "Remote Config" to DeveloperSettingsDestination.RemoteConfigScreen::class,
            "Crashlytics" to DeveloperSettingsDestination.CrashlyticsScreen::class,
            "Consent" to DeveloperSettingsDestination.ConsentScreen::class,
            "Network Logs" to DeveloperSettingsDestination.NetworkTrackingScreen::class,
            "Image Loading" to DeveloperSettingsDestination.ImageLoadingScreen::class,
            "Change Environement" to DeveloperSettingsDestination.ChangeEnvironmentScreen::class,
            "Content" to DeveloperSettingsDestination.ContentScreen::class,
            "Typography" to DeveloperSettingsDestination.TypographyScreen::class,
            "Push" to DeveloperSettingsDestination.PushScreen::class,
        )
        for ((title, screen) in entries) {
            // Scrolls the lazy list until the title is composed, since later entries may be off
            // screen.
            compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(title))
            compose.onNodeWithText(title).performClick()
            shown()
            assertTrue(title, nav.currentDestination!!.hasRoute(screen))
            // Popping back to the menu makes each entry start from the same back stack.
            child.navigateBack()
            shown()
        }

        // An id from the content screen leaves for the article of the same host.
        child.navigateArticleDetailScreen("33649844")
        // toRoute decodes the current entry's arguments into ContentDestination.Article.
        assertEquals("33649844", nav.currentBackStackEntry!!.toRoute<ContentDestination.Article>().id)
    }

    /**
     * Completes the transition of every entry on the ComposeNavigator's back stack, work a NavHost
     * does after its animation.
     */
    private fun shown() = screens.backStack.value.forEach(screens::onTransitionComplete)
}
