package de.qualatra.newsapp.features

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Visibility
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import coil.compose.AsyncImage

import de.qualatra.newsapp.R
import de.qualatra.newsapp.common.getEnvironment
import de.qualatra.newsapp.common.log
import de.qualatra.newsapp.ui.theme.GJNewsAppTheme

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

import org.koin.androidx.scope.ScopeActivity

object PhotoViewer {

    /**
     * Launches the viewer activity from any Context. The extra keys written here must match the
     * keys onCreate reads, or the activity fails on its non-null assertions.
     */
    fun open(context: Context, params: Params) {
        context.startActivity(
            Intent(context, PhotoViewerActivity::class.java)
                .putExtra("URL", params.url)
                .putExtra("copyright", params.copyright)
        )
    }


    /**
     * @param url the url to the actual image
     * @param copyright the image copyright labeling string
     */
    data class Params(val url: String, val copyright: String) {

        companion object {

            fun fromEncoded(url: String): Params {
                val parsed = Uri.parse(url)
                val copyright = parsed.fragment ?: ""
                val actualUrl = parsed.buildUpon().fragment("").build().toString()

                return Params(actualUrl, copyright)
            }
        }
    }

    /**
     * Extends Koin's ScopeActivity; its only own work is in onCreate.
     */
    class PhotoViewerActivity : ScopeActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // Hides the status and navigation bars through the window's insets controller so the
            // photo can use the whole screen.
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            super.onCreate(savedInstanceState)

            // Both extras are force-unwrapped, so starting this activity without the two string
            // extras (as open sets them) throws a NullPointerException.
            val params = Params(intent.getStringExtra("URL")!!, intent.getStringExtra("copyright")!!)
            log(getEnvironment(), "Opening photo viewer for url $params")
            setContent {
                GJNewsAppTheme {
                    // Passing ::finish as onClose means the close button ends this activity.
                    PhotoViewerScreen(params, ::finish)
                }
            }
        }
    }

    @Composable
    internal fun PhotoViewerScreen(params: Params, onClose: () -> Unit) {
        val margin = 12.dp
        val iconSize = 24.dp
        // Background and caption colours, caption size and caption font all come from app
        // resources, so the theme can be changed without touching this code.
        val background = colorResource(R.color.photo_viewer_background)
        val caption = TextStyle(
            colorResource(R.color.photo_viewer_caption),
            fontSize = integerResource(R.integer.caption_size).sp,
            fontFamily = FontFamily(Font(R.font.default_caption, FontWeight.Normal))
        )
        ConstraintLayout(
            Modifier
                .background(background)
        ) {
            // While this is false, the close button and the caption are Invisible, which keeps
            // their layout space but draws nothing.
            var insetsFix by remember {
                mutableStateOf(true)
            }
            // Two references: one anchors the close button and one anchors the caption beneath it.
            val (close, copyright) = createRefs()
            // The button is pinned to the top-end corner. The padding after constrainAs puts the
            // margin around the button inside its constrained slot.
            IconButton(onClick = onClose, Modifier.constrainAs(close) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                visibility = if (insetsFix) Visibility.Visible else Visibility.Invisible
            }.padding(margin)) {
                Icon(
                    imageVector = Icons.Default.Close,
                    modifier = Modifier.size(iconSize),
                    tint = colorResource(R.color.photo_viewer_close),
                    contentDescription = null
                )
            }
            Text(
                params.copyright,
                caption,
                modifier = Modifier.constrainAs(copyright) {
                    // The caption starts below the close button at the parent's start edge.
                    top.linkTo(close.bottom)
                    start.linkTo(parent.start)
                    // With top and bottom both linked, ConstraintLayout centres the caption
                    // vertically between the close button and the parent bottom.
                    if (!insetsFix) bottom.linkTo(parent.bottom)
                    visibility = if (insetsFix) Visibility.Visible else Visibility.Invisible
                }.padding(margin)
            )

            ZoomableImage(modifier = Modifier, model = params.url, contentDescription = params.copyright)
        }
    }

    /**
     * Renders a Coil image that the user can pinch, pan and rotate. Gesture handlers write scale,
     * rotation and offsets into remembered state, and graphicsLayer applies that state on each
     * draw. Scale starts at 0.7, and the layer clamps the drawn scale to 0.7–5 whatever the stored
     * value is.
     */
    @Composable
    fun ZoomableImage(
        modifier: Modifier,
        model: String,
        contentDescription: String? = null
    ) {
        // Fills the parent and clips to its bounds so a scaled or moved image is not drawn outside
        // the viewer.
        BoxWithConstraints(
            modifier = modifier
            .fillMaxSize().clip(RectangleShape), content = {
                val scale = remember { mutableStateOf(0.7f) }
                val rotationState = remember { mutableStateOf(0f) }
                val offsetX = remember { mutableStateOf(0f) }
                val offsetY = remember { mutableStateOf(0f) }

                Box(
                    modifier = Modifier
                        .clip(RectangleShape) // Clip the box content
                        .graphicsLayer(
                            // zoom limits (min 70%, max 500%)
                            scaleX = maxOf(.7f, minOf(5f, scale.value)),
                            scaleY = maxOf(.7f, minOf(5f, scale.value)),
                            rotationZ = rotationState.value,
                            translationX = offsetX.value,
                            translationY = offsetY.value
                        )
                        .pointerInput(Unit) {
                            // Multiplies scale by the zoom factor, then coerces it to 1–5, so the
                            // first gesture raises the initial 0.7 to at least 1. Before pan is
                            // added to the offset, it is scaled by the zoom and rotated by the
                            // current angle: at 90°, a pan of (10, 0) with zoom 1 moves the offset
                            // by about (0, 10). A total rotation within ±75° snaps to 0, so 80 + 2
                            // stays at 82 but 80 − 10 becomes 0.
                            detectTransformGestures(
                                onGesture = { centroid, pan, gestureZoom, gestureRotate ->
                                    scale.value *= gestureZoom

                                    scale.value =
                                        scale.value.coerceIn(1f .. 5f)

                                    val x = pan.x * gestureZoom
                                    val y = pan.y * gestureZoom
                                    val angleRad = rotationState.value * PI / 180.0

                                    offsetX.value += (x * cos(angleRad) - y * sin(angleRad)).toFloat()
                                    offsetY.value += (x * sin(angleRad) + y * cos(angleRad)).toFloat()

                                    var rotation = rotationState.value + gestureRotate
                                    val maxDegree = 75f
                                    if ((rotation in -maxDegree .. maxDegree)) rotation = 0f
                                    rotationState.value = rotation
                                },
                            )
                        }
                        .transformable(state = rememberTransformableState { zoomChange, _, rotationChange ->
                            scale.value *= zoomChange
                            // This handler neither coerces scale nor snaps rotation, so the stored
                            // scale can pass 5. Only the graphicsLayer clamp bounds what is drawn.
                            rotationState.value += rotationChange
                        })
                        .fillMaxSize()

                ) {
                    // Coil loads the URL asynchronously. ContentScale.Fit keeps the image's aspect
                    // ratio while fitting it inside the full-size box, centred.
                    AsyncImage(
                        modifier = Modifier.align(Alignment.Center),
                        model = model,
                        contentDescription = contentDescription,
                        contentScale = ContentScale.Fit
                    )
                }
            })
    }

}
