package de.cyletra.player.basic.ui.components.partials.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.valentinilk.shimmer.shimmer
import de.cyletra.player.basic.ui.components.PlayerUIConstants

@Composable
@Preview
fun PosterImagePreview() {
  PosterImageUI(url = "", contentDescription = "Test Image")
}

/**
 * Displays the audio's poster image.
 *
 * @param url URL of the image.
 * @param contentDescription Content description for accessibility.
 */
@Composable
fun PosterImageUI(url: String, contentDescription: String? = null) {
  // Every painter state other than Loading, including error and empty, falls through to
  // SubcomposeAsyncImageContent, so the shimmer shows only while the request is in flight.
  SubcomposeAsyncImage(
    model = url,
    contentDescription = contentDescription,
    modifier = Modifier.testTag(PlayerUIConstants.Test.AUDIO_POSTER_IMAGE),
  ) {
    // Show a shimmer placeholder while the image is loading
    if (painter.state is AsyncImagePainter.State.Loading) {
      ShimmerBox()
    } else {
      SubcomposeAsyncImageContent()
    }
  }
}

@Composable
fun ShimmerBox() {
  // Fixed placeholder size, unrelated to the loaded image's size, so the layout can change when
  // loading ends.
  val shimmerSize = 68.dp

  // The shimmer modifier on the outer box animates the gray inner box; this test tag exists only
  // during loading.
  Box(
    modifier = Modifier.size(shimmerSize).shimmer().testTag(PlayerUIConstants.Test.AUDIO_POSTER_IMAGE_LOADING),
    contentAlignment = Alignment.Center // Center the shimmer inside a square
  ) {
    Box(
      modifier = Modifier.size(shimmerSize).background(Color.LightGray) // Square shimmer
    )
  }
}
