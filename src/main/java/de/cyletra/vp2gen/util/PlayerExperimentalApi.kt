/*
 * Marks classes and functions whose callers get a compiler warning unless they opt in. Binary
 * retention keeps the marker in compiled output, so the check also applies there.
 */
package de.cyletra.vp2gen.util

@RequiresOptIn(
    level = RequiresOptIn.Level.WARNING,
    message = "This function is using the experimental PlayerAPI. The PlayerAPI is a multi platform definition for data classes. These data classes will soon replace current data classes (e.g. PlayerConfig). Since the PlayerAPI and the functions already using the new PlayerAPI which may change in future versions, it is considered as experimental.",
)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class PlayerExperimentalApi
