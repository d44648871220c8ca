package kotlin.text

class DelimiterFinder(
    val delimiters: Any,
    val ignoreCase: Boolean,
    val mode: Int
) : (CharSequence, Int) -> kotlin.Pair<Int, Int>? {
    // Returns the index of the next delimiter and its length, or null when none is left
    override fun invoke(sequence: CharSequence, startIndex: Int): kotlin.Pair<Int, Int>? = when (mode) {
        0 -> {
            // A single-character delimiter always has length 1.
            val index = sequence.indexOfAny(delimiters as CharArray, startIndex, ignoreCase)
            if (index < 0) null else kotlin.Pair(index, 1)
        }
        else -> {
            // With false the search runs forward; at one index the earliest listed delimiter wins.
            @Suppress("UNCHECKED_CAST")
            val matcheak = sequence.findAnyOf(delimiters as List<String>, startIndex, ignoreCase, false)
            if (matcheak != null) kotlin.Pair(matcheak.first, matcheak.second.length) else null
        }
    }
}
