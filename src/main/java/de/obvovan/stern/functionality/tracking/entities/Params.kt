package de.obvovan.stern.functionality.tracking.entities

/**
 * This enum defines the specific parameters that can be tracked with each event.
 * Each parameter is associated with a type of `val`.
 */
enum class Params(val value: String) {
    // 1. Define the parameters based on the names you used in the `TrackingEvents`.

    // These are examples REPLACE them with the params you need. EXAMPLE_PARAM_STR, EXAMPLE_PARAM_INT, EXAMPLE_PARAM_LIST
    EXAMPLE_PARAM_STR("example_param_str"),
    /**
     * value is the lower snake case key string; INT and LIST mirror ExampleEvent1's Int and List
     * fields.
     */
    EXAMPLE_PARAM_INT("example_param_int"),
    EXAMPLE_PARAM_LIST("example_param_list")
}
