/*
 * Packs several unrelated callbacks into one two-argument function whose branch is picked by kind,
 * with isSelected and captured reused as per-branch inputs. Kinds 0 and 1 are composable bodies
 * run with the Composer and change flags passed as the two arguments: a bottom-bar icon for a
 * BottomScreens value and a sheet drag handle tinted from a SternColorsPalette. Kind 2 turns a
 * Ktor retry context and retry count into a delay in milliseconds. Any other kind is one step of
 * folding coroutine context elements into a child context.
 */
package de.obvovan.stern.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.tokens.SternColorsPalette
import io.ktor.client.plugins.HttpRetryDelayContext
import io.ktor.http.HttpHeaders
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CopyableThreadContextElement

/**
 * The required runtime type of captured depends on kind, and a mismatch fails with
 * ClassCastException only when invoke runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ContentLambda(
    private val isSelected: Boolean,
    private val captured: Any?,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    @Composable
    private operator fun invoke(state: Boolean) {
        val screen = captured as BottomScreens
        val icon = if (state) screen.selectedIcon else screen.unselectedIcon
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "icon",
            modifier = Modifier.size(size = 24.dp),
        )
    }

    override fun invoke(
        target: Any?,
        callback: Any?,
    ): Any? =
        when (kind) {
            0 -> {
                val composer = target as Composer
                val intValue = callback as Int
                // Runs the composable body with the composer handed in by the caller.
                val content: @Composable () -> Unit = {
                    invoke(
                        state = isSelected,
                    )
                }
                (content as Function2<Composer, Int, Unit>).invoke(composer, intValue)
            }

            1 -> {
                val composer = target as Composer
                val intValue = callback as Int
                // Runs the composable body with the composer handed in by the caller.
                val content: @Composable () -> Unit = {
                    val palette = captured as SternColorsPalette
                    if (isSelected) {
                        // When selected, this draws a fixed 48 by 6 dp pill with 12 dp above and 2
                        // dp below; otherwise the Material 3 default handle is drawn with the same
                        // colour and corner shape.
                        Box(
                            Modifier
                                .padding(top = 12.dp, bottom = 2.dp)
                                .size(width = 48.dp, height = 6.dp)
                                .background(palette.txtLightTransparent500, RoundedCornerShape(90f)),
                        )
                    } else {
                        BottomSheetDefaults.DragHandle(
                            shape = RoundedCornerShape(90f),
                            color = palette.txtLightTransparent500,
                        )
                    }
                }
                (content as Function2<Composer, Int, Unit>).invoke(composer, intValue)
            }

            2 -> {
                val context = target as HttpRetryDelayContext
                val retryCount = callback as Int
                val delay = captured as Function2<Any?, Any?, Any?>
                if (isSelected) {
                    // Retry-After is given in seconds.
                    val retryAfter = context.response?.headers?.get(HttpHeaders.RetryAfter)?.toLongOrNull()?.times(other = 1000)
                    // The larger of the base delay and Retry-After wins: a base of 2000 with
                    // header "5" gives max(2000, 5000) = 5000 ms, while a missing or non-numeric
                    // header counts as 0 and leaves 2000.
                    maxOf(
                        a = (delay(context, retryCount) as Number).toLong(),
                        b = retryAfter ?: 0L,
                    )
                } else {
                    (delay(context, retryCount) as Number).toLong()
                }
            }

            else -> {
                // In this fold step, left is the context built so far and right is the next
                // element; elements that are not CopyableThreadContextElement are appended
                // unchanged.
                val left = target as CoroutineContext
                val right = callback as CoroutineContext.Element
                if (right !is CopyableThreadContextElement<*>) {
                    left + right
                } else {
                    val leftoverContext = captured as Ref.ObjectRef<CoroutineContext>
                    // leftoverContext is a mutable reference shared across fold steps, holding
                    // elements that are still waiting to be merged under the same key.
                    val oldThreadContextElements = leftoverContext.element[right.key]
                    if (oldThreadContextElements == null) {
                        // With no pending element under this key, the element is copied for the
                        // child only when isSelected; otherwise the element itself is reused.
                        left + if (isSelected) right.copyForChild() else right
                    } else {
                        // Removing the key first means each pending element is merged at most
                        // once, and whatever stays in leftoverContext afterwards is what no fold
                        // step consumed.
                        leftoverContext.element = leftoverContext.element.minusKey(right.key)
                        left + (right as CopyableThreadContextElement<Any>).mergeForChild(oldThreadContextElements)
                    }
                }
            }
        }

    /**
     * Fixes kind to 3, which lands in the context-folding branch, with copyElements becoming
     * isSelected.
     */
    constructor(
        leftoverContext: Ref.ObjectRef<CoroutineContext>,
        copyElements: Boolean,
    ) : this(
        copyElements,
        leftoverContext,
        3,
    )
}
