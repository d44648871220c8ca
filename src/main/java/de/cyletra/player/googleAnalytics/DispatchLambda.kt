/*
 * Packs many small callbacks into one Function1 class: caseIndex picks the branch, and each branch
 * casts the two captured values and the incoming argument to the types it expects. Branches set
 * analytics parameters, register and undo Compose effects, handle layout sizes, build view models,
 * load web views, hook into HTTP client requests and copy bytes between channels. The only state
 * is the three immutable constructor values, so an instance behaves the same on every call. If
 * caseIndex does not match the captured types, or the argument has the wrong type, invoke throws
 * ClassCastException. Most branches return Unit, but some return a view model, a Pair or a web
 * view.
 */
package de.cyletra.player.googleAnalytics

import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.WebView

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.Operations
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.r
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.analytics.ParametersBuilder
import com.sourcepoint.cmplibrary.util.extensions.preloadConsent

import de.cyletra.player.core.model.videoconfig.ModuleConfigStore
import de.cyletra.vp2gen.ui.compose.applyAlphaAndRefresh
import de.cyletra.vp2gen.ui.compose.registerPluginEffect
import de.cyletra.vp2gen.ui.compose.resolveAndroidView
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.functionality.teaser.domain.Tracking
import de.obvovan.stern.ui.common.TabScrollToTopDispatcher
import de.obvovan.stern.ui.common.components.webview.SternWebView
import de.obvovan.stern.ui.common.components.webview.WebViewAuthorization
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.navigation.TickarooDestination
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.home.ViewCacheCloser
import de.obvovan.stern.ui.home.state.HomeViewModel
import de.obvovan.stern.ui.shared.ContentCommand
import de.obvovan.stern.ui.shared.DeferredAction
import de.obvovan.stern.ui.state.MainScreenEvents
import de.obvovan.stern.ui.state.MainViewModel
import de.obvovan.stern.ui.webview.state.WebScreenState
import de.obvovan.stern.ui.webview.state.WebViewViewModel
import de.obvovan.stern.utils.loading.ResourceResponse

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.HttpResponseCancelled
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close

import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.DateTimeComponents

/**
 * Shared lambda implementation; [caseIndex] selects which body runs with the two captured values.
 */
class DispatchLambda(val caseIndex: Int, val firstArg: Any?, val secondArg: Any?) : Function1<Any?, Any?> {
  /**
   * Reorders its arguments: the first parameter becomes secondArg and the String becomes firstArg.
   * A value passed first here therefore lands in the second slot, which matters for branches such
   * as 0 and 6 that cast firstArg to String.
   */
  constructor(secondArg: Any?, index: Int, thiz: String) : this(index, thiz, secondArg)

