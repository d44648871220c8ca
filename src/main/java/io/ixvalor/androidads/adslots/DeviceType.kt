package io.ixvalor.androidads.adslots

/**
 * Only two device classes exist, phone and tablet.
 */
enum class DeviceType {
    /**
     * The device is a phone.
     */
    PHONE,
    /**
     * The device is a tablet.
     */
    TABLET
}
