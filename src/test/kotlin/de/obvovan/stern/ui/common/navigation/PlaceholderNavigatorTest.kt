/*
 * Checks the navigate extension on PlaceholderNavigator, which sends each
 * PlaceholderNavigationTarget either to a navigator method or to an Android intent started from
 * the given activity. RecordingNavigator logs every call as a short string, so the order and
 * arguments of in-app routes are compared as one list. Started intents are read back in order from
 * Robolectric's shadow of the activity. Login and Rating must produce neither a call nor an
 * intent.
 */
package de.obvovan.stern.ui.common.navigation

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaceholderNavigatorTest {

    // an activity: started from the application context, these intents need FLAG_ACTIVITY_NEW_TASK
    private val app: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Each override appends a key with the arguments the tests compare; email, title and
     * backgroundColor are not recorded.
     */
    private class RecordingNavigator : PlaceholderNavigator {
        val calls = mutableListOf<String>()
        override fun navigateArticleDetailScreen(id: String, type: DestinationType) { calls += "article:$id:$type" }
        override fun navigateMySternScreen() { calls += "myStern" }
        override fun navigateWebViewScreen(url: String, showControl: Boolean, type: DestinationType, email: String, title: Int?) {
            calls += "web:$url:$showControl:$type"
        }
        override fun navigateToBookmarksScreen() { calls += "bookmarks" }
        override fun navigateSettingsScreen() { calls += "settings" }
        override fun navigateDayNightModeSettings() { calls += "dayNight" }
        override fun navigateDeveloperOptionsScreen() { calls += "dev" }
        override fun navigateBack() { calls += "back" }
        override fun navigateToOpulentAudio(backgroundColor: Int) { calls += "audio" }
        override fun navigateConsentScreen() { calls += "consent" }
        override fun navigateToPaywall(paidBarrierVariant: PaidBarrierVariant) { calls += "paywall:$paidBarrierVariant" }
    }

    @Test
    fun inAppTargetsGoToTheNavigator() {
        val navigator = RecordingNavigator()
        navigator.navigate(PlaceholderNavigationTarget.Page("42"), app)
        navigator.navigate(PlaceholderNavigationTarget.Web("https://example.org", true, DestinationType.Modal), app)
        navigator.navigate(PlaceholderNavigationTarget.LoggedOut, app)
        navigator.navigate(PlaceholderNavigationTarget.ConsentSettings, app)
        assertEquals(
            listOf("article:42:${DestinationType.Details}", "web:https://example.org:true:${DestinationType.Modal}", "back", "consent"),
            navigator.calls,
        )
    }

    @Test
    fun shareStartsAChooserWithTheText() {
        RecordingNavigator().navigate(PlaceholderNavigationTarget.Share("Title", "Look at this"), app)
        // nextStartedActivity returns the oldest intent started from the activity and removes it
        // from the shadow's queue.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        // The untyped getParcelableExtra overload is deprecated on newer API levels; the
        // suppression only silences that warning.
        @Suppress("DEPRECATION")
        val send = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Look at this", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun contactOpensAMailWithTheDeviceData() {
        // The mailto prefix ends with an empty body; the device fields are appended after it, and
        // the test checks two of them.
        RecordingNavigator().navigate(
            PlaceholderNavigationTarget.Contact("mailto:app@example.org?subject=Hi&body=", "Pixel", "Android 15", "1.0-1"),
            app,
        )
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
        val mail = started.data.toString()
        assertTrue(mail, mail.startsWith("mailto:app@example.org?subject=Hi&body="))
        assertTrue(mail, mail.contains("Pixel") && mail.contains("1.0-1"))
    }

    @Test
    fun pushSettingsOpenThisAppsDetails() {
        RecordingNavigator().navigate(PlaceholderNavigationTarget.PushSettings, app)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        // The data URI is "package:" plus the package name, the form the app details settings
        // screen expects.
        assertEquals("package:${app.packageName}", started.data.toString())
    }

    @Test
    fun loginAndRatingAreLeftToTheViewModel() {
        val navigator = RecordingNavigator()
        navigator.navigate(PlaceholderNavigationTarget.Login, app)
        navigator.navigate(PlaceholderNavigationTarget.Rating("market://x"), app)
        assertTrue(navigator.calls.isEmpty())
        // Null means no intent at all was started from the activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
