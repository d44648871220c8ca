/*
 * True only for the media play-pause and media play key codes.
 */
package de.cyletra.vp2gen.extension

import android.view.KeyEvent

val KeyEvent.isRoviNeeded: Boolean
    get() = keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
