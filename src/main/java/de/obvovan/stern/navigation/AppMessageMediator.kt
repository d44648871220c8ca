/*
 * Relays a message to whatever handler is registered; returns false when none is set.
 */
package de.obvovan.stern.navigation

class AppMessageMediator {
	var action: (suspend (String, String?) -> Unit)? = null

	suspend fun showMessage(message: String, actionLabel: String?): Boolean {
		action?.let {
			it(message, actionLabel)
			return true
		}
		return false
	}
}
