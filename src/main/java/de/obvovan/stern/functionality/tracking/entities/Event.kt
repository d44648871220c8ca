package de.obvovan.stern.functionality.tracking.entities

/**
 * This enum defines the specific events that can be tracked.
 * Each event type is associated with a specific TrackingEvents class.
 */
enum class Event(val value: String) {
    // 1. Define the events for your app here, each one linked to a specific `Event` type.
    EXAMPLE_EVENT("Example_Event"), // This is an example. REPLACE it with the events you need. 
    /**
     * Used by ExampleEvent3; EXAMPLE_EVENT above backs both ExampleEvent1 and ExampleEvent2.
     */
    EXAMPLE_EVENT_2("Example_Event2"),

    // 1. Define the VG-WORT events for your app here, each one linked to a specific `Event` type.
    VG_WORT_EVENT("VG_WORT_EVENT"),
}
