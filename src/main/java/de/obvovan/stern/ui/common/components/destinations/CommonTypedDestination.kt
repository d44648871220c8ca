/*
 * Common base type for app destinations with argument type T, adding nothing to the library's
 * DestinationSpec.
 */
package de.obvovan.stern.ui.common.components.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface CommonTypedDestination<T> : DestinationSpec<T>
