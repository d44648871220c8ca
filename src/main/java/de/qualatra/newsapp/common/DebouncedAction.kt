package de.qualatra.newsapp.common

class DebouncedAction<T>(private val minDebounceTime: Long = 2000, val action: () -> T) :
    (String) -> T? {

    /**
     * a simple wrapper to debounce something in the app.
     * Calls with the same key within [minDebounceTime] milliseconds of the last run
     * return null instead of running the action again.
     */

    private var lastAction: Pair<String, Long> = "" to 0L

    override fun invoke(key: String): T? {
        val now = System.currentTimeMillis()
        val (lastKey, then) = lastAction

        // The window is inclusive: with the 2000 default, repeating a key exactly 2000 ms later
        // still returns null.
        return if (lastKey == key && (now - then) <= minDebounceTime) {
            environment.log("DebouncedAction got a debounce!")
            null
        } else {
            // A different key always runs at once and restarts the window.
            lastAction = key to now
            action()
        }
    }
}
