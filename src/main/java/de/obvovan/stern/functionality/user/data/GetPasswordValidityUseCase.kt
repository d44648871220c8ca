/*
 * Checks a password against one set of rules in two ways: invoke gives a single pass or fail,
 * while checkPasswordCriteria lists each unmet rule.
 */
package de.obvovan.stern.functionality.user.data

import javax.inject.Inject

class GetPasswordValidityUseCase @Inject constructor() {

    operator fun invoke(userName: String): Boolean {
        // The password needs an uppercase A–Z letter, a digit or one of @$!%*#?&, and at least
        // eight characters drawn only from letters, digits and those symbols.
        val regex = "^(?=.*[A-Z])(?=.*[\\d@$!%*#?&])[A-Za-z\\d@$!%*#?&]{8,}$".toRegex()
        return regex.matches(userName)
    }

    /**
     * Each rule is checked on its own, so several can be reported at once; for example, "abc"
     * yields all three criteria and "Abcdefgh1" yields none.
     */
    fun checkPasswordCriteria(password: String): List<PasswordCriteria> {
        val missingCriteria = mutableListOf<PasswordCriteria>()

        // Check individual criteria
        if (password.none { it.isUpperCase() }) {
            missingCriteria.add(PasswordCriteria.UPPERCASE_LETTERS)
        }

        if (password.none { it.isDigit() || it in "@$!%*#?&" }) {
            missingCriteria.add(PasswordCriteria.NUMBERS_OR_SYMBOLS)
        }

        if (password.length < 8) {
            missingCriteria.add(PasswordCriteria.MINIMUM_LENGTH)
        }

        return missingCriteria
    }
}
