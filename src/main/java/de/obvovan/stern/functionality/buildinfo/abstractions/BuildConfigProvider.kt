package de.obvovan.stern.functionality.buildinfo.abstractions

interface BuildConfigProvider {
    val baseUrl: String

    val baseUserUrl: String

    val baseVgwortUrl: String

    val baseImageUrl: String

    val appDomain: String

    val authDomain: String
        get() = "www.$appDomain"

    val baseMigrationUrl: String

    /**
     * The player's config host in place of the player vendor's; null keeps the vendor's.
     */
    val basePlayerUrl: String?
        get() = null

    val appEnvironmentUrls: AppEnvironmentUrl
}
