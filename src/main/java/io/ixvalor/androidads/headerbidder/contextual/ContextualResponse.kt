/*
 * Gson target for the category JSON that Contextual reads.
 */
package io.ixvalor.androidads.headerbidder.contextual

data class ContextualResponse(val categories: List<Category> = emptyList())
