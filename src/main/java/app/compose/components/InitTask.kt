/*
 * Produces one of a fixed set of values, chosen by the integer given at construction, each time
 * the object is called as a function. Most indexes return Unit, and the rest build a new object on
 * every call, such as a mutex, a concurrent set, a cache storage, an HTTP client or a serializer,
 * or read the current time.
 */
package app.compose.components

import com.braze.ui.actions.brazeactions.BrazeActionParser
import io.ktor.client.plugins.cache.storage.UnlimitedCacheStorage
import io.ktor.client.plugins.cache.storage.UnlimitedStorage
import io.ktor.http.CookieEncoding
import io.ktor.http.groupByPairs
import io.ktor.http.mimes
import io.ktor.util.Attributes
import io.ktor.util.caseInsensitiveMap
import io.ktor.util.collections.ConcurrentSet
import io.ktor.util.date.GMTDate
import io.ktor.util.date.getTimeMillis
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import okhttp3.OkHttpClient

/**
 * The index is fixed for the object's lifetime, so repeated calls on one instance always take the
 * same branch.
 */
class InitTask(@JvmField val taskIndex: Int) : () -> Any? {
    /**
     * Any index outside 0 to 28, negatives included, falls to the last branch, which returns a
     * case-insensitive map filled from the grouped MIME pairs.
     */
    override fun invoke(): Any? =
        when (taskIndex) {
            0 ->
                Unit
            1 ->
                Unit
            2 ->
                Unit
            3 ->
                Unit
            4 ->
                Unit
            5 ->
                BrazeActionParser.e()
            6 ->
                Attributes(concurrent = true)
            7 ->
                OkHttpClient.Builder().build()
            8 ->
                Unit
            9 ->
                Unit
            10 ->
                Unit
            // No timestamp is passed, so the date is built from the moment of the call.
            11 ->
                GMTDate()
            12 ->
                UnlimitedStorage()
            13 ->
                Mutex()
            14 ->
                Mutex()
            15 ->
                UnlimitedCacheStorage()
            16 ->
                ConcurrentSet<Any>()
            17 ->
                ConcurrentSet<Any>()
            18 ->
                ConcurrentSet<Any>()
            19 ->
                ConcurrentSet<Any>()
            // The millisecond count is returned boxed as a Long because the result type is Any?.
            20 ->
                getTimeMillis()
            21 ->
                Unit
            22 ->
                Unit
            23 ->
                Unit
            24 ->
                Unit
            25 ->
                Unit
            26 ->
                ArrayList<String>()
            // Serializes CookieEncoding by its constant names, under the given serial name.
            27 ->
                createSimpleEnumSerializer("io.ktor.http.CookieEncoding", CookieEncoding.values())
            // The map keys are non-null strings, while the values may be null.
            28 ->
                LinkedHashMapSerializer(StringSerializer, StringSerializer.nullable)
            else ->
                caseInsensitiveMap<Any>().also { map ->
                    map.putAll(mimes.asSequence().groupByPairs())
                }
        }
}
