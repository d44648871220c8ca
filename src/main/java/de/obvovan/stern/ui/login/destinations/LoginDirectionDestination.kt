/*
 * Login destinations without arguments, each usable directly as a Direction.
 */
package de.obvovan.stern.ui.login.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

sealed interface LoginDirectionDestination : LoginTypedDestination<Unit>, DirectionDestinationSpec
