/*
 * Implementers expose one background colour, typed as a plain Int.
 */
package de.obvovan.stern.ui.common.navigation

interface Customizable {

    val backgroundColor: Int

}
