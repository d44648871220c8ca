package de.cyletra.vp2gen.error

/*********************/
/***** FALLBACKS *****/
/*********************/

/**
 * Fallback-Fehlercode für unbekannte oder allgemeine Fehler. Wird verwendet, wenn kein spezifischer Fehlercode passt.
 */
const val FALLBACK_ERROR = 0

/**
 * Fallback für DRM-spezifische Fehler. Nutze diesen Code, wenn ein DRM-bezogenes Problem auftritt, das keinen spezifischen Fehlercode hat.
 */
const val FALLBACK_DRM_ERROR = 10000

/**
 * Dieser Fehlercode wird als allgemeiner Client-Fehler verwendet. Nutze diesen Code für alle Client-Fehler, bei denen kein spezifischer Fehlercode vorhanden ist.
 */
const val CLIENT_ERROR_GENERAL = 30000

/**
 * Dieser Fehlercode wird für allgemeine Inhaltsfehler verwendet. Nutze diesen Code für Probleme, die sich auf die Verfügbarkeit oder Qualität von Inhalten beziehen, ohne dass ein spezifischer Fehlercode verfügbar ist.
 */
const val CONTENT_GENERAL_ERROR = 20000

/**
 * Dieser Fehlercode wird verwendet, wenn keine Inhalte verfügbar sind. Nutze diesen Code, wenn Inhalte gesucht werden, aber keine verfügbar sind.
 */
const val NO_CONTENT_ERROR = 21000

/**
 * Fehlercode, der auf ein Problem hinweist, bei dem das gesuchte Video nicht gefunden werden kann.
 */
const val CONTENT_NOT_AVAILABLE_ERROR = 21100

/**
 * Fehlercode, der auf ein Problem hinweist, bei dem das gesuchte Video nicht abspielbar ist.
 */
const val CONTENT_NOT_DOWNLOADABLE_ERROR = 21200

/***********************************/
/***** DRM SPEZIFISCHE FEHLER ******/
/***********************************/

/**
 * Fehlercode, der auftritt, wenn ein nicht unterstütztes DRM-Schema verwendet wird. Nutze diesen Code, wenn das DRM-System des gewünschten Inhalts nicht unterstützt wird.
 */
const val UNSUPPORTED_DRM_ERROR = 32100

/**
 * Fehlercode, der auf ein Geoblocking-Problem hinweist.
 */
const val GEOBLOCKING = 12100

/**
 * Fehlercode, der auf Probleme mit abgelaufenen Lizenzen hinweist. Dieser Code tritt auf, wenn eine Lizenz nicht mehr gültig ist.
 */
const val LICENSE_EXPIRED = 13100

/**
 * Fehlercode, der auf unzureichende Sicherheitsstufen hinweist. Dieser Fehlercode kann auftreten, wenn das Sicherheitsniveau des Geräts oder der Anwendung nicht die erforderlichen Anforderungen erfüllt.
 */
const val SECURITY_LEVEL_INSUFFICIENT = 12210

/**
 * Fehlercode, der bei aufeinanderfolgenden Sicherheitsproblemen auftritt. Nutze diesen Code, wenn mehrere Sicherheitsprobleme in Folge auftreten, z. B. bei wiederholten Authentifizierungsfehlern.
 */
const val SECURITY_LEVEL_CONSECUTIVE = 12220

/**
 * Fehlercode, der auf die Herabstufung der Sicherheitsstufe hinweist. Dies kann der Fall sein, wenn das System oder der Benutzer aufgrund von Risiken oder Problemen im Zusammenhang mit dem Gerät herabgestuft wird.
 */
const val SECURITY_LEVEL_DOWNGRADE = 12230
/***********************************/
/******* SPEZIFISCHE FEHLER ********/
/***********************************/

/**
 * Fehlercode, der verwendet wird, wenn ein nicht unterstütztes Medienformat erkannt wird.
 */
const val MEDIA_FORMAT_UNSUPPORTED_ERROR = 20100

/**
 * Fehlercode, der auf ein Problem mit der Netzwerk-Konnektivität hinweist.
 */
const val CONNECTION_ERROR = 31100

/**
 * Allgemeiner Netzwerkfehlercode, der für jede Art von Netzwerkproblem verwendet wird, das nicht spezifisch genug ist, um durch einen anderen Code dargestellt zu werden.
 */
const val NETWORK_ERROR = 31000

/**
 * Fehlercode, der auf ein Problem mit der Lebenszeit einer Komponente hinweist.
 */
const val INVALID_LIFECYCLE_ERROR = 32300

/**
 * Fehlercode, der auf einen allgemeinen Plattformfehler hinweist.
 */
const val PLATFORM_ERROR = 32000

/**
 * Fehlercode, der verwendet wird, wenn die maximale Anzahl gleichzeitiger Streams erreicht wurde.
 */
const val MAX_CONCURRENT_STREAMS = 33100

/**
 * Allgemeiner Fehlercode für benutzerbezogene Fehler.
 */
const val USER_ERROR = 33000

/**
 * Fehlercode, der auf Probleme hinweist, die durch Ad-Blocker verursacht werden.
 */
const val ADBLOCKER_ERROR = 34100

/**
 * Fehlercode, der auf ein Konfigurationsproblem des Players hinweist.
 */
const val PLAYER_CONFIG_ERROR = 34000

/**
 * Fehlercode, der verwendet wird, wenn ein erforderliches Player-Element fehlt.
 */
const val MISSING_PLAYERELEMENT_ERROR = 34300

/**
 * Fehlercode, der auf Fehler beim PlayerHandler hinweist.
 */
const val PLAYERHANDLER_ERROR = 34400

/**
 * Fehlercode, der auf Probleme mit der Quelle der Videodatei hinweist.
 */
const val VIDEOSOURCES_ERROR = 34200

/**
 * Fehlercode, der auftritt, wenn eine nicht unterstützte Streaming-Technologie verwendet wird.
 */
const val UNSUPPORTED_STREAM_TECH_ERROR = 32200

/**
 * Fehlercode, der auf ein Problem mit der Decoder-Initialisierung hinweist.
 */
const val DECODER_INITIALIZATION_ERROR = 32400

/**
 * Fehlercode, der verwendet wird, wenn kein Decoder verfügbar ist.
 */
const val DECODER_UNAVAILABLE_ERROR = 32410

/**
 * Fehlercode, der verwendet wird, wenn die Wiedergabe hinter das Live-Fenster zurückgefallen ist.
 */
const val BEHIND_LIVE_WINDOW = 32500

/**
 * Fehlercode, der auf ein grundsätzliches Abhängigkeitsproblem hinweist.
 */
const val DEPENDENCIES_STUS_UNAVAILABLE_ERROR = 41800

/**
 * Fehlercode, der auf ein 4xx-Abhängigkeitsproblem hinweist.
 */
const val DEPENDENCIES_STUS_4XX_ERROR = 42800

/***********************************/
/******** FEHLER BEREICHE **********/
/***********************************/

/**
 * Fehlerbereich für Dependency-Fehler (40000 bis 49999).
 */
val DEPENDENCIES_ERROR_RANGE = 40000..49999
