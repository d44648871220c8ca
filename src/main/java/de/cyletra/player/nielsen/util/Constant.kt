/*
 * Holds the JSON key names shared by the Nielsen model objects, visible only inside the module. A
 * nol_c key that has a matching KEY_PREFIX constant is written as that prefix plus a value, as
 * NielsenAdJSONObject does for nol_c11, where assetId "A1" becomes "p11,A1".
 */
package de.cyletra.player.nielsen.util

internal const val CHANNEL_NAME_KEY = "channelName"
/**
 * Keys of the configuration object: app id, name, version, sfcode and the debug flag.
 */
internal const val APP_ID_KEY = "appid"
internal const val APP_NAME_KEY = "appname"
internal const val APP_VERSION_KEY = "appversion"
internal const val SF_CODE_KEY = "sfcode"
internal const val NOL_DEV_DEBUG_KEY = "nol_devDebug"

/**
 * Keys for the plain ad fields that NielsenAdJSONObject fills.
 */
internal const val AD_TYPE_KEY = "type"
internal const val AD_ASSET_ID_KEY = "assetid"
internal const val AD_TITLE_KEY = "title"
internal const val LENGTH_KEY = "length"

internal const val NOLC0_KEY = "nol_c0"
internal const val NOLC1_KEY = "nol_c1"
internal const val NOLC1_KEY_PREFIX = "p1,"

internal const val NOLC2_KEY = "nol_c2"
internal const val NOLC4_KEY = "nol_c4"
internal const val NOLC4_KEY_PREFIX = "p4,"

internal const val NOLC7_KEY = "nol_c7"
internal const val NOLC8_KEY = "nol_c8"
internal const val NOLC8_KEY_PREFIX = "p8,"

internal const val NOLC9_KEY = "nol_c9"
internal const val NOLC10_KEY = "nol_c10"
internal const val NOLC10_KEY_PREFIX = "p10,"

internal const val NOLC11_KEY = "nol_c11"
internal const val NOLC11_KEY_PREFIX = "p11,"

internal const val NOLC12_KEY = "nol_c12"
internal const val NOLC12_KEY_PREFIX = "p12,"

internal const val NOLC15_KEY = "nol_c15"
internal const val NOLC16_KEY = "nol_c16"

internal const val NOLC17_KEY = "nol_c17"
internal const val NOLC17_KEY_PREFIX = "p17,"

internal const val NOLC18_KEY = "nol_c18"
internal const val NOLC20_KEY = "nol_c20"
