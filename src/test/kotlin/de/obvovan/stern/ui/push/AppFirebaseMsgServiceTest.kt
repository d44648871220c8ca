/*
 * Checks how AppFirebaseMsgService turns an incoming RemoteMessage into a posted notification,
 * under Robolectric with a bare Application. Each test builds and creates the service and passes
 * it a message made from string pairs by message(). It then inspects what the shadow
 * NotificationManager recorded. The @Before step runs first so the package has a launcher activity
 * for the notification's content intent to target.
 */
package de.obvovan.stern.ui.push

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppFirebaseMsgServiceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun addLauncherActivity() {
        // Registers a MAIN/LAUNCHER filter for this component only when the package manager has no
        // launch intent yet. getLaunchIntentForPackage then resolves to it, and the first test
        // expects the content intent to point into this package.
        if (context.packageManager.getLaunchIntentForPackage(context.packageName) == null) {
            val component = ComponentName(context.packageName, "de.obvovan.stern.ui.MainActivity")
            shadowOf(context.packageManager).addActivityIfNotPresent(component)
            shadowOf(context.packageManager).addIntentFilterForActivity(
                component,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
            )
        }
    }

    /**
     * Each pair is stored as a string extra in the bundle. Messages with gcm.n.e set to 1 carry a
     * notification part; a message without the gcm.n keys is data-only, which the second test
     * relies on.
     */
    private fun message(vararg pairs: Pair<String, String>) =
        RemoteMessage(Bundle().apply { pairs.forEach { (k, v) -> putString(k, v) } })

    @Test
    fun notificationOpensTheAppWithTheContentUrl() {
        val service = Robolectric.buildService(AppFirebaseMsgService::class.java).create().get()

        service.onMessageReceived(
            message("gcm.n.e" to "1", "gcm.n.title" to "Eilmeldung", "gcm.n.body" to "Neue Nachricht", CONTENT_URL to "https://www.stern.de/a.html")
        )

        val posted = shadowOf(notificationManager).allNotifications
        assertEquals(1, posted.size)
        // savedIntent is the Intent wrapped by the notification's PendingIntent. Its data must be
        // the value sent under CONTENT_URL, and its component must belong to this package.
        val intent = shadowOf(posted.single().contentIntent).savedIntent
        assertEquals("https://www.stern.de/a.html", intent.dataString)
        assertEquals(context.packageName, intent.component?.packageName)
        assertTrue(notificationManager.getNotificationChannel(posted.single().channelId) != null)
    }

    @Test
    fun dataOnlyMessageShowsNoNotification() {
        val service = Robolectric.buildService(AppFirebaseMsgService::class.java).create().get()

        // With only a data key the message has no notification part, and the service posts
        // nothing.
        service.onMessageReceived(message(CONTENT_URL to "https://www.stern.de/a.html"))

        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }

    @Test
    fun aNormalPriorityPushIsPostedAtDefaultPriority() {
        val service = Robolectric.buildService(AppFirebaseMsgService::class.java).create().get()

        service.onMessageReceived(
            message("gcm.n.e" to "1", "gcm.n.body" to "Neue Nachricht", "google.priority" to "normal")
        )

        @Suppress("DEPRECATION")
        assertEquals(NotificationCompat.PRIORITY_DEFAULT, shadowOf(notificationManager).allNotifications.single().priority)
    }
}
