/*
 * Turns clicked placeholder elements and direct navigation requests into resolved navigation
 * targets for a view to collect. Callers push targets into a buffered channel through navigateTo
 * or onPlaceholderEvent. One flow over that channel then resolves each target, using remote config
 * for URL matching and the store link, the auth URL use case for login and the logout use case,
 * before emitting it. Because transformLatest is used, a new target cancels the resolution of one
 * still in progress. Since receiveAsFlow is used, each target reaches only one collector rather
 * than every collector.
 */
package de.obvovan.stern.ui.common.navigation

import android.net.Uri
import android.os.Build
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.common.UrlEncoder
import de.obvovan.stern.functionality.common.generateAbsoluteUrl
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetAuthUrlUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.matchUrlToAction
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Action
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Destination
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.WebDestinationType
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.WebDestinationType.Companion.toDestinationType
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.functionality.user.data.LogoutUseCase
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest

class PlaceholderNavigationViewModelImpl @Inject constructor(
    private val buildInfoUseCase: GetBuildInfoUseCase,
    buildConfigProvider: BuildConfigProvider,
    private val remoteConfigUseCase: GetRemoteConfigUseCase,
    private val authUrlUseCase: GetAuthUrlUseCase,
    private val logoutUseCase: LogoutUseCase
) : PlaceholderNavigationViewModel {

    // Domain used to resolve and match relative URLs
    private val appDomain = buildConfigProvider.appDomain

    /**
     * With the default buffered capacity, trySend succeeds without suspending until the buffer is
     * full. After that, trySend fails and, because its result is ignored, the target is lost.
     */
    private val channel =
        Channel<PlaceholderNavigationTarget>(Channel.BUFFERED)

    /**
     * Targets emitted here go straight to the collector and are not fed back into the channel. So
     * a Web target produced by Login or by URL matching is not matched again.
     */
    private val navigationFlow =
        channel.receiveAsFlow().transformLatest { target: PlaceholderNavigationTarget ->
            when (target) {
                is PlaceholderNavigationTarget.Web -> {
                    // Only a Modal destination forces a browser launch. Any other type passes null
                    // and is matched through remote config. For example, Web(url, Details) may
                    // come out as a Page if the config maps that URL to content.
                    handleContentEvent(
                        target.url,
                        if (target.destinationType == DestinationType.Modal)
                            WebDestinationType.Modal
                        else null
                    )?.let { emit(it) }
                }
                is PlaceholderNavigationTarget.Page -> {
                    // The content id goes through the same URL matching as a link. So a Page
                    // request may resolve to Web, Page, OpenExternal or nothing at all.
                    handleContentEvent(UrlEncoder(target.contentId))?.let { emit(it) }
                }
                PlaceholderNavigationTarget.LoggedOut -> {
                    // LoggedOut is emitted only after logoutUseCase returns. If a newer target
                    // cancels the logout first, nothing is emitted.
                    emitAll(flow {
                        logoutUseCase()
                        emit(target)
                    })
                }
                PlaceholderNavigationTarget.Login -> {
                    // If the auth flow completes empty, or its first value is null, no login
                    // screen is shown. Otherwise the login page opens as a modal with controls and
                    // the register title.
                    authUrlUseCase().firstOrNull()?.let {
                        emit(PlaceholderNavigationTarget.Web(it, true, DestinationType.Modal, R.string.register))
                    }
                }
                is PlaceholderNavigationTarget.Rating -> {
                    // The Rating payload is ignored. The target becomes an external link to the
                    // store URL from the first remote config value.
                    remoteConfigUseCase().firstOrNull()?.let {
                        emit(
                            PlaceholderNavigationTarget.OpenExternal(it.storeLink)
                        )
                    }
                }
                else -> emit(target)
            }
        }

    override val placeholderNavigate: Flow<PlaceholderNavigationTarget>
        get() = navigationFlow

    /**
     * Resolves a URL into a target, or into null when nothing should happen. titleRes only reaches
     * Web targets produced by the Browser branch.
     */
    private suspend fun handleContentEvent(
        url: String,
        onLaunchBrowser: WebDestinationType? = null,
        titleRes: Int? = null
    ): PlaceholderNavigationTarget? {
        // Consent deep links open the in-app consent settings
        if (url.startsWith("selleza")) {
            // Only a "consent" host short-circuits. Other selleza URLs, or ones that fail to
            // parse, go through the normal action matching.
            val uri = runCatching { Uri.parse(url) }.getOrNull()
            if (uri?.host == "consent") {
                return PlaceholderNavigationTarget.ConsentSettings
            }
        }
        // A null onLaunchBrowser lets remote config decide. External always opens the system
        // handler. Any other type forces an in-app browser without controls, whose type is mapped
        // from the web type.
        val action =
            when (onLaunchBrowser) {
                null -> {
                    remoteConfigUseCase().matchUrlToAction(
                        url,
                        appDomain
                    )
                }
                is WebDestinationType.External ->
                    Action.SystemAction
                else ->
                    Action.NavigateAction(
                        Destination.Browser(
                            showControls = false,
                            type = onLaunchBrowser.toDestinationType()
                        )
                    )
            }
        // Browser targets get an absolute URL built against appDomain. Content targets keep the
        // URL exactly as given.
        return when (action) {
            is Action.NavigateAction -> when (val destination = action.destination) {
                is Destination.Browser -> PlaceholderNavigationTarget.Web(
                    generateAbsoluteUrl(url, appDomain),
                    destination.showControls,
                    destination.type,
                    titleRes
                )
                is Destination.Content -> PlaceholderNavigationTarget.Page(url, destination.type)

                // Newsletter content resolves to null, so nothing is emitted for it.
                Destination.NewsletterContent -> null
            }
            is Action.SystemAction -> PlaceholderNavigationTarget.OpenExternal(url)
            else -> null
        }
    }

    /**
     * Does not suspend and can be called from any thread. A target that does not fit in the buffer
     * is dropped without notice.
     */
    override fun navigateTo(target: PlaceholderNavigationTarget) {
        OneLogger.logger?.d("SafeLog", "PlaceholderNavigationViewModel: NavigateTo target=$target", true)
        channel.trySend(target)
    }

    override fun onPlaceholderEvent(element: PlaceholderProperties) {
        OneLogger.logger?.d("SafeLog", "PlaceholderNavigationViewModel: Clicked element = {$element}", true)
        when (element) {
            is PlaceholderProperties.Web -> {
                // External links become OpenExternal, which the flow passes through unchanged, so
                // they skip remote-config matching. Other elements become a Web target without
                // controls, and a null viewType defaults to Details. Only Modal among these is
                // forced to a browser in the flow; the rest are matched against remote config.
                if (element.viewType == WebDestinationType.External) {
                    channel.trySend(
                        PlaceholderNavigationTarget.OpenExternal(element.url)
                    )
                } else {
                    channel.trySend(
                        PlaceholderNavigationTarget.Web(
                            element.url,
                            false,
                            element.viewType?.toDestinationType() ?: DestinationType.Details
                        )
                    )
                }
            }
            is PlaceholderProperties.Page -> {
                // Page and Teaser elements both become a Page target from linkUrl. That target is
                // then resolved by URL matching in the flow.
                channel.trySend(PlaceholderNavigationTarget.Page(element.linkUrl))
            }
            is PlaceholderProperties.Teaser -> {
                channel.trySend(PlaceholderNavigationTarget.Page(element.linkUrl))
            }
            is PlaceholderProperties.Contact -> {
                // Only the subject is URL-encoded, and the body is left empty for the user.
                // appVersion joins the app's version name and version code with a hyphen.
                channel.trySend(
                    PlaceholderNavigationTarget.Contact(
                        mailTo = "mailto:${element.mail}?subject=${Uri.encode(element.subject)}&body=",
                        deviceName = "${Build.MANUFACTURER} ${Build.DEVICE}",
                        osVersion = "Android ${Build.VERSION.RELEASE} - SDK ${Build.VERSION.SDK_INT}",
                        appVersion = buildInfoUseCase().let { "${it.appVersionName}-${it.appVersionCode}" }
                    )
                )
            }
            is PlaceholderProperties.DevOptions -> {
                // This target and the settings targets below reach the collector unchanged through
                // the flow's else branch.
                channel.trySend(PlaceholderNavigationTarget.DevOptions)
            }
            PlaceholderProperties.Bookmarks -> {
                channel.trySend(PlaceholderNavigationTarget.Bookmarks)
            }
            PlaceholderProperties.ConsentSettings -> {
                channel.trySend(PlaceholderNavigationTarget.ConsentSettings)
            }
            PlaceholderProperties.ContentSettings -> {
                channel.trySend(PlaceholderNavigationTarget.ContentSettings)
            }
            is PlaceholderProperties.ThemeSettings -> {
                channel.trySend(PlaceholderNavigationTarget.DayNightModeSettings)
            }
            PlaceholderProperties.Logout -> {
                // Logging out happens only when the flow collects this target, not at the moment
                // of the click.
                channel.trySend(PlaceholderNavigationTarget.LoggedOut)
            }
            PlaceholderProperties.Rating -> {
                // The empty payload is never read, because the flow replaces this target with the
                // store link.
                channel.trySend(PlaceholderNavigationTarget.Rating(""))
            }
            PlaceholderProperties.PushSettings -> {
                channel.trySend(PlaceholderNavigationTarget.PushSettings)
            }
            else -> {}
        }
    }
}
