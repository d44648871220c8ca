package de.obvovan.stern.functionality.shared.navigation.navigator

import android.content.Context
import android.net.Uri
import androidx.navigation.NavController
import com.ramcosta.composedestinations.dynamic.within
import com.ramcosta.composedestinations.navigation.navigate
import com.ramcosta.composedestinations.spec.NavGraphSpec
import de.obvovan.stern.functionality.buildinfo.entities.TickarooConfig
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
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

    override fun navigate(
        target: String,
        context: Context,
    ) {
        // Parses the target as a Uri and hands it, with this controller and the given context, to
        // the Uri navigate extension.
        Uri.parse(target).navigate(navController, context)
    }

    override fun navigateToImageLightBox(
        images: List<ImageLightBoxModel>,
        pageIndex: Int,
        domainId: String,
    ) {
        // The gallery args are built once and their parcelled size is logged under
        // "LightBoxNavArgs" before navigating. The whole image list travels as a navigation
        // argument, so its size grows with the number of images.
        navController.navigate(
            ImageLightBoxDestination(
                ImageLightBoxNavargs(
                    FullScreenImageGalleryModel(
                        images = images,
                        pageIndex = pageIndex,
                        domainId = domainId,
                    ),
                ).also {
                    it.logParcelableSize("LightBoxNavArgs")
                },
            ).within(navGraphSpec),
        )
    }

    override fun navigateToHomeScreen() {
        // Opens home with asDialog fixed to true, and the three remaining arguments are always
        // null here. As in every call in this class, within(navGraphSpec) binds the destination to
        // the graph this navigator was built with.
        navController.navigate(
            HomeScreenDestination(asDialog = true, null, null, null).within(
                navGraphSpec,
            ),
        )
    }

    override fun navigateToLogin() {
        // This always opens the full-screen login; navigateLoginUsernameScreen is the variant that
        // can open the dialog.
        navController.navigate(LoginScreenDestination.within(navGraphSpec))
    }

    override fun navigateLoginUsernameScreen(
        type: DestinationType,
    ) {
        // Only Dialog selects the dialog login. Every other DestinationType falls back to the
        // full-screen login.
        when (type) {
            DestinationType.Dialog -> navController.navigate(
                LoginDialogScreenDestination.within(navGraphSpec),
            )

            else -> navController.navigate(
                LoginScreenDestination.within(navGraphSpec),
            )
        }
    }

    override fun navigateSettingsScreen(
        isCompact: Boolean,
    ) {
        // The flag maps inversely to the dialog. Compact layouts get the full settings screen, and
        // all others get the dialog variant.
        if (isCompact) {
            navController.navigate(
                SettingsScreenDestination().within(navGraphSpec),
            )
        } else {
            navController.navigate(
                SettingsDialogScreenDestination().within(navGraphSpec),
            )
        }
    }

    override fun navigateMySternScreen() {
        navController.navigate(
            MySternScreenDestination().within(navGraphSpec),
        )
    }

    /**
     * Dialog selects the bookmarks dialog, and any other type opens the full-screen bookmarks.
     */
    override fun navigateToBookmarksScreen(type: DestinationType) {
        when (type) {
            DestinationType.Dialog -> {
                navController.navigate(
                    BookmarksDialogScreenDestination().within(navGraphSpec),
                )
            }

            else -> navController.navigate(
                BookmarksScreenDestination().within(navGraphSpec),
            )
        }
    }

    /**
     * Only the dialog variant is targeted, and inclusive = true removes that dialog entry itself,
     * not just what lies above it. With saveState = false the state of popped entries is
     * discarded. If the dialog route is not on the stack, nothing is popped.
     */
    override fun popUpToSettingsInclusiveScreen() {
        navController.popBackStack(
            route = SettingsDialogScreenDestination().within(navGraphSpec).route,
            inclusive = true,
            saveState = false,
        )
    }

    /**
     * Pops back to whichever settings variant is on the back stack, keeping that screen on top. A
     * popBackStack call for a route that is not on the stack returns false and pops nothing, so
     * calling both covers the compact and the dialog layout. If both are stacked, the lower one
     * ends up on top: the first call removes everything above the compact screen, and the second
     * then removes everything above the dialog.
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
     * The transaction token is wrapped in ResetDpvNavArgs, and the dialog variant below builds the
     * same args.
     */
    override fun navigateToResetPasswordScreen(transactionToken: String) {
        navController.navigate(
            ResetDPVScreenDestination(
                ResetDpvNavArgs(transactionToken),
            ).within(navGraphSpec),
        )
    }

    override fun navigateToResetPasswordDialogScreen(transactionToken: String) {
        navController.navigate(
            ResetDPVDialogScreenDestination(
                ResetDpvNavArgs(transactionToken),
            ).within(navGraphSpec),
        )
    }

    /**
     * Only Details honours the isDismissible argument; Modal and Dialog always pass true. All
     * three variants pass fromBookmark = false and ContentScreenType.Details, whatever the caller
     * wants.
     */
    override fun navigateArticleDetailScreen(
        id: String,
        isBookmarked: Boolean,
        isDismissible: Boolean,
        type: DestinationType,
    ) {
        when (type) {
            DestinationType.Details -> {
                navController.navigate(
                    ArticleScreenDestination(
                        fromBookmark = false,
                        contentId = id,
                        isBookmarked = isBookmarked,
                        isDismissible = isDismissible,
                        contentScreenType = ContentScreenType.Details,
                    ).within(navGraphSpec),
                )
            }

            DestinationType.Modal -> {
                navController.navigate(
                    ArticleModalScreenDestination(
                        fromBookmark = false,
                        contentId = id,
                        isBookmarked = isBookmarked,
                        isDismissible = true,
                        contentScreenType = ContentScreenType.Details,
                    ).within(navGraphSpec),
                )
            }

            DestinationType.Dialog -> {
                navController.navigate(
                    ArticleDialogScreenDestination(
                        fromBookmark = false,
                        contentId = id,
                        isBookmarked = isBookmarked,
                        isDismissible = true,
                        contentScreenType = ContentScreenType.Details,
                    ).within(navGraphSpec),
                )
            }
        }
    }

    override fun navigateWebViewScreen(url: String, showControl: Boolean, type: DestinationType, email: String) {
        // Arguments are passed by position, so their order must match each destination's
        // parameters: url, showControl, email.
        when (type){
            DestinationType.Details -> {
                navController.navigate(
                    WebViewScreenDestination(
                        url, showControl, email
                    ).within(navGraphSpec))
            }
            DestinationType.Modal -> {
                navController.navigate(
                    WebViewModalScreenDestination(
                        url, showControl, email
                    ).within(
                        navGraphSpec))
            }
            DestinationType.Dialog -> {
                navController.navigate(
                    WebViewDialogScreenDestination(
                        url, showControl, email
                    ).within(
                        navGraphSpec))
            }
        }
    }

    override fun navigateTickarooContentScreen(url: String, tickarooConfig: TickarooConfig) {
        // The base URL and client id are copied out of the config into the nav args, so the
        // destination receives plain values rather than the config object.
        val tickarooWebViewScreenNavArgs = TickarooWebViewScreenNavArgs(
            url = url,
            tickarooBaseurl = tickarooConfig.tickarooBaseurl,
            tickarooClientId = tickarooConfig.tickarooClientId,
        )
        navController.navigate(
            TickarooWebViewDestination(
                tickarooWebViewScreenNavArgs,
            ).within(navGraphSpec),
        )
    }

    /**
     * Delegates to NavController.navigateUp, which moves up one level in the graph rather than to
     * a named route.
     */
    override fun navigateUp() {
        navController.navigateUp()
    }

    /**
     * The developer option screens from here on share one pattern. Dialog opens the dialog
     * destination, and any other type opens the full-screen one. These destinations are used as
     * objects, without constructor arguments.
     */
    override fun navigateTrackingEventsScreen(type: DestinationType) {
        when (type) {
            DestinationType.Dialog -> {
                navController.navigate(
                    TrackingEventsDialogScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }

            else -> {
                navController.navigate(
                    TrackingEventsScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }
        }
    }

    override fun navigatePushScreen(type: DestinationType) {
        when (type) {
            DestinationType.Dialog -> {
                navController.navigate(
                    PushDialogScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }

            else -> {
                navController.navigate(
                    PushScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }
        }
    }

    override fun navigateDeveloperOptionsScreen(type: DestinationType) {
        when (type) {
            DestinationType.Dialog -> {
                navController.navigate(
                    DeveloperOptionsDialogScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }

            else -> {
                navController.navigate(
                    DeveloperOptionsScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }
        }
    }

    override fun navigateImageLoadingScreen(type: DestinationType) {
        when (type) {
            DestinationType.Dialog -> {
                navController.navigate(
                    ImageLoadingDialogScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }

            else -> {
                navController.navigate(
                    ImageLoadingScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }
        }
    }

    override fun navigateContentScreen(type: DestinationType) {
        when (type) {
            DestinationType.Dialog -> {
                navController.navigate(
                    ContentDevDialogScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }

            else -> {
                navController.navigate(
                    ContentDevScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }
        }
    }

    override fun navigateNetworkTrackingScreen(type: DestinationType) {
        when (type) {
            DestinationType.Dialog -> {
                navController.navigate(
                    NetworkTrackingDialogScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }

            else -> {
                navController.navigate(
                    NetworkTrackingScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }
        }
    }

    override fun navigateConsentScreen(type: DestinationType) {
        when (type) {
            DestinationType.Dialog -> {
                navController.navigate(
                    ConsentDialogScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }

            else -> {
                navController.navigate(
                    ConsentScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }
        }
    }

    override fun navigateCrashlyticsScreen(type: DestinationType) {
        when (type) {
            DestinationType.Dialog -> {
                navController.navigate(
                    CrashlyticsDialogScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }

            else -> {
                navController.navigate(
                    CrashlyticsScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }
        }
    }

    override fun navigateChangeEnvironmentScreen(type: DestinationType) {
        when (type) {
            DestinationType.Dialog -> {
                navController.navigate(
                    EnvironmentDialogScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }

            else -> {
                navController.navigate(
                    EnvironmentScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }
        }
    }

    override fun navigateRemoteConfigScreen(type: DestinationType) {
        when (type) {
            DestinationType.Dialog -> {
                navController.navigate(
                    RemoteConfigDialogScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }

            else -> {
                navController.navigate(
                    RemoteConfigScreenDestination.within(
                        navGraphSpec,
                    ),
                )
            }
        }
    }
}
