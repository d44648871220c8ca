/*
 * Classifies the running device once, at construction, into a DeviceType with a SubType, and
 * answers platform queries from Build. The init block tries three checks in order and the first
 * match wins: the Fire TV system feature, then TV UI mode or an Android TV emulator, then the
 * screen_type string resource. The is* and getTransformScope helpers only read the stored type, so
 * nothing is detected again later. SubType lives on the enum constants themselves, so it is shared
 * by every instance in the process.
 */
package de.cyletra.vp2gen.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import de.cyletra.vp2gen.R
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import java.util.Locale

@SuppressWarnings("TooManyFunctions")
internal class DeviceDetection(private val context: Context) : PlayerCoreContextAwareKoinComponent {

    /**
     * Set by init, but the public setter lets callers override it, and every is* check follows the
     * new value.
     */
    var type: DeviceType = DeviceType.UNKNOWN

    init {
        type = DeviceType.UNKNOWN

        // Fire TV is checked first, so a Fire TV that also reports TV UI mode stays FIRE_TV and
        // never reaches the Android TV branch.
        if (context.packageManager.hasSystemFeature(AMAZON_FEATURE_FIRE_TV)) {
            type = DeviceType.FIRE_TV
            type.subType = getFireDeviceSubType()
        }

        val isTvMode = isTvMode() || isATVEmulator()
        if (type == DeviceType.UNKNOWN && !isFireTV() && isTvMode) {
            type = DeviceType.ANDROID_TV
            type.subType = getAndroidTvSubTypes()
        }

        // fall back to the screen type resource qualifier
        if (type == DeviceType.UNKNOWN) {
            // getDeviceType maps the resource value, which depends on the configuration qualifiers
            // of the app resources; any unrecognised value becomes a phone.
            val screenType = context.getString(R.string.screen_type)
            type = getDeviceType(screenType)
        }
    }

    fun getAndroidOSVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getAndroidVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    fun getBuildModel(): String {
        return Build.MODEL
    }

    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    fun getReadableName(): String {
        var name = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        // The check is case-sensitive. MODEL "X100" with MANUFACTURER "Acme" gives "ACME X100",
        // while MODEL "Acme X100" is returned unchanged.
        if (name.contains(manufacturer)) {
            return name
        }

        name = "${manufacturer.uppercase(Locale.getDefault())} $name"
        return name
    }

    /**
     * Fire TV is tested before isTV, which also covers FIRE_TV, so "androidtv" is returned only
     * for ANDROID_TV.
     */
    fun getTransformScope() = when {
        isFireTV() -> "fire"
        isTV() -> "androidtv"
        else -> "android"
    }

    fun isAndroidTv() = type == DeviceType.ANDROID_TV

    fun isFireTV() = type == DeviceType.FIRE_TV

    /**
     * @return true if the device brand is MagentaTV
     */
    fun isMagenta() = MAGENTA_TV_BRAND.equals(Build.BRAND, ignoreCase = true)

    fun isMagentaTv(): Boolean {
        return isAndroidTv() && (type.subType == SubType.MAGENTA_TV_BOX || type.subType == SubType.MAGENTA_TV_STICK)
    }

    fun isMagentaTvBox(): Boolean {
        return isAndroidTv() && type.subType == SubType.MAGENTA_TV_BOX
    }

    fun isMagentaTvStick(): Boolean {
        return isAndroidTv() && type.subType == SubType.MAGENTA_TV_STICK
    }

    fun isPhone() = type == DeviceType.MOBILE_DEVICE && type.subType == SubType.PHONE

    fun isTV() = isAndroidTv() || type == DeviceType.FIRE_TV

    fun isTablet() = type == DeviceType.MOBILE_DEVICE && type.subType == SubType.TABLET

