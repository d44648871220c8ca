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

    val appEnvironmentUrls: AppEnvironmentUrl
}
