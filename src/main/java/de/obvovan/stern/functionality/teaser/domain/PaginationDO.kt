/*
 * Wraps a single start index, which may be null.
 */
package de.obvovan.stern.functionality.teaser.domain

data class PaginationDO(
    val startIndex: Int?,
)
