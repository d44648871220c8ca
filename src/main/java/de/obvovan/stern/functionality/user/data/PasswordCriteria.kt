/*
 * Names the password rules that checkPasswordCriteria reports as unmet.
 */
package de.obvovan.stern.functionality.user.data

enum class PasswordCriteria {
    UPPERCASE_LETTERS,

    NUMBERS_OR_SYMBOLS,

    MINIMUM_LENGTH,
}
