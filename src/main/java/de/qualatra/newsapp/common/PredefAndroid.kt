/*
 * Android helpers for the app's screens. Links are opened in a custom tab when a session exists,
 * otherwise in a chooser that leaves this app out. Other helpers build and clean up URLs:
 * deeplinks become web URLs, and redirects are followed by hand against a base URL. hideSystemUI
 * returns a UIPreviousState that must be passed back to showSystemUI to restore the bars. Events
 * from the WebView's JavaScript bridge arrive as a Flow, and the bridge stays registered only
 * while that flow is collected.
 */
package de.qualatra.newsapp.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import arrow.core.Either

import com.google.android.gms.common.GoogleApiAvailability

import de.qualatra.newsapp.BuildConfig
import de.qualatra.newsapp.R
import de.qualatra.newsapp.features.Config
import de.qualatra.newsapp.features.JavascriptInterface

import java.net.HttpURLConnection
import java.net.URL

import kotlin.time.TimeSource

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.callbackFlow
import kotlinx.coroutines.flow.Flow

/**
 * The query is appended with a plain "?", so baseUrl must not already carry a query string, or the
 * result would hold two of them.
 */
val Config.initialUrl
    get() = "$baseUrl?qa=nomessage"

fun isBetaBuild(): Boolean = BuildConfig.FLAVOR.contains("beta", ignoreCase = true)
/**
 * Only true when the flavor lacks "beta" (any case) and the build type contains "release", so a
 * beta release build is never reported as prod.
 */
fun isProdReleaseBuild(): Boolean =
    !isBetaBuild() && BuildConfig.BUILD_TYPE.contains("release", ignoreCase = true)

fun Context.readAsset(fileName: String): String {
    // use closes the asset stream even if reading throws; the whole file is read into memory as
    // one String.
    return assets.open(fileName).bufferedReader().use { it.readText() }
}

fun Environment.logError(msg: String = "", throwable: Throwable) {
    logger.logError("GJNewsApp", msg, throwable)
}

fun Environment.logError(msg: String) {
    logger.logError("GJNewsApp", msg)
}

fun Environment.log(msg: String) {
    logger.logMessage("GJNewsApp", msg)
}

/**
 * The implicit intent goes to whatever handler the system picks, this app included.
 */
fun Context.openExternalApp(url: Uri) =
    this.startActivity(Intent(Intent.ACTION_VIEW, url))

fun Context.openInBrowser(url: Uri) {
    val intent = Intent(Intent.ACTION_VIEW, url)
    openBrowserExcludingOwnApp(intent)
}

/**
 * A null session means no Custom Tabs service could be bound, so the link falls back to the
 * chooser that excludes this app.
 */
fun Context.openCustomTab(url: Uri, customTabsSession: CustomTabsSession?) {
    if (customTabsSession == null) {
        environment.logError("no custom tab packages found, opening in browser: $url")
        openInBrowser(url)
    } else {
        environment.log("openCustomTab: $url")
        val defaultColors: CustomTabColorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(this, R.color.mainColor))
            .build()
        val customTabsIntent = CustomTabsIntent.Builder(customTabsSession)
            .setDefaultColorSchemeParams(defaultColors)
            .build()
        customTabsIntent.launchUrl(this, url)
    }
}

/**
 * Represents the Google Chrome Custom Tabs Service.
 */
private const val ACTION_CUSTOM_TABS_CONNECTION =
    "android.support.customtabs.action.CustomTabsService"

/**
 * Resolves every browsable https handler and sends a copy of the intent to each package except
 * this app. This stops the app from offering itself for its own links.
 */
private fun Context.openBrowserExcludingOwnApp(intent: Intent) {
    val packageManager = this.packageManager
    // Get all Apps that resolve a generic url
    val browserActivityIntent = Intent()
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setData(Uri.fromParts("https", "", null))

    // Flags 0 here, unlike MATCH_ALL in getCustomTabsPackages, so the two lists can differ.
    val genericResolvedList = packageManager.queryIntentActivities(browserActivityIntent, 0)

    val targetedShareIntents = genericResolvedList
        // exclude our own app
        .mapNotNull { resolveInfo ->
            resolveInfo.activityInfo.packageName.takeIf { it != this.packageName }
        }
        // target the initial intent at each remaining package
        .map { packageName ->
            Intent(intent).apply {
                setPackage(packageName)
            }
        }

    // With no other handler, nothing is launched and the failure is only logged.
    if (targetedShareIntents.isEmpty()) {
        environment.logError(
            "startActivityExcludingOwnApp ERROR no possible packages for intent $intent"
        )
    } else {
        environment.log("startActivityExcludingOwnApp creating chooser for ${targetedShareIntents.joinToString()}")
        // The chooser needs one main intent, so the first is used. The rest go in
        // EXTRA_INITIAL_INTENTS, so all of them appear as choices.
        val chooserIntent = Intent.createChooser(targetedShareIntents.first(), null)
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.drop(1).toTypedArray())

        startActivity(chooserIntent)
    }
}

