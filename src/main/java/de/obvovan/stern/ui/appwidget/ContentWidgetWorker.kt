/*
 * Keeps the small, medium and large home-screen widgets filled in the background. A Hilt-injected
 * CoroutineWorker fetches widget content through the use case, maps it to UI models and gives each
 * of the three widgets either that content or an error message. The companion schedules the worker
 * as unique periodic work every 15 minutes. It cancels the worker by tag once no instance of any
 * of the three widget kinds is placed.
 */
package de.obvovan.stern.ui.appwidget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.content.usecases.GetWidgetContentUseCase
import de.obvovan.stern.ui.appwidget.large.LargeAppWidget
import de.obvovan.stern.ui.appwidget.medium.MediumAppWidget
import de.obvovan.stern.ui.appwidget.model.toUIModelList
import de.obvovan.stern.ui.appwidget.small.SmallAppWidget
import de.obvovan.stern.utils.loading.ResourceResponse
import java.util.concurrent.TimeUnit

@HiltWorker
class ContentWidgetWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted params: WorkerParameters,
    private val getWidgetContentUseCase: GetWidgetContentUseCase
) : CoroutineWorker(context, params) {

    /**
     * The returned Result steers WorkManager: retry when offline, success when at least one widget
     * got content, and failure in every other case.
     */
    override suspend fun doWork(): Result {
        OneLogger.logger?.d(null, "ContentWidgetWorker started", false)
        return try {
            if (!isNetworkAvailable(context)) {
                OneLogger.logger?.e(null, "No internet connection", null, true)
                listOf(SmallAppWidget(), MediumAppWidget(), LargeAppWidget()).forEach {
                    it.updateWithError(applicationContext, "No internet connection.")
                }
                // The widgets already show the offline message, and WorkManager reruns this
                // attempt later with backoff.
                return Result.retry()
            }

            val result = getWidgetContentUseCase(true)
            when (result) {
                is ResourceResponse.Data -> {
                    // A null value or null content becomes an empty list, which then fails every
                    // size check below.
                    val uiContent = result.value?.content?.toUIModelList() ?: emptyList()

                    var updatedAny = false

                    // Each widget size needs a minimum number of items to render
                    listOf(SmallAppWidget(), MediumAppWidget(), LargeAppWidget()).forEach {
                        // Worked example: with 2 items, the small and medium widgets get content
                        // and the large one gets an error, yet the run still succeeds because
                        // updatedAny is set.
                        val valid = when (it) {
                            is SmallAppWidget -> uiContent.isNotEmpty()
                            is MediumAppWidget -> uiContent.size >= 2
                            is LargeAppWidget -> uiContent.size >= 3
                            else -> false
                        }
                        if (valid) {
                            it.updateWithContent(applicationContext, uiContent)
                            updatedAny = true
                        } else {
                            it.updateWithError(applicationContext, "Invalid content size for ${it::class.simpleName}")
                        }
                    }

                    // Failure only happens when no widget could render, for example with an empty
                    // list.
                    return if (updatedAny) Result.success() else Result.failure()
                }

                is ResourceResponse.Error -> {
                    listOf(SmallAppWidget(), MediumAppWidget(), LargeAppWidget()).forEach {
                        // A missing error message is shown as an empty string.
                        it.updateWithError(applicationContext, result.errorMessageOrNull() ?: "")
                    }
                    Result.failure()
                }

                else -> {
                    listOf(SmallAppWidget(), MediumAppWidget(), LargeAppWidget()).forEach {
                        it.updateWithError(applicationContext, result.errorMessageOrNull() ?: "")
                    }
                    Result.failure()
                }
            }
        } catch (e: Exception) {
            // The catch also covers exceptions thrown while updating widgets above, so a widget
            // may first receive content and then this error text.
            OneLogger.logger?.e(null, "ContentWidgetWorker Exception ${e.message}", null, true)
            listOf(SmallAppWidget(), MediumAppWidget(), LargeAppWidget()).forEach {
                it.updateWithError(applicationContext, "Unexpected error: ${e.message}")
            }
            Result.failure()
        }
    }

    companion object {
        fun enqueuePeriodicWork(context: Context) {
            val workManager = WorkManager.getInstance(context)
            OneLogger.logger?.d(null, "ContentWidgetWorker work enqueued", false)
            // 15 minutes is the shortest interval WorkManager allows for periodic work.
            val workRequest = PeriodicWorkRequestBuilder<ContentWidgetWorker>(
                15, TimeUnit.MINUTES
            ).addTag("ContentWidgetWorker")
                .build()

            // With the UPDATE policy, a repeated call updates the already scheduled work under
            // this unique name instead of starting a second chain.
            workManager.enqueueUniquePeriodicWork(
                "ContentWidgetWorker",
                ExistingPeriodicWorkPolicy.UPDATE,
                workRequest
            )
        }

        /**
         * Looks up placed instances of each widget class, and cancels the work only when all three
         * lookups come back empty.
         */
        suspend fun checkAndCancelWorker(context: Context) {
            val manager = GlanceAppWidgetManager(context)
            val hasWidgets =
                manager.getGlanceIds(LargeAppWidget::class.java).isNotEmpty() ||
                        manager.getGlanceIds(MediumAppWidget::class.java).isNotEmpty() ||
                        manager.getGlanceIds(SmallAppWidget::class.java).isNotEmpty()
            if (!hasWidgets) {
                // Cancelling works through the tag added in enqueuePeriodicWork, which is the same
                // string as the unique work name.
                WorkManager.getInstance(context).cancelAllWorkByTag("ContentWidgetWorker")
                OneLogger.logger?.d(null, "All widgets removed. Cancelling periodic worker.", false)
            }
        }
    }
}
