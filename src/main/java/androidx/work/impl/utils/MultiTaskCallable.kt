/*
 * Runs one of many small two-argument tasks chosen by variant. Each branch casts first and second
 * to the types it needs, then either forwards them to a library or app call or runs a short piece
 * of WorkManager, image decoding, UI state or navigation logic inline. A variant paired with
 * arguments of the wrong types fails with ClassCastException at the cast. Any variant above 28
 * falls to the sticky-media navigation branch. Branches that only cause effects return Unit, and
 * the rest return the call's result, which the caller must cast back.
 */
package androidx.work.impl.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.view.View

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl

import app.dispatch2.SwitchedTaskRunnable

import coil.decode.DecodeUtils
import coil.decode.FrameDelayRewritingSource
import coil.decode.ImageDecoderDecoder
import coil.decode.`ImageDecoderDecoder$decode$lambda$3$$inlined$decodeDrawable$1`
import coil.decode.ImageSource
import coil.decode.isGif

import com.braze.models.inappmessage.IInAppMessageZippedAssetHtml
import com.braze.push.BrazePushReceiver
import com.braze.support.BrazeImageUtils
import com.braze.support.IntentUtils
import com.braze.support.WebContentUtils
import com.braze.triggers.actions.g
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer
import com.sourcepoint.cmplibrary.SpConsentLibMobileCore
import com.sourcepoint.cmplibrary.exception.ConsentLibExceptionK
import com.sourcepoint.cmplibrary.mobile_core.SPConsentWebView

import de.cyletra.player.basic.ui.data.PlayerUILinearAdActions
import de.cyletra.vp2gen.ui.model.usecase.PlayerRegisterReceiverUseCase
import de.obvovan.forceUpdate.state.ForceUpdateScreenState
import de.obvovan.stern.functionality.developer.options.entities.DeveloperSettingsMenuItem
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.ui.common.extensions.navigateWithDelay
import de.obvovan.stern.ui.common.navigation.NavOptionsAction
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.home.state.DayNightModeSettingsViewModel
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState

import java.io.File
import java.net.URL
import java.util.UUID

import kotlin.jvm.internal.Ref
import kotlin.reflect.KProperty

import kotlinx.coroutines.flow.StateFlow

import okio.buffer

import org.koin.core.parameter.parametersOf

