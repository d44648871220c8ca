/*
 * Hosts the app's Compose UI in one activity and connects it to MainViewModel, the consent library
 * and Firebase in-app messaging. onCreate sets the orientation, keeps the splash screen up through
 * MainActivityListeners, and then starts collectors tied to the lifecycle. App state decides when
 * content is shown and whether consent loading or the force-update dialog follows; view-model
 * events open the privacy manager or the notification permission flow. Incoming intents reach the
 * view model once per fresh launch, guarded by a flag kept in saved state, and memory trims and
 * finishing release the view cache and audio service.
 */
package de.obvovan.stern.ui

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.firebase.Firebase
import com.google.firebase.inappmessaging.inAppMessaging
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.stern.functionality.consent.SourcePointConsentLib
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayerHelper
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalAppThemeSwitcher
import de.obvovan.stern.ui.common.theme.AppThemeSwitcher
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.common.window.isTablet
import de.obvovan.stern.ui.home.service.SubscriptionToastService
import de.obvovan.stern.ui.state.MainViewModel
import javax.inject.Inject
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

  internal val viewModel: MainViewModel by viewModels()

  @Inject
  internal lateinit var consentManager: SourcePointConsentLib

  /**
   * Added as a lifecycle observer in onCreate and trimmed in onTrimMemory.
   */
  @Inject
  internal lateinit var viewCache: ViewCacheFactory

  // Register the permissions callback, which handles the user's response to the
  // system permissions dialog.
  private val requestPermissionLauncher =
    registerForActivityResult(ActivityResultContracts.RequestPermission(), MainActivityListeners(this))


  /**
   * Reports the push state to the view model, then suspends to read the first value of the
   * requested-before flag. It shows the system dialog only when no rationale is due and no earlier
   * request was recorded.
   */
  internal suspend fun requestNotificationPermission() {
    when {
      // Below Android 13 posting notifications needs no runtime grant, so push counts as enabled
      // without asking.
      Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
        // Build version is lower than Android 13
        viewModel.onEnablePushChange(true)
      }

      ContextCompat.checkSelfPermission(
        this, Manifest.permission.POST_NOTIFICATIONS
      ) == PackageManager.PERMISSION_GRANTED -> {
        // Push notifications enabled
        viewModel.onEnablePushChange(true)
      }

      else -> {
        // Disabled is reported first, so the state matches the missing grant even when no dialog
        // follows.
        viewModel.onEnablePushChange(false)

        // If the permission has been requested before, do nothing.
        // Otherwise, directly request the permission.
        val permissionRequestedBefore = viewModel.isPushPermissionRequestedBefore().first()

        // For example, after one denial the rationale check returns true and nothing is launched;
        // a stored earlier request also blocks the launch.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) && !permissionRequestedBefore) {
          // You can directly ask for the permission.
          // The registered ActivityResultCallback gets the result of this request.
          viewModel.onDialogVisibilityChanged(true, SubscriptionToastService.OVERLAY_OWNER_DIALOG_PUSH)
          // The outcome arrives in MainActivityListeners; the overlay is marked visible just
          // before so other overlays can defer to it.
          requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)

          // Stores the request so later calls skip straight past the dialog.
          viewModel.onPushPermissionRequest(true)
        }
      }
    }
  }


  /**
   * Called on every non-Undefined app state, and each call replaces the whole composition.
   */
  private fun showContent(viewCache: ViewCacheFactory) {
    setContent { AppTheme { Content(viewCache) } }
  }

  @Composable
  fun Content(viewCache: ViewCacheFactory) {
    val navController: NavHostController = rememberNavController()
    val themeSwitcher: AppThemeSwitcher = LocalAppThemeSwitcher.current

    // Runs once while Content stays composed; snapshotFlow turns each read of the style value into
    // an emission, so every theme change reapplies the bar styles.
    LaunchedEffect(Unit) {
      snapshotFlow { themeSwitcher.edgeToEdgeStyle.intValue }
        .collectLatest { updateStatusBarsStyle(it) }
    }

    AppContent(navController, viewModel, viewCache)
  }

  private fun updateStatusBarsStyle(statusBarStyle: Int) {
    // The infix and binds tighter than ==, so the mask is applied before the comparison.
    val isDarkMode = resources.configuration.uiMode and
        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    // System night mode forces both bars dark. Otherwise, in light mode a style with a dark status
    // bar but a light navigation bar sets each bar separately; both stay transparent.
    enableEdgeToEdge(
      statusBarStyle = if (AppThemeSwitcher.hasDarkStatusBar(statusBarStyle) || isDarkMode) {
        SystemBarStyle.dark(Color.TRANSPARENT)
      } else {
        SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
      },
      navigationBarStyle = if (AppThemeSwitcher.hasDarkNavigationBar(statusBarStyle) || isDarkMode) {
        SystemBarStyle.dark(Color.TRANSPARENT)
      } else {
        SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
      }
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Force Portrait Mode if device is phone
    requestedOrientation = if (isTablet()) {
      ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    } else {
      ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // Must be installed before super.onCreate; the listener object decides how long the splash
    // stays.
    installSplashScreen().setKeepOnScreenCondition(MainActivityListeners(this))
    super.onCreate(savedInstanceState)

    // register ViewCacheFactory to the lifecycle, so it can be aware about its current state
    lifecycle.addObserver(viewCache)

    // Separate child coroutines keep one collector's suspension from blocking the others.
    lifecycleScope.launch {
      launch {
        // CREATED keeps this running while stopped; Undefined is dropped so content appears only
        // once the update state is known.
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
          viewModel.appState
            .filter { it != MainViewModel.AppUpdateState.Undefined }
            .collectLatest { appUpdateState ->
              showContent(viewCache)

              // When an update is required, consent loading and the playback channel are skipped
              // and only the force-update overlay is raised.
              if (appUpdateState != MainViewModel.AppUpdateState.UpdateRequired) {
                // run initial loading of consent messages
                consentManager.loadMessage()

                // init Playback Notification Channel
                FoundationPlayerHelper.createNotificationChannel(this@MainActivity.applicationContext)
              } else {
                viewModel.onDialogVisibilityChanged(true, SubscriptionToastService.OVERLAY_OWNER_DIALOG_FORCE_UPDATE)
              }
            }
        }
      }

      launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
          // Events are handled only while STARTED, and collectLatest cancels an unfinished
          // permission flow when a newer event arrives.
          viewModel
            .events.collectLatest { event ->
              when (event) {
                MainViewModel.Events.ShowConsent -> consentManager.loadPrivacyManager()
                MainViewModel.Events.RequestPushPermission -> requestNotificationPermission()
              }
            }
        }
      }

      launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
          consentManager
            .isUiVisible
            .collectLatest { isVisible ->
              viewModel.onDialogVisibilityChanged(isVisible, SubscriptionToastService.OVERLAY_OWNER_DIALOG_SOURCE_POINT)
            }
        }
      }

      launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
          // A fresh listener is added on each start; awaitCancellation holds until the activity
          // drops below STARTED, then finally removes that same instance so listeners don't pile
          // up.
          val listeners = MainActivityListeners(this@MainActivity)
          Firebase.inAppMessaging.addImpressionListener(listeners)
          Firebase.inAppMessaging.addDismissListener(listeners)
          Firebase.inAppMessaging.addClickListener(listeners)
          try {
            awaitCancellation()
          } finally {
            Firebase.inAppMessaging.removeImpressionListener(listeners)
            Firebase.inAppMessaging.removeDismissListener(listeners)
            Firebase.inAppMessaging.removeClickListener(listeners)
          }
        }
      }
    }

    // Fetch initialIntentSet from saved state (if present)
    initialIntentSet = savedInstanceState?.getBoolean(IS_INITIAL_INTENT_SET_KEY) ?: initialIntentSet

    // Check if the Activity was recreated or if it's a fresh start
    val isFirstLaunch = !initialIntentSet
    // On a fresh start the flag is false, so the intent is passed on; after recreation the
    // restored true value skips it, as does a launch from recents, which carries the history flag.
    intent?.takeIf { isFirstLaunch && it.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == 0 }?.let {
      // Process intent only if it's first launch and not from history.
      viewModel.onNewIntent(it)
    }

    // Set after the check so every later recreation sees the intent as handled.
    initialIntentSet = true
  }

  override fun onDestroy() {
    super.onDestroy()

    // Skipped during configuration changes, so audio stops only when the activity is really
    // closing.
    if (isFinishing) {
      viewModel.stopAudioService()
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    // Keeps getIntent returning the newest intent rather than the launch one.
    setIntent(intent)

    viewModel.onNewIntent(intent)
  }

  override fun onResume() {
    super.onResume()

    // Runs on every resume, including returns from a purchase flow.
    lifecycleScope.launch { viewModel.processPurchaseChanges() }
  }

  private var initialIntentSet = false

  companion object {
    @Deprecated("")
    const val IS_INITIAL_INTENT_SET_KEY = "initialIntentSet"
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Save the flag that signals the intent has been already processed
    outState.putBoolean(IS_INITIAL_INTENT_SET_KEY, initialIntentSet)
    // The flag is written before super so it is in the saved bundle.
    super.onSaveInstanceState(outState)
  }

  /**
   * Levels from TRIM_MEMORY_BACKGROUND upward trim the cache; TRIM_MEMORY_UI_HIDDEN and the
   * running levels are lower, so they leave it untouched.
   */
  override fun onTrimMemory(level: Int) {
    super.onTrimMemory(level)

    // on background memory release and above
    if (level >= TRIM_MEMORY_BACKGROUND)
      viewCache.trim()
  }

}
