/*
 * Builds a JSONObject describing one ad, filling every key in the constructor so a new instance
 * needs no further calls. Plain keys hold the raw arguments. Each nol_c key holds its fixed prefix
 * followed by one argument; for example, type "mid" gives nol_c4 "p4,mid" and nol_c17 "p17,mid".
 */
package de.cyletra.player.nielsen.model

import de.cyletra.player.nielsen.util.AD_ASSET_ID_KEY
import de.cyletra.player.nielsen.util.AD_TITLE_KEY
import de.cyletra.player.nielsen.util.AD_TYPE_KEY
import de.cyletra.player.nielsen.util.LENGTH_KEY
import de.cyletra.player.nielsen.util.NOLC10_KEY
import de.cyletra.player.nielsen.util.NOLC10_KEY_PREFIX
import de.cyletra.player.nielsen.util.NOLC11_KEY
import de.cyletra.player.nielsen.util.NOLC11_KEY_PREFIX
import de.cyletra.player.nielsen.util.NOLC12_KEY
import de.cyletra.player.nielsen.util.NOLC12_KEY_PREFIX
import de.cyletra.player.nielsen.util.NOLC17_KEY
import de.cyletra.player.nielsen.util.NOLC17_KEY_PREFIX
import de.cyletra.player.nielsen.util.NOLC1_KEY
import de.cyletra.player.nielsen.util.NOLC1_KEY_PREFIX
import de.cyletra.player.nielsen.util.NOLC4_KEY
import de.cyletra.player.nielsen.util.NOLC4_KEY_PREFIX
import de.cyletra.player.nielsen.util.NOLC8_KEY
import de.cyletra.player.nielsen.util.NOLC8_KEY_PREFIX
import org.json.JSONObject

class NielsenAdJSONObject(
    type: String,
    assetId: String,
    length: Int,
    universalAdId: String?,
    publisherId: String
) : JSONObject() {
    init {
        put(AD_TYPE_KEY, type)
        put(AD_ASSET_ID_KEY, assetId)
        // The title takes the assetId, so title and assetid always carry the same text.
        put(AD_TITLE_KEY, assetId)
        // Length is stored as a JSON number, not as a string.
        put(LENGTH_KEY, length)
        // A null universalAdId is concatenated as the text null, giving "p1,null".
        put(NOLC1_KEY, NOLC1_KEY_PREFIX + universalAdId)
        put(NOLC4_KEY, NOLC4_KEY_PREFIX + type)
        // Only the prefix is stored, so this value is "p8," for every ad.
        put(NOLC8_KEY, NOLC8_KEY_PREFIX)
        put(NOLC10_KEY, NOLC10_KEY_PREFIX + publisherId)
        put(NOLC11_KEY, NOLC11_KEY_PREFIX + assetId)
        put(NOLC12_KEY, NOLC12_KEY_PREFIX + "Werbung") // TODO: Not sure if we should set the word werbung statically here
        put(NOLC17_KEY, NOLC17_KEY_PREFIX + type)
    }
}
