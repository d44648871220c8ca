/*
 * Transforms its argument by mode: mode 1 prefixes fallback, and modes other than 0 and 1 read
 * group p1 from fallback's groups.
 */
package kotlin.text

class LineTransform(
    val fallback: Any?,
    val mode: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            var s = p1 as String
            val b1 = fallback as String
            // A blank input shorter than fallback becomes fallback, so " " with "--" gives "--".
            // Non-blank input goes to m, with fallback as the first argument.
            if (s.isBlank()) {
                if (s.length < b1.length) {
                    s = b1
                }
            } else {
                s = androidx.compose.runtime.collection.a_2.m(b1, s)
            }
            s
        }
        1 -> (fallback as String) + (p1 as String)
        else -> (fallback as `MatcherMatchResult$groups$1`).get(p1 as Int)
    }
}
