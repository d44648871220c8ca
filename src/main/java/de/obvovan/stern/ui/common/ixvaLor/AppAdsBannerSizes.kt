package de.obvovan.stern.ui.common.ixvaLor

import de.obvovan.stern.ui.common.window.WindowSizeInfo
import de.obvovan.stern.ui.common.window.WindowType
import io.ixvalor.androidads.adslots.DeviceType

/**
 * The banner sizes an app window asks for: phone sizes in a Compact window, tablet sizes otherwise.
 */
class AppAdsBannerSizes(windowSize: WindowSizeInfo) {
    val deviceType: DeviceType =
        if (windowSize.widthInfo == WindowType.Compact) DeviceType.PHONE else DeviceType.TABLET
}
