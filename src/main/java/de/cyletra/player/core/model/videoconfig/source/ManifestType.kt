package de.cyletra.player.core.model.videoconfig.source

/**
 * The kind of a manifest and the quality slot it fills. getByName accepts the class simple names
 * that ManifestTypeDeserializer writes, so a serialized type reads back as the same type.
 */
sealed class ManifestType(open val name: String, val quality: StreamingQuality) {
    object DashSd : ManifestType("DashSd", StreamingQuality.SD)
    object DashHd : ManifestType("DashHd", StreamingQuality.HD)
    object DashUhd : ManifestType("DashUhd", StreamingQuality.UHD)
    object DashDownload : ManifestType("DashDownload", StreamingQuality.DOWNLOAD)
    object HlsSd : ManifestType("HlsSd", StreamingQuality.SD)
    object HlsHd : ManifestType("HlsHd", StreamingQuality.HD)
    object Progressive : ManifestType("Progressive", StreamingQuality.HD)
    data class Unknown(override val name: String) : ManifestType(name, StreamingQuality.UNKNOWN)

    val isSd: Boolean get() = quality == StreamingQuality.SD
    val isHd: Boolean get() = quality == StreamingQuality.HD
    val isUhd: Boolean get() = quality == StreamingQuality.UHD
    val isDownload: Boolean get() = quality == StreamingQuality.DOWNLOAD

    override fun toString(): String = name

    companion object {
        private val known by lazy { listOf(DashSd, DashHd, DashUhd, DashDownload, HlsSd, HlsHd, Progressive) }

        /**
         * Case-insensitive; an unmatched name becomes Unknown carrying it.
         */
        fun getByName(name: String): ManifestType =
            known.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: Unknown(name)
    }
}
