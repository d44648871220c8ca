/*
 * Declares how speed is read, observed and written, with shared limits; the default speed comes
 * from PlaybackParameters.DEFAULT.
 */
package de.cyletra.vp2gen.speed

import com.google.android.exoplayer2.PlaybackParameters
import kotlinx.coroutines.flow.StateFlow

interface PlayerSpeedProvider {

    suspend fun getSpeed(): Float
    val speedFlow: StateFlow<Float?>

    suspend fun setSpeed(speed: Float)

    companion object {
        val SPEED_DEFAULT: Float = PlaybackParameters.DEFAULT.speed
        const val SPEED_MIN : Float = 0.1f
        const val SPEED_MAX : Float = 3.5f
    }
}
