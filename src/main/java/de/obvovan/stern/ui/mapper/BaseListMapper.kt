/*
 * Lets one input map to a list of outputs, by fixing BaseMapper's output type to List<O>.
 */
package de.obvovan.stern.ui.mapper

interface BaseListMapper<I, O> : BaseMapper<I, List<O>>
