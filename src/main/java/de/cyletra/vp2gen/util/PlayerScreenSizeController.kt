package de.cyletra.vp2gen.util

import android.content.Context
import android.util.DisplayMetrics
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.model.meta.PlayerScreenSize
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The default callback reads the display metrics of the given context each time it is called.
 */
class PlayerScreenSizeController(
    private val context: Context,
    private val screenSizeCallback: (Context) -> PlayerScreenSize = {
        context.resources.displayMetrics.toPlayerScreenSize()
    },
    private val errorReportingProvider: PlayerErrorReportingProvider,
) : PlayerScreenSizeProvider {

    // The initial value is read once at construction.
    private val _screenSizeFlow = MutableStateFlow(screenSizeCallback(context))
    override val screenSizeFlow: StateFlow<PlayerScreenSize> = _screenSizeFlow.asStateFlow()

    /**
     * This method is utilized to ensure that any changes in the screen size are tracked and the
     * necessary updates are applied throughout the session.
     */
    private fun mayUpdateScreenSize(): PlayerScreenSize {
        val latestSize = screenSizeCallback(context)
        // Only a changed size is emitted and logged, so repeated reads of an unchanged size leave
        // no breadcrumb.
        if (latestSize != screenSizeFlow.value) {
            updateFlow(latestSize)
        }
        return latestSize
    }

    private fun updateFlow(screenSize: PlayerScreenSize) {
        errorReportingProvider.leaveBreadcrumb(
            "PlayerScreenSizeController screen size changed to ${screenSize.widthPixels} x ${screenSize.heightPixels}.",
        )

        _screenSizeFlow.value = screenSize
    }

    // Every read queries the size again and, as a side effect, may emit on screenSizeFlow.
    override val screenHeight: Int
        get() = mayUpdateScreenSize().heightPixels

    override val screenWidth: Int
        get() = mayUpdateScreenSize().widthPixels

    /**
     * This method is utilized to ensure that any changes in the screen size are tracked and the
     * necessary updates are applied throughout the session.
     */
    fun updateScreenSize() {
        mayUpdateScreenSize()
    }

    companion object {
        private fun DisplayMetrics.toPlayerScreenSize(): PlayerScreenSize {
            return PlayerScreenSize(
                widthPixels = widthPixels,
                heightPixels = heightPixels,
            )
        }
    }
}
