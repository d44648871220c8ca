/*
 * Maps the CSS named colours to Compose Color values and resolves a name string to one of them.
 * Each colour is a property overriding ColorPalette with a fixed literal, and byName lists every
 * property again under its lowercased name. get lowercases its argument and reads byName,
 * returning null for any string that is not a key, such as a hex code, an rgb() value or a
 * misspelling. The map is built lazily on the first lookup, and the companion gives one shared
 * instance as html.
 */
package de.obvovan.stern.ui.common.components.htmltext.style

import androidx.compose.ui.graphics.Color

/**
 * The named HTML (CSS) colours behind ColorPalette.html; get looks a name up case-insensitively.
 */
class MutableColorPalette : ColorPalette {
    /**
     * Each literal is an ARGB value for Color(Long), and every literal in this class starts with
     * FF as its alpha byte, so all these colours are fully opaque.
     */
    override val aliceBlue: Color = Color(0xFFF0F8FF)
    override val antiqueWhite: Color = Color(0xFFFAEBD7)
    override val aqua: Color = Color(0xFF00FFFF)
    override val aquamarine: Color = Color(0xFF7FFFD4)
    override val azure: Color = Color(0xFFF0FFFF)
    override val beige: Color = Color(0xFFF5F5DC)
    override val bisque: Color = Color(0xFFFFE4C4)
    override val black: Color = Color(0xFF000000)
    override val blanchedAlmond: Color = Color(0xFFFFEBCD)
    override val blue: Color = Color(0xFF0000FF)
    override val blueViolet: Color = Color(0xFF8A2BE2)
    override val brown: Color = Color(0xFFA52A2A)
    /**
     * The camel-case property name differs from its key: byName holds it as "burlywood", and
     * because get lowercases its input, "BurlyWood" and "burlywood" both find it.
     */
    override val burlyWood: Color = Color(0xFFDEB887)
    override val cadetBlue: Color = Color(0xFF5F9EA0)
    override val chartreuse: Color = Color(0xFF7FFF00)
    override val chocolate: Color = Color(0xFFD2691E)
    override val coral: Color = Color(0xFFFF7F50)
    override val cornflowerBlue: Color = Color(0xFF6495ED)
    /**
     * Its key is "cornsilk", all lower case like every key; a name written with a space or hyphen,
     * such as "corn-silk", is not found, since get neither trims nor joins words.
     */
    override val cornSilk: Color = Color(0xFFFFF8DC)
    override val crimson: Color = Color(0xFFDC143C)
    /**
     * Holds the same value as aqua, so "aqua" and "cyan" are two keys in byName that return equal
     * colours.
     */
    override val cyan: Color = Color(0xFF00FFFF)
    override val darkBlue: Color = Color(0xFF00008B)
    override val darkCyan: Color = Color(0xFF008B8B)
    override val darkGoldenrod: Color = Color(0xFFB8860B)
    override val darkGray: Color = Color(0xFFA9A9A9)
    override val darkGreen: Color = Color(0xFF006400)
    override val darkKhaki: Color = Color(0xFFBDB76B)
    override val darkMagenta: Color = Color(0xFF8B008B)
    override val darkOliveGreen: Color = Color(0xFF556B2F)
    override val darkOrange: Color = Color(0xFFFF8C00)
    override val darkOrchid: Color = Color(0xFF9932CC)
    override val darkRed: Color = Color(0xFF8B0000)
    override val darkSalmon: Color = Color(0xFFE9967A)
    override val darkSeaGreen: Color = Color(0xFF8FBC8F)
    override val darkSlateBlue: Color = Color(0xFF483D8B)
    override val darkSlateGray: Color = Color(0xFF2F4F4F)
    override val darkTurquoise: Color = Color(0xFF00CED1)
    override val darkViolet: Color = Color(0xFF9400D3)
    override val deepPink: Color = Color(0xFFFF1493)
    override val deepSkyBlue: Color = Color(0xFF00BFFF)
    override val dimGray: Color = Color(0xFF696969)
    override val dodgerBlue: Color = Color(0xFF1E90FF)
    override val firebrick: Color = Color(0xFFB22222)
    override val floralWhite: Color = Color(0xFFFFFAF0)
    override val forestGreen: Color = Color(0xFF228B22)
    override val fuchsia: Color = Color(0xFFFF00FF)
    override val gainsboro: Color = Color(0xFFDCDCDC)
    override val ghostWhite: Color = Color(0xFFF8F8FF)
    override val gold: Color = Color(0xFFFFD700)
    override val goldenrod: Color = Color(0xFFDAA520)
    /**
     * Only the "gray" spelling is a key, here and in every other gray name, so "grey", "darkgrey"
     * or "slategrey" return null from get.
     */
    override val gray: Color = Color(0xFF808080)
    override val green: Color = Color(0xFF008000)
    override val greenYellow: Color = Color(0xFFADFF2F)
    override val honeydew: Color = Color(0xFFF0FFF0)
    override val hotPink: Color = Color(0xFFFF69B4)
    override val indianRed: Color = Color(0xFFCD5C5C)
    override val indigo: Color = Color(0xFF4B0082)
    override val ivory: Color = Color(0xFFFFFFF0)
    override val khaki: Color = Color(0xFFF0E68C)
    override val lavender: Color = Color(0xFFE6E6FA)
    override val lavenderBlush: Color = Color(0xFFFFF0F5)
    override val lawnGreen: Color = Color(0xFF7CFC00)
    override val lemonChiffon: Color = Color(0xFFFFFACD)
    override val lightBlue: Color = Color(0xFFADD8E6)
    override val lightCoral: Color = Color(0xFFF08080)
    override val lightCyan: Color = Color(0xFFE0FFFF)
    /**
     * Its key, "lightgoldenrodyellow", is matched whole; a shortened form such as "lightgoldenrod"
     * is not a key and gives null.
     */
    override val lightGoldenrodYellow: Color = Color(0xFFFAFAD2)
    override val lightGray: Color = Color(0xFFD3D3D3)
    override val lightGreen: Color = Color(0xFF90EE90)
    override val lightPink: Color = Color(0xFFFFB6C1)
    override val lightSalmon: Color = Color(0xFFFFA07A)
    override val lightSeaGreen: Color = Color(0xFF20B2AA)
    override val lightSkyBlue: Color = Color(0xFF87CEFA)
    override val lightSlateGray: Color = Color(0xFF778899)
    override val lightSteelBlue: Color = Color(0xFFB0C4DE)
    override val lightYellow: Color = Color(0xFFFFFFE0)
    override val lime: Color = Color(0xFF00FF00)
    override val limeGreen: Color = Color(0xFF32CD32)
    override val linen: Color = Color(0xFFFAF0E6)
    /**
     * Holds the same value as fuchsia, so "magenta" and "fuchsia" resolve to equal colours.
     */
    override val magenta: Color = Color(0xFFFF00FF)
    override val maroon: Color = Color(0xFF800000)
    override val mediumAquamarine: Color = Color(0xFF66CDAA)
    override val mediumBlue: Color = Color(0xFF0000CD)
    override val mediumOrchid: Color = Color(0xFFBA55D3)
    override val mediumPurple: Color = Color(0xFF9370DB)
    override val mediumSeaGreen: Color = Color(0xFF3CB371)
    override val mediumSlateBlue: Color = Color(0xFF7B68EE)
    override val mediumSpringGreen: Color = Color(0xFF00FA9A)
    override val mediumTurquoise: Color = Color(0xFF48D1CC)
    override val mediumVioletRed: Color = Color(0xFFC71585)
    override val midnightBlue: Color = Color(0xFF191970)
    override val mintCream: Color = Color(0xFFF5FFFA)
    override val mistyRose: Color = Color(0xFFFFE4E1)
    override val moccasin: Color = Color(0xFFFFE4B5)
    override val navajoWhite: Color = Color(0xFFFFDEAD)
    override val navy: Color = Color(0xFF000080)
    override val oldLace: Color = Color(0xFFFDF5E6)
    override val olive: Color = Color(0xFF808000)
    override val oliveDrab: Color = Color(0xFF6B8E23)
    override val orange: Color = Color(0xFFFFA500)
    override val orangeRed: Color = Color(0xFFFF4500)
    override val orchid: Color = Color(0xFFDA70D6)
    override val paleGoldenrod: Color = Color(0xFFEEE8AA)
    override val paleGreen: Color = Color(0xFF98FB98)
    override val paleTurquoise: Color = Color(0xFFAFEEEE)
    override val paleVioletRed: Color = Color(0xFFDB7093)
    override val papayaWhip: Color = Color(0xFFFFEFD5)
    override val peachPuff: Color = Color(0xFFFFDAB9)
    override val peru: Color = Color(0xFFCD853F)
    override val pink: Color = Color(0xFFFFC0CB)
    override val plum: Color = Color(0xFFDDA0DD)
    override val powderBlue: Color = Color(0xFFB0E0E6)
    override val purple: Color = Color(0xFF800080)
    override val red: Color = Color(0xFFFF0000)
    override val rosyBrown: Color = Color(0xFFBC8F8F)
    override val royalBlue: Color = Color(0xFF4169E1)
    override val saddleBrown: Color = Color(0xFF8B4513)
    override val salmon: Color = Color(0xFFFA8072)
    override val sandyBrown: Color = Color(0xFFF4A460)
    override val seaGreen: Color = Color(0xFF2E8B57)
    override val seashell: Color = Color(0xFFFFF5EE)
    override val sienna: Color = Color(0xFFA0522D)
    override val silver: Color = Color(0xFFC0C0C0)
    override val skyBlue: Color = Color(0xFF87CEEB)
    override val slateBlue: Color = Color(0xFF6A5ACD)
    override val slateGray: Color = Color(0xFF708090)
    override val snow: Color = Color(0xFFFFFAFA)
    override val springGreen: Color = Color(0xFF00FF7F)
    override val steelBlue: Color = Color(0xFF4682B4)
    override val tan: Color = Color(0xFFD2B48C)
    override val teal: Color = Color(0xFF008080)
    override val thistle: Color = Color(0xFFD8BFD8)
    override val tomato: Color = Color(0xFFFF6347)
    override val turquoise: Color = Color(0xFF40E0D0)
    override val violet: Color = Color(0xFFEE82EE)
    override val wheat: Color = Color(0xFFF5DEB3)
    override val white: Color = Color(0xFFFFFFFF)
    override val whiteSmoke: Color = Color(0xFFF5F5F5)
    override val yellow: Color = Color(0xFFFFFF00)
    /**
     * Every property above has exactly one entry in byName below, so a new colour needs both a
     * property here and its lowercased key there, or get will not find it.
     */
    override val yellowGreen: Color = Color(0xFF9ACD32)

