package de.obvovan.stern.functionality.user.data

import javax.inject.Inject

class GetEmailValidityUseCase @Inject constructor() {

    /**
     * True for an address of the form name@domain.tld, with no spaces.
     */
    operator fun invoke(email: String): Boolean {
        val regex = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$".toRegex()
        return regex.matches(email)
    }
}
