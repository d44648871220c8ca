/*
 * Holds the crashlytics screen's composable pieces as fields of one object, so each lambda is
 * created once and shared by every caller. The top bar nests titleLambda in a Row, and
 * contentLambda draws CrashlyticsTestContent.
 */
package de.obvovan.stern.ui.developerOptions.crashlytics

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.obvovan.stern.ui.common.R

internal object ComposableSingletonsCrashlyticsScreenKt {

    // Top bar of the crashlytics screen, laid out as a row around the title
    internal val topBarLambda: @Composable () -> Unit = {
        Row(content = titleLambda)
    }

    /**
     * The title string comes from the common UI module's resources, not this package's.
     */
    internal val titleLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.settings_title_crashlytics))
    }

    internal val contentLambda: @Composable BoxScope.() -> Unit = {
        CrashlyticsTestContent()
    }
}
