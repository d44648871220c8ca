package de.obvovan.implementation

/**
 * Holds the [Logger] passed to [init] so it can be reached without injecting it.
 */
object OneLogger {
    /**
     * This stays null until init runs. The private setter means only init can replace it.
     */
    var logger: Logger? = null
        private set

    fun init(logger: Logger) {
        this.logger = logger
    }
}
