/*
 * Hosts the app's navigation and starts it in stages. onCreate installs the splash screen and
 * calls init, which waits until the activity is started, resumes the consent layer, sets up
 * AppCenter and then calls prepareLaunch. prepareLaunch may show a review dialog, then calls
 * launch, which sets up the navigation graph with the configured initial URL. On a first launch,
 * launch replays the starting intent through onNewIntent. onNewIntent turns a deep link into
 * in-app navigation through the Router. The shared navController is set only by
 * setupWebViewFragment, so code that runs earlier has to look the controller up itself.
 */
package de.qualatra.newsapp

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import arrow.core.Either

import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.getInitialUrl
import de.qualatra.newsapp.common.log
import de.qualatra.newsapp.common.logError
import de.qualatra.newsapp.common.checkPlayServices
import de.qualatra.newsapp.features.Config
import de.qualatra.newsapp.features.ConsentLayer
import de.qualatra.newsapp.features.CustomTabsSetup
import de.qualatra.newsapp.features.determineDeepLink
import de.qualatra.newsapp.features.processUrlThroughRouter
import de.qualatra.newsapp.features.Router
import de.qualatra.newsapp.features.RouterProcessing
import de.qualatra.newsapp.features.initTracking
import de.qualatra.newsapp.features.shouldShowAppReviewDialog
import de.qualatra.newsapp.features.showAppReviewDialog
import de.qualatra.newsapp.features.ReviewDialogLogicStorage
import de.qualatra.newsapp.features.setupAppCenter
import de.qualatra.newsapp.features.debugdrawer.setupDebugDrawer

import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeActivity

class MainActivity : ScopeActivity() {

  private val router: Router by inject()
  /**
   * Assigned only in setupWebViewFragment, so a new intent that arrives before launch finds it
   * unset.
   */
  private lateinit var navController: NavController

  /**
   * Resolved from the activity's Koin scope while the activity is being constructed, unlike the
   * lazy inject delegates around it.
   */
  private val customTabsSetup: CustomTabsSetup = getKoinScope().get()
  val remoteConfig: Config by inject()
  val consentLayer: ConsentLayer by inject()

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    log(environment, "App was running, got new intent...")

    // Returns early when the intent yields no deep link for the configured base URL and scheme.
    val deeplinkUrl = intent.determineDeepLink(
      remoteConfig.baseUrl,
      remoteConfig.deeplinkScheme
    ) ?: return

    val processing = processUrlThroughRouter(
      originalUrl = deeplinkUrl,
      router = router,
      session = customTabsSetup.session
    )

    // Skipped and ProcessedExternally leave navigation untouched, while NavigateInternally and
    // Passthrough both open the URL inside the app.
    when (processing) {
      RouterProcessing.Skipped -> Unit
      is RouterProcessing.NavigateInternally, RouterProcessing.Passthrough -> {
        val isNavControllerInitialized = this::navController.isInitialized
        // When the property is still unset, the controller is taken from the host view if it
        // exists; otherwise the error is logged and no navigation happens.
        val navController = if (isNavControllerInitialized) navController
        else {
          if (findViewById<View?>(R.id.nav_host_container) != null) {
            findNavController(R.id.nav_host_container)
          } else {
            logError(
              environment,
              "Error! trying to process a deeplink before the UI was set?"
            )
            null
          }
        }

        if (navController != null) {
          // The graph is reset to the initial URL first, so the deep link is opened on top of the
          // start page.
          setupWebViewFragment(remoteConfig.getInitialUrl())
          // Deep-linked pages are opened with the toolbar shown (showToolbar = true).
          navController.navigate(
            WebViewFragmentDirections.navigateInternally(
              deeplinkUrl.toString(),
              true
            )
          )
        }
      }
      RouterProcessing.ProcessedExternally -> Unit
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    installSplashScreen()
    log(environment, "Starting app... $this")

    super.onCreate(savedInstanceState)
    // A null saved state means this is a fresh start rather than a recreation.
    init(
      firstLaunch = savedInstanceState == null
    )
  }

  override fun onResume() {
    super.onResume()
    checkPlayServices(this) // check health of Google Play Services
  }

  override fun onStart() {
    super.onStart()
    log(environment, "onStart")
  }

  override fun onStop() {
    super.onStop()
    log(environment, "onStop")
  }

  override fun onDestroy() {
    super.onDestroy()
    consentLayer.destroy()
    log(environment, "onDestroy")
  }

  private fun init(firstLaunch: Boolean) {
    // The block runs only once the lifecycle reaches STARTED and is suspended whenever the
    // lifecycle drops below it.
    lifecycleScope.launchWhenStarted {
      log(environment, "init firstLaunch: $firstLaunch")

      // initialize ConsentManagementPlatform
      consentLayer.resume()

      // start AppCenter service
      setupAppCenter(
        appContext = this@MainActivity,
        appCenterKey = remoteConfig.appCenterKey
      )

      // Runs only after the consent layer and AppCenter are set up.
      prepareLaunch(firstLaunch)
    }
  }

  suspend fun prepareLaunch(firstLaunch: Boolean) {
    // Opens are recorded only on a first launch, so recreations are not counted.
    if (firstLaunch) ReviewDialogLogicStorage
      .invoke(this@MainActivity)
      .trackOpened()
    // else nothing to do here

    if (!shouldShowAppReviewDialog(this, firstLaunch)) {
      // When no review dialog is due, the app launches right away.
      log(environment, "No app review dialog shown, launching")
      launch(firstLaunch)
      return
    }

    log(environment, "Showing app review dialog")
    // Suspends until the dialog finishes, and returns a Left that holds the error when the dialog
    // fails.
    val reviewedOrEx = showAppReviewDialog(this)

    // launching continues whether or not the dialog could be shown
    when (reviewedOrEx) {
      is Either.Right -> log(environment, "App review dialog shown, launching")
      is Either.Left ->
        logError(
          environment,
          "App review dialog failed to be shown, still launching",
          reviewedOrEx.value
        )
    }
    launch(firstLaunch)
  }

  /** This defines the actual start of the app.
   * it is meant to be called from [MainActivity.prepareLaunch()]
   * */
  private fun launch(firstLaunch: Boolean) {
    // Tracking and the debug drawer are set up before the navigation graph is built.
    initTracking(this)
    setupDebugDrawer(this, R.layout.main_screen)
    setupWebViewFragment(remoteConfig.getInitialUrl())
    // Replays the intent that started the activity on a first launch only, so a cold-start deep
    // link goes through the same routing as a later one; a recreation does not route it again.
    if (firstLaunch) onNewIntent(intent) // <-- this will deeplink or open URL or none
  }

  private fun setupWebViewFragment(urlString: String) {
    log(environment, "MainActivity setupWebViewFragment urlString: $urlString | isFinishing: ${isFinishing}")

    // only recreate fragments and alike if we are not finishing
    if (isFinishing) return

    // setup navController
    val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
    navController = navHostFragment.navController

    // The start destination receives the given URL with the toolbar hidden; calling this again
    // replaces the current graph.
    navController.setGraph(R.navigation.main, WebViewFragmentArgs(urlString, false).toBundle())
  }

  override fun onSupportNavigateUp(): Boolean {
    // Uses the controller set by setupWebViewFragment.
    return navController.navigateUp()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    log(environment, "onSaveInstanceState")
  }
}
