/*
 * Suspends until the metadata-available flow emits true; returns null if the flow completes first.
 */
package de.cyletra.vp2gen.zenvotor

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun awaitAdMetadata(controller: ZenvotorController) =
    controller.metadataForCurrentAdAreAvailableFlow.firstOrNull(::isAdMetadataAvailable)
