/*
 * Wraps a list of Rule entries into a single value.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.entities

data class UrlHandlingRules(val rules: List<Rule>)
