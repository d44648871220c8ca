/*
 * Paid barrier variants, each with its string value in apiValue.
 */
package de.obvovan.stern.functionality.content

enum class PaidBarrierVariant(val apiValue: String) {
    Default("default"),
    Audio("audio")
}
