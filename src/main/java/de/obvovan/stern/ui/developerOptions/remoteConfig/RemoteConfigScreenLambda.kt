/*
 * Holds RemoteConfigScreen as a composable lambda value to pass around.
 */
package de.obvovan.stern.ui.developerOptions.remoteConfig

import androidx.compose.runtime.Composable

val remoteConfigScreenLambda: @Composable () -> Unit = { RemoteConfigScreen() }
