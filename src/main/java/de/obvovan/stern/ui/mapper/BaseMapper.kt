/*
 * Declares a one-input conversion whose variance accepts narrower inputs and gives wider outputs.
 */
package de.obvovan.stern.ui.mapper

interface BaseMapper<in I, out O> {
    fun map(input: I): O
}
