/*
 * Load outcome of a banner ad slot: not yet loaded, filled, or empty.
 */
package de.obvovan.stern.ui.common.ixvaLor

enum class AdLoadState { NotLoaded, Loaded, Empty }
