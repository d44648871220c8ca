/*
 * Holds a single composable lambda for the photo viewer that draws the close icon at 44 dp,
 * keeping the icon's own colours because the tint is Unspecified.
 */
package de.qualatra.newsapp.features

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import de.qualatra.newsapp.R

internal object ComposableSingletonsPhotoViewerKt {
  // Close icon of the photo viewer
  val lambda1: @Composable () -> Unit = {
    Icon(painterResource(R.mipmap.close_icon), "Close", modifier = Modifier.size(44.dp), tint = Color.Unspecified)
  }
}
