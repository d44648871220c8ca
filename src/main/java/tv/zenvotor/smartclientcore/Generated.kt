package tv.zenvotor.smartclientcore

/**
 * Marks types generated from the JS core's type definitions.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Generated
