package de.obvovan.stern.functionality.tracking.entities

/**
 * This sealed class defines different types of tracking events the app can use.
 * Each type is associated with one of the `Event` enum values, ensuring type safety
 * and enforcing that only valid parameters can be assigned to each type.
 *
 * @param event The `Event` type of this event (e.g., `EXAMPLE_EVENT`, `EXAMPLE_EVENT_2`).
 */
sealed class TrackingEvents(val event: Event) {

    // 1. Define the custom classes for your parameters.
    data class ExampleEvent1(
        val param1: String,
        val param2: Int,
        val param3: List<String>,
    ) : TrackingEvents(Event.EXAMPLE_EVENT)

    /**
     * Has no parameters and shares EXAMPLE_EVENT with ExampleEvent1, so event alone cannot tell
     * them apart.
     */
    data object ExampleEvent2 : TrackingEvents(Event.EXAMPLE_EVENT)

    data class ExampleEvent3(
        val param1: String,
        val param2: Int,
        val param3: List<String>
    ) : TrackingEvents(Event.EXAMPLE_EVENT_2)

    /**
     * Carries only the public key string and is the only type mapped to VG_WORT_EVENT.
     */
    data class VgWortEvent(val vgWortPublicKey: String) : TrackingEvents(Event.VG_WORT_EVENT)
}
