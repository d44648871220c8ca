/*
 * Marks home destinations that take no arguments and navigate directly.
 */
package de.obvovan.stern.ui.home.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

sealed interface HomeDirectionDestination : HomeTypedDestination<Unit>,
    DirectionDestinationSpec {

}
