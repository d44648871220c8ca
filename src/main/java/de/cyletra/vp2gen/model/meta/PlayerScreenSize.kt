/*
 * Holds a screen's width and height in pixels as an immutable value with equality by both fields.
 */
package de.cyletra.vp2gen.model.meta

data class PlayerScreenSize(val widthPixels: Int, val heightPixels: Int)