    private fun getDeviceType(screenType: String): DeviceType {
        // Each branch changes the shared MOBILE_DEVICE constant through apply, and
        // small_tablet_portrait counts as a phone. "television" does not assign subType, so it
        // keeps whatever value that constant already holds.
        return when (screenType) {
            "small_phone", "big_phone", "small_tablet_portrait" -> {
                DeviceType.MOBILE_DEVICE.apply { subType = SubType.PHONE }
            }
            "big_tablet_portrait", "small_tablet_landscape", "big_tablet_landscape" -> {
                DeviceType.MOBILE_DEVICE.apply { subType = SubType.TABLET }
            }
            "television" -> DeviceType.ANDROID_TV
            else -> DeviceType.MOBILE_DEVICE.apply { subType = SubType.PHONE }
        }
    }

    private fun getFireDeviceSubType(): SubType {
        // Build.MODEL must equal a companion code exactly. Any other Fire TV model stays FIRE_TV
        // with subtype UNKNOWN.
        return when (Build.MODEL) {
            FIRE_TV_STICK_1GEN -> SubType.FIRE_TV_STICK_1GEN
            FIRE_TV_BOX_1GEN -> SubType.FIRE_TV_BOX_1GEN
            FIRE_TV_STICK_2GEN -> SubType.FIRE_TV_STICK_2GEN
            FIRE_TV_STICK_3GEN -> SubType.FIRE_TV_STICK_3GEN
            FIRE_TV_STICK_4K_MAX_1GEN -> SubType.FIRE_TV_STICK_4K_MAX_1GEN
            FIRE_TV_STICK_4K -> SubType.FIRE_TV_STICK_4K
            FIRE_TV_STICK_LITE_1GEN -> SubType.FIRE_TV_STICK_LITE_1GEN
            FIRE_TV_3GEN -> SubType.FIRE_TV_3GEN
            else -> SubType.UNKNOWN
        }
    }

    private fun getAndroidTvSubTypes(): SubType {
        // The brand match ignores case. A Magenta device whose model is not in
        // MAGENTA_TV_STICK_MODELS is treated as a box.
        return if (isMagenta()) {
            if (Build.MODEL in MAGENTA_TV_STICK_MODELS) {
                SubType.MAGENTA_TV_STICK
            } else {
                SubType.MAGENTA_TV_BOX
            }
        } else {
            SubType.UNKNOWN
        }
    }

    private fun isATVEmulator(): Boolean = isEmulator() && Build.PRODUCT.contains("atv")

    private fun isEmulator(): Boolean = Build.PRODUCT.contains("sdk_google")

    private fun isTvMode(): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    enum class DeviceType {
        UNKNOWN, MOBILE_DEVICE, ANDROID_TV, FIRE_TV;

        /**
         * State on an enum constant is process-wide, so assigning subType on one DeviceType
         * changes it for all code holding that constant.
         */
        var subType = SubType.UNKNOWN

        /**
         * Fire TV maps to "firetv" here but to "fire" in getTransformScope. UNKNOWN and
         * MOBILE_DEVICE both become "android".
         */
        fun toDeviceTypeString(): String {
            return when (this) {
                FIRE_TV -> "firetv"
                ANDROID_TV -> "androidtv"
                else -> "android"
            }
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

    companion object {

        /**
         * System feature that identifies Amazon Fire TV devices.
         */
        const val AMAZON_FEATURE_FIRE_TV = "amazon.hardware.fire_tv"
        /**
         * Codes are compared with Build.MODEL by exact equality, so one code being a prefix of
         * another, as with AFTSS and AFTSSS, causes no overlap.
         */
        const val FIRE_TV_STICK_1GEN = "AFTM"
        const val FIRE_TV_STICK_2GEN = "AFTT"
        const val FIRE_TV_BOX_1GEN = "AFTB"
        const val FIRE_TV_STICK_3GEN = "AFTSSS"
        const val FIRE_TV_STICK_LITE_1GEN = "AFTSS"
        const val FIRE_TV_3GEN = "AFTN"
        const val FIRE_TV_STICK_4K_MAX_1GEN = "AFTKA"
        const val FIRE_TV_STICK_4K = "AFTMM"

        const val MAGENTA_TV_BRAND = "MagentaTV"

        val MAGENTA_TV_STICK_MODELS = arrayOf("OTT-G1", "DV6067Y-T")
    }
}
