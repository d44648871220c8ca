package de.obvovan.stern.navigation

class AppMessageMediator {
	private var action: (suspend (String, String?) -> Unit)? = null

	fun setAction(action: (suspend (String, String?) -> Unit)?) {
		this.action = action
	}

	/**
	 * Returns false when no action is set, true only after the action completes.
	 */
	suspend fun showMessage(message: String, actionLabel: String?): Boolean {
		action?.let {
			it(message, actionLabel)
			return true
		}
		return false
	}
}