/**
 * Keeps each package that can both view browsable https links and answer a Custom Tabs service
 * intent. A package with several matching activities is listed once per activity.
 */
fun Context.getCustomTabsPackages(): List<String> {
    val pm: PackageManager = packageManager
    // Get default VIEW intent handler.
    val activityIntent = Intent()
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setData(Uri.fromParts("https", "", null))

    // Get all apps that can handle VIEW intents.
    val resolvedActivityList: List<ResolveInfo> =
        pm.queryIntentActivities(activityIntent, PackageManager.MATCH_ALL)

    // resolveService returns null when the package declares no Custom Tabs service, which drops it
    // from the list.
    val packagesSupportingCustomTabs = resolvedActivityList.mapNotNull { info ->
        val serviceIntent = Intent()
            .setAction(ACTION_CUSTOM_TABS_CONNECTION)
            .setPackage(info.activityInfo.packageName)
        if (pm.resolveService(serviceIntent, 0) != null) info.activityInfo.packageName else null
    }

    return packagesSupportingCustomTabs
}

/**
 * Does nothing if the fragment is detached or its host is not an AppCompatActivity.
 */
fun Fragment.setupToolbar(toolbar: Toolbar, showBackButton: Boolean = true, showTitle: Boolean = false) {
    (activity as? AppCompatActivity)?.setupToolbar(toolbar, showBackButton, showTitle)
}

/**
 * Picks the insets controller on API 30+ when one is present, and legacy visibility flags
 * otherwise. The returned state holds only the setting this call overwrote, so showSystemUI can
 * put it back.
 */
fun Activity.hideSystemUI(): UIPreviousState {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && window.insetsController != null) {
        window.setDecorFitsSystemWindows(false)
        with(window.insetsController!!) {
            hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            // The previous behavior is read before it is overwritten, so showSystemUI restores the
            // caller's value rather than the transient-swipe one.
            val previous = systemBarsBehavior
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            UIPreviousState.NewApi(previous)
        }
    } else {
        // Set the content to appear under the system bars so that the
        // content doesn't resize when the system bars hide and show.
        @Suppress("DEPRECATION")
        val tmpSystemUiVisibility = window.decorView.systemUiVisibility
        // Hide the nav bar and status bar
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        UIPreviousState.OldApi(tmpSystemUiVisibility)
    }
}

/**
 * The branch follows the stored variant, not the current API level. State from hideSystemUI must
 * therefore come from the same device path.
 */
fun Activity.showSystemUI(prevState: UIPreviousState) {
    if (prevState is UIPreviousState.NewApi) {
        window.setDecorFitsSystemWindows(true)
        with(window.insetsController) {
            this?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            this?.systemBarsBehavior = prevState.systemBarsBehavior
        }
    } else if (prevState is UIPreviousState.OldApi) {
        // Restoring the saved flags also clears the immersive and layout flags that hideSystemUI
        // set.
        window.decorView.systemUiVisibility = prevState.systemUiVisibility
    }
}

fun AppCompatActivity.setupToolbar(toolbar: Toolbar, showBackButton: Boolean = true, showTitle: Boolean = false){
    setSupportActionBar(toolbar)
    // A false value leaves the home-as-up setting as it was; it is never turned off here.
    if (showBackButton) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
    supportActionBar?.setDisplayShowTitleEnabled(showTitle)
}

fun Context.shareText(url: String) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, url)
        type = "text/plain"
    }
    val shareIntent = Intent.createChooser(sendIntent, null)
    this.startActivity(shareIntent)
}

/**
 * A result other than 0 is logged with its code, and the Play Services library is asked to prompt
 * the user to install or update.
 */
fun Activity.checkPlayServices() {
    val playServicesAvailable =
        GoogleApiAvailability
            .getInstance()
            .isGooglePlayServicesAvailable(this)

    if (playServicesAvailable == 0) {
        environment.log("checkPlayServices alright!")
    } else {
        environment.logError("checkPlayServices NOT AVAILABLE: $playServicesAvailable")
        GoogleApiAvailability
            .getInstance()
            .makeGooglePlayServicesAvailable(this)
    }
}

/**
 * Without "://" the whole baseUrl is taken as the host under https; otherwise the first two parts
 * around "://" become scheme and host. Trailing slashes are trimmed from the host before linkUrl
 * is set as the path.
 */
