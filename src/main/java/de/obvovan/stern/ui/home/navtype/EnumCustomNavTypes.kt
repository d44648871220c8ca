/*
 * Exposes one shared enum navigation type for ContentScreenType, so destinations read and write
 * that enum argument through it.
 */
package de.obvovan.stern.ui.home.navtype

import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType
import de.obvovan.stern.ui.home.ContentScreenType

val contentScreenTypeEnumNavType: DestinationsEnumNavType<ContentScreenType>
    get() = contentScreenTypeNavType

private val contentScreenTypeNavType = DestinationsEnumNavType(ContentScreenType::class.java)
