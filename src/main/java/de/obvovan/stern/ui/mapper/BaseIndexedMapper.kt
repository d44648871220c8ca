/*
 * Maps one input to one output, also given the input's position.
 */
package de.obvovan.stern.ui.mapper

interface BaseIndexedMapper<I, O> {
    fun map(
        index: Int,
        input: I,
    ): O
}
