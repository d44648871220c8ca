/*
 * Abstract Glance widget base that, whenever a widget's content is provided, queues a
 * network-constrained one-time ContentWidgetWorker run plus periodic work, then renders the
 * subclass's Content. Results come back through updateWithContent and updateWithError. These write
 * either JSON-encoded content or an error string into every instance's Glance preference state
 * under CONTENT_KEY or ERROR_KEY, then redraw that instance.
 */
package de.obvovan.stern.ui.appwidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import de.obvovan.stern.ui.appwidget.model.ContentUIModel
import de.obvovan.stern.ui.appwidget.util.AppWidgetUpdater

abstract class BaseAppWidget : GlanceAppWidget(), AppWidgetUpdater {

    /**
     * Exact mode composes each instance at its own reported size rather than at fixed breakpoints.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    /**
     * The parameterized type lets Moshi keep the list's element type, which erasure would
     * otherwise lose; KotlinJsonAdapterFactory maps Kotlin classes by reflection.
     */
    val jsonAdapter: JsonAdapter<List<ContentUIModel>> =
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter<List<ContentUIModel>>(
                Types.newParameterizedType(
                    List::class.java,
                    ContentUIModel::class.java
                )
            )

    companion object {
        val CONTENT_KEY: Preferences.Key<String> = stringPreferencesKey("widget_content")
        val ERROR_KEY: Preferences.Key<String> = stringPreferencesKey("widget_error")
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
        ContentWidgetWorker.checkAndCancelWorker(context)
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Each provideGlance call builds and enqueues a new request that runs only once a network
        // connection exists.
        val contentWorker = OneTimeWorkRequest.Builder(ContentWidgetWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        WorkManager.getInstance(context).enqueue(contentWorker)
        ContentWidgetWorker.enqueuePeriodicWork(context)

        // GlanceContentLambda wraps Content in the widgets' Glance theme.
        provideContent(GlanceContentLambda(this, context, 0) as @Composable () -> Unit)
    }

    @Composable
    abstract fun Content(context: Context)

    override suspend fun updateWithContent(context: Context, content: List<ContentUIModel>) {
        val manager = GlanceAppWidgetManager(context)
        // Uses the runtime subclass, so all placed instances of that concrete widget get the same
        // state.
        val glanceIds = manager.getGlanceIds(this@BaseAppWidget::class.java)
        val json = jsonAdapter.toJson(content)
        glanceIds.forEach { glanceId ->
            updateAppWidgetState(context, glanceId) { prefs ->
                prefs[CONTENT_KEY] = json
                // Clears any earlier failure so a successful refresh no longer carries an error.
                prefs.remove(ERROR_KEY)
            }
            // State changes are drawn only after update recomposes that instance.
            update(context, glanceId)
        }
    }

    override suspend fun updateWithError(context: Context, error: String) {
        val manager = GlanceAppWidgetManager(context)
        val glanceIds = manager.getGlanceIds(this@BaseAppWidget::class.java)
        glanceIds.forEach { glanceId ->
            updateAppWidgetState(context, glanceId) { prefs ->
                prefs[ERROR_KEY] = error
            }
            update(context, glanceId)
        }
    }
}
