/*
 * Holds an optional license server for each streaming quality, all defaulting to null.
 */
package de.cyletra.player.core.model.config

import de.cyletra.player.core.model.videoconfig.source.LicenseServer

data class SelectedLicenseServer(
    val sd: LicenseServer? = null,
    val hd: LicenseServer? = null,
    val uhd: LicenseServer? = null,
    val download: LicenseServer? = null,
)
