/*
 * Holds shared constants: a default quality bitrate, the production and pre-production generator
 * endpoints, and the keys and value strings used for DRM security levels and HDCP levels.
 */
package de.cyletra.player.core.internal.util

internal const val DEFAULT_QUALITY_BITRATE = 1_500_000

internal const val SUI_GENERATOR_URL_PROD = "https://de-config.sensic.net/suigenerator"
internal const val SUI_GENERATOR_URL_PRE_PROD = "https://de-config-preproduction.sensic.net/suigenerator"

/**
 * Levels one and three are the known values, and -1 marks a level that could not be determined.
 */
internal const val SECURITY_LEVEL_ONE = 1
internal const val SECURITY_LEVEL_THREE = 3
internal const val SECURITY_LEVEL_UNKNOWN = -1
internal const val SECURITY_LEVEL_PROPERTY_STRING = "securityLevel"
/**
 * "maxHdcpLevel" and "hdcpLevel" are property keys, and the HDCP_* strings below are the values
 * compared against them.
 */
internal const val MAX_HDCP_LEVEL = "maxHdcpLevel"
internal const val HDCP_NO_DIGITAL_OUTPUT = "Disconnected"
internal const val HDCP_UNPROTECTED = "Unprotected"
internal const val HDCP_NONE = "None"
internal const val HDCP_V1 = " HDCP-1"
internal const val HDCP_V2 = " HDCP-2"
internal const val HDCP_V2_1 = "HDCP-2.1"
internal const val HDCP_V2_2 = "HDCP-2.2"
internal const val HDCP_V2_3 = "HDCP-2.3"
internal const val HDCP_LEVEL_UNKNOWN = "Unknown"
internal const val HDCP_LEVEL = "hdcpLevel"
