/*
 * Lists three brand flavors, parses one from a string prefix, and lets callers choose a value per
 * flavor through fold.
 */
package de.qualatra.newsapp.common

enum class Flavor {
    Stern,
    Gala,
    Brigitte;

    /**
     * 'when' over the flavor; only the branch matching this flavor is evaluated.
     */
    fun <T> fold(
        stern: () -> T,
        gala: () -> T,
        brigitte: () -> T
    ): T {
        return when (this) {
            Stern -> stern()
            Gala -> gala()
            Brigitte -> brigitte()
        }
    }

    companion object {
        fun get(): Flavor {
            // Always yields Stern, because this fixed string goes through from.
            return from("stern")
        }

        /**
         * Matches by prefix, so "galaDebug" gives Gala, and a string matching no prefix throws
         * IllegalStateException.
         */
        fun from(flavorString: String) = when {
            flavorString.startsWith("brigitte") -> Brigitte
            flavorString.startsWith("gala") -> Gala
            flavorString.startsWith("stern") -> Stern
            else -> throw IllegalStateException("Brand flavor not recognized $flavorString")
        }
    }
}
