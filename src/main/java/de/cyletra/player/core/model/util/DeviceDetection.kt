/*
 * Classifies the device once, in init, as Fire TV, Android TV or mobile, with a finer sub type
 * such as a Fire TV model, a Magenta TV box or stick, a tablet or a phone. Checks run in order:
 * the Fire TV system feature, then TV UI mode or a TV emulator build, then the screen_type
 * resource as a fallback. Query methods and scope strings read only type, its subType and Build
 * fields. subType is stored on the enum constant, so all instances in a process share it.
 */
package de.cyletra.player.core.model.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import de.cyletra.player.core.model.R
import java.util.Locale

class DeviceDetection(private val context: Context) {

    /**
     * Starts as UNKNOWN, but init always replaces it, because the fallback step returns a mobile
     * or TV type for any screen_type value.
     */
    var type: DeviceType = DeviceType.UNKNOWN

    init {
        val hasAmazonFeatureFireTv =
            context.packageManager.hasSystemFeature(AMAZON_FEATURE_FIRE_TV)

        if (hasAmazonFeatureFireTv) {
            type = DeviceType.FIRE_TV
            type.subType = getFireDeviceSubType()
        }

        val isTV: Boolean = isTvMode() || isATVEmulator()

        // Runs only when the Fire TV feature is absent, so a Fire TV in TV mode keeps FIRE_TV and
        // its model sub type.
        if (type == DeviceType.UNKNOWN && !hasAmazonFeatureFireTv && isTV) {
            type = DeviceType.ANDROID_TV
            type.subType = getAndroidTvSubTypes()
        }

        if (type == DeviceType.UNKNOWN) {
            type = getDeviceType(context.getString(R.string.screen_type))
        }
    }

    private fun getAndroidTvSubTypes(): SubType {
        return when {
            // A brand match alone decides Magenta; the model list then splits stick from box, so
            // an unlisted Magenta model counts as a box.
            isMagenta() -> if (MAGENTA_TV_STICK_MODELS.contains(buildModel)) {
                SubType.MAGENTA_TV_STICK
            } else {
                SubType.MAGENTA_TV_BOX
            }
            else -> SubType.UNKNOWN
        }
    }

    /**
     * Writes type as a side effect and also returns it. A small tablet in portrait counts as a
     * phone, and null or any unlisted value also falls to phone; "television" sets no subType, so
     * ANDROID_TV keeps whatever its constant already holds.
     */
    private fun getDeviceType(screenType: String?): DeviceType {
        when (screenType) {
            "television" -> {
                type = DeviceType.ANDROID_TV
            }
            "big_tablet_landscape" -> {
                type = DeviceType.MOBILE_DEVICE.apply { subType = SubType.TABLET }
            }
            "big_tablet_portrait" -> {
                type = DeviceType.MOBILE_DEVICE.apply { subType = SubType.TABLET }
            }
            "small_tablet_landscape" -> {
                type = DeviceType.MOBILE_DEVICE.apply { subType = SubType.TABLET }
            }
            "small_tablet_portrait" -> {
                type = DeviceType.MOBILE_DEVICE.apply { subType = SubType.PHONE }
            }
            "big_phone" -> {
                type = DeviceType.MOBILE_DEVICE.apply { subType = SubType.PHONE }
            }
            "small_phone" -> {
                type = DeviceType.MOBILE_DEVICE.apply { subType = SubType.PHONE }
            }
            else -> type = DeviceType.MOBILE_DEVICE.apply { subType = SubType.PHONE }
        }
        return type
    }

    val manufacturer: String get() = Build.MANUFACTURER
    val buildModel: String get() = Build.MODEL
    val androidOSVersion: String get() = Build.VERSION.RELEASE
    val androidVersion: Int get() = Build.VERSION.SDK_INT

    val readableName
        get(): String {
            val manufacturer = manufacturer
            val model = buildModel
            // The prefix check is case sensitive: manufacturer "abc" with model "abc 5" yields
            // "abc 5", while model "Q5" yields "ABC Q5".
            return if (model.startsWith(manufacturer)) {
                model
            } else {
                manufacturer.uppercase(Locale.getDefault()).plus(" ").plus(model)
            }
        }

    /**
     * Unlike toDeviceTypeString, Fire TV maps to "fire" here rather than "firetv".
     */
    val transformScope get(): String = when {
        isFireTV() -> "fire"
        isTV() -> "androidtv"
        else -> "android"
    }

    fun isAndroidTv(): Boolean = type == DeviceType.ANDROID_TV

    fun isFireTV(): Boolean = type == DeviceType.FIRE_TV

