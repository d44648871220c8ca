/*
 * Wraps a single nullable start index for paging.
 */
package de.obvovan.stern.ui.entities

data class PaginationUi(
    val startIndex: Int?
)
