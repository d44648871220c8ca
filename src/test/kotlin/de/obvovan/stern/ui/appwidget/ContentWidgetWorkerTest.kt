/*
 * Runs ContentWidgetWorker, built through Hilt's worker factory, against a proxy repository whose
 * only answer is a supplied lambda. Content with teasers gives success. Empty content, an error
 * answer or a throwing call gives failure, and a network without the internet capability gives
 * retry. Setup starts a test WorkManager and marks the active network as having internet, and one
 * test overwrites that again. Two more tests cover scheduling: repeated RefreshAction calls leave
 * a single enqueued 15-minute periodic unique work, and checkAndCancelWorker cancels that work in
 * a test with no widgets.
 */
package de.obvovan.stern.ui.appwidget

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.glance.appwidget.AppWidgetId
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import dagger.internal.Provider
import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.content.usecases.GetWidgetContentUseCase
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.ui.appwidget.large.RefreshAction
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentWidgetWorkerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

    @Before
    fun initWorkManagerAndNetwork() {
        // Runs before any WorkManager.getInstance call, so the scheduling helpers and uniqueWork
        // all use this test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().build())
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capability is stored for the current active network; withoutNetworkTheWorkerRetries
        // later overwrites that entry with empty capabilities.
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, internet)
    }

    /** A repository whose widget content is [answer]; nothing else of it is used by the worker. */
    private fun repository(answer: () -> ResourceResponse<Content>): ContentRepository =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentRepository::class.java)) { _, method, _ ->
            check(method.name == "getWidgetContent") { "unexpected call ${method.name}" }
            // The dynamic proxy implements the whole interface, and any method other than
            // getWidgetContent fails the check; the answer runs on every call, so a throwing
            // lambda comes out of the repository call itself.
            answer()
        } as ContentRepository

    /**
     * Only id, headline, kicker and link vary with n; every other field is empty, null or fixed.
     */
    private fun teaser(n: Int) = ContentData.TeaserItem(
        headline = "Headline $n", viewType = null, contentId = "$n", linkUrl = "https://www.stern.de/$n.html",
        kicker = "Kicker $n", image = null, textAuthor = "", authorsHtml = "", targetType = "article",
        displayDate = "", teaserHtml = null, length = null, paidCategory = null, isLive = false,
        brandIdentifier = null, type = "teaser", consentItem = null,
    )

    private fun content(items: List<ContentData>) = Content(
        header = null, content = items, meta = null, type = "widget", subType = null, imageCount = null, adLabels = null,
    )

    /** Builds the worker the way WorkManager does in the app: through Hilt's worker factory. */
    private fun runWorker(answer: () -> ResourceResponse<Content>): ListenableWorker.Result {
        val useCase = GetWidgetContentUseCase(repository(answer))
        // Assembled the way Hilt wires it: the assisted factory wraps the worker factory, which
        // gets the use case through a provider.
        val assistedFactory = ContentWidgetWorker_AssistedFactory_Impl.create(
            ContentWidgetWorker_Factory.create(Provider { useCase })
        )
        // Keyed by the worker's class name, which is the name the Hilt factory looks up for a
        // requested worker; the cast only adapts the map's declared type.
        @Suppress("UNCHECKED_CAST")
        val factory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
            mapOf(ContentWidgetWorker::class.java.name to assistedFactory) as Map<String, javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>>
        )
        // doWork is called directly and blocked on, without going through WorkManager's
        // scheduling.
        val worker = TestListenableWorkerBuilder<ContentWidgetWorker>(context).setWorkerFactory(factory).build()
        return runBlocking { worker.doWork() }
    }

    @Test
    fun contentForAllSizesSucceeds() {
        // A successful Data answer holding three teasers.
        val result = runWorker { ResourceResponse.Data(content(listOf(teaser(1), teaser(2), teaser(3))), true) }

        assertEquals(ListenableWorker.Result.success(), result)
    }

    @Test
    fun emptyContentFails() {
        // An answer that succeeds but lists no items still counts as a failure.
        val result = runWorker { ResourceResponse.Data(content(emptyList()), true) }

        assertEquals(ListenableWorker.Result.failure(), result)
    }

    @Test
    fun errorAnswerAndThrowingUseCaseFail() {
        assertEquals(ListenableWorker.Result.failure(), runWorker { ResourceResponse.Error.Message("503", true) })
        // A throwing repository has to become a failure result rather than an exception out of
        // doWork.
        assertEquals(ListenableWorker.Result.failure(), runWorker { throw IllegalStateException("boom") })
    }

    @Test
    fun withoutNetworkTheWorkerRetries() {
        // Empty capabilities take away internet from the active network.
        shadowOf(connectivityManager).setNetworkCapabilities(
            connectivityManager.activeNetwork, ShadowNetworkCapabilities.newInstance()
        )

        // The answer throws if it is ever called, so a retry result also shows that the repository
        // was never asked.
        val result = runWorker { error("must not be asked without a network") }

        assertEquals(ListenableWorker.Result.retry(), result)
    }

    private fun uniqueWork(): List<WorkInfo> =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("ContentWidgetWorker").get()

    @Test
    fun refreshActionSchedulesOnePeriodicWork() {
        runBlocking {
            // Two identical refreshes for the same widget id; because the work is unique, the
            // second one adds no new entry.
            RefreshAction().onAction(context, AppWidgetId(1), androidx.glance.action.actionParametersOf())
            RefreshAction().onAction(context, AppWidgetId(1), androidx.glance.action.actionParametersOf())
        }

        val work = uniqueWork()
        assertEquals(1, work.size)
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        // 15 minutes is 900,000 ms, the expected repeat interval of the single periodic entry.
        assertEquals(TimeUnit.MINUTES.toMillis(15), work.single().periodicityInfo?.repeatIntervalMillis)
    }

    @Test
    fun lastWidgetGoneCancelsTheWork() {
        // Enqueued first so there is work to cancel, and no widget exists in this test.
        ContentWidgetWorker.enqueuePeriodicWork(context)

        runBlocking { ContentWidgetWorker.checkAndCancelWorker(context) }

        // Every entry under the unique name must end up cancelled.
        assertTrue(uniqueWork().all { it.state == WorkInfo.State.CANCELLED })
    }
}
