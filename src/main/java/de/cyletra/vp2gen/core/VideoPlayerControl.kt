package de.cyletra.vp2gen.core

import android.widget.MediaController

/**
 * Media controls of a video player in the form Android's MediaController drives.
 */
interface VideoPlayerControl : MediaController.MediaPlayerControl
