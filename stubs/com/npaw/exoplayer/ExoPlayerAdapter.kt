// Stand-in for the NPAW (Youbora) ExoPlayer adapter (com.npaw:plugin-exoplayer), which the registry does not serve.
package com.npaw.exoplayer

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer

class ExoPlayerAdapter(val context: Context, val player: ExoPlayer) {
    fun unregisterListeners() = Unit
    fun dispose() = Unit
}
