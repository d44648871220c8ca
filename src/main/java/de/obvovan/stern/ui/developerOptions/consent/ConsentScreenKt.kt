package de.obvovan.stern.ui.developerOptions.consent

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.stern.navigation.LambdaDispatcher
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenState
import de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenViewModel

@Composable
fun ConsentScreen(model: ConsentScreenViewModel = hiltViewModel()) {
  // Recomposes with each new screenState while the lifecycle is at least STARTED.
  SternScreen(model.screenState.collectAsStateWithLifecycle().value)
}

@Composable
fun SternScreen(state: ConsentScreenState) {
  // onCloseClick reuses the shared ConsentLambda instance; onAccept is remembered at this call
  // site and wraps the current state.
  @Suppress("UNCHECKED_CAST")
  Screen(
    onCloseClick = ConsentLambda,
    onAccept = rememberComposableLambda(1332824518, true, LambdaDispatcher(state, 22)) as @Composable (PaddingValues) -> Unit,
  )
}