    /**
     * Built on first use by Kotlin's lazy, which synchronizes that first access by default, so
     * concurrent first lookups still build a single map. Each instance builds its own map; html in
     * the companion is the one instance shared.
     */
    private val byName: Map<String, Color> by lazy {
        // Keys are the property names in lower case, e.g. lightGoldenrodYellow under
        // "lightgoldenrodyellow". mapOf keeps this order, and a key written twice would keep only
        // its last value without any error.
        mapOf(
            "aliceblue" to aliceBlue,
            "antiquewhite" to antiqueWhite,
            "aqua" to aqua,
            "aquamarine" to aquamarine,
            "azure" to azure,
            "beige" to beige,
            "bisque" to bisque,
            "black" to black,
            "blanchedalmond" to blanchedAlmond,
            "blue" to blue,
            "blueviolet" to blueViolet,
            "brown" to brown,
            "burlywood" to burlyWood,
            "cadetblue" to cadetBlue,
            "chartreuse" to chartreuse,
            "chocolate" to chocolate,
            "coral" to coral,
            "cornflowerblue" to cornflowerBlue,
            "cornsilk" to cornSilk,
            "crimson" to crimson,
            "cyan" to cyan,
            "darkblue" to darkBlue,
            "darkcyan" to darkCyan,
            "darkgoldenrod" to darkGoldenrod,
            "darkgray" to darkGray,
            "darkgreen" to darkGreen,
            "darkkhaki" to darkKhaki,
            "darkmagenta" to darkMagenta,
            "darkolivegreen" to darkOliveGreen,
            "darkorange" to darkOrange,
            "darkorchid" to darkOrchid,
            "darkred" to darkRed,
            "darksalmon" to darkSalmon,
            "darkseagreen" to darkSeaGreen,
            "darkslateblue" to darkSlateBlue,
            "darkslategray" to darkSlateGray,
            "darkturquoise" to darkTurquoise,
            "darkviolet" to darkViolet,
            "deeppink" to deepPink,
            "deepskyblue" to deepSkyBlue,
            "dimgray" to dimGray,
            "dodgerblue" to dodgerBlue,
            "firebrick" to firebrick,
            "floralwhite" to floralWhite,
            "forestgreen" to forestGreen,
            "fuchsia" to fuchsia,
            "gainsboro" to gainsboro,
            "ghostwhite" to ghostWhite,
            "gold" to gold,
            "goldenrod" to goldenrod,
            "gray" to gray,
            "green" to green,
            "greenyellow" to greenYellow,
            "honeydew" to honeydew,
            "hotpink" to hotPink,
            "indianred" to indianRed,
            "indigo" to indigo,
            "ivory" to ivory,
            "khaki" to khaki,
            "lavender" to lavender,
            "lavenderblush" to lavenderBlush,
            "lawngreen" to lawnGreen,
            "lemonchiffon" to lemonChiffon,
            "lightblue" to lightBlue,
            "lightcoral" to lightCoral,
            "lightcyan" to lightCyan,
            "lightgoldenrodyellow" to lightGoldenrodYellow,
            "lightgray" to lightGray,
            "lightgreen" to lightGreen,
            "lightpink" to lightPink,
            "lightsalmon" to lightSalmon,
            "lightseagreen" to lightSeaGreen,
            "lightskyblue" to lightSkyBlue,
            "lightslategray" to lightSlateGray,
            "lightsteelblue" to lightSteelBlue,
            "lightyellow" to lightYellow,
            "lime" to lime,
            "limegreen" to limeGreen,
            "linen" to linen,
            "magenta" to magenta,
            "maroon" to maroon,
            "mediumaquamarine" to mediumAquamarine,
            "mediumblue" to mediumBlue,
            "mediumorchid" to mediumOrchid,
            "mediumpurple" to mediumPurple,
            "mediumseagreen" to mediumSeaGreen,
            "mediumslateblue" to mediumSlateBlue,
            "mediumspringgreen" to mediumSpringGreen,
            "mediumturquoise" to mediumTurquoise,
            "mediumvioletred" to mediumVioletRed,
            "midnightblue" to midnightBlue,
            "mintcream" to mintCream,
            "mistyrose" to mistyRose,
            "moccasin" to moccasin,
            "navajowhite" to navajoWhite,
            "navy" to navy,
            "oldlace" to oldLace,
            "olive" to olive,
            "olivedrab" to oliveDrab,
            "orange" to orange,
            "orangered" to orangeRed,
            "orchid" to orchid,
            "palegoldenrod" to paleGoldenrod,
            "palegreen" to paleGreen,
            "paleturquoise" to paleTurquoise,
            "palevioletred" to paleVioletRed,
            "papayawhip" to papayaWhip,
            "peachpuff" to peachPuff,
            "peru" to peru,
            "pink" to pink,
            "plum" to plum,
            "powderblue" to powderBlue,
            "purple" to purple,
            "red" to red,
            "rosybrown" to rosyBrown,
            "royalblue" to royalBlue,
            "saddlebrown" to saddleBrown,
            "salmon" to salmon,
            "sandybrown" to sandyBrown,
            "seagreen" to seaGreen,
            "seashell" to seashell,
            "sienna" to sienna,
            "silver" to silver,
            "skyblue" to skyBlue,
            "slateblue" to slateBlue,
            "slategray" to slateGray,
            "snow" to snow,
            "springgreen" to springGreen,
            "steelblue" to steelBlue,
            "tan" to tan,
            "teal" to teal,
            "thistle" to thistle,
            "tomato" to tomato,
            "turquoise" to turquoise,
            "violet" to violet,
            "wheat" to wheat,
            "white" to white,
            "whitesmoke" to whiteSmoke,
            "yellow" to yellow,
            "yellowgreen" to yellowGreen,
        )
    }

    /**
     * Lowercases the argument with Kotlin's locale-independent lowercase() before the lookup, so
     * "DarkOrange" and "darkorange" give the same colour, while " red" with a space, "#ff0000" or
     * "rgb(255,0,0)" are not keys and give null.
     */
    override fun get(colorName: String): Color? = byName[colorName.lowercase()]

    /**
     * Gives one instance for the whole app as html; no property of the class is reassigned after
     * construction, so every caller sees the same colours.
     */
    companion object {
        /**
         * Created with the companion object; the map inside it is still built only on the first
         * call to get.
         */
        val html: MutableColorPalette = MutableColorPalette()
    }
}
