/*
 * Supplies a Compose Destinations nav type so ContentScreenType enum values can be passed as
 * navigation arguments.
 */
package de.obvovan.stern.ui.discover.navtype

import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType
import de.obvovan.stern.ui.home.ContentScreenType

val contentScreenTypeEnumNavType: DestinationsEnumNavType<ContentScreenType> = DestinationsEnumNavType(
    ContentScreenType::class.java
)
