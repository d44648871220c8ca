/*
 * Checks the test notification in two halves: scheduleTestNotification must enqueue one request
 * tagged with the worker's class name and a 5 s delay, and NotificationWorker, run directly with
 * matching input, must post a notification whose tap intent opens a deep link built from that
 * input. Running doWork directly skips WorkManager's delay. A second test checks that scheduling
 * with no deep link data and a blank link is refused with IllegalArgumentException.
 */
package de.obvovan.stern.ui.developerOptions.helpers

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationWorkerTest {

    /**
     * The Robolectric application context, used for scheduling, running the worker and reading
     * notifications.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun initWorkManager() {
        // A fresh test WorkManager before each test, since scheduleTestNotification enqueues
        // through WorkManager.getInstance.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().build())
    }

    @Test
    fun testNotificationOpensTheSellezaDeepLinkAfterItsDelay() {
        scheduleTestNotification(context, DeepLinkData(host = "current", content = "33649844", presentation = "modal"))

        // single() fails if zero or more than one request carries the tag.
        val work = WorkManager.getInstance(context).getWorkInfosByTag(NotificationWorker::class.java.name).get().single()
        // Still ENQUEUED because no test driver has marked its delay as met.
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(5_000L, work.initialDelayMillis)

        // The worker run with the data the schedule gave it.
        val input = androidx.work.Data.Builder()
            .putString("host", "current").putString("content", "33649844").putString("presentation", "modal").build()
        val result = runBlocking {
            // doWork is called directly on a worker built by TestListenableWorkerBuilder, outside
            // WorkManager and without the delay.
            TestListenableWorkerBuilder<NotificationWorker>(context).setInputData(input).build().doWork()
        }

        assertEquals(ListenableWorker.Result.success(), result)
        val manager = context.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        // The link is the app's scheme, then the host, then content and presentation as query
        // parameters: host "current", content "33649844" and presentation "modal" give the string
        // below.
        assertEquals(
            "selleza://current?content=33649844&presentation=modal",
            shadowOf(notification.contentIntent).savedIntent.dataString,
        )
    }

    @Test(expected = IllegalArgumentException::class)
    fun neitherLinkNorDeepLinkDataIsRefused() {
        // A link of a single space counts as no link, so with null data there is nothing to open.
        scheduleTestNotification(context, deepLinkData = null, fullLink = " ")
    }
}
