package de.cyletra.player.nielsen.model

import android.content.Context
import de.cyletra.player.nielsen.util.APP_ID_KEY
import de.cyletra.player.nielsen.util.APP_NAME_KEY
import de.cyletra.player.nielsen.util.APP_VERSION_KEY
import de.cyletra.player.nielsen.util.NOL_DEV_DEBUG_KEY
import de.cyletra.player.nielsen.util.SF_CODE_KEY
import de.cyletra.vp2gen.util.VideoPlayerUtils
import org.json.JSONObject

class NielsenConfigJSONObject(val context: Context, licenseKey: String) : JSONObject() {


    /**
     * sfcode always gets the production value and nol_devDebug always gets an empty string.
     */
    init {
        put(APP_ID_KEY, licenseKey)
        // The app name and version are both looked up for this app's own package.
        put(APP_NAME_KEY, VideoPlayerUtils.getAppName(context, context.packageName))
        put(APP_VERSION_KEY, VideoPlayerUtils.getAppVersionName(context, context.packageName))

        // TODO: Consider setting sfCode depending on a config value
        put(SF_CODE_KEY, NIELSEN_SF_CODE_PRODUCTION)

        // TODO: Consider setting debug mode depending on a config value
        put(NOL_DEV_DEBUG_KEY, "") // TODO: Try out setting value to NIELSEN_NOL_DEV_DEBUG
    }

    companion object {
        /**
         * This value is the one written to sfcode.
         */
        const val NIELSEN_SF_CODE_PRODUCTION = "eu"
        const val NIELSEN_SF_CODE_DEBUG = "eu-uat"
        const val NIELSEN_NOL_DEV_DEBUG = "DEBUG"
    }

    /**
     * Holds no state; build only forwards its arguments to the constructor.
     */
    class Builder() {
        fun build(context: Context, licenseKey: String): NielsenConfigJSONObject {
            return NielsenConfigJSONObject(context, licenseKey)
        }
    }
}
