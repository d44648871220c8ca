/*
 * Groups named integer dimension constants, from 0 up to 2048, in one object.
 */
package de.obvovan.stern.ui.developerOptions.imageLoading

object ImageViewerSource {
    const val DIMEN_0 = 0

    const val DIMEN_40 = 40
    const val DIMEN_80 = 80
    const val DIMEN_160 = 160
    const val DIMEN_240 = 240
    const val DIMEN_480 = 480
    const val DIMEN_960 = 960
    const val DIMEN_1024 = 1_024
    const val DIMEN_1440 = 1_440
    const val DIMEN_2048 = 2_048
}
