/*
 * Many two-argument callbacks are packed into one class selected by id, and each branch casts the
 * stored receiver and both arguments to the types it needs. Several branches are composable bodies
 * that take a Composer and a changed bitmask, skip work when the mask and composer allow, and wrap
 * their content in optional trace events. Other branches adapt Compose state saving, text
 * rectangle inclusion, carousel paging, flow context checks, deferred completion, URL parameter
 * appending and cache weighing. In some branches an unused argument is still cast, so a wrong type
 * fails there too.
 */
package androidx.compose.material.pullrefresh

import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.SnackbarHostKt
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.carousel.CarouselPagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.SnapshotMutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectHelper_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageKt
import androidx.glance.ImageProvider
import androidx.glance.appwidget.CircularProgressIndicatorKt
import androidx.glance.layout.ContentScale
import androidx.glance.layout.SizeModifiersKt
import de.cyletra.vp2gen.zenvotor.ZenvotorController
import de.cyletra.vp2gen.zenvotor.model.SequencedAdBreak
import de.cyletra.player.googleAnalytics.SwitchLambda
import de.obvovan.stern.navigation.BottomScreens
import de.obvovan.stern.navigation.`ComposableSingletons$ModalDialogKt`
import de.obvovan.stern.ui.common.components.AppTopAppBarKt
import de.obvovan.stern.ui.common.components.text.SimpleTextViewKt
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.viewcache.ViewCacheKey
import de.obvovan.stern.ui.developerOptions.environment.`ComposableSingletons$EnvironmentScreenKt`
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator
import de.obvovan.stern.ui.home.components.ArticleDetailOpulentHeaderKt
import de.obvovan.stern.ui.home.state.HomeScreenEvent
import de.obvovan.stern.ui.home.state.HomeViewModel
import dispatch.SwitchCallback
import io.ktor.http.URLBuilder
import io.ktor.http.URLParserKt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandlerKt
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.impl.RealMutableStoreBuilder
import org.mobilenativefoundation.store.store5.impl.RealStoreBuilder
import java.util.concurrent.CompletionException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class SwitchFunction2(
    val receiver: Any?,
    val id: Int
) : Function2<Any?, Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(p1: Any?, p2: Any?): Any? {
    when (id) {
      0 -> {
        val position: Float = p1 as Float
        p2 as Float
        // Only the first argument is applied as the new position; the second is cast and dropped.
        PullRefreshState.`_access$set_position`(receiver as PullRefreshState, position)
        return Unit
      }

      1 -> {
        val scope: ScrollScope = p1 as ScrollScope
        val page: Int = p2 as Int
        (receiver as CarouselPagerState).updateTargetPage(scope, page)
        return Unit
      }

      2 -> {
        val first: RectF = p1 as RectF
        val second: RectF = p2 as RectF
        val firstRect = RectHelper_androidKt.toComposeRect(first)
        val secondRect = RectHelper_androidKt.toComposeRect(second)
        // Both platform rectangles are converted to Compose rectangles before the receiver
        // strategy decides whether the first is included by the second.
        return (receiver as TextInclusionStrategy).isIncluded(firstRect, secondRect)
      }

      3 -> {
        val scope: SaverScope = p1 as SaverScope
        val state: MutableState<*> = p2 as MutableState<*>
        // Only snapshot-backed states expose the mutation policy that the rebuilt state below
        // needs. Any other implementation is rejected with a message pointing to a custom saver.
        if (state !is SnapshotMutableState<*>) {
          throw IllegalArgumentException("If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()")
        }
        val snapshotState = state as SnapshotMutableState<Any?>
        val value = snapshotState.value
        // The receiver saver converts the inner value, and the result is wrapped in a new state
        // with the same policy, so the saved form keeps the original equality policy.
        val saved = (receiver as Saver<Any?, Any>).save(scope, value)
        val policy = snapshotState.policy
        return SnapshotStateKt.mutableStateOf(saved, policy)
      }

      4 -> {
        val index: Int = p1 as Int
        val adBreak: SequencedAdBreak = p2 as SequencedAdBreak
        // Delegates to the controller with the receiver set, the break index and the break itself,
        // returning whatever the controller returns.
        return ZenvotorController.handleSequencedAdBreak(receiver as Set<*>, index, adBreak)
      }

      5 -> {
        val composer: Composer = p1 as Composer
        val changed: Int = p2 as Int
        // Low bits of changed equal to 2 mean no parameter changed. In that case, the composer
        // decides whether the body may be skipped; any other value forces the body to run.
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          // Trace calls run only while a trace is being recorded, and the start and end calls are
          // paired around the body.
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                713202323, changed, -1,
                "de.obvovan.stern.navigation.AppBottomNavigation.<anonymous>.<anonymous>.<anonymous> (AppBottomNavigation.kt:72)"
            )
          }
          // Renders the label from the string resource the receiver screen holds in name, centred
          // and in the theme's interactive primary extra-small style.
          SimpleTextViewKt.SimpleTextView_fppUQn4(
              StringResources_androidKt.stringResource((receiver as BottomScreens).name, composer, 0), "label", null,
              TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk()),
              AppTheme.INSTANCE.getTypography(composer, AppTheme.`$stable`).factTypography.interactivePrimaryXs,
              0L, 1, false, 0, false, null, composer, 1572912, 0, 1956
          )
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
          }
        } else {
          // Skipping keeps the content composed earlier for this group instead of emitting it
          // again.
          composer.skipToGroupEnd()
        }
        return Unit
      }

      6 -> {
        val composer: Composer = p1 as Composer
        val changed: Int = p2 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                2025575723, changed, -1,
                "de.obvovan.stern.navigation.Dialog.<anonymous> (ModalDialog.kt:354)"
            )
          }
          // Hosts snackbars from the receiver state, drawing each snackbar with a shared singleton
          // content lambda.
          SnackbarHostKt.SnackbarHost(
              receiver as SnackbarHostState,
              null,
              `ComposableSingletons$ModalDialogKt`.INSTANCE.`getLambda$1624568696$sterngeocapitalapp_v10_2_0_2026020901_sternRelease`(),
              composer,
              384,
              2
          )
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }

      7 -> {
        val composer: Composer = p1 as Composer
        val changed: Int = p2 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1513372112, changed, -1,
                "de.obvovan.stern.ui.appwidget.component.ContentRow.<anonymous>.<anonymous> (ContentRow.kt:87)"
            )
          }
          val state = receiver as MutableState<*>
          // A null bitmap means no image is available yet, so a progress indicator is shown
          // instead of an image.
          if (state.value as Bitmap? != null) {
            // Each branch opens its own replace group with a distinct key, so the composer keeps
            // the image and indicator layouts apart.
            composer.startReplaceGroup(596936608)
            val value: Bitmap? = state.value as Bitmap?
            val provider: ImageProvider
            // A recycled bitmap can no longer be drawn, so the preview drawable is used in its
            // place; otherwise the bitmap is re-read from the state and wrapped.
            if (value != null && !value.isRecycled) {
              val bitmap: Bitmap? = state.value as Bitmap?
              provider = ImageKt.ImageProvider(bitmap!!)
            } else {
              provider = ImageKt.ImageProvider(de.obvovan.stern.ui.appwidget.R.drawable.preview_small_widget)
            }
            // The image is cropped to fill the whole widget area.
            val crop: Int = ContentScale.Companion.getCrop_Ae3V0ko()
            ImageKt.Image_GCr5PR4(
                provider, null, SizeModifiersKt.fillMaxSize(GlanceModifier.Companion),
                crop, null, composer, 48, 16
            )
            composer.endReplaceGroup()
          } else {
            composer.startReplaceGroup(597392215)
            CircularProgressIndicatorKt.CircularProgressIndicator(null, null, composer, 0, 3)
            composer.endReplaceGroup()
          }
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }

      8 -> {
        val composer: Composer = p1 as Composer
        val changed: Int = p2 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -278069116, changed, -1,
                "de.obvovan.stern.ui.common.components.DefaultAppTopBar.<anonymous> (AppTopAppBar.kt:93)"
            )
          }
          val iconRes: Int? = receiver as Int?
          if (iconRes != null) {
            composer.startReplaceGroup(1034923498)
            val painter = PainterResources_androidKt.painterResource(iconRes, composer, 0)
            val modifier: Modifier = SizeKt.width_3ABfNKs(Modifier.Companion, Dp.constructor_impl(22f))
            // The semantics block is created only when the slot is empty, so later recompositions
            // reuse the same remembered instance.
            var semanticsBlock: Any? = composer.rememberedValue()
            if (semanticsBlock === Composer.Companion.getEmpty()) {
              semanticsBlock = SwitchLambda(18)
              composer.updateRememberedValue(semanticsBlock)
            }
            IconKt.Icon_ww6aTOc_3(
                painter, "brandLogo",
                SemanticsModifierKt.`semantics$default`(modifier, false, semanticsBlock as Function1<SemanticsPropertyReceiver, Unit>, 1, null),
                Color.Companion.getUnspecified_0d7_KjU(), composer, 3120, 0
            )
          } else {
            // An empty group is opened when there is no icon, so the shared endReplaceGroup below
            // always closes a group on both branches.
            composer.startReplaceGroup(1030687038)
          }
          composer.endReplaceGroup()
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }

      9 -> {
        val key: ViewCacheKey = p1 as ViewCacheKey
        p2 as View
        // The view argument is ignored; a cache key matches only when its id equals the receiver
        // cache's key id.
        return key.id == (receiver as ViewCache).keyId
      }

      10 -> {
        val composer: Composer = p1 as Composer
        val changed: Int = p2 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                357282543, changed, -1,
                "de.obvovan.stern.ui.developerOptions.DeveloperOptionsScreen.<anonymous> (DeveloperOptionsScreen.kt:60)"
            )
          }
          // The top bar gets the navigator and the QA settings title resource, and the remaining
          // options are left at their defaults.
          val title: Int? = de.obvovan.stern.ui.common.R.string.tab_title_qa_settings
          AppTopAppBarKt.DefaultAppTopBar(
              receiver as DeveloperOptionsScreenNavigator, null, title, null, false,
              null, null, null, null, null, composer, 0, 1018
          )
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }

      11 -> {
        val composer: Composer = p1 as Composer
        val changed: Int = p2 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                263516825, changed, -1,
                "de.obvovan.stern.ui.developerOptions.environment.RestartAppAlertDialog.<anonymous> (EnvironmentScreen.kt:183)"
            )
          }
          val onConfirm = receiver as Function0<*>
          // The click wrapper is rebuilt when the composer reports the confirm callback as changed
          // or when nothing is remembered yet, so a new callback is never hidden behind a stale
          // wrapper.
          val callbackChanged: Boolean = composer.changed(onConfirm)
          var onClick: Any? = composer.rememberedValue()
          if (callbackChanged || onClick === Composer.Companion.getEmpty()) {
            onClick = SwitchCallback(20, onConfirm)
            composer.updateRememberedValue(onClick)
          }
          ButtonKt.TextButton(
              onClick as Function0<Unit>, null, false, null, null, null, null, null, null,
              `ComposableSingletons$EnvironmentScreenKt`.INSTANCE.`getLambda$511458774$developer_options_sternRelease`(),
              composer, 805306368, 510
          )
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }

      12 -> {
        val url: String = p1 as String
        val title: String = p2 as String
        (receiver as HomeViewModel).onEvent(
            HomeScreenEvent.ExternalUrlClicked(url, title, false, 4, null)
        )
        return Unit
      }

      13 -> {
        val composer: Composer = p1 as Composer
        val changed: Int = p2 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1346505882, changed, -1,
                "de.obvovan.stern.ui.home.PaywallScreen.<anonymous> (PaywallScreen.kt:79)"
            )
          }
          // The top bar gets only the navigator, with no title resource.
          AppTopAppBarKt.DefaultAppTopBar(
              receiver as BasicNavigator, null, null, null, false, null, null, null, null, null, composer, 0, 1022
          )
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }

      14 -> {
        val composer: Composer = p1 as Composer
        val changed: Int = p2 as Int
        ArticleDetailOpulentHeaderKt.ITEM_ANCHOR_KEY
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                190762751, changed, -1,
                "de.obvovan.stern.ui.home.components.opulentArticlePostHeader.<anonymous>.<anonymous> (ArticleDetailOpulentHeader.kt:100)"
            )
          }
          val companion = Modifier.Companion
          // An empty box fills the parent's maximum height inside the lazy item, so it only
          // reserves space.
          BoxKt.Box(
              LazyItemScope.`fillParentMaxHeight$default`(receiver as LazyItemScope, companion, 0f, 1, null), composer,
              0
          )
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }

      15 -> {
        val name: String = p1 as String
        val values: List<String> = p2 as List<String>
        URLParserKt.a
        (receiver as URLBuilder).encodedParameters.appendAll(name, values)
        return Unit
      }

      16 -> {
        var count: Int = p1 as Int
        // Acts as one fold step over the emission context, counting elements that agree with the
        // collector's context.
        val element: CoroutineContext.Element = p2 as CoroutineContext.Element
        val key = element.key
        val collectElement = (receiver as SafeCollector<*>).collectContext[key]
        // For a non-job element, anything not identical to the collector's element is a mismatch.
        // Int.MIN_VALUE pushes the count so far negative that later increments cannot raise it to
        // a real element count.
        if (key !== Job.Key) {
          if (element !== collectElement) {
            count = Int.MIN_VALUE
          } else {
            count++
          }
        } else {
          // For the job, the emitting job's transitive parent must be the collector's job;
          // otherwise the emission came from another coroutine and the error below is thrown. For
          // example, matching dispatcher and job elements start from 0 and end at 2, and a null
          // collector job adds nothing.
          val collectJob = collectElement as Job?
          val emissionParent = SafeCollector_commonKt.transitiveCoroutineParent(element as Job, collectJob)
          if (emissionParent !== collectJob) {
            throw IllegalStateException(
                ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                    + emissionParent + ", expected child of " + collectJob
                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    .toString()
            )
          }
          if (collectJob != null) {
            count++
          }
        }
        return count
      }

      17 -> {
        var error: Throwable? = p2 as Throwable?
        val deferred = receiver as CompletableDeferred<Any?>
        return try {
          val completed: Boolean
          if (error == null) {
            // A null error means success, so the first argument becomes the result. Either
            // completion call returns false if the deferred was already completed.
            completed = deferred.complete(p1)
          } else {
            // A CompletionException with a cause is unwrapped, so code awaiting the deferred sees
            // the original failure rather than the wrapper.
            val completionException: CompletionException? = if (error is CompletionException) error else null
            if (completionException != null) {
              val cause = completionException.cause
              if (cause != null) {
                error = cause
              }
            }
            completed = deferred.completeExceptionally(error)
          }
          completed
        } catch (e: Throwable) {
          // A throwable raised while completing is routed to the coroutine exception handling with
          // an empty context.
          CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext, e)
          Unit
        }
      }

      18 -> {
        val key: Any = p1!!
        val value: Any = p2!!
        val memoryPolicy = (receiver as RealMutableStoreBuilder<*, *, *, *>).f
        // Weighs the entry with the mutable builder's memory policy weigher. Null keys or values
        // throw first, and the second non-null assertion throws if no policy is set.
        return (memoryPolicy!! as MemoryPolicy<Any, Any>).weigher.weigh(key, value)
      }

      else -> {
        val key: Any = p1!!
        val value: Any = p2!!
        val memoryPolicy = (receiver as RealStoreBuilder<*, *, *, *>).f
        // Does the same weighing as the previous branch, but takes the memory policy from the
        // read-only store builder.
        return (memoryPolicy!! as MemoryPolicy<Any, Any>).weigher.weigh(key, value)
      }
    }
  }
}
