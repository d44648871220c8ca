package de.obvovan.stern.ui.developerOptions

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator

/**
 * Registers every developer-settings destination in the host graph. Screens never hold the
 * NavController; all moves go through developerOptionsScreenNavigator.
 */
fun NavGraphBuilder.addDeveloperScreens(
    developerOptionsScreenNavigator : DeveloperOptionsScreenNavigator
){
    composable<DeveloperSettingsDestination.Main> {
        // Hilt scopes this to the Main back-stack entry, so it outlives recomposition. The same
        // instance is both the state source and the action handler.
        val vm = hiltViewModel<MainScreenViewModel>()
        MainScreen(
            state = vm,
            onAction = vm,
            navigateToDeveloperOption = { devOption ->
                when (devOption) {
                    // This when must cover every DeveloperOption, so adding a constant fails the
                    // build until it gets a branch here.
                    DeveloperOption.REMOTE_CONFIG_PARAMETER -> developerOptionsScreenNavigator.navigateRemoteConfigScreen()
                    DeveloperOption.FORCE_A_CRASH -> developerOptionsScreenNavigator.navigateCrashlyticsScreen()
                    // The Firebase data-collection option opens ConsentScreen, which has no
                    // Firebase in its route name.
                    DeveloperOption.SHUT_DOWN_ALL_DATA_COLLECTION_FIREBASE -> developerOptionsScreenNavigator.navigateFirebaseScreen()
                    DeveloperOption.NETWORK_TRACKING -> developerOptionsScreenNavigator.navigateNetworkTrackingScreen()
                    DeveloperOption.IMAGE_LOADING_TEST_SCREEN -> developerOptionsScreenNavigator.navigateImageLoadingScreen()
                    DeveloperOption.CHANGE_ENVIRONMENT -> developerOptionsScreenNavigator.navigateChangeEnvironmentScreen()
                    DeveloperOption.LOAD_ARTICLE -> developerOptionsScreenNavigator.navigateContentScreen()
                    DeveloperOption.NOTICATION_TEST -> developerOptionsScreenNavigator.navigatePushScreen()
                    DeveloperOption.TYPOGRAPHY -> developerOptionsScreenNavigator.navigateTypographyScreen()
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .testTag(TestTags.MainScreen.MainScreen)
        )
    }
    composable<DeveloperSettingsDestination.RemoteConfigScreen> {
        // hiltViewModel() takes its type from the state parameter and is scoped to this entry.
        RemoteConfigScreen(
            state = hiltViewModel(),
            modifier = Modifier.fillMaxSize()
        ){
            // The trailing lambda is the screen's top bar. Every developer screen uses the same
            // back-button bar.
            DubbleBackButtonAppBar()
        }
    }
    composable<DeveloperSettingsDestination.CrashlyticsScreen> {
        // This tag is a plain string rather than a TestTags constant. UI tests must use this exact
        // text.
        CrashlyticsScreen(
            modifier = Modifier
                .fillMaxSize()
                .testTag("crashlytics_screen")
        ){
            DubbleBackButtonAppBar()
        }
    }
    composable<DeveloperSettingsDestination.NetworkTrackingScreen> {
        NetworkTrackingScreen(
            state = hiltViewModel(),
            modifier = Modifier.fillMaxSize()
        ){
            DubbleBackButtonAppBar()
        }
    }
    composable<DeveloperSettingsDestination.ConsentScreen> {
        ConsentScreen(
            modifier = Modifier
                .fillMaxSize()
                .testTag(TestTags.MainScreen.FirebaseConsentOptionScreen)
        ){
            DubbleBackButtonAppBar()
        }
    }
    composable<DeveloperSettingsDestination.ImageLoadingScreen> {
        ImageLoadingScreen(
            modifier = Modifier
                .fillMaxSize()
                .testTag(TestTags.ImageLoading.Screen)
        ){
            DubbleBackButtonAppBar()
        }
    }
    composable<DeveloperSettingsDestination.ChangeEnvironmentScreen> {
        ChangeEnvironmentScreen(
            modifier = Modifier
                .fillMaxSize()
                .testTag(TestTags.MainScreen.BackendEnvironmentOptionScreen)
        ){
            DubbleBackButtonAppBar()
        }
    }
    composable<DeveloperSettingsDestination.ContentScreen> {
        // Article ids chosen here leave the developer graph through navigateArticleDetailScreen.
        ContentScreen(
            navigateToArticleDetails = developerOptionsScreenNavigator::navigateArticleDetailScreen,
            modifier = Modifier
                .fillMaxSize()
                .testTag(TestTags.ContentDevSettings.Screen)
        ){
            DubbleBackButtonAppBar()
        }
    }
    composable<DeveloperSettingsDestination.PushScreen> {
        PushScreen(
            modifier = Modifier
                .fillMaxSize()
                .testTag(TestTags.PushScreen.Screen)
        ){
            DubbleBackButtonAppBar()
        }
    }
    composable<DeveloperSettingsDestination.TypographyScreen> {
        TypographyScreen(
            modifier = Modifier
                .fillMaxSize()
        ){
            DubbleBackButtonAppBar()
        }
    }
}
