/*
 * Sealed root type for home destinations, parameterized by their navigation argument type.
 */
package de.obvovan.stern.ui.home.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

sealed interface HomeTypedDestination<T> : DestinationSpec<T>
