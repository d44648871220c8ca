/*
 * Declares a palette of colors named after the HTML color keywords, each exposed as a Compose
 * Color, plus a lookup by a name string. Implementations decide the actual color values. The
 * companion hands out one shared palette, taken from MutableColorPalette.html and exposed only
 * through this interface type.
 */
package de.obvovan.stern.ui.common.components.htmltext.style

import androidx.compose.ui.graphics.Color

/**
 * Named HTML colors.
 */
interface ColorPalette {
    /**
     * Every property is non-nullable, so each implementation must supply a value for each listed
     * name. Unlike get, these accessors have no way to report a missing color.
     */
    val aliceBlue: Color

    val antiqueWhite: Color

    val aqua: Color

    val aquamarine: Color

    val azure: Color

    val beige: Color

    val bisque: Color

    val black: Color

    val blanchedAlmond: Color

    val blue: Color

    val blueViolet: Color

    val brown: Color

    val burlyWood: Color

    val cadetBlue: Color

    val chartreuse: Color

    val chocolate: Color

    val coral: Color

    val cornflowerBlue: Color

    val cornSilk: Color

    val crimson: Color

    val cyan: Color

    val darkBlue: Color

    val darkCyan: Color

    val darkGoldenrod: Color

    val darkGray: Color

    val darkGreen: Color

    val darkKhaki: Color

    val darkMagenta: Color

    val darkOliveGreen: Color

    val darkOrange: Color

    val darkOrchid: Color

    val darkRed: Color

    val darkSalmon: Color

    val darkSeaGreen: Color

    val darkSlateBlue: Color

    val darkSlateGray: Color

    val darkTurquoise: Color

    val darkViolet: Color

    val deepPink: Color

    val deepSkyBlue: Color

    val dimGray: Color

    val dodgerBlue: Color

    val firebrick: Color

    val floralWhite: Color

    val forestGreen: Color

    val fuchsia: Color

    val gainsboro: Color

    val ghostWhite: Color

    val gold: Color

    val goldenrod: Color

    val gray: Color

    val green: Color

    val greenYellow: Color

    val honeydew: Color

    val hotPink: Color

    val indianRed: Color

    val indigo: Color

    val ivory: Color

    val khaki: Color

    val lavender: Color

    val lavenderBlush: Color

    val lawnGreen: Color

    val lemonChiffon: Color

    val lightBlue: Color

    val lightCoral: Color

    val lightCyan: Color

    val lightGoldenrodYellow: Color

    val lightGray: Color

    val lightGreen: Color

    val lightPink: Color

    val lightSalmon: Color

    val lightSeaGreen: Color

    val lightSkyBlue: Color

    val lightSlateGray: Color

    val lightSteelBlue: Color

    val lightYellow: Color

    val lime: Color

    val limeGreen: Color

    val linen: Color

    val magenta: Color

    val maroon: Color

    val mediumAquamarine: Color

    val mediumBlue: Color

    val mediumOrchid: Color

    val mediumPurple: Color

    val mediumSeaGreen: Color

    val mediumSlateBlue: Color

    val mediumSpringGreen: Color

    val mediumTurquoise: Color

    val mediumVioletRed: Color

    val midnightBlue: Color

    val mintCream: Color

    val mistyRose: Color

    val moccasin: Color

    val navajoWhite: Color

    val navy: Color

    val oldLace: Color

    val olive: Color

    val oliveDrab: Color

    val orange: Color

    val orangeRed: Color

    val orchid: Color

    val paleGoldenrod: Color

    val paleGreen: Color

    val paleTurquoise: Color

    val paleVioletRed: Color

    val papayaWhip: Color

    val peachPuff: Color

    val peru: Color

    val pink: Color

    val plum: Color

    val powderBlue: Color

    val purple: Color

    val red: Color

    val rosyBrown: Color

    val royalBlue: Color

    val saddleBrown: Color

    val salmon: Color

    val sandyBrown: Color

    val seaGreen: Color

    val seashell: Color

    val sienna: Color

    val silver: Color

    val skyBlue: Color

    val slateBlue: Color

    val slateGray: Color

    val snow: Color

    val springGreen: Color

    val steelBlue: Color

    val tan: Color

    val teal: Color

    val thistle: Color

    val tomato: Color

    val turquoise: Color

    val violet: Color

    val wheat: Color

    val white: Color

    val whiteSmoke: Color

    val yellow: Color

    val yellowGreen: Color

    /**
     * Looks up a color by its name string. The nullable result lets an unknown name yield null
     * instead of failing, so callers that read color names from markup must handle null, for
     * example by falling back to a default. Whether matching ignores case depends on the
     * implementation.
     */
    operator fun get(colorName: String): Color?

    companion object {
        // Read once when the companion is initialized, so every access to html returns this same
        // instance rather than a new palette.
        private val htmlPalette = MutableColorPalette.html

        // The suppression keeps html public even though the inspection would make it private. The
        // getter only returns the stored palette as the interface type, so callers reach just the
        // members declared here.
        @Suppress("MemberVisibilityCanBePrivate")
        val html: ColorPalette
            get() = htmlPalette
    }
}
