package de.obvovan.stern.ui.developerOptions.consent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlinx.serialization.b

// Singleton composable lambda handed to the consent screen's Screen.
@Suppress("UNCHECKED_CAST")
internal val ConsentLambda: @Composable () -> Unit =
  composableLambdaInstance(-1718008980, false, b(8)) as @Composable () -> Unit
