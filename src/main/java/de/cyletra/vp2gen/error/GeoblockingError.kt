/*
 * Geoblocking errors as singletons with codes from 92000 to 92800 in steps of 100. They all pass
 * the same string resource to CoreErrorCode, so only the numeric code tells them apart.
 */
package de.cyletra.vp2gen.error

import de.cyletra.vp2gen.R

sealed class GeoblockingError(override val errorCode: Int) :
    CoreErrorCode(
        errorCode,
        R.string.foundation_player_error_foundation_geoblocking_stream
    ) {

    data object General : GeoblockingError(92000)
    data object LocateCountryFailed : GeoblockingError(92100)
    data object Geoblocked : GeoblockingError(92200)
    data object AnonymousUser : GeoblockingError(92300)
    data object BadRequest : GeoblockingError(92400)
    data object InvalidToken : GeoblockingError(92500)
    data object NoPermission : GeoblockingError(92600)
    data object StationNotFound : GeoblockingError(92700)
    data object NoLiveSportPermission : GeoblockingError(92800)
}