class MultiTaskCallable(
    val variant: Int,
    val first: Any?,
    val second: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {

        return when (variant) {
            0 -> {
                val workManagerImpl = first as WorkManagerImpl
                val workDatabase = workManagerImpl.workDatabase
                val workSpecId = second as UUID
                // The database work for the id runs inside one transaction, so it commits or rolls
                // back as a whole.
                workDatabase.runInTransaction(
                    SwitchedTaskRunnable(
                        14,
                        workManagerImpl,
                        workSpecId
                    )
                )
                // Scheduling runs only after the transaction has returned, so the schedulers read
                // committed state; if the transaction throws, nothing is scheduled.
                Schedulers.schedule(
                    workManagerImpl.configuration, workManagerImpl.workDatabase, workManagerImpl.schedulers
                )
                Unit
            }

            // Hands the caller's function the database and returns whatever that function returns.
            1 -> (first as Function1<WorkDatabase, Any?>).invoke(second as WorkDatabase)

            // Variants 2 to 14 pass first and second straight to library calls; the casts fix the
            // types each call expects, and variant 9 takes them in reversed order.
            2 -> BrazeImageUtils.t(first as URL, second as BitmapFactory.Options)

            3 -> BrazeImageUtils.j(first as String, second as Exception)

            4 -> BrazeImageUtils.b(first as Uri, second as BitmapFactory.Options)

            5 -> IntentUtils.b(first as ComponentName, second as Intent)

            6 -> WebContentUtils.j(first as File, second as String)

            7 -> com.braze.support.delegates.a_2.a(first, second as KProperty<*>)

            8 -> {
                val booleanRef = second as Ref.BooleanRef
                // The decode listener receives this holder, so the finally block can close any
                // ImageDecoder the listener stored there.
                val objectRef = Ref.ObjectRef<Any?>()
                val decoder = first as ImageDecoderDecoder
                val rewriteFrameDelays = decoder.c
                var source = decoder.a
                // GIFs get their frame delays rewritten before decoding
                if (rewriteFrameDelays && DecodeUtils.isGif(source.source())) {
                    // The wrapped source replaces the original, so the decode and the later close
                    // both act on the wrapper.
                    source = ImageSource(FrameDelayRewritingSource(source.source()).buffer(), decoder.b.context)
                }
                // The try is the branch's value, so the decoded Drawable is returned. The finally
                // runs on success and on failure, closing the decoder only if one was stored, and
                // then closing the source.
                try {
                    ImageDecoder.decodeDrawable(
                        decoder.a(source),
                        `ImageDecoderDecoder$decode$lambda$3$$inlined$decodeDrawable$1`(objectRef, decoder, booleanRef)
                    )
                } finally {
                    val imageDecoder = objectRef.element as ImageDecoder?
                    imageDecoder?.close()
                    source.close()
                }
            }

            9 -> BrazePushReceiver.y(second as Intent, first as String)

            10 -> BackgroundInAppMessagePreparer.a(first as IInAppMessageZippedAssetHtml, second as String)

            11 -> SpConsentLibMobileCore.e(first as SpConsentLibMobileCore, second as View)

            12 -> SPConsentWebView.a(first as SPConsentWebView, second as View)

            13 -> SPConsentWebView.b(first as SPConsentWebView, second as ConsentLibExceptionK)

            14 -> g.a(first as g, second as com.braze.triggers.events.b)

            15 -> {
                // Builds an ACTION_VIEW intent for the store link from remote config; if no app
                // can handle it, startActivity throws ActivityNotFoundException to the caller.
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse((second as ForceUpdateScreenState.Content.Data).remoteConfig.storeLink)
                )
                (first as Context).startActivity(intent)
                Unit
            }

            // Passes the state's current value at click time, not a value captured when the task
            // was built.
            16 -> {
                (first as PlayerUILinearAdActions).onPlayPauseClicked((second as MutableState<Boolean>).value)
                Unit
            }

            // Builds Koin parameters from the two flows in this order; injection by position
            // depends on that order.
            17 -> parametersOf(first as StateFlow<*>, second as StateFlow<*>)

            18 -> {
                (first as Function1<Context, Unit>).invoke(second as Context)
            }

            19 -> PlayerRegisterReceiverUseCase.runHdmiUnplugAction(first as PlayerRegisterReceiverUseCase, second as Function0<Unit>)

            // A non-negative index counts as an open selection. For example, 3 becomes -1 and the
            // flag is left alone, while at -1 the flag flips, true to false or false to true.
            20 -> {
                val mutableIntState = first as MutableIntState
                if (mutableIntState.intValue >= 0) {
                    mutableIntState.intValue = -1
                } else {
                    val state = second as MutableState<Boolean>
                    state.value = !state.value
                }
                Unit
            }

            // Same rule as variant 20, except that with no selection, meaning a negative index,
            // the callback runs instead of a flag toggling.
            21 -> {
                val mutableIntState = second as MutableIntState
                if (mutableIntState.intValue >= 0) {
                    mutableIntState.intValue = -1
                } else {
                    (first as Function0<Unit>).invoke()
                }
                Unit
            }

            22 -> {
                first as State<Number>
                second as State<Number>
                // The first value is truncated to Int and then added as a Float: 2.7 and 0.5 give
                // 2 + 0.5 = 2.5.
                first.value.toInt() + second.value.toFloat()
            }

            // A null route skips navigation and still returns Unit.
            23 -> {
                (first as String?)?.let {
                    val navController = second as NavController
                    navController.navigateWithDelay(it, NavOptionsAction(navController, 0))
                }
                Unit
            }

            24 -> {
                (first as Function1<DeveloperSettingsMenuItem, Unit>).invoke(second as DeveloperSettingsMenuItem)
            }

            25 -> {
                (first as DeveloperOptionsScreenNavigator).navigateArticleDetailScreen((second as State<String>).value)
                Unit
            }

            26 -> {
                (first as DayNightModeSettingsViewModel).selectDayNightMode((second as DayNightModeSettingsViewModel.DayNightItem).type)
                Unit
            }

            27 -> {
                // First visible list item whose key matches, or null
                (first as String?)?.let {
                    val listState = second as LazyListState
                    // Only items in visibleItemsInfo are searched, so a matching item scrolled out
                    // of view gives null. Keys are compared with equals, so a key that is not a
                    // String never matches.
                    val iterator = listState.layoutInfo.visibleItemsInfo.iterator()
                    var match: LazyListItemInfo? = null
                    while (true) {
                        if (!iterator.hasNext()) {
                            break
                        }
                        val next = iterator.next()

                        if (next.key == it) {
                            match = next
                            break
                        }
                    }
                    match
                }
            }

            // Calls the handler with the header's key and a fixed 0.
            28 -> {
                (first as Function2<String, Int, Unit>).invoke((second as HeaderUiModel).key, 0)
            }

            else -> {
                // With a null articleId, nothing is navigated and Unit is returned.
                val articleId = (first as StickyMediaState.Available).articleId
                if (articleId != null) {
                    (second as HomeScreenNavigator).navigateArticleDetailScreen(articleId, DestinationType.Details)
                }
                Unit
            }
        }
    }
}
