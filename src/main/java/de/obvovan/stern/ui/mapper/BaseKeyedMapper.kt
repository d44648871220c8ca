/*
 * Declares a conversion that takes a string key along with each input.
 */
package de.obvovan.stern.ui.mapper

interface BaseKeyedMapper<in I, out O> {
    fun map(key: String, input: I): O
}
