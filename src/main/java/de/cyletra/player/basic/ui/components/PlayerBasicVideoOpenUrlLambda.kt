/*
 * Watches the ad view model's URL flow and opens each emitted URL in an external viewer through an
 * ACTION_VIEW intent.
 */
package de.cyletra.player.basic.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

private class PlayerBasicVideoOpenUrlLambda(
    private val model: PlayerBasicUIAdViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(
        scope: CoroutineScope,
    ): Any? {
        // collect returns only when the flow completes, so this call suspends for as long as the
        // flow stays active; Unit comes back only after that.
        model.openURLFlow.collect { openUrl: URL ->
            Timber.i("openUrl: $openUrl")
            val intent = Intent(Intent.ACTION_VIEW).apply {
                this.setData(Uri.parse(openUrl.toString()))
            }
            // Only starting the activity is moved onto the main dispatcher; building the intent
            // runs on the collecting coroutine.
            withContext(Dispatchers.Main) {
                context.startActivity(intent)
            }
        }
        return Unit
    }
}
