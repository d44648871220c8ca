/*
 * Turns navigation requests from several screen navigator interfaces into calls on one
 * NavController, against the NavGraphSpec given at construction. Most methods build a generated
 * destination, bind it with within(navGraphSpec) and navigate by its route string. Many pick
 * between a full-screen, modal or dialog variant from a DestinationType or an isCompact flag. The
 * two constructor values are the only state, and each call goes straight to the controller. The
 * short overrides near the end fill in Details defaults, and a few interface methods do nothing.
 */
package de.obvovan.stern.functionality.shared.navigation.navigator

import android.content.Context
import android.net.Uri
import androidx.navigation.NavController
import com.ramcosta.composedestinations.dynamic.within
import com.ramcosta.composedestinations.navigation.navigate
import de.obvovan.stern.functionality.shared.navigation.navigator.navigate
import com.ramcosta.composedestinations.spec.NavGraphSpec
import de.obvovan.stern.functionality.buildinfo.entities.TickarooConfig
import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.ui.common.components.destinations.ImageLightBoxDestination
import de.obvovan.stern.ui.common.components.destinations.TickarooWebViewDestination
import de.obvovan.stern.ui.common.components.image.screen.gallery.AppZoomImageNavigator
import de.obvovan.stern.ui.common.components.image.screen.gallery.FullScreenImageGalleryModel
import de.obvovan.stern.ui.common.components.image.screen.gallery.ImageLightBoxModel
import de.obvovan.stern.ui.common.components.image.screen.gallery.ImageLightBoxNavargs
import de.obvovan.stern.ui.common.components.webview.tickaroo.TickarooScreenNavigator
import de.obvovan.stern.ui.common.components.webview.tickaroo.TickarooWebViewScreenNavArgs
import de.obvovan.stern.ui.common.extensions.logParcelableSize
import de.obvovan.stern.ui.developerOptions.content.state.ContentDevScreenNavigator
import de.obvovan.stern.ui.developerOptions.destinations.ConsentDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ConsentScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ContentDevDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ContentDevScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.CrashlyticsDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.CrashlyticsScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.DeveloperOptionsDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.DeveloperOptionsScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.EnvironmentDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.EnvironmentScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ImageLoadingDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ImageLoadingScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.NetworkTrackingDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.NetworkTrackingScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.PushDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.PushScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.RemoteConfigDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.RemoteConfigScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.TrackingEventsDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.TrackingEventsScreenDestination
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator
import de.obvovan.stern.ui.home.ContentScreenType
import de.obvovan.stern.ui.home.destinations.ArticleDialogScreenDestination
import de.obvovan.stern.ui.home.destinations.ArticleModalScreenDestination
import de.obvovan.stern.ui.home.destinations.ArticleScreenDestination
import de.obvovan.stern.ui.home.destinations.BookmarksDialogScreenDestination
import de.obvovan.stern.ui.home.destinations.BookmarksScreenDestination
import de.obvovan.stern.ui.home.destinations.HomeScreenDestination
import de.obvovan.stern.ui.home.destinations.MySternScreenDestination
import de.obvovan.stern.ui.home.destinations.SettingsDialogScreenDestination
import de.obvovan.stern.ui.home.destinations.SettingsScreenDestination
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.login.destinations.LoginDialogScreenDestination
import de.obvovan.stern.ui.login.destinations.LoginScreenDestination
import de.obvovan.stern.ui.login.destinations.ResetDPVDialogScreenDestination
import de.obvovan.stern.ui.login.destinations.ResetDPVScreenDestination
import de.obvovan.stern.ui.login.resetDpv.ResetDpvNavArgs
import de.obvovan.stern.ui.login.resetDpv.state.ResetPasswordScreenNavigator
import de.obvovan.stern.ui.login.state.LoginScreenNavigator
import de.obvovan.stern.ui.webview.screen.destinations.WebViewDialogScreenDestination
import de.obvovan.stern.ui.webview.screen.destinations.WebViewModalScreenDestination
import de.obvovan.stern.ui.webview.screen.destinations.WebViewScreenDestination
import de.obvovan.stern.ui.webview.state.WebViewScreenNavigator

