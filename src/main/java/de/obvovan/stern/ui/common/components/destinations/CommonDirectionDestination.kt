/*
 * Marks destinations with no navigation arguments by fixing the typed destination's argument type
 * to Unit and adding the library's direction spec.
 */
package de.obvovan.stern.ui.common.components.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

@Suppress("FoldInitializerAndIfToElvis")
interface CommonDirectionDestination: CommonTypedDestination<Unit>, DirectionDestinationSpec
