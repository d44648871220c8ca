package de.obvovan.stern.ui.developerOptions.crashlytics

import androidx.compose.runtime.Composable
import de.obvovan.stern.ui.common.Screen

@Composable
internal fun CrashlyticsScreen() {
    // Passes the shared lambda instances, so no new lambdas are made on recomposition.
    Screen(
        topBar = ComposableSingletonsCrashlyticsScreenKt.topBarLambda,
        content = ComposableSingletonsCrashlyticsScreenKt.contentLambda,
    )
}