/**
 * Provides a consistent way to navigate between screens
 * */
class CoreNavigator(
    private val navGraphSpec: NavGraphSpec,
    private val navController: NavController,
) : HomeScreenNavigator,
    DeveloperOptionsScreenNavigator,
    ContentDevScreenNavigator,
    LoginScreenNavigator,
    WebViewScreenNavigator,
    AppZoomImageNavigator,
    TickarooScreenNavigator,
    ResetPasswordScreenNavigator {

    /**
     * Parses the target string into a Uri and hands it, with navController and context, to the
     * Uri.navigate extension imported from this package; that extension, not this method, decides
     * where the Uri leads. Android's Uri class is forgiving of malformed input, so a bad string
     * still reaches the extension.
     */
    fun navigate(
        target: String,
        context: Context,
    ) {
        Uri.parse(target).navigate(navController, context)
    }

    /**
     * Wraps the image list, the start page and the domain id in one FullScreenImageGalleryModel
     * inside the nav args, then opens the light box bound to this graph.
     */
    override fun navigateToImageLightBox(
        images: List<ImageLightBoxModel>,
        pageIndex: Int,
        domainId: String,
    ) {
        navController.navigate(
            ImageLightBoxDestination(
                ImageLightBoxNavargs(
                    FullScreenImageGalleryModel(
                        images = images,
                        pageIndex = pageIndex,
                        domainId = domainId,
                    ),
                ).also {
                    // also hands the finished nav args to logParcelableSize under the tag
                    // "LightBoxNavArgs" and passes the same object on unchanged, so logging does
                    // not alter what is navigated to.
                    it.logParcelableSize("LightBoxNavArgs")
                },
            ).within(navGraphSpec).route,
        )
    }

    fun navigateToHomeScreen() {
        // Opens home with link, bookmark and dismiss arguments all null. As in every call in this
        // class, within(navGraphSpec) binds the destination to the graph this navigator was built
        // with; its route is passed, since navigation's own navigate(route: T) would otherwise take
        // the Direction as a typed route.
        navController.navigate(
            HomeScreenDestination(linkUrl = null, isBookmarked = null, isDismissible = null).within(
                navGraphSpec,
            ).route,
        )
    }

    /**
     * LoginScreenDestination is used as an object without arguments, and this method always opens
     * the full-screen login, whatever the layout.
     */
    fun navigateToLogin() {
        navController.navigate(LoginScreenDestination.within(navGraphSpec).route)
    }

    fun navigateLoginUsernameScreen(
        type: DestinationType,
    ) {
        // Only Modal selects the dialog login. Every other DestinationType falls back to the
        // full-screen login.
        when (type) {
            DestinationType.Modal -> navController.navigate(
                LoginDialogScreenDestination.within(navGraphSpec).route,
            )

            else -> navController.navigate(
                LoginScreenDestination.within(navGraphSpec).route,
            )
        }
    }

    /**
     * Chooses by layout rather than DestinationType: a compact layout (true) gets the full-screen
     * settings, otherwise the dialog. The no-argument override further down passes true, so calls
     * through the interface always open the full-screen variant.
     */
    fun navigateSettingsScreen(
        isCompact: Boolean,
    ) {
        if (isCompact) {
            navController.navigate(
                SettingsScreenDestination().within(navGraphSpec).route,
            )
        } else {
            navController.navigate(
                SettingsDialogScreenDestination().within(navGraphSpec).route,
            )
        }
    }

    /**
     * Always opens the full-screen MyStern destination, with its default constructor arguments.
     */
    override fun navigateMySternScreen() {
        navController.navigate(
            MySternScreenDestination().within(navGraphSpec).route,
        )
    }

    /**
     * Modal selects the bookmarks dialog, and any other type opens the full-screen bookmarks.
     */
    fun navigateToBookmarksScreen(type: DestinationType) {
        when (type) {
            DestinationType.Modal -> {
                navController.navigate(
                    BookmarksDialogScreenDestination().within(navGraphSpec).route,
                )
            }

            else -> navController.navigate(
                BookmarksScreenDestination().within(navGraphSpec).route,
            )
        }
    }

    /**
     * Pops back to the settings dialog entry and removes that entry too; saveState false drops its
     * saved state. If no such entry is on the stack, popBackStack returns false, nothing changes,
     * and the result is ignored here.
     */
    fun popUpToSettingsInclusiveScreen() {
        navController.popBackStack(
            route = SettingsDialogScreenDestination().within(navGraphSpec).route,
            inclusive = true,
            saveState = false,
        )
    }

    /**
     * Both pops are non-inclusive, so the settings entry they reach stays on top. With only the
     * full-screen settings on the stack, the first call pops down to it and the second finds no
     * dialog entry and leaves the stack alone. With only the dialog, the first call does nothing
     * and the second pops down to the dialog. Both Boolean results are ignored.
     */
    override fun popUpToSettingsScreen() {
        navController.popBackStack(
            route = SettingsScreenDestination().within(navGraphSpec).route,
            inclusive = false,
            saveState = false,
        )
        navController.popBackStack(
            route = SettingsDialogScreenDestination().within(navGraphSpec).route,
            inclusive = false,
            saveState = false,
        )
    }

    /**
     * The transaction token travels inside ResetDpvNavArgs to the full-screen reset destination;
     * the caller chooses full screen or dialog by which method it calls, not by a DestinationType.
     */
    override fun navigateToResetPasswordScreen(transactionToken: String) {
        navController.navigate(
            ResetDPVScreenDestination(
                ResetDpvNavArgs(transactionToken),
            ).within(navGraphSpec).route,
        )
    }

    /**
     * Same nav args as the full-screen reset, but opens the dialog destination.
     */
    override fun navigateToResetPasswordDialogScreen(transactionToken: String) {
        navController.navigate(
            ResetDPVDialogScreenDestination(
                ResetDpvNavArgs(transactionToken),
            ).within(navGraphSpec).route,
        )
    }

    /**
     * Only Details honours the isDismissible argument; Modal and the dialog (any other type) always
     * pass true. All three variants pass ContentScreenType.Details, whatever the caller wants.
     */
    override fun navigateArticleDetailScreen(
        id: String,
        isBookmarked: Boolean,
        isDismissible: Boolean,
        type: DestinationType,
    ) {
        when (type) {
            // The id is passed as linkUrl, so the article destination receives it under that name.
            DestinationType.Details -> {
                navController.navigate(
                    ArticleScreenDestination(
                        linkUrl = id,
                        isBookmarked = isBookmarked,
                        isDismissible = isDismissible,
                        contentScreenType = ContentScreenType.Details,
                    ).within(navGraphSpec).route,
                )
            }

            DestinationType.Modal -> {
                navController.navigate(
                    ArticleModalScreenDestination(
                        linkUrl = id,
                        isBookmarked = isBookmarked,
                        isDismissible = true,
                        contentScreenType = ContentScreenType.Details,
                    ).within(navGraphSpec).route,
                )
            }

            else -> {
                navController.navigate(
                    ArticleDialogScreenDestination(
                        linkUrl = id,
                        isBookmarked = isBookmarked,
                        isDismissible = true,
                        contentScreenType = ContentScreenType.Details,
                    ).within(navGraphSpec).route,
                )
            }
        }
    }

    /**
     * Details opens the full-screen web view, Modal the modal one, and every other type the
     * dialog.
     */
    override fun navigateWebViewScreen(url: String, showControl: Boolean, type: DestinationType, email: String) {
        when (type){
            DestinationType.Details -> {
                // The arguments are positional in the order url, showControl, email. url and email
                // are both Strings, so if a destination constructor put them in another order they
                // would be swapped without any compile error.
                navController.navigate(
                    WebViewScreenDestination(
                        url, showControl, email
                    ).within(navGraphSpec).route)
            }
            DestinationType.Modal -> {
                navController.navigate(
                    WebViewModalScreenDestination(
                        url, showControl, email
                    ).within(
                        navGraphSpec).route)
            }
            else -> {
                navController.navigate(
                    WebViewDialogScreenDestination(
                        url, showControl, email
                    ).within(
                        navGraphSpec).route)
            }
        }
    }

    /**
     * Merges the caller's url with the base URL and client id from TickarooConfig into a single
     * set of nav args. There is only one destination here, so no DestinationType is taken.
     */
    override fun navigateTickarooContentScreen(url: String, tickarooConfig: TickarooConfig) {
        val tickarooWebViewScreenNavArgs = TickarooWebViewScreenNavArgs(
            url = url,
            baseUrl = tickarooConfig.tickarooBaseurl,
            clientId = tickarooConfig.tickarooClientId,
        )
        navController.navigate(
            TickarooWebViewDestination(
                tickarooWebViewScreenNavArgs,
            ).within(navGraphSpec).route,
        )
    }

    override fun navigateUp() {
        // NavController reports through a Boolean whether it could go up; that result is dropped
        // here, so callers cannot tell whether anything happened.
        navController.navigateUp()
    }

    /**
     * The developer option screens from here on share one pattern. Modal opens the dialog
     * destination, and any other type opens the full-screen one. These destinations are used as
     * objects, without constructor arguments.
     */
    fun navigateTrackingEventsScreen(type: DestinationType) {
        when (type) {
            DestinationType.Modal -> {
                navController.navigate(
                    TrackingEventsDialogScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }

            else -> {
                navController.navigate(
                    TrackingEventsScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }
        }
    }

    /**
     * Same Modal/full-screen split as above, for the Push destinations; the no-argument override
     * at the end passes Details, so it opens PushScreenDestination.
     */
    fun navigatePushScreen(type: DestinationType) {
        when (type) {
            DestinationType.Modal -> {
                navController.navigate(
                    PushDialogScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }

            else -> {
                navController.navigate(
                    PushScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }
        }
    }

    /**
     * Modal opens DeveloperOptionsDialogScreenDestination; Details and every other type open the
     * full-screen DeveloperOptionsScreenDestination.
     */
    fun navigateDeveloperOptionsScreen(type: DestinationType) {
        when (type) {
            DestinationType.Modal -> {
                navController.navigate(
                    DeveloperOptionsDialogScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }

            else -> {
                navController.navigate(
                    DeveloperOptionsScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }
        }
    }

    /**
     * Same split for the image loading destinations: Modal selects the dialog, and anything else
     * the full screen.
     */
    fun navigateImageLoadingScreen(type: DestinationType) {
        when (type) {
            DestinationType.Modal -> {
                navController.navigate(
                    ImageLoadingDialogScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }

            else -> {
                navController.navigate(
                    ImageLoadingScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }
        }
    }

    /**
     * Opens the ContentDev destinations, and is the method the ContentDevScreenNavigator override
     * navigateContentScreen() reaches with Details.
     */
    fun navigateContentScreen(type: DestinationType) {
        when (type) {
            DestinationType.Modal -> {
                navController.navigate(
                    ContentDevDialogScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }

            else -> {
                navController.navigate(
                    ContentDevScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }
        }
    }

    /**
     * Same split for network tracking; only DestinationType.Modal reaches the dialog branch.
     */
    fun navigateNetworkTrackingScreen(type: DestinationType) {
        when (type) {
            DestinationType.Modal -> {
                navController.navigate(
                    NetworkTrackingDialogScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }

            else -> {
                navController.navigate(
                    NetworkTrackingScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }
        }
    }

    /**
     * Same split for the consent destinations; the no-argument override always ends in the
     * full-screen branch.
     */
    fun navigateConsentScreen(type: DestinationType) {
        when (type) {
            DestinationType.Modal -> {
                navController.navigate(
                    ConsentDialogScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }

            else -> {
                navController.navigate(
                    ConsentScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }
        }
    }

    /**
     * Same split for the Crashlytics destinations.
     */
    fun navigateCrashlyticsScreen(type: DestinationType) {
        when (type) {
            DestinationType.Modal -> {
                navController.navigate(
                    CrashlyticsDialogScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }

            else -> {
                navController.navigate(
                    CrashlyticsScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }
        }
    }

    /**
     * Same split for the environment destinations, under the method name
     * navigateChangeEnvironmentScreen.
     */
    fun navigateChangeEnvironmentScreen(type: DestinationType) {
        when (type) {
            DestinationType.Modal -> {
                navController.navigate(
                    EnvironmentDialogScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }

            else -> {
                navController.navigate(
                    EnvironmentScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }
        }
    }

    /**
     * Same split for the remote config destinations, the last of the developer option screens.
     */
    fun navigateRemoteConfigScreen(type: DestinationType) {
        when (type) {
            DestinationType.Modal -> {
                navController.navigate(
                    RemoteConfigDialogScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }

            else -> {
                navController.navigate(
                    RemoteConfigScreenDestination.within(
                        navGraphSpec,
                    ).route,
                )
            }
        }
    }

    /**
     * True only when an entry lies below the current one on the back stack; on the graph's start
     * destination it is false.
     */
    override fun canNavigateUp(): Boolean = navController.previousBackStackEntry != null
    /**
     * Pops the top entry; the Boolean result of popBackStack is dropped.
     */
    override fun navigateBack() { navController.popBackStack() }
    /**
     * The chain ends in the four-argument method. For example navigateArticleDetailScreen("a1")
     * goes to ("a1", Details), then to ("a1", false, true, Details), and opens
     * ArticleScreenDestination with linkUrl "a1", not bookmarked and dismissible.
     */
    override fun navigateArticleDetailScreen(id: String) = navigateArticleDetailScreen(id, DestinationType.Details)
    /**
     * Any caller using this overload gets isBookmarked false and isDismissible true; with Modal or
     * the dialog type, true would be forced anyway.
     */
    override fun navigateArticleDetailScreen(id: String, type: DestinationType) = navigateArticleDetailScreen(id, false, true, type)
    /**
     * The title argument is accepted but dropped, so this overload opens the same destination as
     * the four-argument one.
     */
    override fun navigateWebViewScreen(url: String, showControl: Boolean, type: DestinationType, email: String, title: Int?) =
        navigateWebViewScreen(url, showControl, type, email)
    /**
     * Details never equals Modal, so this opens the full-screen bookmarks.
     */
    override fun navigateToBookmarksScreen() = navigateToBookmarksScreen(DestinationType.Details)
    /**
     * Passing isCompact = true means the interface call always opens SettingsScreenDestination,
     * never the dialog.
     */
    override fun navigateSettingsScreen() = navigateSettingsScreen(isCompact = true)
    /**
     * From here to the remote config override, each no-argument form passes Details and so takes
     * the full-screen branch of its typed method.
     */
    override fun navigateDeveloperOptionsScreen() = navigateDeveloperOptionsScreen(DestinationType.Details)
    override fun navigateConsentScreen() = navigateConsentScreen(DestinationType.Details)
    override fun navigatePushScreen() = navigatePushScreen(DestinationType.Details)
    override fun navigateImageLoadingScreen() = navigateImageLoadingScreen(DestinationType.Details)
    override fun navigateContentScreen() = navigateContentScreen(DestinationType.Details)
    override fun navigateNetworkTrackingScreen() = navigateNetworkTrackingScreen(DestinationType.Details)
    override fun navigateCrashlyticsScreen() = navigateCrashlyticsScreen(DestinationType.Details)
    override fun navigateChangeEnvironmentScreen() = navigateChangeEnvironmentScreen(DestinationType.Details)
    override fun navigateRemoteConfigScreen() = navigateRemoteConfigScreen(DestinationType.Details)
    // The login page opens as a modal web view with its controls.
    override fun navigateToLoginScreen(url: String) = navigateWebViewScreen(url, true, DestinationType.Modal)
    // This graph has no destination for these screens.
    override fun popLoginScreen(userInfo: UserInfo?) = Unit
    /**
     * Like popLoginScreen, these overrides return Unit without touching navController, so their
     * arguments, such as backgroundColor and paidBarrierVariant, have no effect here.
     */
    override fun navigateDayNightModeSettings() = Unit
    override fun navigateToOpulentAudio(backgroundColor: Int) = Unit
    override fun navigateToPaywall(paidBarrierVariant: PaidBarrierVariant) = Unit
    override fun navigateFirebaseScreen() = Unit
    override fun navigateTypographyScreen() = Unit
}
