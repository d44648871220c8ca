/*
 * Implements one two-argument function whose body is chosen by the integer kind fixed at
 * construction, so a single class serves many small lambdas. Kinds 1 to 10 read the arguments as a
 * Composer and changed flags and emit fixed UI through runComposable: an icon, Glance images, a
 * Glance progress indicator and demo columns of enabled and disabled buttons. The higher kinds
 * work on plain values: switching a Ktor URLBuilder to WebSocket, reading characters, filtering
 * header names, joining strings and folding coroutine context elements. No state besides kind is
 * kept between calls, and each branch casts its arguments to the types it expects.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.layout.fillMaxSize

import de.obvovan.stern.ui.common.components.buttons.AppBookmarkButton
import de.obvovan.stern.ui.common.components.buttons.AppButton
import de.obvovan.stern.ui.common.components.buttons.AppButtonWithIcon
import de.obvovan.stern.ui.common.components.buttons.AudioAnimationButton
import de.obvovan.stern.ui.common.components.buttons.BorderButton
import de.obvovan.stern.ui.common.theme.AppTheme

import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CopyableThreadContextElement

/** Shared two-argument lambda bodies, selected by [kind]. */
class ComposeLambdaDispatcher(
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * A branch whose casts don't match the actual arguments throws ClassCastException; kinds 0 and
     * 14 ignore both arguments.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> Unit
        // Emits nothing, but still passes the composer and the p2 flags through runComposable,
        // unlike kind 0, which returns Unit without touching them.
        1 -> runComposable(p1 as Composer, p2 as Int) {}
        2 -> runComposable(p1 as Composer, p2 as Int) {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null,
                tint = AppTheme.sternColorsPalette.txtBrand500,
            )
        }

        // This branch and kind 4 use Glance composables, so they only render inside a Glance
        // composition; the image is stretched by fillMaxSize.
        3 -> runComposable(p1 as Composer, p2 as Int) {
            Image(
                provider = ImageProvider(de.obvovan.stern.ui.appwidget.R.drawable.preview_medium_widget),
                contentDescription = "Stern icon",
                modifier = GlanceModifier
                    .fillMaxSize()
            )
        }

        4 -> runComposable(p1 as Composer, p2 as Int) {
            CircularProgressIndicator(
                color = GlanceTheme.colors.inversePrimary,
            )
        }

        5 -> runComposable(p1 as Composer, p2 as Int) {
            Image(
                provider = ImageProvider(de.obvovan.stern.ui.common.R.drawable.ic_stern_logo),
                contentDescription = "Stern icon",
            )
        }

        // Shows the bookmark button in its true state with a click handler that does nothing.
        6 -> runComposable(p1 as Composer, p2 as Int) {
            AppBookmarkButton(true, {})
        }

        // Kinds 7, 8 and 9 each stack an enabled and a disabled variant of one button type,
        // separated by a 16.dp spacer inside a padded, full-width column.
        7 -> runComposable(p1 as Composer, p2 as Int) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                BorderButton(
                    text = "Enabled Button",
                    onClick = {},
                    testTag = "demoButton",
                    modifier = Modifier.padding(AppTheme.dimensions.space20),
                    enabled = true,
                )

                Spacer(modifier = Modifier.height(16.dp))

                BorderButton(
                    text = "Disabled Button",
                    onClick = {},
                    testTag = "demoButton",
                    enabled = false,
                    borderColorEnabled = Color.Gray,
                    contentColorEnabled = Color.Gray,
                )
            }
        }

        8 -> runComposable(p1 as Composer, p2 as Int) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                AppButton(
                    text = "Enabled Button",
                    onClick = {},
                    testTag = "demoButton",
                    modifier = Modifier
                        .padding(AppTheme.dimensions.space20)
                        .fillMaxWidth(),
                    enabled = true,
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Combines disabled with showProgress = true, so the second button shows both
                // settings at once.
                AppButton(
                    text = "Disabled Button",
                    onClick = {},
                    testTag = "demoButton",
                    modifier = Modifier
                        .padding(AppTheme.dimensions.space20)
                        .fillMaxWidth(),
                    enabled = false,
                    showProgress = true,
                    disabledBackgroundColor = Color.Gray,
                )
            }
        }

        9 -> runComposable(p1 as Composer, p2 as Int) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                AppButtonWithIcon(
                    text = "Enabled Button",
                    onClick = {},
                    testTag = "demoButton",
                    modifier = Modifier
                        .padding(AppTheme.dimensions.space20),
                    enabled = true,
                )

                Spacer(modifier = Modifier.height(16.dp))

                AppButtonWithIcon(
                    text = "Disabled Button",
                    onClick = {},
                    testTag = "demoButton",
                    enabled = false,
                    disabledBackgroundColor = Color.Black,
                )
            }
        }

        // The IconButtonColors are given in the order container, content, disabled container,
        // disabled content, so disabled looks the same as enabled here.
        10 -> runComposable(p1 as Composer, p2 as Int) {
            AudioAnimationButton(
                false,
                {},
                AppTheme.dimensions.roundedButtonIconSize,
                IconButtonColors(
                    AppTheme.sternColorsPalette.bgDefault,
                    AppTheme.sternColorsPalette.txtDefault,
                    AppTheme.sternColorsPalette.bgDefault,
                    AppTheme.sternColorsPalette.txtDefault,
                ),
                Modifier.size(AppTheme.dimensions.roundedButtonSize),
            )
        }

        // Changes only the scheme; any port already set on the builder is kept.
        11 -> {
            (p1 as URLBuilder).protocol = URLProtocol.WS
            Unit
        }
        // Also resets the port to the WebSocket default, which is 80, so an earlier port such as
        // 8080 does not carry over.
        12 -> {
            val builder = p1 as URLBuilder
            builder.protocol = URLProtocol.WS
            builder.port = builder.protocol.defaultPort
            Unit
        }
        // Reads the character at index p2 of the pair's first String; an index past its length
        // throws.
        13 -> ((p1 as Pair<*, *>).first as String)[p2 as Int]
        14 -> false
        15 -> (p1 as Char) == ' '
        16 -> (p1 as Char) == ' '
        17 -> (p1 as CharSequence)[p2 as Int]
        18 -> (p1 as HttpMethod).value[p2 as Int]
        // Returns false for the Content-Length name in any letter case, for example
        // "content-length", so a filter using it drops that header and keeps all others.
        19 -> !(p1 as String).equals(HttpHeaders.ContentLength, true)
        20 -> !(p1 as String).equals(HttpHeaders.ContentLength, true)
        // Joins values with ", " while treating an empty accumulator as the start. For example, ""
        // and "a" give "a", then "a" and "b" give "a, b".
        21 -> when (p1 as String) {
            "" -> p2.toString()
            else -> "$p1, $p2"
        }

        // Merges one element into the accumulated context, keeping the interceptor last.
        22 -> (p1 as CoroutineContext) + (p2 as CoroutineContext.Element)

        23 -> p1 to p2
        24 -> p1 to p2
        // Accumulates whether any element seen so far is a CopyableThreadContextElement; once the
        // flag is true it stays true.
        25 -> (p1 as Boolean) || p2 is CopyableThreadContextElement<*>
        // Adds each element to the context, but a CopyableThreadContextElement is added as its
        // copyForChild() result, so the child gets its own copy rather than the parent's instance.
        26 -> {
            val context = p1 as CoroutineContext
            when (val element = p2 as CoroutineContext.Element) {
                is CopyableThreadContextElement<*> -> context.plus(element.copyForChild())
                else -> context.plus(element)
            }
        }

        27 -> p1 to p2
        // Uses equals, so equal but distinct objects compare as true.
        28 -> p1 == p2
        else -> (p1 as Int) + 1
    }

    /** Runs a composable lambda with an explicit composer, as its compiled form takes (Composer, Int). */
    private fun runComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
        // The cast is unchecked, and p2 is forwarded unchanged as the changed flags that the
        // composable receives.
        @Suppress("UNCHECKED_CAST")
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}
