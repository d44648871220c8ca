/*
 * Shows the vendors' consent inside the developer options. ConsentScreen reads the view model's
 * state, SternScreen wraps it in the shared Screen scaffold with the consent top bar, and
 * ConsentContent draws the text for that state. ConsentDialogScreen shows the same screen inside a
 * DeveloperOptionsDialog.
 */
@file:JvmName("ConsentScreenKt")

package de.obvovan.stern.ui.developerOptions.consent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsDialog
import de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenState
import de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenViewModel

@Composable
fun ConsentScreen(model: ConsentScreenViewModel = hiltViewModel()) {
  // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
  // new state recomposes SternScreen.
  SternScreen(model.screenState.collectAsStateWithLifecycle().value)
}

@Composable
fun SternScreen(state: ConsentScreenState) {
  // The top bar reuses the shared ConsentLambda instance; the content shows the current state.
  Screen(
    topBar = ConsentLambda,
    content = { ConsentContent(state) },
  )
}

/**
 * The vendors' consent as text, an error note, or nothing while the consent is still loading.
 */
@Composable
private fun ConsentContent(state: ConsentScreenState) {
  // The padding comes before verticalScroll in the chain, so it stays outside the scrolling area
  // while a long consent text can still be scrolled.
  Column(
    modifier = Modifier.fillMaxSize().padding(AppTheme.dimensions.space10).verticalScroll(rememberScrollState()),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // The Loading branch draws nothing, which leaves an empty padded column.
    when (state) {
      is ConsentScreenState.Data ->
        Text(text = state.vendorsConsent.toString(), color = AppTheme.sternColorsPalette.txtDefault)
      ConsentScreenState.Initial.Error ->
        Text(text = "error handling", color = AppTheme.sternColorsPalette.txtBrand500)
      ConsentScreenState.Initial.Loading -> {}
    }
  }
}

/**
 * The consent screen shown as a dialog.
 */
@Composable
internal fun ConsentDialogScreen() = DeveloperOptionsDialog { ConsentScreen() }
