/*
 * Delegates non-linear ad start handling to the non-linear ad controller.
 */
package de.cyletra.vp2gen.zenvotor

import androidx.annotation.VisibleForTesting

@VisibleForTesting
internal suspend fun ZenvotorController.handleNonLinearStart() =
    nonLinearAdController.handleNonLinearAdStart()
