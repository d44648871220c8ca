/*
 * Sealed root for login destinations, each typed by its argument class.
 */
package de.obvovan.stern.ui.login.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

sealed interface LoginTypedDestination<T : Any> : DestinationSpec<T>
