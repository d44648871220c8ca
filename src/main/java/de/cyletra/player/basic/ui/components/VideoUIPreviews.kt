/*
 * Multi-preview annotation that renders a tagged composable at three fixed sizes, two landscape
 * and one portrait.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.ui.tooling.preview.Preview

@Retention(AnnotationRetention.RUNTIME)
@Preview(name = "3-inch Landscape", widthDp = 360, heightDp = 240)
@Preview(name = "5-inch Landscape", widthDp = 640, heightDp = 360)
@Preview(name = "5-inch Portrait", widthDp = 360, heightDp = 640)
annotation class VideoUIPreviews
