/*
 * Returns the part of sequence inside the inclusive range, so 1..3 of "kotlin" gives "otl".
 */
package kotlin.text

class RangeSubstring(
    val sequence: CharSequence,
    val mode: Int
) : (IntRange) -> CharSequence {
    override fun invoke(range: IntRange): CharSequence = when (mode) {
        0 -> sequence.substring(range)
        else -> sequence.substring(range)
    }
}
