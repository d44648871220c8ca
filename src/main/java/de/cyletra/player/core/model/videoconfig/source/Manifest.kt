package de.cyletra.player.core.model.videoconfig.source

/**
 * A manifest of one [ManifestType] with its sources and license servers.
 */
data class Manifest(
    val type: ManifestType,
    val sources: List<Source>,
    val name: String? = null,
    val licenseServers: List<LicenseServer> = emptyList(),
    val thumbnails: String? = null
) {
    /**
     * The index of the first MAIN source; the first source when none is MAIN.
     */
    fun selectMainSourceIndex(): Int =
        sources.indexOfFirst { it.priority == SourcePriority.MAIN }.takeIf { it >= 0 } ?: 0
}
