/*
 * Collects query key/value pairs in insertion order. UriComponents.buildUpon hands a Builder to
 * its lambda and then appends every collected pair.
 */
package de.selleza.analytics.comm

internal interface UriComponent {

    class Builder {

        private val queryParameters = ArrayList<Pair<String, String>>()

        fun appendQueryParameter(key: String, value: String) {
            queryParameters.add(key to value)
        }

        fun build() = UriParts(queryParameter = queryParameters)

        data class UriParts(val queryParameter: List<Pair<String, String>>)
    }
}
