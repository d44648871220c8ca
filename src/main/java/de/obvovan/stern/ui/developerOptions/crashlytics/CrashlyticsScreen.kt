/*
 * Builds the crashlytics test screen by handing the shared top bar and content lambdas to Screen,
 * and wraps that screen in DeveloperOptionsDialog when it is shown as a dialog.
 */
package de.obvovan.stern.ui.developerOptions.crashlytics

import androidx.compose.runtime.Composable
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsDialog

@Composable
internal fun CrashlyticsScreen() {
    Screen(
        topBar = ComposableSingletonsCrashlyticsScreenKt.topBarLambda,
        content = ComposableSingletonsCrashlyticsScreenKt.contentLambda,
    )
}

/**
 * The crash test screen shown as a dialog.
 */
@Composable
internal fun CrashlyticsDialogScreen() = DeveloperOptionsDialog { CrashlyticsScreen() }
