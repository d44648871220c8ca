/*
 * Collects the login and DPV reset destinations, each in a screen and a dialog form, into one list
 * so they can be registered together.
 */
package de.obvovan.stern.ui.login

import de.obvovan.stern.ui.login.destinations.LoginDialogScreenDestination
import de.obvovan.stern.ui.login.destinations.LoginScreenDestination
import de.obvovan.stern.ui.login.destinations.LoginTypedDestination
import de.obvovan.stern.ui.login.destinations.ResetDPVDialogScreenDestination
import de.obvovan.stern.ui.login.destinations.ResetDPVScreenDestination

public val loginDestinations: List<LoginTypedDestination<*>> =
  listOf(LoginDialogScreenDestination,LoginScreenDestination,ResetDPVDialogScreenDestination,ResetDPVScreenDestination)
