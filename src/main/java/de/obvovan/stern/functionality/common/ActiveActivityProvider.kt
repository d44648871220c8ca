package de.obvovan.stern.functionality.common

import android.app.Activity

/**
 * Can be used to get the current active activity
 */
interface ActiveActivityProvider {
    /**
     * Return the current active activity, if no is found null is returned
     */
    fun currentActivity(): Activity?
}
