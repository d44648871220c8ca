package de.cyletra.player.basic.ui.extensions

import com.google.common.collect.ImmutableList

/**
 * Copies the elements, in order, into a Guava [ImmutableList]; null elements are not allowed.
 */
fun <T> Iterable<T>.toImmutableList(): ImmutableList<T> = ImmutableList.copyOf(this)
