/*
 * Pairs a list of pattern strings with one Action shared by them.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.entities

data class Rule(
    val patterns: List<String>,
    val action: Action
)
