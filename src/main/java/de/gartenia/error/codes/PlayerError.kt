/*
 * Maps each player failure to a numeric code and the German message shown to the user. The leading
 * digit gives the area: 1xxxx protected playback, sign-in, rights and region, 2xxxx content, 3xxxx
 * client, network, platform and stream limits, 4xxxx dependencies, 5xxxx the player itself. Finer
 * causes take a sub-code inside their area's range, such as 11210 under 11200.
 */
package de.gartenia.error.codes

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization writes and reads these entries by their constant name, not by code, so
 * renaming an entry changes the serialized form.
 */
@Serializable
enum class PlayerError(val code: Int, val message: String) {
    // 10000: Fallback / Geräte DRM
    FALLBACK_DRM_ERROR(
        10000,
        "Geschützter Inhalt kann nicht wiedergegeben werden. Inhalt neu laden oder ein anderes Gerät verwenden."
    ),

    // 11000: Authentifizierung
    AUTHENTICATION_FAILED(
        11000,
        "Authentifizierung fehlgeschlagen. Erneut anmelden und Inhalt neu starten."
    ),

    // 11200: Berechtigungen / Paywall
    PERMISSION_PROBLEM(
        11200,
        "Zugriffsrechte fehlen. Erneut anmelden und Inhalt neu starten."
    ),
    /**
     * Narrows the 11200 rights problem to paid content.
     */
    PAY_PERMISSION_MISSING(
        11210,
        "Zugriffsrecht für Bezahlinhalte fehlt. Erneut anmelden und Inhalt neu starten."
    ),

    // 12000: Geoblocking / VPN
    GEOBLOCKING(
        12100,
        "Dieser Inhalt ist im Land nicht verfügbar. Verbindung prüfen und VPN oder Proxy deaktivieren."
    ),
    /**
     * Sub-code of 12100, the region block, for a detected proxy or VPN.
     */
    USING_OF_AN_ANONYM_PROXY_OR_VPN(
        12110,
        "VPN oder Proxy erkannt. VPN oder Proxy deaktivieren und Inhalt neu starten."
    ),

    // 12000: Geräte/DRM-Kompatibilität
    DEVICE_DOES_NOT_MEET_SECURITY_LEVEL_REQUIREMENT_DOWNGRADE_NOT_POSSIBLE(
        12210,
        "Gerät erfüllt die Anforderungen für den Kopierschutz nicht. Anderes Gerät verwenden und Inhalt neu laden."
    ),
    /**
     * Codes from 12210 up concern the device's copy protection rather than the region.
     */
    DEVICE_IS_DENYLISTED_BY_GOOGLE_FOR_WIDEVINE(
        12400,
        "Gerät erfüllt die Anforderungen für den Kopierschutz nicht (Gerät wird von Widevine nicht unterstützt). Anderes Gerät verwenden."
    ),

    // 20000 / 30000: Client/Content
    CONTENT(
        20000,
        "Inhalt nicht verfügbar. Anderen Titel auswählen oder später erneut versuchen."
    ),
    /**
     * 30000 opens the client range that the network (31000) and platform (32000) codes narrow.
     */
    CLIENT(30000, "Inhalt kann nicht abgespielt werden. Inhalt neu laden oder anderes Gerät verwenden."),

    // 31000: Netzwerkprobleme
    NETWORK_PROBLEM(
        31000,
        "Netzwerkproblem. Internetverbindung überprüfen und erneut versuchen."
    ),

    // 32000: Plattform / Player
    PLATFORM(32000, "Inhalt kann nicht abgespielt werden."),
    /**
     * A platform code that reuses the copy-protection wording of the device codes.
     */
    UNSUPPORTED_DRM(
        32100,
        "Gerät erfüllt die Anforderungen für den Kopierschutz nicht. Anderes Gerät verwenden."
    ),
    /**
     * 33xxx covers stream limits and 34xxx configuration, beyond the 32000 platform block.
     */
    MAX_CONCURRENT_STREAMS_REACHED(
        33100,
        "Maximale Anzahl gleichzeitiger Wiedergaben erreicht. Wiedergabe auf einem anderen Gerät beenden und erneut versuchen."
    ),
    PLAYERCONFIG_PROBLEM(
        34000,
        "Player-Konfigurationsproblem. Support kontaktieren."
    ),

    // 40000: Abhängigkeiten / STUS
    DEPENDENCY(
        40000,
        "Inhalt kann nicht abgespielt werden. Später erneut versuchen."
    ),
    /**
     * The blank line is part of the text, so whatever shows it must keep line breaks.
     */
    STUS_UNAVAILABLE(
        41800,
        "Inhalt konnte nicht geladen werden.\n\nPrüfe die Internetverbindung und versuche, den Inhalt erneut zu laden."
    ),
    /**
     * Shares its message with PLAYERCONFIG_PROBLEM; only the code tells the two apart.
     */
    STUS_RETURNS_4XX_ERROR(
        42800,
        "Player-Konfigurationsproblem. Support kontaktieren."
    ),

    // 50000: Internes Player-Problem
    INTERNAL_PLAYER_ERROR(
        50000,
        "Player kann nicht geladen werden. Support kontaktieren."
    ),
}