    fun isTV(): Boolean {
        return if (isAndroidTv() || type == DeviceType.FIRE_TV) {
            true
        } else {
            false
        }
    }

    /**
     * Compares the brand ignoring case, independent of the detected type.
     */
    fun isMagenta(): Boolean = MAGENTA_TV_BRAND.equals(Build.BRAND, true)

    /**
     * Magenta sub types are only set on the Android TV path, so both checks also require
     * ANDROID_TV.
     */
    fun isMagentaTvBox(): Boolean = isAndroidTv() && type.subType == SubType.MAGENTA_TV_BOX

    fun isMagentaTvStick(): Boolean = isAndroidTv() && type.subType == SubType.MAGENTA_TV_STICK

    fun isMagentaTv(): Boolean = isMagentaTvBox() || isMagentaTvStick()

    fun isPhone() = type == DeviceType.MOBILE_DEVICE && type.subType == SubType.PHONE

    fun isTablet() = type == DeviceType.MOBILE_DEVICE && type.subType == SubType.TABLET

    private fun isTvMode(): Boolean {
        val uiModeManager: UiModeManager = context.getSystemService(
            Context.UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    private fun isEmulator(): Boolean {
        return Build.PRODUCT.contains("sdk_google")
    }

    private fun isATVEmulator(): Boolean {
        // Needs both markers: a Google SDK emulator product whose name also contains "atv".
        return isEmulator() && Build.PRODUCT.contains("atv")
    }

    private fun getFireDeviceSubType(): SubType {
        // Models must match exactly, so "AFTSS" and "AFTSSS" stay distinct; any other model gets
        // UNKNOWN while type stays FIRE_TV.
        return when (Build.MODEL) {
            FIRE_TV_BOX_1GEN -> SubType.FIRE_TV_BOX_1GEN
            FIRE_TV_STICK_1GEN -> SubType.FIRE_TV_STICK_1GEN
            FIRE_TV_STICK_2GEN -> SubType.FIRE_TV_STICK_2GEN
            FIRE_TV_STICK_3GEN -> SubType.FIRE_TV_STICK_3GEN
            FIRE_TV_STICK_4K -> SubType.FIRE_TV_STICK_4K
            FIRE_TV_3GEN -> SubType.FIRE_TV_3GEN
            FIRE_TV_STICK_4K_MAX_1GEN -> SubType.FIRE_TV_STICK_4K_MAX_1GEN
            FIRE_TV_STICK_LITE_1GEN -> SubType.FIRE_TV_STICK_LITE_1GEN
            else -> SubType.UNKNOWN
        }
    }

    enum class SubType {
        UNKNOWN,
        FIRE_TV_STICK_1GEN,
        FIRE_TV_BOX_1GEN,
        FIRE_TV_STICK_2GEN,
        FIRE_TV_STICK_3GEN,
        FIRE_TV_STICK_4K_MAX_1GEN,
        FIRE_TV_STICK_LITE_1GEN,
        FIRE_TV_3GEN,
        TABLET,
        PHONE,
        FIRE_TV_STICK_4K,
        MAGENTA_TV_BOX,
        MAGENTA_TV_STICK
    }

    enum class DeviceType {
        UNKNOWN, MOBILE_DEVICE, ANDROID_TV, FIRE_TV;

        var subType: SubType = SubType.UNKNOWN

        /**
         * UNKNOWN, which init never leaves in place, also yields "android".
         */
        fun toDeviceTypeString(): String {
            return when (this) {
                MOBILE_DEVICE -> "android"
                ANDROID_TV -> "androidtv"
                FIRE_TV -> "firetv"
                else -> "android"
            }
        }
    }

    companion object {
        const val AMAZON_FEATURE_FIRE_TV = "amazon.hardware.fire_tv"

        const val FIRE_TV_STICK_1GEN = "AFTM"
        const val FIRE_TV_3GEN = "AFTN"
        const val FIRE_TV_BOX_1GEN = "AFTB"
        const val FIRE_TV_STICK_2GEN = "AFTT"
        const val FIRE_TV_STICK_3GEN = "AFTSSS"
        const val FIRE_TV_STICK_4K = "AFTMM"
        const val FIRE_TV_STICK_4K_MAX_1GEN = "AFTKA"
        const val FIRE_TV_STICK_LITE_1GEN = "AFTSS"

        const val MAGENTA_TV_BRAND = "MagentaTV"

        val MAGENTA_TV_STICK_MODELS = arrayOf("OTT-G1", "DV6067Y-T")
    }
}
