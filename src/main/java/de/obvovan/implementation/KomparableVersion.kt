package de.obvovan.implementation

/**
 * A version string such as "5.12.1" that compares part by part: numeric parts by value (so
 * "5.10" ranks above "5.9"), missing trailing parts count as 0 ("5.1" equals "5.1.0"), and a part
 * with letters ranks below a numeric one ("5.1-beta" below "5.1.0").
 */
class KomparableVersion(private val version: String) : Comparable<KomparableVersion> {

    private val parts: List<String> = version.trim().split('.', '-', '_').filter { it.isNotEmpty() }

    override fun compareTo(other: KomparableVersion): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val result = comparePart(parts.getOrNull(i) ?: "0", other.parts.getOrNull(i) ?: "0")
            if (result != 0) return result
        }
        return 0
    }

    private fun comparePart(a: String, b: String): Int {
        val x = a.toLongOrNull()
        val y = b.toLongOrNull()
        return when {
            x != null && y != null -> x.compareTo(y)
            x != null -> 1
            y != null -> -1
            else -> a.compareTo(b, ignoreCase = true)
        }
    }

    override fun equals(other: Any?): Boolean = other is KomparableVersion && compareTo(other) == 0

    override fun hashCode(): Int = parts.map { p -> p.toLongOrNull()?.toString() ?: p.map { it.uppercaseChar().lowercaseChar() }.joinToString("") }.dropLastWhile { it == "0" }.hashCode()

    override fun toString(): String = version
}
