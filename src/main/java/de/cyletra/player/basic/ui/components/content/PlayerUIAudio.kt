package de.cyletra.player.basic.ui.components.content

import androidx.compose.runtime.Composable

/**
 * All three audio lambdas emit no UI when composed.
 */
internal val audioLambda1: @Composable () -> Unit = { }
internal val audioLambda2: @Composable () -> Unit = { }
internal val audioLambda3: @Composable () -> Unit = { }
