/*
 * One no-argument callback class serves several behaviours. The primary constructor stores a
 * receiver, two payloads, a flag and an id, and invoke casts the stored values to whatever the
 * branch chosen by id expects, so each id must be paired with values of the matching types.
 */
package androidx.compose.material.pullrefresh

import android.content.Context
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.NavigationItemKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle
import com.russhwolf.settings.MapSettings
import com.russhwolf.settings.SharedPreferencesSettings
import de.obvovan.stern.ui.common.components.webview.SternWebView
import de.obvovan.stern.ui.common.components.webview.SternWebViewKt
import de.obvovan.stern.ui.helpers.WebViewElementHelperKt
import kotlin.jvm.internal.Ref

class SwitchFunction0(
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
    val flag: Boolean,
    val id: Int
) : Function0<Any?> {

  /**
   * Maps onto id 0: state becomes the receiver, threshold and refreshingOffset become the two
   * payloads, and refreshing becomes the flag.
   */
  constructor(
      state: PullRefreshState,
      refreshing: Boolean,
      threshold: Ref.FloatRef,
      refreshingOffset: Ref.FloatRef
  ) : this(state, threshold, refreshingOffset, refreshing, 0)

  /**
   * Maps onto id 2, so firstStyle is the receiver and secondStyle is the default result.
   */
  constructor(
      flag: Boolean,
      firstStyle: TextStyle,
      secondStyle: TextStyle,
      fraction: State<*>
  ) : this(firstStyle, secondStyle, fraction, flag, 2)

  @Suppress("UNCHECKED_CAST")
  public override fun invoke(): Any? {
    when (id) {
      0 -> {
        val state = receiver as PullRefreshState
        state.`setRefreshing$material`(flag)
        // The ref elements are read when the callback runs, so the state receives whatever was
        // written to them after construction.
        state.`setThreshold$material`((first as Ref.FloatRef).element)
        state.`setRefreshingOffset$material`((second as Ref.FloatRef).element)
        return Unit
      }

      1 -> {
        val type = ExposedDropdownMenuAnchorType.box_impl(first as String)
        (receiver as MutableState<Any?>).value = type
        (second as Function1<Boolean, Any?>).invoke(!flag)
        return Unit
      }

      2 -> {
        var style = first as TextStyle
        if (flag) {
          NavigationItemKt.a
          // With the flag set, a fraction below 0.5 swaps in the receiver style. For example, 0.3
          // returns the receiver style and 0.7 keeps the first style; with the flag clear, the
          // first style is always returned.
          if (((second as State<*>).value as Number).toFloat() < 0.5f) {
            style = receiver as TextStyle
          }
        } else {
          NavigationItemKt.a
        }
        return style
      }

      3 -> {
        // The flag serves as the default when the key holds no boolean, and the value read is
        // passed straight to the receiver callback.
        val value: Boolean = (first as MapSettings).getBoolean(second as String, flag)
        (receiver as Function1<Boolean, Any?>).invoke(value)
        return Unit
      }

      4 -> {
        val value: Boolean = (first as SharedPreferencesSettings).getBoolean(second as String, flag)
        (receiver as Function1<Boolean, Any?>).invoke(value)
        return Unit
      }

      else -> {
        val dimension: Int? = first as Int?
        val aspectRatio: Float? = WebViewElementHelperKt.computeAspectRatio(dimension, second as Int?)
        val context = receiver as Context
        // The aspect ratio is derived from both stored integers before the view is built, and the
        // flag is passed to the view's constructor unchanged.
        return SternWebViewKt.embedded(SternWebView(context, dimension, aspectRatio, flag)) as SternWebView
      }
    }
  }
}
