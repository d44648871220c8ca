@file:OptIn(ExperimentalMaterial3Api::class)

package de.obvovan.stern.ui.developerOptions.consent

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppTopAppBar

// Singleton composable lambda handed to the consent screen's Screen: its top bar.
internal val ConsentLambda: @Composable () -> Unit = {
    AppTopAppBar(title = stringResource(R.string.settings_title_consent))
}