fun buildUrl(baseUrl: String, linkUrl: String?): String {
    return Either.catch {
        environment.log("buildUrl building from baseUrl: $baseUrl, linkUrl:$linkUrl")
        val (scheme, host) = if (baseUrl.contains("://")) {
            baseUrl.split("://")
        } else {
            listOf("https", baseUrl)
        }
        val authority = host.trimEnd('/')
        Uri.Builder()
            .scheme(scheme)
            .authority(authority)
            .path(linkUrl)
            .build()
    }.fold(
        {
            // On any exception the two strings are joined unchanged, so callers always get a
            // String back.
            environment.logError("buildUrl error building url with baseUrl: $baseUrl url: $linkUrl", it)
            "$baseUrl$linkUrl"
        },
        {
            environment.log("buildUrl URL built: $it")
            it.toString()
        }
    )
}

/**
 * Null input returns null without a request. Any failure is logged and returns the URL as given,
 * so the result is never worse than the input.
 */
suspend fun String?.resolveRedirects(baseUrl: String): String? {
    if (this == null) return null
    return Either.catch {
        environment.log("resolveRedirects for url $this")
        val startTime = TimeSource.Monotonic.markNow()
        val url = URL(this)
        // Redirects are followed by hand, one hop per recursive call, so that each relative
        // Location header is resolved against baseUrl before the next request (an absolute one is
        // taken as is, a query is kept). There is no hop limit; a redirect cycle only ends when an
        // exception is thrown.
        with(url.openConnection() as HttpURLConnection) {
            // Turning off automatic redirects lets the Location header be read here;
            // getHeaderField is what sends the request.
            instanceFollowRedirects = false
            environment.log("resolveRedirects connection open")
            val newLocation = getHeaderField("Location")
            val newUrl =
                newLocation?.let { URL(URL(buildUrl(baseUrl, "/")), it).toString().resolveRedirects(baseUrl) }
            (newUrl ?: this@resolveRedirects).also {
                // Each hop logs its own time, and an outer hop's time includes every nested one.
                val timePassed = startTime.elapsedNow()
                environment.log("resolveRedirects took $timePassed")
            }
        }
    }.fold(
        {
            environment.logError("resolveRedirects failed ", it)
            this
        },
        {
            environment.log("resolveRedirects result: $it")
            it
        }
    )
}

/**
 * Only URIs whose scheme equals deeplinkScheme are rewritten; anything else, null included, is
 * returned as is.
 */
fun String?.unDeeplinkUrl(baseUrl: String, deeplinkScheme: String): String? {
    val uri = this
        ?.let { Uri.parse(it) }
        ?.takeIf { it.scheme == deeplinkScheme }
    return if (uri == null) {
        environment.log("unDeeplinkUrl did nothing for $this")
        this
    } else {
        environment.log("unDeeplinkUrl for host: $baseUrl and path ${uri.path}")
        // Only the path is kept; the deeplink's host and query are replaced by baseUrl.
        buildUrl(baseUrl, uri.path)
    }
}

fun Context.dpToPx(dp: Int): Int {
    // The product is truncated, not rounded: 10 dp at density 2.75 gives 27.5, which becomes 27
    // px.
    return (dp * resources.displayMetrics.density).toInt()
}

fun Context.pxToDp(px: Int): Int {
    // Also truncates: 27 px at density 2.75 gives about 9.8, which becomes 9 dp.
    return (px / resources.displayMetrics.density).toInt()
}

/**
 * Each collection registers a new bridge under the same JavaScript name, and its callbacks push
 * events with trySend. trySend never suspends, and its result is not checked.
 */
fun WebView.javascriptInterfaceAsFlow(): Flow<JavascriptInterfaceEvent> = callbackFlow {
    val interfaceName = "eventObserver"
    addJavascriptInterface(
        JavascriptInterface(
            onConsentLayerChanged = {
                trySend(ConsentLayerChanged)
            },
            onDrawerStateChanged = {
                trySend(DrawerState(it))
            },
            onInterstitialAdPermissionChanged = {
                trySend(InterstitialAdPermission(it))
            }
        ),
        interfaceName
    )
    environment.log("added JavascriptInterface")
    // Keeps the flow open until the collector cancels, then unregisters the bridge so the page can
    // no longer reach it.
    awaitClose {
        environment.log("removing JavascriptInterface")
        removeJavascriptInterface(interfaceName)
    }
}

fun <T> MutableLiveData<T>.update(f: (T) -> T) {
    // requireNotNull throws IllegalArgumentException when the LiveData has no value yet, so f is
    // never given null.
    value = f(requireNotNull(value))
}

fun <T> MutableState<T>.update(f: (T) -> T) {
    // Reads and writes the state in two separate steps, so the update is not atomic.
    value = f(value)
}
