/*
 * An empty composable for the paid barrier, which renders nothing.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.runtime.Composable

internal val paidBarrierContent: @Composable () -> Unit = {}