  override operator fun invoke(param: Any?): Any? {
    return when (caseIndex) {
      // Reads beatInterval when the lambda runs, not when it is built, so later changes to the
      // plugin show up in the parameter.
      0 -> {
        val it: ParametersBuilder = param as ParametersBuilder
        it.param(firstArg as String, (secondArg as GoogleAnalyticsContentPlugin).beatInterval.toString())
        Unit
      }
      1 -> {
        // Passes the argument last, although it arrives first; branches 2 and 3 do the same with
        // their helpers.
        val scope: DisposableEffectScope = param as DisposableEffectScope
        registerPluginEffect(
          firstArg as MutableFloatState,
          secondArg as CoroutineDispatcher,
          scope
        )
      }
      2 -> {
        val context: Context = param as Context
        resolveAndroidView(
          firstArg as View,
          secondArg as PlayerView,
          context
        )
      }
      3 -> {
        val view: View = param as View
        applyAlphaAndRefresh(
          firstArg as PlayerView,
          secondArg as State<Float>,
          view
        )
      }
      4 -> {
        val it: LayoutCoordinates = param as LayoutCoordinates
        // Converts the measured pixel height to Dp with the captured Density and adds an 8.dp
        // margin. For example, 100 px at density 2.0 gives 50.dp and stores 58.dp.
        val height: Dp = with(firstArg as Density) { it.size.height.toDp() }
        (secondArg as MutableState<Dp>).value = 8.dp + height
        Unit
      }
      5 -> {
        // Adds the handler when the effect starts and removes it on dispose, so a handler never
        // stays registered after its composition leaves.
        val scope: DisposableEffectScope = param as DisposableEffectScope
        val dispatcher = firstArg as TabScrollToTopDispatcher
        val handler = secondArg as TabScrollToTopDispatcher.Handler
        dispatcher.addHandler(handler)
        scope.onDispose { dispatcher.removeHandler(handler) }
      }
      6 -> {
        val it: WebView = param as WebView
        // Uses the destination's baseUrl as the base, so relative links in the HTML string resolve
        // against it. The history URL is null.
        it.loadDataWithBaseURL((secondArg as TickarooDestination).baseUrl, firstArg as String, "text/html", "UTF-8", null)
        Unit
      }
      7 -> {
        val isSaved: Boolean = param as Boolean
        (firstArg as Function2<Boolean, EnvironmentTypes, Unit>).invoke(isSaved, secondArg as EnvironmentTypes)
        Unit
      }
      8 -> {
        val factory: HomeViewModel.Factory = param as HomeViewModel.Factory
        // Builds the view model for the captured destination and attaches a ViewCacheCloser under
        // the "viewCache" key, which ties the cache's cleanup to the view model being cleared.
        val contract: ViewModel = factory.create(firstArg as ContentDestination)
        contract.addCloseable("viewCache", ViewCacheCloser(secondArg as ViewCache, 0))
        contract
      }
      9 -> {
        val scope: DisposableEffectScope = param as DisposableEffectScope
        val contract = r(secondArg as HomeViewModel, 5)
        val lifecycleOwner = firstArg as LifecycleOwner
        // Adds the observer when the effect starts and removes it on dispose, mirroring branch 5.
        lifecycleOwner.lifecycle.addObserver(contract)
        scope.onDispose { lifecycleOwner.lifecycle.removeObserver(contract) }
      }
      10 -> {
        val it: Int = param as Int
        (firstArg as Function2<String, Int, Unit>).invoke(
          (secondArg as HeaderUiModel).key,
          it
        )
        Unit
      }
      11 -> {
        // This cast only checks the argument's type; the result pairs the two responses' data,
        // each of which may be null.
        param as Content
        (firstArg as ResourceResponse<*>).dataOrNull() to (secondArg as ResourceResponse<*>).dataOrNull()
      }
      12 -> {
        val store: ModuleConfigStore = param as ModuleConfigStore
        val tracking: Tracking? = firstArg as Tracking?
        val staticTitle = tracking?.staticTitle ?: "not_set"
        val headline = (secondArg as ContentData.MediaData).headline ?: "not_set"
        val keywords = tracking?.keywords?.joinToString("'") ?: "not_set"
        val technicalTags = tracking?.technicalTags?.joinToString(",") ?: "not_set"
        // Any parse failure gives a null date instead of an exception. A missing
        // firstPublicationDate also gives null.
        val publicationDate: LocalDateTime? = runCatching {
          tracking?.firstPublicationDate?.let {
            DateTimeComponents.Formats.ISO_DATE_TIME_OFFSET.parse(it).toLocalDateTime()
          }
        }.getOrNull()
        // Flattens the nested source lists into one comma-separated string.
        val editorialSources = tracking?.editorialSources?.flatten()?.joinToString(",") ?: "not_set"
        store.setGoogleAnalytics(
          GoogleAnalyticsConfig(
            staticTitle,
            headline,
            keywords,
            technicalTags,
            publicationDate,
            null,
            null,
            editorialSources,
            "embedded",
            "user",
            null,
            null,
            emptyMap()
          )
        )
        Unit
      }
      13 -> {
        val it: Float = param as Float
        (firstArg as MutableState<Boolean>).value = true
        (secondArg as MutableFloatState).floatValue = it
        Unit
      }
      14 -> {
        val it: LayoutCoordinates = param as LayoutCoordinates
        val height: Dp = with(firstArg as Density) { it.size.height.toDp() }
        (secondArg as Function1<Dp, Unit>).invoke(height)
        Unit
      }
      15 -> {
        val it: String = param as String
        (firstArg as MainViewModel).onEvent(MainScreenEvents.UpdatePlaybackSpeed(it))
        (secondArg as MutableState<Boolean>).value = false
        Unit
      }
      16 -> {
        val it: Int = param as Int
        val teaser: ContentDataUiModel.Teaser? =
          (firstArg as ContentDataUiModel.TeaserGroup).items[it] as? ContentDataUiModel.Teaser
        if (teaser != null) {
          (secondArg as Function1<ContentCommand, Unit>).invoke(ContentCommand.RelatedTeaserShown(teaser))
        }
        Unit
      }
      17 -> {
        val it: Int = param as Int
        (firstArg as Function2<String, Int, Unit>).invoke(
          (secondArg as ContentDataUiModel.ImageGallery).key,
          it
        )
        Unit
      }
      18 -> {
        val it: Int = param as Int
        (firstArg as Function2<String, Int, Unit>).invoke(
          (secondArg as ContentDataUiModel.Group).key,
          it
        )
        Unit
      }
      19 -> {
        val scope: DisposableEffectScope = param as DisposableEffectScope
        val onVisibilityChanged = firstArg as Function1<Any?, Unit>
        val visibility = secondArg as State<*>
        // Reads visibility.value when the effect is disposed, not when it is registered, so the
        // callback gets the last value.
        scope.onDispose { onVisibilityChanged(visibility.value) }
      }
      20 -> {
        val it: PlaceholderProperties = param as PlaceholderProperties
        (firstArg as Function2<PlaceholderProperties, ContentDataUiModel.HorizontalMenuListItem, Unit>)
          .invoke(it, secondArg as ContentDataUiModel.HorizontalMenuListItem)
        Unit
      }
      21 -> {
        val factory: WebViewViewModel.Factory = param as WebViewViewModel.Factory
        // Works like branch 8, but takes the route from the back stack entry and uses its own
        // ViewCacheCloser argument.
        val contract: ViewModel =
          factory.create((firstArg as NavBackStackEntry).toRoute<WebViewDestination.Detail>())
        contract.addCloseable("viewCache", ViewCacheCloser(secondArg as ViewCache, 1))
        contract
      }
      22 -> {
        val it: String = param as String
        val state = secondArg as WebScreenState
        // Builds the authorization headers from the state's authDomain and the parsed URL. They
        // are then sent with loadUrl, and consent is preloaded afterwards on the same view.
        val contract: Map<String, String> = WebViewAuthorization.authorizationHeader(state.authDomain, Uri.parse(it))
        val view: WebView = firstArg as SternWebView
        view.loadUrl(it, contract)
        view.preloadConsent(state.consent)
        Unit
      }
      23 -> {
        val context: Context = param as Context
        val webViewState: WebScreenState = secondArg as WebScreenState
        val url = webViewState.url
        // Looks up a SternWebView in the cache by class and the state's url, with a DeferredAction
        // as the creator. The cast fails if a different type is stored under that key.
        val create = DeferredAction(8, context, webViewState)
        (firstArg as ViewCache).getOrPut(SternWebView::class, url, create) as SternWebView
      }
      24 -> {
        (secondArg as Operations).b(param, firstArg as String)
      }
      25 -> {
        val it: Throwable? = param as Throwable?
        if (it != null) {
          (firstArg as HttpClient).monitor.raise(HttpResponseCancelled, secondArg as HttpResponse)
        }
        Unit
      }
      26 -> {
        val headers: HeadersBuilder = param as HeadersBuilder
        // Appends the request headers first and then the content headers. appendAll adds values,
        // so a name present in both sources keeps both values.
        headers.appendAll(firstArg as Headers)
        headers.appendAll((secondArg as OutgoingContent).headers)
        Unit
      }
      27 -> {
        val builder: HttpRequestBuilder = param as HttpRequestBuilder
        // Sets WSS and the optional port before the caller's block runs, so the block can still
        // override either. A null port leaves the builder's port as it is.
        builder.url.protocol = URLProtocol.WSS
        val it: Int? = firstArg as Int?
        if (it != null) {
          builder.url.port = it
        }
        (secondArg as Function1<HttpRequestBuilder, Unit>).invoke(builder)
        Unit
      }
      28 -> {
        val bb: ByteBuffer = param as ByteBuffer
        val it: WritableByteChannel = secondArg as WritableByteChannel
        (firstArg as Ref.IntRef).element = it.write(bb)
        Unit
      }
      else -> {
        val cause: Throwable? = param as Throwable?
        if (cause != null) {
          (firstArg as ByteWriteChannel).close(cause)
          (secondArg as ByteWriteChannel).close(cause)
        }
        Unit
      }
    }
  }
}
